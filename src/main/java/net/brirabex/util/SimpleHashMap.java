package net.brirabex.util;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Simple mapping between unique key values and hold elements.
 *
 * Neither keys nor values may be null. The map is its own iterator,
 * so only one traversal can be active at a time.
 */

public final class SimpleHashMap implements Iterator {

  /**
   * Maximum capacity of hash table.
   */

  private static final int MAXIMUM_CAPACITY = 1024 * 1024 * 1024;

  /**
   * The hash table data.
   */

  private ObjectEntry table[];

  /**
   * The total number of entries in the hash table.
   */

  private int size;

  /**
   * Initial capacity of the hash table.
   */

  private int initialCapacity;

  /**
   * Rehashes the contents of the table is the
   * enlargeThreshold is exceeded.
   */
  
  private float enlargeFactor;

  /**
   * Rehashes the contents of the table is the
   * shrinkThreshold is exceeded.
   */

  private float shrinkFactor;

  /**
   * Table enlargement threshold.
   */

  private int enlargeThreshold;

  /**
   * Table shrinkage threshold.
   */

  private int shrinkThreshold;

  /**
   * Keeps track of times the structure of the map is modified.
   */

  private int modCount = 0,
              expectedModCount;

  /**
   * Flags if it is a keys or key values we are iterating over.
   */

  private boolean itKeys;

  /**
   * Current entry and bucket the iterator will continue from.
   */

  private ObjectEntry currentEntry;
  private int currentBucket;

  public SimpleHashMap() {
    // With 11 buckets, the enlarge threshold is (int)(11 * 0.75) = 8 and the shrink threshold is
    // (int)(11 * 0.3) = 3.
    this(11, 0.75f, 0.3f);
  }

  public SimpleHashMap(int initialCapacity) {
    this(initialCapacity, 0.75f, 0.3f);
  }

  public SimpleHashMap(int initialCapacity, float enlargeFactor) {
    this(initialCapacity, enlargeFactor, 0.3f);
  }

  /**
   * Create a hash map from the given array of objects.
   */

  public SimpleHashMap(Object[]objects) {

    // Each element is mapped to itself, so duplicates collapse into one entry. Capacity is 1.8
    // times the length, at least 1 so that an empty array is accepted. A null element throws
    // IllegalArgumentException.
    this(Math.max(1, (int)(objects.length * 1.8)), 0.75f);
    int i = objects.length-1;
    while(i >= 0) {
      put(objects[i],objects[i]); --i;
    }
  }

  public SimpleHashMap(int initialCapacity, float enlargeFactor, float shrinkFactor) {

    super();
    /* Initialise function by value parameters */

    if(initialCapacity <= 0) { throw new IllegalArgumentException("Illegal capacity"); }
    // The NaN test is needed because every comparison with NaN is false.
    if(enlargeFactor <= 0 || enlargeFactor > 1 || Float.isNaN(enlargeFactor))
    { throw new IllegalArgumentException("Illegal enlarge factor"); }
    if(shrinkFactor <= 0 || shrinkFactor > 1 || Float.isNaN(shrinkFactor))
    { throw new IllegalArgumentException("Illegal shrink factor"); }
    if(initialCapacity > MAXIMUM_CAPACITY) { initialCapacity = MAXIMUM_CAPACITY; }

    this.initialCapacity = initialCapacity;
    this.enlargeFactor = enlargeFactor;
    this.shrinkFactor = shrinkFactor;

    /* Create internal object entries */

    table = new ObjectEntry[initialCapacity];
    // Thresholds are truncated; 100 buckets at 0.75 give 75.
    enlargeThreshold = (int)(initialCapacity * enlargeFactor);
    shrinkThreshold = (int)(initialCapacity * shrinkFactor);

  }

  /**
   * Get the current number of entries in the hash table.
   *
   * @return Number of key-value object entries.
   */

  public int size() { return(size); }

  /**
   * Current capacity of the hash table.
   *
   * @return Current hash table capacity.
   */

  public int capacity() { return(table.length); }

  /**
   * Check if the hash table contains any entries.
   *
   * @return If table contains no entries.
   */

  public boolean empty() { return(size == 0); }

  /**
   * Check if the hash table contains the specified key.
   *
   * @return If table contains the key.
   */

  public boolean containsKey(Object key) {

    if(key != null) {
      int hash = key.hashCode();

      ObjectEntry etable[] = table;
      // Clearing the sign bit keeps the index non-negative; a hash of -1 becomes 0x7FFFFFFF before
      // the modulo.
      ObjectEntry entry = etable[(hash & 0x7FFFFFFF) % etable.length];

      while (entry != null) {
        // The stored hash is compared first, so equals runs only on likely matches.
        if((entry.hash == hash) && (entry.key.equals(key))) { return(true); }
        entry = entry.next;
      } /* while (entry != null) - statement */
    } /* if(key != null) - statement */
    return(false);

  }

