package net.brirabex.util.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A hash set that holds its objects through soft references, so the garbage collector may drop
 * them under memory pressure. It is also its own single-use iterator. An entry leaves the table
 * only after the collector enqueues it and a later call expunges it.
 */
public final class SoftCache implements Iterator {

  public SoftCache() {
    this(false, 11, 0.75F, 0.3F);
  }
  
  public SoftCache(int initialCapacity) {
    this(false, initialCapacity, 0.75F, 0.3F);
  }

  public SoftCache(boolean identity, int initialCapacity) {
    this(identity, initialCapacity, 0.75F, 0.3F);
  }

  public SoftCache(Object[] objects) {
    // The 1.8 factor leaves room so the array fits without enlarging. For example, 10 objects give
    // capacity 18 and an enlarge threshold of 13. An empty array still gets capacity 1, since the
    // main constructor rejects 0.
    this(false, Math.max(1, (int) (objects.length * 1.8)), 0.75F, 0.3F);
    for (int i = objects.length - 1; i >= 0; --i) {
      put(objects[i]);
    }
  }
  
  public SoftCache(boolean identity, Object[] objects) {
    this(identity, Math.max(1, (int) (objects.length * 1.8)), 0.75F, 0.3F);
    for (int i = objects.length - 1; i >= 0; --i) {
      put(objects[i]);
    }
  }
  
  /**
   * Constructor
   * @param initialCapacity Initial capacity
   * @param enlargeFactor Enlarge factor of cache (0.0 - 1.0]; the cache is enlarged when size reaches enlargeFactor * capacity
   */
  public SoftCache(int initialCapacity, float enlargeFactor) {
    this(false, initialCapacity, enlargeFactor, 0.3F);
  }

  /**
   * Constructor
   * @param identity <I>true</I> - cache will check objects by identity even if they implements equals() method
   * @param initialCapacity Initial capacity
   * @param enlargeFactor Enlarge factor of cache (0.0 - 1.0]; the cache is enlarged when size reaches enlargeFactor * capacity
   */
  public SoftCache(boolean identity, int initialCapacity, float enlargeFactor) {
    this(identity, initialCapacity, enlargeFactor, 0.3F);
  }
  
  /**
   * Constructor
   * @param identity <I>true</I> - cache will check objects by identity even if they implements equals() method
   * @param initialCapacity Initial capacity
   * @param enlargeFactor Enlarge factor of cache (0.0 - 1.0]; the cache is enlarged when size reaches enlargeFactor * capacity
   * @param shrinkFactor Shrink factor of cache (0.0 - 1.0]; the cache is shrunk when size drops below shrinkFactor * capacity
   */
  public SoftCache(boolean identity, int initialCapacity, float enlargeFactor, float shrinkFactor) {
    if (initialCapacity <= 0)
      throw new IllegalArgumentException("Illegal initial capacity");
    if (enlargeFactor <= 0 || enlargeFactor > 1 || Float.isNaN(enlargeFactor))
      throw new IllegalArgumentException("Illegal enlarge factor");
    if (shrinkFactor <= 0 || shrinkFactor > 1 || Float.isNaN(shrinkFactor))
      throw new IllegalArgumentException("Illegal shrink factor");
    if (initialCapacity > MAXIMUM_CAPACITY)
      initialCapacity = MAXIMUM_CAPACITY;
    this.identity = identity;
    this.initialCapacity = initialCapacity;
    this.enlargeFactor = enlargeFactor;
    this.shrinkFactor = shrinkFactor;
    queue = new ReferenceQueue();
    cache = new SoftObjectEntry[initialCapacity];
    // With the defaults, capacity 11 gives an enlarge threshold of 8 and a shrink threshold of 3.
    enlargeThreshold = (int)(initialCapacity * enlargeFactor);
    shrinkThreshold = (int)(initialCapacity * shrinkFactor);
  }

  /**
   * Gets size of cache
   * @return size
   */
  public int size() {
    // Stale entries are expunged first so the count leaves out objects already collected and
    // enqueued.
    if (size == 0)
      return 0;
    else
      expungeStaleEntries();
      return size;
  }

  /**
   * Gets capacity of cache (the number of buckets)
   * @return capacity 
   */
  public int capacity() {
    return cache.length;
  }

  /**
   * Checks whether cache is empty
   * @return <I>true</I> if is it
   */
  public boolean empty() {
    // Does not expunge, so it can return false while every referent has been cleared.
    return size == 0;
  }

  /**
   * Checks whether objects contains within the cache 
   * @return <I>true</I> if is it
   */
  public boolean contains(Object object) {
    if (object != null) {
      Object keyObject;
      expungeStaleEntries();
      int hash = hashOf(object);
      SoftObjectEntry[] c = cache;
      // The mask clears the sign bit so the bucket index is never negative.
      SoftObjectEntry entry = c[(hash & 0x7FFFFFFF) % c.length];
      // Entries whose referent is cleared but not yet enqueued are skipped.
      for (; entry != null; entry = entry.next) 
        if (((keyObject = entry.get()) != null) &&
            (entry.hash == hash)  &&
            (compere(keyObject, object)))
          return true;
    }  // if
    return false;
  }

