package net.brirabex.util.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <code>SimpleSoftValueHashMap</code> is a simple (use one <code>Thread</code> at
 * a time) hash map that stores soft value references. When the memory manager
 * may occasionally discard the objects without explicitly informing the user
 * through this <code>SimpleSoftValueHashMap</code> object. As a side effect,
 * all the stale keys and their values get removed from this
 * <code>SimpleSoftValueHashMap</code> object at various times during operation of
 * this map including the use of it's size() method.
 * <p>
 * Furthermore, objects stored in it must override the equals() method, and
 * objects used as keys must also override the hashCode() method. The natural
 * ordering methods compareTo from the Comparable interface are never used. This
 * hash map can be used to include objects as key/values. For example: new
 * SimpleSoftValueHashMap({"Hello", "Cruel", "World"}).
 * <p>
 * In addition, null key/values are not allowed. Though not exposed inside this
 * class, the iterators will respond to a ConcurrentModificationException if
 * this <code>SimpleSoftValueHashMap</code> object has been modified since the
 * iterator was created. Additionally, the iterator may respond to a
 * NoSuchElementException with calls to hasNext() and next(). This hash map
 * accepts multiple iterators over its entries, however all of them are
 * preempted if one of them modifies the map in a way that invalidates another.
 */
public final class SimpleSoftValueHashMap implements Iterator {
  /**
   * Bucket node that is itself the soft reference to the value, while the key is held strongly.
   * The hash is cached so lookups, rehashing and expunging never call hashCode again. When the
   * collector clears the value, this entry is put on the queue given to the constructor.
   */
  static final class SoftValueEntry extends SoftReference {
    int hash;

    Object key;

    SoftValueEntry next;

    SoftValueEntry(final int hash, final Object key, final Object value,
        final ReferenceQueue q, final SoftValueEntry next) {
      // Registering with q is what lets expungeStaleEntries find this entry once its value has
      // been cleared.
      super(value, q); // create the soft reference for the value
      this.hash = hash;
      this.key = key;
      this.next = next;
    }
  }

  private static final int MAXIMUM_CAPACITY = 1 << 30; // 1073741824

  private SoftValueEntry[] table;

  private int size; // the number of entries

  private int initialCapacity; // the minimum capacity

  private float enlargeFactor; // used to compute load factor

  private float shrinkFactor; // used to compute shrink factor

  private int enlargeThreshold; // used to decide when to enlarge table

  private int shrinkThreshold; // used to decide when to shrink table

  private int modCount; // structural modifications counter

  private int expectedModCount; // expected value of modCount

  private boolean intKeys; // true if key iterator, false if value

  private SoftValueEntry currentEntry; // current entry in whole table for iter

  private int currentBucket; // current bucket in whole table for iter

  private ReferenceQueue queue;

  /**
   * Constructs a new SimpleSoftValueHashMap with the default capacity and default
   * load factor.
   */
  public SimpleSoftValueHashMap() {
    // With these defaults the table has 11 buckets, grows at (int) (11 * 0.75) = 8 entries and the
    // shrink threshold is (int) (11 * 0.3) = 3.
    this(11, 0.75f, 0.3f);
  }

  /**
   * Constructs a new SimpleSoftValueHashMap with the specified capacity and
   * default load factor.
   * 
   * @param initialCapacity the initial capacity of the SimpleSoftValueHashMap
   */
  public SimpleSoftValueHashMap(final int initialCapacity) {
    this(initialCapacity, 0.75f, 0.3f);
  }

  /**
   * Constructs a new <code>SimpleSoftValueHashMap</code> with the specified
   * values used as keys.
   * 
   * @param values the values to use
   */
  public SimpleSoftValueHashMap(final Object[] values) {
    // determine hash map initial capacity
    this(Math.max(1, (int) (values.length * 1.8)), 0.75f);
    // preprocess the list removing repetitive values
    for (int n = values.length - 1; n >= 0; --n) {
      // Each element is both key and value. The loop runs from the end and put replaces equal
      // keys, so among duplicates the occurrence with the lowest index is the one kept. For 10
      // elements the capacity is (int) (10 * 1.8) = 18.
      put(values[n], values[n]);
    }
  }