  /**
   * Check if the hash table contains the specified element.
   *
   * @return If table contains the element.
   */

  public boolean containsValue (Object value) {

    if(value != null) {

      ObjectEntry etable[] = table;

      for(int i = etable.length - 1 ; i >= 0 ; i--) {
        ObjectEntry entry = etable[i];
        while (entry != null) {
          // A value search scans every bucket, so its cost grows with capacity as well as size.
          if(entry.value.equals(value)) { return(true); }
          entry = entry.next;
        }
      }
    }
    return(false);

  }

  /**
   * Get the element for the specifed key.
   *
   * @return Associated element or null for missing elements.
   */

  public Object get(Object key) {

    if(key != null) {

      int hash = key.hashCode();
      ObjectEntry etable[] = table;
      ObjectEntry entry = etable[(hash & 0x7FFFFFFF) % etable.length];

      //
      // Find entry as result of the entry chain.
      //
      while(entry != null) {

        if((entry.hash == hash) && (entry.key.equals(key))) { return(entry.value); }
        entry = entry.next;
      }
    } /* if(key != null) - statement */

    return(null);

  }

  /**
   * Add an object to the hash table.
   *
   * @return previous value for the key, or null if there was none.
   */

  public Object put(Object key, Object value) {

    if(key == null) { throw new IllegalArgumentException("Null key"); }
    if(value == null) { throw new IllegalArgumentException("Null value"); }

    if(key == this || value == this) { throw new IllegalArgumentException("Adding map to itself"); }

    ObjectEntry etable[] = table;

    //
    // Locate key (and if key exists then replace its value).
    //
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % etable.length;
    ObjectEntry entry = etable[index];

    while(entry != null) {
      // Replacing the value of an existing key changes modCount but not size, and never resizes.
      if((entry.hash == hash) && (entry.key.equals(key))) {
        Object result = entry.value;
        entry.value = value;
        modCount++;
        return(result);
      }
      entry = entry.next;
    }


    /* Add new entry to hash table */

    if(size >= enlargeThreshold) {
      // Growth is checked only before a new key is added. The index is recomputed because the
      // bucket count has changed.
      resize(true);
      etable = table;
      index = (hash & 0x7FFFFFFF) % etable.length;
    }
    // The new entry goes at the head of its bucket chain.
    etable[index] = new ObjectEntry(hash, key, value, etable[index]);

    size++;
    modCount++;

    /* No previous value existed */

    return(null);

  }

  /**
   * Remove key from table.
   *
   * @param key The key associated with related element
   *
   * @return Element from table or null if it didn't exist in table.
   */

  public Object remove(Object key) {

    ObjectEntry etable[] = table;

    /* Locate key in hash table */

    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % etable.length;
    ObjectEntry entry = etable[index];
    ObjectEntry previousEntry = null;

    while(entry != null) {
      if((entry.hash == hash) && (entry.key.equals(key))) { break; }
      previousEntry = entry;
      entry = entry.next;
    }

    /* If key not in hash then return null */

    if(entry == null) {
      return(null);
    }

    /* Remove element from hash table */

    if(previousEntry == null) { etable[index] = entry.next; }
    else { previousEntry.next = entry.next; }

    size--;

    //
    // Check if we need to shrink hash table within
    // acceptable limits.
    //
    Object result = entry.value;

    // The value is cleared so the unlinked entry no longer refers to it.
    entry.value = null;

    // The table shrinks only after it has grown beyond initialCapacity, and only once size drops
    // below the shrink threshold.
    if ((etable.length > initialCapacity) && (size < shrinkThreshold)) {
      resize(false);
    }

    modCount++;

    return(result);

  }

  /**
   * Remove all elements and keys from table.
   */

  public void clear() {

    ObjectEntry etable[] = table;

    //
    // Release memory if table to big.
    //
    if(etable.length > (2 * initialCapacity)) {
      table = new ObjectEntry[initialCapacity];
      enlargeThreshold = (int)(initialCapacity * enlargeFactor);
      shrinkThreshold = (int)(initialCapacity * shrinkFactor);
    }

    //
    // Remove all entries from table.
    //
    else {
      // --i-(-1) > 0 decrements i and then tests i + 1 > 0, so buckets length-1 down to 0 are
      // visited; length 3 visits 2, 1, 0. The thresholds still match the unchanged length.
      for (int i = etable.length; --i-(-1) > 0;) etable[i] = null;
    }

    /* Reset hash table */

    size = 0;
    modCount++;
    currentEntry = null;

  }