  /**
   * Puts object into the cache (if the object is already present then nothing happen)
   * @param object Object to put into the cache
   */
  public void put(Object object) {

    if (object == null)
      throw new IllegalArgumentException("Adding null object");

    // A cache holding itself would make hashCode() and equals() recurse into themselves.
    if (object == this)
      throw new IllegalArgumentException("Adding cache to itself");
    
    Object keyObject;
    
    boolean found = false;
    expungeStaleEntries(); 
    SoftObjectEntry[] c = cache;
    int hash = hashOf(object);
    int offset = (hash & 0x7FFFFFFF) % c.length;
    for (SoftObjectEntry entry = c[offset]; entry != null; entry = entry.next) 
      if (((keyObject = entry.get()) != null) &&
          (entry.hash == hash) &&
          (compere(keyObject, object))) {
        found = true;
        break;
      }
    if (!found) {
      // if size limit will be exceeded then the capacity of cache will be
      // increased
      if (size >= enlargeThreshold) {
        resize(true);
        c = cache;
        // The bucket index depends on the table length, so it must be recomputed after resizing.
        offset = (hash & 0x7FFFFFFF) % c.length;
      }
      // create new entry 
      c[offset] = new SoftObjectEntry(hash, object, queue, c[offset]);
      ++size;
      ++modCount;
    } // if  
  }

  /**
   * Removes object from cache
   * @param object Object to remove
   */
  public void remove(Object object) {
    Object keyObject;
    SoftObjectEntry[] c = cache;
    int hash = hashOf(object);
    expungeStaleEntries();
    int offset = (hash & 0x7FFFFFFF) % c.length;
    SoftObjectEntry entry = c[offset];
    SoftObjectEntry p = null;
    for (; entry != null; entry = entry.next) {
      if (((keyObject = entry.get()) != null) &&
          (entry.hash == hash) &&
          (compere(keyObject, object))) {
        if (p == null)
          c[offset] = entry.next;
        else
          p.next = entry.next;
        --size;
        ++modCount;
        if (c.length > initialCapacity && 
            size < shrinkThreshold)
          resize(false);
      }
      p = entry;
    }
  }

  /**
   * Clears the cache
   */
  public void clear() {
    // clear queue
    while (queue.poll() != null);
    SoftObjectEntry[] c = cache;
    // A table grown past twice its initial capacity is replaced. A smaller one is nulled in place.
    if (c.length > (initialCapacity * 2)) {
      cache = new SoftObjectEntry[initialCapacity];
      enlargeThreshold = (int)(initialCapacity * enlargeFactor);
      shrinkThreshold = (int)(initialCapacity * shrinkFactor);
    } else { 
      for (int i = c.length - 1; i >= 0; --i) 
        c[i] = null;
    } 
    size = 0;
    ++modCount;
    // Resetting the cursor and bumping modCount makes an iteration already in progress throw.
    currentEntry = null;
    // table is cleared now - clear queue again
    while (queue.poll() != null);
  }

  /** 
   * Cache implements the iterator to avoid costs of creating temporary
   * object. You can control only one iteration over the cache at the time.
   * Do not modify cache during iteration otherwise
   * java.util.ConcurrentModificationException is thrown  
   */
  public Iterator iterator() {
    // Expunging happens only here, so an object collected during iteration still has its entry
    // visited.
    expungeStaleEntries();
    expectedModCount = modCount;
    currentEntry = null;
    // Buckets are walked from the last index down to 0.
    currentBucket = cache.length;
    return this;
  }

  /**
   * New implementation of the hasNext(). Part of the Iterator interface.
   */
  public boolean hasNext() {
    if (modCount != expectedModCount)
      throw new ConcurrentModificationException();
    SoftObjectEntry entry = currentEntry;
    int index = currentBucket;
    SoftObjectEntry[] c = cache;
    for (; entry == null && index > 0; entry = c[--index]);
    currentEntry = entry;
    currentBucket = index;
    return (currentEntry != null);
  }

  /**
   * New implementation of the next(). Part of the Iterator interface.
   */
  public Object next() {
    if (modCount != expectedModCount)
      throw new ConcurrentModificationException();
    SoftObjectEntry entry = currentEntry;
    int index = currentBucket;
    SoftObjectEntry[] c = cache;
    // The scan is repeated so that next() works without a prior hasNext().
    for (; entry == null && index > 0; entry = c[--index]);
    currentEntry = entry;
    currentBucket = index;
    if (currentEntry != null) { 
      SoftObjectEntry v = currentEntry;
      currentEntry = currentEntry.next;
      // Returns null if the referent was cleared after iterator() expunged.
      return v.get();
    } else 
      throw new NoSuchElementException();
  }