  /**
   * Constructs a new SimpleSoftValueHashMap with the specified capacity and
   * enlarge factor.
   * 
   * @param initialCapacity the initial capacity of the SimpleSoftValueHashMap
   * @param enlargeFactor the enlarge factor of the SimpleSoftValueHashMap
   */
  public SimpleSoftValueHashMap(final int initialCapacity,
      final float enlargeFactor) {
    this(initialCapacity, enlargeFactor, 0.3f);
  }

  /**
   * Constructs a new SimpleSoftValueHashMap with the specified capacity, enlarge
   * factor, and shrink factor
   * 
   * @param initialCapacity the initial capacity of the SimpleSoftValueHashMap
   * @param enlargeFactor the enlarge factor of the SimpleSoftValueHashMap
   * @param shrinkFactor the shrink factor of the SimpleSoftValueHashMap
   */
  public SimpleSoftValueHashMap(final int initialCapacity,
      final float enlargeFactor, final float shrinkFactor) {
    // The array constructor also passes through here, so an empty array (capacity 0) is rejected.
    if (initialCapacity <= 0) {
      throw new IllegalArgumentException("Illegal capacity");
    }
    // Every comparison with NaN is false, so NaN would pass the range tests without the explicit
    // isNaN check. A factor of exactly 1 is allowed.
    if (enlargeFactor <= 0 || enlargeFactor > 1 || Float.isNaN(enlargeFactor)) {
      throw new IllegalArgumentException("Illegal enlarge factor");
    }
    if (shrinkFactor <= 0 || shrinkFactor > 1 || Float.isNaN(shrinkFactor)) {
      throw new IllegalArgumentException("Illegal shrink factor");
    }
    this.initialCapacity = initialCapacity > MAXIMUM_CAPACITY ? MAXIMUM_CAPACITY
        : initialCapacity; // don't make it bigger than 2^30
    this.enlargeFactor = enlargeFactor;
    this.shrinkFactor = shrinkFactor;

    queue = new ReferenceQueue();
    table = new SoftValueEntry[this.initialCapacity];
    // Truncation applies, e.g. 11 * 0.75 = 8.25 gives 8.
    enlargeThreshold = (int) (this.initialCapacity * enlargeFactor);
    shrinkThreshold = (int) (this.initialCapacity * shrinkFactor);
  }

  /**
   * Compares the specified Object with this SimpleSoftValueHashMap for equality.
   * Returns true if and only if the specified Object is also a
   * SimpleSoftValueHashMap of the same size, and every key (with associated
   * value) in the specified SimpleSoftValueHashMap is also in this
   * SimpleSoftValueHashMap.
   * 
   * @param o the Object to be compared for equality with this
   *            SimpleSoftValueHashMap
   * @return true if the specified Object is equal to this SimpleSoftValueHashMap
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SimpleSoftValueHashMap)) {
      return false;
    }
    final SimpleSoftValueHashMap t = (SimpleSoftValueHashMap) o;
    // Both sizes are raw counters that are not expunged first, so entries whose values were
    // cleared but not yet polled still count.
    if (size != t.size) {
      return false;
    }
    final SoftValueEntry[] tab = table;
    for (int i = tab.length - 1; i >= 0; --i) {
      SoftValueEntry e = tab[i];
      while (e != null) {
        // A cleared value (null) matches only when the other map also returns null for that key.
        final Object val = e.get();
        if ((val == null && t.get(e.key) != null)
            || (val != null && !val.equals(t.get(e.key)))) {
          return false;
        }
        e = e.next; // try next entry in this bucket
      }
    }
    return true;
  }

  /**
   * Returns the hash code value for this SimpleSoftValueHashMap as the sum of
   * hash code of all keys and hash codes of all values. This assures that s1
   * .hashCode() == s2.hashCode() for any two SimpleSoftValueHashMap s1 and s2,
   * as required by the general contract of Object.hashCode.
   * 
   * @return hash code value for this SimpleSoftValueHashMap
   */
  @Override
  public int hashCode() {
    int h = 0;
    final SoftValueEntry[] tab = table;
    for (int i = tab.length - 1; i >= 0; --i) {
      SoftValueEntry e = tab[i];
      while (e != null) {
        final Object val = e.get();
        if (val != null) {
          // Per-entry key XOR value, summed, so bucket order does not matter. Entries whose value
          // has been cleared contribute nothing.
          h += e.key.hashCode() ^ val.hashCode();
        }
        e = e.next;
      }
    }
    return h;
  }