  /**
   * Get keys currently contained in the hash table.
   */

  public Iterator keys() {

    /* Reset the iteration state and return this map as the iterator */

    expectedModCount = modCount;
    currentEntry = null;
    // Iteration walks buckets from the highest index down. currentBucket is one past the next
    // bucket to read.
    currentBucket = table.length;
    // keys() and values() share one cursor, so starting either one resets any traversal in
    // progress.
    itKeys = true;

    return(this);

  }

  /**
   * Get element values currently contained in
   * the hash table.
   */

  public Iterator values() {

    /* Reset the iteration state and return this map as the iterator */

    expectedModCount = modCount;
    currentEntry = null;
    currentBucket = table.length;
    itKeys = false;

    return(this);

  }

  public boolean hasNext() {
    /* If the modification count mismatch throw an exception */

    if (modCount != expectedModCount) {
      throw new ConcurrentModificationException();
    }

    //
    // Move to next item when exhausted current list entry.
    //
    ObjectEntry entry = currentEntry;
    int bucket = currentBucket;
    ObjectEntry etable[] = table;

    // hasNext stores the bucket it advanced to, so repeated calls do not skip entries.
    while ((entry == null) && (bucket > 0)) { entry = etable[--bucket]; }

    currentBucket = bucket;
    currentEntry = entry;

    return(currentEntry != null);

  }

  public Object next() {
    /* If the modification count mismatch throw an exception */

    if (modCount != expectedModCount) {
      throw new ConcurrentModificationException();
    }

    //
    // Move to next item when exhausted current list entry.
    //
    ObjectEntry entry = currentEntry;
    int bucket = currentBucket;
    ObjectEntry etable[] = table;

    while ((entry == null) && (bucket > 0)) { entry = etable[--bucket]; }

    currentBucket = bucket;
    currentEntry = entry;

    /* Return next element as result of keys or values */

    if(currentEntry != null) {

      entry = currentEntry;
      // The cursor moves along the current chain first; when the chain ends, the next call moves
      // on to a lower bucket.
      currentEntry = entry.next;

      return(itKeys ? entry.key : entry.value);

    }
    throw new NoSuchElementException();
  }

  public void remove() {

    throw new UnsupportedOperationException();

  }

  public boolean equals(Object o) {

    if (o == this) { return true; }
    if (!(o instanceof SimpleHashMap)) { return false; }

    SimpleHashMap h2 = (SimpleHashMap)o;
    if(size != h2.size) { return false; }

    ObjectEntry etable[] = table;

    //
    // Check if one hashtable contains the same set of
    // objects as another.
    //
    for (int i = etable.length - 1; i >= 0; i--) {
      ObjectEntry entry = etable[i];
      while (entry != null) {
        // Values are never null, so a key missing from h2 makes get return null and the test fail.
        if(!entry.value.equals(h2.get(entry.key))) { return false; }
        entry = entry.next;
      }
    }
    return true;

  }

  public int hashCode() {

    int hashCode = 0;
    ObjectEntry etable[] = table;
  
    /* Loop through hash table computing combined hash value */
    
    for(int i = etable.length - 1; i >= 0; i--) {
      ObjectEntry entry = etable[i];
      while (entry != null) {
        // A sum of per-entry values does not depend on bucket order, so equal maps with different
        // capacities hash alike.
        hashCode += entry.key.hashCode() ^ entry.value.hashCode();
        entry = entry.next;
      }
    }
  
    /* Return the computed hash code value */
    
    return(hashCode);
    
  }

  private void resize(boolean expand) {
    int newSize,
        oldSize = table.length;
    ObjectEntry oldTable[] = table;

    // Growth is 1.5 times plus one, e.g. 11 to 17. Shrinking halves the size but never goes below
    // initialCapacity, e.g. 68 to 34.
    if (expand) newSize = ((3 * oldSize) >> 1) + 1;
    else {
      newSize = oldSize/2;
      if (newSize < initialCapacity) newSize = initialCapacity;
    }
    ObjectEntry newTable[] = new ObjectEntry[newSize];

    enlargeThreshold = (int)(newSize * enlargeFactor);
    shrinkThreshold = (int)(newSize * shrinkFactor);

    table = newTable;

    // Move every entry of every old bucket into its new bucket.
    for (int i = oldSize; --i-(-1) > 0;) {
      // Entries are relinked rather than copied, using the stored hash. Each bucket's chain order
      // reverses in the move.
      ObjectEntry entry = oldTable[i];
      while (entry != null) {
        ObjectEntry temp = entry;
        entry = entry.next;
        int index = (temp.hash & 0x7FFFFFFF) % newSize;
        temp.next = newTable[index];
        newTable[index] = temp;
      }
    }
  }
}
