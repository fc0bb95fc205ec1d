package net.brirabex.util.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Set of weakly referenced elements, similar to {@link java.util.WeakHashMap}
 *  but holding only elements. All elements must be not null objects (ie
 *  {@code obj != null}).
 *  The cache is its own iterator. Elements are indexed by the remainder of
 *  their hash code divided by the table size, so prime sizes spread them
 *  best (use 5,7,11,13,17,19,23,29,31,37,41...).
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class WeakCache implements Iterator {
  /** Upper bound for the initial capacity. */
  private static final int MAXIMUM_CAPACITY = 1<<30;
  /** Array where all elements are stored. */
  private WeakObjectEntry[] cache;
  /** Real number of elements in cache. */
  private int size;
  /** Initial size of {@link #cache}. */
  private int initialCapacity;
  /** Enlarges cache size when {@link #size} >= {@link #enlargeThreshold}. */
  private float enlargeFactor;
  /** Shrink cache size when {@link #size} < {@link #shrinkThreshold}
   *  and the length of {@link #cache} > {@link #initialCapacity}.
   */
  private float shrinkFactor;
  /** Limit after which cache should be enlarged. */
  private int enlargeThreshold;
  /** Limit after which cache should be shrink. */
  private int shrinkThreshold;
  /** Number of modifications (adding or removing) to pointers.
   *  Modified by methods {@link #put}, {@link #remove},
   *  {@link #clear}.
   */
  private int modCount;
  /** Snapshot of {@link #modCount} used in iterator {@link #hasNext} and
   *  in {@link #next} methods.
   */
  private int expectedModCount;
  /** Pointer to current Entry used in iterator {@link #hasNext} and
   *  in {@link #next} methods.
   */
  private WeakObjectEntry currentEntry;
  /** Pointer to current bucket used in iterator {@link #hasNext} and
   *  in {@link #next} methods.
   */
  private int currentBucket;
  /** Use {@link #equals} to compere entries in {@link #contains} and in
   *  {@link #put} methods or only check if objects references are same.
   */
  private boolean identity;
  /** Queue with all stale references. */
  private ReferenceQueue queue;

  /** Creates new Weak Cache.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache() {
    this(false,  11, 0.75f, 0.3f);
  }

  /** Creates new Weak Cache.
   *
   *  @param capacity Initial capacity of cache.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache(int capacity) {
    this(false, capacity, 0.75f, 0.3f);
  }

  /** Creates new Weak Cache.
   *
   *  @param identity Use {@link #equals} method or compere only references.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache(boolean identity) {
    this(identity, 11, 0.75f, 0.3f);
  }

  /** Creates new Weak Cache.
   *
   *  @param identity Use {@link #equals} method or compere only references.
   *  @param capacity Initial capacity of cache.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache(boolean identity, int capacity) {
    this(identity, capacity, 0.75f, 0.3f);
  }

  /** Creates new Weak Cache.
   *
   *  @param capacity Initial capacity of cache.
   *  @param loadFactor Enlarge factor of cache (0f, 1f>.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache(int capacity, float loadFactor) {
    this(false, capacity, loadFactor, 0.3f);
  }

  /** Creates new Weak Cache and fill it with data from given array.
   *
   *  @param from Array with data used to fill in cache.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache(Object[] from) {
    // 1.8 times the length keeps filling below the enlarge threshold, so no resize happens while
    // filling: 10 elements give capacity 18 and threshold 13. An empty array still gets capacity 1,
    // since the main constructor rejects 0.
    this(false,  Math.max(1, (int) (from.length*1.8)), 0.75f, 0.3f);
    // Filled from the last index down. Duplicates are stored once because put skips present
    // elements, and a null element throws.
    for (int i = from.length-1; i >= 0; i--) put(from[i]);
  }

  /** Creates new Weak Cache.
   *
   *  @param identity Use {@link #equals} method or compere only references.
   *  @param capacity Initial capacity of cache.
   *  @param loadFactor Enlarge factor of cache (0f, 1f>.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache(boolean identity, int capacity, float loadFactor) {
    this(identity, capacity, loadFactor, 0.3f);
  }

  /** Creates new Weak Cache and fill it with data from given array.
   *
   *  @param identity Use {@link #equals} method or compere only references.
   *  @param from Array with data used to fill in cache.
   *
   *  @see #WeakCache(boolean, int, float, float)
   */
  public WeakCache(boolean identity, Object[] from) {
    // Same sizing as the array constructor above, so filling never triggers a resize.
    this(identity,  Math.max(1, (int) (from.length*1.8)), 0.75f, 0.3f);
    for (int i = from.length-1; i >= 0; i--) put(from[i]);
  }

  /** Creates new Weak Cache.
   *
   *  @param identity Use {@link #equals} method or compere only references.
   *  @param capacity Initial capacity of cache, limited to
   *  {@link #MAXIMUM_CAPACITY}.
   *  @param loadFactor Enlarge factor of cache (0f, 1f>.
   *  @param shrinkFactor Shrink factor of cache (0f, 1f>. it is enabled when
   *  size of cache is greatest then set capacity.
   */
  public WeakCache(boolean identity, int capacity, float loadFactor,
                   float shrinkFactor) {
    int realCapacity = capacity;
    if (realCapacity <= 0) throw new IllegalArgumentException("Illegal capacity");
    if (loadFactor <= 0 || loadFactor > 1 || Float.isNaN(loadFactor))
      throw new IllegalArgumentException("Illegal enlarge factor");
    if (shrinkFactor <= 0 || shrinkFactor > 1 || Float.isNaN(shrinkFactor))
      throw new IllegalArgumentException("Illegal shrink factor");
    // A capacity that is too large is clamped rather than rejected.
    if (realCapacity > MAXIMUM_CAPACITY) realCapacity = MAXIMUM_CAPACITY;
    this.identity = identity;
    this.initialCapacity = realCapacity;
    this.enlargeFactor = loadFactor;
    this.shrinkFactor = shrinkFactor;
    queue = new ReferenceQueue();
    cache = new WeakObjectEntry[realCapacity];
    // Thresholds are truncated: capacity 11 gives enlarge 8 (8.25) and shrink 3 (3.3).
    enlargeThreshold = (int) (realCapacity * loadFactor);
    shrinkThreshold = (int) (realCapacity * shrinkFactor);
  }

  /** Returns the current capacity of the cache.
   *
   *  @return The capacity of the cache.
   */
  public int capacity() {
    return cache.length;
  }

  /** Returns true is cache is empty otherwise returns false.
   *
   *  @return {@code true} if cache is empty or {@code false} id cache
   *  contain at least one element.
   */
  public boolean empty() {
    return size == 0;
  }

  /** Test if obj is in the cache. If so, return {@code true}; otherwise,
   *  return {@code false}.
   *
   *  @param obj Element to check.
   *
   *  @return {@code true} if {@code obj} is in cache or {@code false} if
   *  not.
   */
  public boolean contains(Object obj) {
    if (obj == null) return false;
    expungeStaleEntries();
    int hash = hashOf(obj);
    WeakObjectEntry[] tab = cache;
    // Masking the sign bit keeps the index non-negative, since % of a negative hash code is
    // negative.
    WeakObjectEntry e = tab[(hash & 0x7FFFFFFF) % tab.length];
    while (e != null) {
      Object val = e.get();
      // Cleared entries are never matched. Comparing the stored hash first avoids calling equals
      // for most of the chain.
      if (val != null && e.hash == hash && compere(val, obj)) return true;
      e = e.next;
    }
    return false;
  }

  /** Add obj if not already in cache.
   *
   *  @param obj Element which should be added to cache.
   */
  public void put(Object obj) {
    if (obj == null) {
      throw new IllegalArgumentException("Adding null object");
    }
    if (obj == this) {
      throw new IllegalArgumentException("Adding cache to itself");
    }
    // Queued stale entries are purged first so size no longer counts them when checked against the
    // enlarge threshold.
    expungeStaleEntries();

    WeakObjectEntry[] tab = cache;
    int hash = hashOf(obj);
    int index = (hash & 0x7FFFFFFF) % tab.length;

    // An element already present makes put a no-op: size and modCount stay unchanged.
    for (WeakObjectEntry e = tab[index] ; e != null ; e = e.next) {
      Object val = e.get();
      if (val != null && e.hash == hash && compere(val, obj)) return;
    }
    // The table only grows when an element is actually added. The index must be recomputed because
    // it depends on the table length.
    if (size >= enlargeThreshold) {
      resize(true);
      tab = cache;
      index = (hash & 0x7FFFFFFF) % tab.length;
    }
    // Creates the new entry.
    tab[index] = new WeakObjectEntry(hash, obj, queue, tab[index]);
    size++;
    modCount++;
  }

  /** Remove element from cache if exists otherwise ignore it.
   *  All equal elements found in the bucket are removed.
   *
   *  @param obj Element to be removed from cache.
   */
  public void remove(Object obj) {
    WeakObjectEntry[] tab = cache;
    int hash = hashOf(obj);
    expungeStaleEntries();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    WeakObjectEntry e = tab[index];
    WeakObjectEntry prev = null;
    while (e != null) {
      Object val = e.get();
      if (val != null && e.hash == hash && compere(val, obj)) {
        if (prev == null) tab[index] = e.next;
        else prev.next = e.next;
        size--;
        modCount++;
        // Shrinking only applies after the table has grown past its initial capacity, and resize
        // never goes below it.
        if (tab.length > initialCapacity && size < shrinkThreshold) {
          resize(false);
        }
      }
      prev = e;
      e = e.next;
    }
  }

  /** Remove all elements from cache.
   */
  public void clear() {
    while (queue.poll() != null) ;
    WeakObjectEntry[] tab = cache;

    // Only a table more than twice the initial capacity is replaced with an initial-size one.
    // Smaller tables are nulled in place and keep their thresholds.
    if (tab.length > 2*initialCapacity) {
      cache = new WeakObjectEntry[initialCapacity];
      enlargeThreshold = (int) (initialCapacity * enlargeFactor);
      shrinkThreshold = (int) (initialCapacity * shrinkFactor);
    } else {
      for (int i = tab.length ; --i >= 0 ;) {
        tab[i] = null;
      }
    }
    size = 0;
    modCount++;
    // An iteration in progress fails on its next call because modCount changed.
    currentEntry = null;
    while (queue.poll() != null) ;
  }

  /** Return iterator over cache elements.
   *
   *  @return Iterator over cache elements. Returns always reference pointed
   *  to current cache.
   */
  public Iterator iterator() {
    // The cache is its own iterator, so there is one traversal at a time and calling iterator()
    // restarts it.
    expungeStaleEntries();
    expectedModCount = modCount;
    currentEntry = null;
    // Buckets are scanned from last to first, so the length means "before the first bucket".
    currentBucket = cache.length;
    return this;
  }

  public boolean hasNext() {
    if (modCount != expectedModCount) throw new ConcurrentModificationException();
    WeakObjectEntry e = currentEntry;
    int i = currentBucket;
    WeakObjectEntry[] tab = cache;
    // Walk back to the next non-empty bucket. Reaching bucket 0 with no entry ends the iteration.
    while (e == null && i > 0) {
      e = tab[--i];
    }
    currentEntry = e;
    currentBucket = i;
    return currentEntry != null;
  }

  public Object next() {
    if (modCount != expectedModCount) throw new ConcurrentModificationException();

    WeakObjectEntry e = currentEntry;
    int i = currentBucket;
    WeakObjectEntry[] tab = cache;
    while (e == null && i > 0) {
      e = tab[--i];
    }
    currentEntry = e;
    currentBucket = i;
    if (e != null) {
      WeakObjectEntry ent = currentEntry;
      currentEntry = ent.next;

      // May return null if the element was collected after iterator() purged the queue.
      return ent.get();
    } else throw new NoSuchElementException();
  }

  public void remove() {
    // Removal during iteration is unsupported; use remove(Object).
    throw new UnsupportedOperationException();
  }

  /** Returns number of stored elements in cache.
   *
   *  @return Number of elements in cache.
   */
  public int size() {
    // An empty cache returns without polling the queue.
    if (size == 0) return 0;
    expungeStaleEntries();
    return size;
  }

  /** Compare {@code obj} in cache.
   * <p> Two caches are considered equal if both caches contains exactly the
   * same element. It is not necessary that they are in same order.
   *
   * @param obj Object against which cache must be compared.
   *
   * @return true if {@code obj} is same as this cache otherwise returns
   * false.
   */
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof WeakCache)) return false;
    WeakCache fromHere = (WeakCache) obj;
    if (size != fromHere.size) return false;
    WeakObjectEntry[] tab = cache;
    int i = tab.length-1;
    while (i >= 0) {
      WeakObjectEntry e = tab[i--];
      while (e != null) {
        Object val = e.get();
        if ((val != null && !fromHere.contains(val)) || (val == null && fromHere.contains(null)))return false;
        e = e.next;
      }
    }
    return true;
  }

  /** Returns hashcode of this cache.
   *
   * <p> The hash code is the sum of hash codes of all elements still
   * present in the cache.
   *
   * @return Hash code value.
   */
  public int hashCode() {
    // Addition ignores element order, consistent with equals.
    int hc = 0;
    WeakObjectEntry[] tab = cache;
    int i = tab.length-1;
    while (i >= 0) {
      WeakObjectEntry e = tab[i--];
      while (e != null) {
        Object val = e.get();
        if (val != null) hc += val.hashCode();
        e = e.next;
      }
    }
    return hc;
  }

  // ============================< PRIVATE >===============================

  /** Increase or decrease {@link #cache} size and rehash all elements */
  private void resize(boolean enlarge) {
    int oldCapacity = cache.length;
    WeakObjectEntry[] oldTable = cache;

    int newCapacity;
    // Growth is about 5/3: 11 becomes 19, then 32.
    if (enlarge)      newCapacity = (oldCapacity * 5) / 3 + 1;
    else            { newCapacity = oldCapacity / 2;
      // Halving stops at the initial capacity: with initial 11, 32 becomes 16 and then 11.
      if (newCapacity < initialCapacity) newCapacity = initialCapacity;
    }
    WeakObjectEntry[] newTable = new WeakObjectEntry[newCapacity];
    // Thresholds follow the new length: 19 * 0.75 gives 14.
    enlargeThreshold = (int)(newCapacity * enlargeFactor);
    shrinkThreshold = (int)(newCapacity * shrinkFactor);
    cache = newTable;

    // Entries are relinked, not recreated, so their queue registration survives. A stale entry
    // moved here is later found by its hash in the new table.
    for (int i = oldCapacity ; --i >= 0 ;) {
      WeakObjectEntry e = oldTable[i];
      while (e != null) {
        WeakObjectEntry old = e;
        e = e.next;
        int index = (old.hash & 0x7FFFFFFF) % newCapacity;
        old.next = newTable[index];
        newTable[index] = old;
      }
    }
  }

  /** Remove all entries whose referents were cleared from cache. */
  private void expungeStaleEntries() {
    Reference r;
    WeakObjectEntry[] tab = cache;

    // The referent is gone, so the bucket is located by the hash stored in the entry.
    while ((r = queue.poll()) != null) {
      WeakObjectEntry e = (WeakObjectEntry) r;
      int index = (e.hash & 0x7FFFFFFF) % tab.length;
      WeakObjectEntry prev = tab[index];
      WeakObjectEntry p = prev;
      // Entries already unlinked by remove(Object) or clear are not found, so size is not
      // decremented twice.
      while (p != null) {
        WeakObjectEntry next = p.next;
        if (p == e) {
          // prev equals e only when e is the bucket head.
          if (prev == e) tab[index] = next;
          else prev.next = next;
          // An iteration standing on e moves on to its successor.
          if (e == currentEntry) currentEntry = next;
          // Detached so the dequeued reference holds no chain alive.
          e.next = null;
          size--;
          break;
        }
        prev = p;
        p = next;
      }
    }
  }

  /** Compere two elements using equals or reference.
   *
   *  @param first First element to compere.
   *  @param second Second element to compere.
   *
   *  @return If {@link #identity} is {@code true} then as result of compare
   *  {@code (first == second)} is returned otherwise as result of
   *  {@code first.equals(second)}.
   */
  private boolean compere(Object first, Object second) {
    // first is always the stored element, so its equals is the one called.
    return identity ? first == second : first.equals(second);
  }

  /**
   * In identity mode the identity hash is used, otherwise hashCode().
   */
  private int hashOf(Object obj) {
    return identity ? System.identityHashCode(obj) : obj.hashCode();
  }

  /** Value in cache cannot be referenced as hard but as weak reference. */
  static final class WeakObjectEntry extends WeakReference {
    /** Stored value hash code. */
    int hash;
    /** Next element after this in linked list. */
    WeakObjectEntry next;

    /**
     * Registration with the queue makes this entry appear there once its referent is cleared. The
     * hash is kept because the referent may already be gone when the entry is expunged.
     */
    WeakObjectEntry(int hashcode, Object object, ReferenceQueue queue,
              WeakObjectEntry next) {
      super(object, queue);
      this.hash = hashcode;
      this.next = next;
    }
  }
}