  /**
   * Remove method (not implemented). Part of the Iterator interface.
   */
  public void remove() {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Compares two objects if they are equal 
   * @param o Object to compare
   */
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof SoftCache))
      return false;
    SoftCache cache = (SoftCache)o;
    Object ob;
    if (size !=  cache.size)
      return false;
    SoftObjectEntry[] c = this.cache;
    for (int i = c.length - 1; i >= 0; --i)
      for (SoftObjectEntry e = c[i]; e != null; e = e.next) {
        ob = e.get();
        if ((ob != null && !cache.contains(ob)) || 
            (ob == null && cache.contains(null)))
          return false;
      }
    return true;
  }
  
  /**
   * Gets hash code of the cache
   */
  public int hashCode() {
    // A plain sum does not depend on order, so equal contents in different bucket layouts give the
    // same code.
    int h = 0; 
    Object ob;
    SoftObjectEntry[] c = cache;
    for (int i = c.length - 1; i >= 0; --i)
      for (SoftObjectEntry e = c[i]; e != null; e = e.next) {
        ob = e.get();
        if (ob != null) 
          h += ob.hashCode();
      }
    return h;
  }

  // array of entries - cache
  private SoftObjectEntry[] cache;

  // number of elements in cache
  private int size;

  // initial capacity of cache
  private int initialCapacity;

  // enlarge and shrink factors 
  private float enlargeFactor;
  private float shrinkFactor;

  // the value when buffer will be enlarged
  private int enlargeThreshold;

  // the value when buffer will be shrunk
  private int shrinkThreshold;

  // the maximum capacity of cache
  private static final int MAXIMUM_CAPACITY = 1 << 30;

  // the mod count of cache
  private int modCount;

  // current entry of the iteration
  private SoftObjectEntry currentEntry;

  // expected version of cache
  private int expectedModCount;

  // current bucket
  private int currentBucket;

  // reference queue
  private ReferenceQueue queue; 

  // determine whether cache is working in identity mode 
  // or equality mode...
  private boolean identity;

  /**
   * Resizes the cache
   * @param enlarge <I>true</I> enlarges the cache, <I>false</I> shrinks it
   * (never below the initial capacity).
   */
  private void resize(boolean enlarge) {
   
    SoftObjectEntry[] cache = this.cache;
    SoftObjectEntry[] c; 
    int newCapacity, oldCapacity = cache.length; 
    if (enlarge) {
      // Growth is about 5/3. For example, 11 becomes 19, with an enlarge threshold of 14 at 0.75.
      newCapacity = ((oldCapacity * 5) / 3 + 1);
    } else {
      // Halves the capacity, but never below the initial capacity.
      newCapacity = oldCapacity / 2;
      if (newCapacity < initialCapacity)
        newCapacity = initialCapacity;
    }
    c = new SoftObjectEntry[newCapacity];
    enlargeThreshold = (int)(newCapacity * enlargeFactor);
    shrinkThreshold = (int)(newCapacity * shrinkFactor);
    this.cache = c;
    // insert data to the new table, moving elements from the end
    // to the beginning of the old table
    SoftObjectEntry entry, p;
    // The existing entries are relinked rather than recreated, so they stay registered with the
    // queue. Each chain comes out reversed.
    for (int i = oldCapacity - 1; i >= 0; i --) { 
      p = entry = cache[i];
      // add whole chain of objects to the new slot of the table
      // at the right position
      while (p != null) {
        entry = p;
        p = p.next;
        int offset = (entry.hash & 0x7FFFFFFF) % newCapacity; 
        entry.next = c[offset];
        c[offset] = entry;
      }
    }
  }


  /**
   * Removes unnecessary objects in the queue and queue nodes
   */
  private void expungeStaleEntries() {
    SoftObjectEntry[] c = cache;
    Reference r;
    while ((r = queue.poll()) != null) { 
      // remove the object from cache
      SoftObjectEntry e = (SoftObjectEntry)r;
      // get object's slot
      int offs = (e.hash & 0x7FFFFFFF) % c.length;
      SoftObjectEntry entry = c[offs], p = entry, n;
      for (; entry != null; entry = n) {
        n = entry.next;
        if (entry == e) {
          // e is first on the slot 
          if (p == e)
            c[offs] = n;
          else 
            p.next = n;
          if (currentEntry == e) currentEntry = n;
          // Detaches the dequeued entry from the chain it left.
          e.next = null;
          --size;
          break;
        }
        p = entry;
      }  // for
    }
  }

  /**
   * In identity mode only the same instance matches. Otherwise equals() decides.
   */
  private boolean compere(Object object1, Object object2) {
    if (identity)
      return object1 == object2;
    else
      return object1.equals(object2);
  }

  /**
   * In identity mode the identity hash is used, otherwise hashCode().
   */
  private int hashOf(Object object) {
    return identity ? System.identityHashCode(object) : object.hashCode();
  }

  /**
   * Inner class that represents a single entry in cache
   */
  static final class SoftObjectEntry extends SoftReference {
    /**
     * The hash is kept because the referent may already be cleared when expungeStaleEntries()
     * needs to find the bucket.
     */
    SoftObjectEntry(int hash, Object object, ReferenceQueue queue, SoftObjectEntry entry) {
      // Registering with the queue makes the collector enqueue this entry once its referent is
      // cleared.
      super(object, queue);
      this.hash = hash;
      next = entry;
    } 
    int hash;
    SoftObjectEntry next;
  } // class
} // class