  /**
   * Returns the number of keys in this hashtable.
   * 
   * @return the number of keys in this hashtable.
   */
  public int size() {
    // Skips polling the queue when there is nothing to expunge.
    if (size == 0) {
      return 0;
    }
    expungeStaleEntries();
    return size;
  }

  /**
   * Returns the capacity of this SimpleSoftValueHashMap. The capacity is the
   * size of the underlying array of the SimpleSoftValueHashMap. This is in
   * contrast to the size which is the number of entries of the
   * SimpleSoftValueHashMap.
   * 
   * @return the capacity of this SimpleSoftValueHashMap
   */
  public int capacity() {
    return table.length;
  }

  /**
   * Returns true if this hashtable maps no keys to values.
   * 
   * @return true if this hashtable maps no keys to values.
   */
  public boolean empty() {
    // Unlike size(), this does not expunge, so it can report false while every value has already
    // been collected.
    return size == 0;
  }

  /**
   * Tests if the specified object is a key in this hashtable.
   * 
   * @param key possible key
   * @return true if the specified object is a key in this hashtable, false
   *         otherwise
   */
  public boolean containsKey(final Object key) {
    if (key != null) {
      expungeStaleEntries();
      final int hash = key.hashCode(); // get the hash
      final SoftValueEntry[] tab = table;
      // get index into table, first bit 0 trick avoids negative results
      for (SoftValueEntry e = tab[ (hash & ~ (1 << 31)) % tab.length]; e != null;
           e = e.next) {
        // hash & ~(1 << 31) clears the sign bit so % yields 0..length-1. For example, hash -1
        // becomes 2147483647, which is bucket 1 of 11. The cached hash is compared first to skip
        // most equals calls.
        if (e.hash == hash && e.key.equals(key)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Tests if some key maps into the specified value in this hashtable. This
   * operation is much more expensive than the containsKey method.
   * 
   * @param value a value to search for
   * @return true if and only if some key maps to the value argument in this
   *         hashtable as determined by the equals method; false otherwise.
   */
  public boolean containsValue(final Object value) {
    if (value != null) {
      expungeStaleEntries();
      final SoftValueEntry tab[] = table;
      for (int i = tab.length - 1; i >= 0; --i) {
        SoftValueEntry e = tab[i];
        while (e != null) {
          final Object val = e.get();
          if (val != null && val.equals(value)) {
            return true;
          }
          e = e.next;
        }
      }
    }
    return false;
  }

  /**
   * Returns the value to which the specified key is mapped in this map.
   * 
   * @param key a key in the hashtable.
   * @return the value to which the key is mapped in this hashtable; null if the
   *         key is not mapped to any value in this hashtable.
   */
  public Object get(final Object key) {
    if (key != null) {
      expungeStaleEntries();
      final int hash = key.hashCode(); // get the hash
      final SoftValueEntry[] tab = table;
      // get index into table, first bit 0 trick avoids negative results
      for (SoftValueEntry e = tab[ (hash & ~ (1 << 31)) % tab.length]; e != null;
           e = e.next) {
        if (e.hash == hash && e.key.equals(key)) {
          // The value may have been cleared since the expunge above, so a present key can still
          // yield null.
          return e.get();
        }
      }
    }
    return null;
  }

  /**
   * Maps the specified key to the specified value in this hashtable. Neither the
   * key nor the value can be null. <P> The value can be retrieved by calling
   * the get method with a key that is equal to the original key.
   * 
   * @param key the hashtable key
   * @param value the value to be mapped
   * @return the previous value of the specified key in this hashtable, or null
   *         if it did not have one
   * @exception IllegalArgumentException if the value is null
   */
  public Object put(final Object key, final Object value) {
    // Only the value is checked. A null key fails at key.hashCode() with a NullPointerException.
    if (value == null) {
      throw new IllegalArgumentException("Null value");
    }

    // Expunge first so cleared entries neither count towards the enlarge threshold nor sit in the
    // bucket being searched.
    expungeStaleEntries();
    SoftValueEntry e;
    SoftValueEntry prev = null;
    SoftValueEntry[] tab = table;

    // hash the key, first bit 0 trick avoids negative results
    final int hash = key.hashCode();
    int index = (hash & ~ (1 << 31)) % tab.length;

    // check if the key already is in the table, if so replace value
    for (e = tab[index]; e != null; prev = e, e = e.next) {
      // A SoftReference's referent cannot be changed, so the match is replaced by a new entry
      // spliced into the same position, and size stays the same. Because the old entry is
      // unlinked, if it is later enqueued, expungeStaleEntries will not find it in its bucket and
      // leaves size untouched.
      if (e.hash == hash && e.key.equals(key)) {
        // keep the old value
        final Object old = e.get();

        // make a new entry with the same linkage
        final SoftValueEntry tmp = new SoftValueEntry(hash, key, value, queue,
            e.next);

        // relink the existing entry
        if (prev == null) {
          // it has to be replaced at the start of the bucket
          tab[index] = tmp;
        } else {
          // it needs to be linked after the previous entry
          prev.next = tmp;
        }

        // make the replaced entry stale
        e.key = null;
        return old;
      }
    }

    // note that e value should be null at this stage
    // no match, so we need to create a new entry in the table
    if (size >= enlargeThreshold) {
      // The table length has changed, so the bucket index must be recomputed with the new modulus.
      resize(true); // grow table
      tab = table;
      // compute the new index
      index = (hash & ~ (1 << 31)) % tab.length;
    }

    // add the new entry and return null for value
    tab[index] = new SoftValueEntry(hash, key, value, queue, tab[index]);

    // increase the size and modification count
    ++size;
    ++modCount;

    return null;
  }

  /**
   * Removes the key (and its corresponding value) from this hashtable.
   * 
   * @param key the key to be removed.
   * @return the value to which the key had been mapped in this hashtable, or
   *         null if the key did not have a mapping.
   */
  public Object remove(final Object key) {
    final SoftValueEntry[] tab = table;
    final int hash = key.hashCode();

    // remove stale entries first
    expungeStaleEntries();

    // first bit 0 trick avoids negative results
    final int index = (hash & ~ (1 << 31)) % tab.length;

    for (SoftValueEntry e = tab[index], prev = null; e != null;
         prev = e, e = e.next) {
      if (e.hash == hash && e.key.equals(key)) {
        if (prev == null) {
          tab[index] = e.next;
        } else {
          prev.next = e.next;
        }
        --size; // decrement size of hash map
        ++modCount;
        // get the value before we make the entry and key stale
        final Object oldValue = e.get();
        e.key = null; // makes the entry stale
        // Shrinks only while above the initial capacity. resize never goes below initialCapacity.
        if (tab.length > initialCapacity && size < shrinkThreshold) {
          resize(false); // shrink table
        }
        return oldValue;
      }
    }

    // the key was not in the table
    return null;
  }

  /**
   * Clears this hashtable.
   */
  public void clear() {
    // remove all the references on the queue
    while (queue.poll() != null) {
    }

    // Queued references belong to the contents being discarded. Draining them before and after
    // means later expunges do not walk buckets looking for them. The table is reallocated only
    // when it has grown past twice the initial capacity.
    final SoftValueEntry[] tab = table;
    if (tab.length > 2 * initialCapacity) {
      // get rid of resources here...
      table = new SoftValueEntry[initialCapacity];
      enlargeThreshold = (int) (initialCapacity * enlargeFactor);
      shrinkThreshold = (int) (initialCapacity * shrinkFactor);
    } else {
      // do fast clear here
      for (int i = tab.length; --i >= 0; tab[i] = null) {
      }
    }
    size = 0;
    ++modCount;
    currentEntry = null;

    // remove any leftover references on the queue
    while (queue.poll() != null) {
    }
  }

  /**
   * Resets this map as an iterator over its keys. Calls to next() throw a
   * ConcurrentModificationException if the table is modified afterwards, and a
   * NoSuchElementException when there are no more elements.
   * 
   * @return this map as an iterator over the keys
   */
  public Iterator keys() {
    // The map is its own iterator, so keys() and values() reset one shared cursor. Only one
    // traversal can be active at a time, and starting another abandons the previous one. The scan
    // starts past the last bucket and moves downward.
    expungeStaleEntries();
    expectedModCount = modCount;
    currentEntry = null;
    currentBucket = table.length;
    intKeys = true;
    return this;
  }

  /**
   * Resets this map as an iterator over its values. Calls to next() throw a
   * ConcurrentModificationException if the table is modified afterwards, and a
   * NoSuchElementException when there are no more elements.
   * 
   * @return this map as an iterator over the values
   */
  public Iterator values() {
    expungeStaleEntries();
    expectedModCount = modCount;
    currentEntry = null;
    currentBucket = table.length;
    intKeys = false;
    return this;
  }

  // iterator methods ////////////////////////////////////////////////////////

  public boolean hasNext() {
    if (modCount != expectedModCount) {
      throw new ConcurrentModificationException();
    }

    SoftValueEntry e = currentEntry;
    int i = currentBucket;
    final SoftValueEntry[] tab = table;

    // if no entry is pointed at then find next bucket
    while ( (e == null) && (i > 0)) {
      e = tab[--i];
    }

    currentEntry = e;
    currentBucket = i;

    return currentEntry != null;
  }

  public Object next() {
    if (modCount != expectedModCount) {
      throw new ConcurrentModificationException();
    }

    SoftValueEntry e = currentEntry;
    int i = currentBucket;
    final SoftValueEntry[] tab = table;

    // if no entry is pointed at then find next bucket
    while ( (e == null) && (i > 0)) {
      e = tab[--i];
    }

    currentEntry = e;
    currentBucket = i;

    // if we found an entry move the current entry pointer up one
    if (e != null) {
      currentEntry = e.next;
      // In value mode, an entry whose value was cleared after the last expunge yields null.
      return intKeys ? e.key : e.get();
    }
    throw new NoSuchElementException();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }

  // private utility methods /////////////////////////////////////////////////

  private void resize(final boolean enlarging) {
    SoftValueEntry oldTab[] = table;
    final int oldCapacity = oldTab.length;
    // Growth example: 11 becomes 11 * 5 / 3 + 1 = 19. Shrinking 19 gives max(19 / 2, 11) = 11,
    // never below the initial capacity.
    final int newCapacity = enlarging ?
        (oldCapacity * 5 / 3 + 1) :
        Math.max(oldCapacity / 2, initialCapacity);

    final SoftValueEntry newTab[] = new SoftValueEntry[newCapacity];
    enlargeThreshold = (int) (newCapacity * enlargeFactor);
    shrinkThreshold = (int) (newCapacity * shrinkFactor);

    SoftValueEntry e;
    SoftValueEntry tmp;
    int index;
    // The existing entry objects are moved rather than copied, which keeps them registered with
    // the queue.
    table = newTab;

    // rehash entries into the new table
    for (int i = oldCapacity - 1; i >= 0; --i) {
      e = oldTab[i];
      while (e != null) {
        tmp = e; // keep the current entry in tmp
        e = e.next; // traverse to next entry
        // The cached hash is used, so keys are not rehashed. Prepending reverses the order of
        // entries within a bucket.
        index = (tmp.hash & ~ (1 << 31)) % newCapacity; // non-negative index
        tmp.next = newTab[index]; // prepend to the new bucket
        newTab[index] = tmp;
      }
    }
  }

  /**
   * Entries are matched by identity, because the key no longer matters once the value is gone. The
   * bucket is recomputed from the cached hash against the current table, so this works even if the
   * table was resized after the entry was made. An entry already unlinked by put or remove is not
   * found, and size is left alone.
   */
  private void expungeStaleEntries() {
    Reference r;

    while ( (r = queue.poll()) != null) {
      final SoftValueEntry e = (SoftValueEntry) r;
      final SoftValueEntry[] tab = table;
      final int index = (e.hash & ~ (1 << 31)) % tab.length;

      SoftValueEntry prev = tab[index];
      SoftValueEntry p = prev;

      while (p != null) {
        final SoftValueEntry next = p.next;
        if (p == e) {
          if (prev == e) {
            tab[index] = next;
          } else {
            prev.next = next;
          }

          if (currentEntry == p) {
            currentEntry = next;
          }

          // since it has no next set it makes entry stale
          p.next = null;

          // make the key null also
          p.key = null;

          --size; // decrement size

          break;
        }
        prev = p;
        p = next;
      }
    }
  }
}
