package net.brirabex.util.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class implements a hash table with weak references to both key and
 * value. The class mimics Hashtable to a certain degree. Any Objects which are
 * neither keys nor values will be garbage-collected if this is the only
 * structure containing references to them.<p>
 * 
 * If no extra simultaneous referencing to a value-object is made, that object
 * will be garbage collected in the same manner as in
 * {@link SimpleWeakKeyHashMap}. <b>It is however important to note that if an
 * object is referenced from a value something may be amiss.</b> The reason for
 * this is that if a value references it's key the reference in the map will be
 * marked for removal as the key becomes unreferenced. This will in turn remove
 * the key and also the value and it's reference (remember, a weak reference).
 * This is different than in {@link SimpleWeakKeyHashMap} where a value can
 * freely reference an object as long as the key is strongly referenced.
 * <p>
 * 
 * <b>This implementation is not optimized in any way nor is it well tested for
 * conformance or multithreaded use. Use at your own risk.</b>
 * <p>
 * 
 * @see java.util.Hashtable
 * @see net.brirabex.util.ref.SimpleWeakKeyHashMap
 */
public final class SimpleWeakHashMap implements Iterator {
    private static final int MAXIMUM_CAPACITY = 1 << 30;

    /**
     * Each entry is itself the weak reference to its key and is registered with the map's queue,
     * so the collector enqueues it once the key becomes unreachable. The value sits behind a
     * second WeakReference with no queue, so a collected value leaves the entry in place until its
     * key is collected too.
     */
    static final class WeakEntry extends WeakReference {
        /**
         * The key's hash is cached because the key may already be cleared when the entry has to be
         * rehashed or expunged.
         */
        int hash;
        WeakReference value;
        WeakEntry next;

        WeakEntry(int hash, Object keyobj, Object valobj, ReferenceQueue rq,
        	WeakEntry next)
        {
            super(keyobj, rq);
            this.hash = hash;
            this.value = new WeakReference(valobj);
            this.next = next;
        }
    }

    private int initialCapacity;
    private float enlargeFactor, shrinkFactor;
    private int enlargeThreshold, shrinkThreshold;
    private WeakEntry[] table;
    private int size;
    private int modCount;
    private int expectedModCount;
    private boolean intKeys;

    private WeakEntry currentEntry;
    private int currentBucket;

    private ReferenceQueue queue;

    /**
     * Construct a new empty WeakHashMap with default capacity (11), enlarge
     * factor (75%) and shrink factor (30%).
     */
    public SimpleWeakHashMap() {
	this(11, 0.75f, 0.30f);
    }

    /**
     * Construct a new empty WeakHashMap with specified capacity, enlarge
     * factor (75%) and shrink factor (30%).
     * 
     * @param capacity
     *            Initial capacity of map
     */
    public SimpleWeakHashMap(int capacity) {
	this(capacity, 0.75f, 0.30f);
    }

    /**
     * Construct a new WeakHashMap containing the specified elements, each
     * used as both key and value.
     * 
     * @param elements
     *            The objects to include in the map
     */
    public SimpleWeakHashMap(Object elements[]) {
	// With 1.8 slots per element, all elements fit before the first enlarge. For example, 10
	// elements give capacity 18 and enlarge threshold 13. An empty array gives capacity 0, which
	// the checked constructor rejects.
	this((int) (1.8 * elements.length), 0.75f);

	// A key that appears twice ends up with the value of its lowest-index occurrence, since later
	// puts replace a value that is not the identical object.
	for (int i = elements.length - 1; i >= 0; i--) {
	    put(elements[i], elements[i]);
	}
    }

    /**
     * Construct a new empty WeakHashMap with specified initial capacity and
     * enlarge factor.
     * 
     * @param capacity
     *            Initial capacity of map
     * @param enlargefactor
     *            Enlarge factor
     */
    public SimpleWeakHashMap(int capacity, float enlargefactor) {
	this(capacity, enlargefactor, 0.30f);
    }

    /**
     * Construct a new empty WeakHashMap with specified initial capacity,
     * enlarge factor and shrink factor.
     * 
     * @param capacity
     *            Initial capacity of map
     * @param enlargefactor
     *            Enlarge factor
     * @param shrinkfactor
     *            Shrink factor
     */
    public SimpleWeakHashMap(int capacity, float enlargefactor,
    	float shrinkfactor) {
	if (capacity <= 0) {
	    throw new IllegalArgumentException("Illegal capacity");
	}

	// Allowed range is (0, 1]. NaN needs its own test because every comparison with NaN is false.
	if (enlargefactor <= 0 || enlargefactor > 1 || Float.isNaN(enlargefactor)) {
	    throw new IllegalArgumentException("Illegal enlarge factor");
	}

	if (shrinkfactor <= 0 || shrinkfactor > 1 || Float.isNaN(shrinkfactor)) {
	    throw new IllegalArgumentException("Illegal shrink factor");
	}

	// Clamping happens only after validation, so an oversized capacity is reduced rather than
	// rejected.
	if (capacity > MAXIMUM_CAPACITY) {
	    capacity = MAXIMUM_CAPACITY;
	}

	initialCapacity = capacity;
	enlargeFactor = enlargefactor;
	shrinkFactor = shrinkfactor;
	queue = new ReferenceQueue();
	table = new WeakEntry[capacity];
	// With the defaults, capacity 11 gives enlarge threshold 8 and shrink threshold 3.
	enlargeThreshold = (int) (capacity * enlargefactor);
	shrinkThreshold = (int) (capacity * shrinkfactor);
    }

    public boolean equals(Object o) {
	if (o == this)
	    return true;

	if (!(o instanceof SimpleWeakHashMap))
	    return false;

	SimpleWeakHashMap other = (SimpleWeakHashMap) o;

	if (this.size != other.size)
	    return false;

	WeakEntry[] tab = this.table;
	for (int i = tab.length - 1; i >= 0; i--) {
	    for (WeakEntry e = tab[i]; e != null; e = e.next) {
		Object key = e.get(), val = e.value.get();

		// Entries whose key was collected are ignored. An entry whose value was collected still
		// matches only when the other map lacks the key.
		if (key != null && val != null && !val.equals(other.get(key))
			|| key != null && val == null && other.containsKey(key))
		{
		    return false;
		}
	    }
	}

	return true;
    }

    public int hashCode() {
	int sum = 0;

	WeakEntry[] tab = this.table;
	for (int i = tab.length - 1; i >= 0; i--) {
	    for (WeakEntry e = tab[i]; e != null; e = e.next) {
		Object key = e.get(), val = e.value.get();
		// The XOR terms are summed, so the result does not depend on bucket order or table
		// capacity.
		if (key != null && val != null) {
		    sum += key.hashCode() ^ val.hashCode();
		}
	    }
	}

	return sum;
    }

    /**
     * Get size of map.
     * 
     * @return Size of map
     */
    public int size() {
	// An empty map skips draining the queue.
	if (size == 0) {
	    return 0;
	}

	expungeStaleEntries();
	return size;
    }

    /**
     * Get capacity of internal hash table.
     */
    public int capacity() {
	return table.length;
    }

    /**
     * Is map empty?
     * 
     * @return empty or not
     */
    public boolean empty() {
	// This does not expunge, so it can report false while size() would return 0.
	return size == 0;
    }

    /**
     * Check if given key is in map.
     * 
     * @return true if it is
     */
    public boolean containsKey(Object key) {
	if (key == null) {
	    return false;
	}

	expungeStaleEntries();
	int hash = key.hashCode();
	WeakEntry tab[] = table;
	// Masking the sign bit keeps the index non-negative. For example, hash -5 becomes 2147483643,
	// which is bucket 8 of 11.
	for (WeakEntry e = tab[(hash & 0x7FFFFFFF) % tab.length]; e != null; e = e.next) {
	    Object k = e.get();
	    // A null k means the key was collected. The cached hash is compared before calling equals.
	    if (k != null && e.hash == hash && k.equals(key)) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Check if map contains the specified object (as referenced by the values
     * in the table).
     * 
     * @param value
     *            The object to check for
     * @return true if the object existed
     */
    public boolean containsValue(Object value) {
	if (value == null) {
	    return false;
	}

	expungeStaleEntries();

	WeakEntry tab[] = table;

	for (int i = tab.length - 1; i >= 0; i--) {
	    for (WeakEntry e = tab[i]; e != null; e = e.next) {
		Object v = e.value.get();
		if (v != null && v.equals(value)) {
		    return true;
		}
	    }
	}

	return false;
    }

    /**
     * Get object for specified key.
     * 
     * @return The object if found, null otherwise.
     */
    public Object get(Object key) {
	if (key == null) {
	    return null;
	}

	expungeStaleEntries();
	int hash = key.hashCode();
	WeakEntry tab[] = table;
	for (WeakEntry e = tab[(hash & 0x7FFFFFFF) % tab.length]; e != null; e = e.next) {
	    Object k = e.get();
	    if (k != null && e.hash == hash && k.equals(key)) {
		// This may return null for a present key whose value has already been collected.
		return e.value.get();
	    }
	}

	return null;
    }

    /**
     * Add a key+value pair to the map. If the key already existed and it's
     * associated value was not the same as the added value, the new object
     * replaces the old in the table.
     * <p>
     * 
     * However, if the new value was the same as the old one the method has no
     * effect.
     * 
     * @param key
     *            Key to associate
     * @param value
     *            Value to associate
     * @return Old object or null
     * @exception IllegalArgumentException
     *                On null key and/or value, or if value is this map
     */
    public Object put(Object key, Object value) {
	// Null is never stored, because get() uses null to mean both absent and collected.
	if (key == null) {
	    throw new IllegalArgumentException("Null key");
	} else if (value == null) {
	    throw new IllegalArgumentException("Null value");
	} else if (value == this) {
	    throw new IllegalArgumentException("Adding map to itself");
	}

	expungeStaleEntries();

	WeakEntry tab[] = table;
	int hash = key.hashCode();
	int index = (hash & 0x7FFFFFFF) % tab.length;

	for (WeakEntry e = tab[index]; e != null; e = e.next) {
	    Object k = e.get();
	    if (k != null && e.hash == hash && k.equals(key)) {
		// Found match in table
		Object oldObj = e.value.get();

		// Only the identical object keeps the existing reference. An equal but distinct value
		// replaces it.
		if (oldObj == value) {
		    // No difference
		} else {
		    // Different values
		    e.value = new WeakReference(value);
		}
		return oldObj;
	    }
	}

	// Growth is checked only for a new key. The bucket index must be recomputed because the
	// capacity changes.
	if (size >= enlargeThreshold) {
	    /* Enlarge table */
	    resize(true);
	    tab = table;
	    index = (hash & 0x7FFFFFFF) % tab.length;
	}

	// Add to table
	tab[index] = new WeakEntry(hash, key, value, queue, tab[index]);
	size++;

	// Insertion changes modCount; replacing a value above does not, so it does not disturb a
	// running iteration.
	modCount++;
	return null;
    }

    /**
     * Removes the mapping for the specified key.
     * 
     * @return The removed value or null
     */
    public Object remove(Object key) {
	WeakEntry tab[] = table;
	int hash = key.hashCode(), index;
	WeakEntry varE, prevE;

	expungeStaleEntries();

	index = (hash & 0x7FFFFFFF) % tab.length;
	for (prevE = null, varE = tab[index]; varE != null; prevE = varE, varE = varE.next) {
	    Object keyobj = varE.get();

	    if (keyobj != null && varE.hash == hash && keyobj.equals(key)) {
		// Found match

		if (prevE == null) {
		    tab[index] = varE.next;
		} else {
		    prevE.next = varE.next;
		}

		size--;
		modCount++;

		Object o = varE.value.get();

		// The unlinked entry can still be enqueued later when its key dies; dropping the value
		// reference releases it now.
		varE.value = null;

		// The table never shrinks below the capacity given at construction.
		if (tab.length > initialCapacity && size < shrinkThreshold) {
		    // Shrink table
		    resize(false);
		}

		return o;
	    }
	}

	return null;
    }

    /**
     * Removes all mappings from the map.
     * 
     */
    public void clear() {
	// Pending references belong to entries about to be dropped. The queue is drained both before
	// and after so none are processed later.
	while (queue.poll() != null) {
	}

	WeakEntry tab[];
	int i;

	tab = table;
	// The table is reallocated only when it has grown past twice the initial capacity. Otherwise
	// buckets are nulled in place, keeping capacity and thresholds.
	if (tab.length > initialCapacity * 2) {
	    // Shrink table
	    table = new WeakEntry[initialCapacity];
	    enlargeThreshold = (int) (initialCapacity * enlargeFactor);
	    shrinkThreshold = (int) (initialCapacity * shrinkFactor);
	} else {
	    for (i = tab.length; --i >= 0;) {
		tab[i] = null;
	    }
	}

	size = 0;
	modCount++;
	currentEntry = null;

	while (queue.poll() != null) {
	}
    }

    /**
     * Get an iterator for the keys in the map.
     * 
     * @return Iterator for all the keys
     */
    public Iterator keys() {
	// The map is its own iterator, so keys() and values() share one cursor and each call restarts
	// it. Stale entries are expunged first because iteration itself never expunges.
	expungeStaleEntries();
	expectedModCount = modCount;
	currentEntry = null;
	// Buckets are scanned from the top down. currentBucket is one past the next bucket to read.
	currentBucket = table.length;
	intKeys = true;
	return this;
    }

    /**
     * Get an iterator for the values in the map.
     * 
     * @return Iterator for all the values
     */
    public Iterator values() {
	expungeStaleEntries();
	expectedModCount = modCount;
	currentEntry = null;
	currentBucket = table.length;
	intKeys = false;
	return this;
    }

    /**
     * Return if there are more objects to enumerate.
     * 
     * @return true if there are more objects to enumerate
     */
    public boolean hasNext() {
	if (modCount != expectedModCount) {
	    throw new ConcurrentModificationException();
	}

	WeakEntry ce = currentEntry;
	int cb = currentBucket;
	WeakEntry t[] = table;

	// Progress is stored so that next() does not rescan buckets already passed.
	while (ce == null && cb > 0) {
	    ce = t[--cb];
	}

	currentEntry = ce;
	currentBucket = cb;
	return currentEntry != null;
    }

    /**
     * Return next enumerated object
     * 
     * @return Next object
     * @exception NoSuchElementException
     *                When there are no more objects to enumerate
     */
    public Object next() {
	if (modCount != expectedModCount) {
	    throw new ConcurrentModificationException();
	}

	WeakEntry ce = currentEntry;
	int cb = currentBucket;
	WeakEntry t[] = table;

	while (ce == null && cb > 0) {
	    ce = t[--cb];
	}

	currentEntry = ce;
	currentBucket = cb;
	if (ce != null) {
	    WeakEntry n = currentEntry;
	    currentEntry = n.next;
	    // The key or value can be null if it was collected after the iteration began.
	    return intKeys ? n.get() : n.value.get();
	}

	throw new NoSuchElementException();
    }

    /**
     * Operation not allowed (always throws UnsupportedOperationException).
     * 
     * @exception UnsupportedOperationException
     *                Always thrown
     * 
     * @see java.lang.UnsupportedOperationException
     */
    public void remove() {
	// This is Iterator.remove(); removing by key goes through remove(Object).
	throw new UnsupportedOperationException();
    }

    /**
     * Resize the hashtable by creating a larger (or smaller) one and rehashing
     * all elements. <b>Not synchronised!</b>
     */
    private void resize(boolean enlarge) {
	int oldCapacity = table.length;
	WeakEntry oldTable[] = table;
	int newCapacity;

	if (enlarge) {
	    // Capacity 11 grows to 19, giving enlarge threshold 14 and shrink threshold 5 at the
	    // default factors.
	    newCapacity = oldCapacity * 5 / 3 + 1;
	} else {
	    // Halving is floored at the initial capacity.
	    newCapacity = oldCapacity / 2;
	    if (newCapacity < initialCapacity) {
		newCapacity = initialCapacity;
	    }
	}

	WeakEntry newTable[] = new WeakEntry[newCapacity];

	enlargeThreshold = (int) (newCapacity * enlargeFactor);
	shrinkThreshold = (int) (newCapacity * shrinkFactor);
	table = newTable;

	for (int i = oldCapacity; --i >= 0;) {
	    for (WeakEntry old = oldTable[i], e; old != null;) {
		e = old;
		old = old.next;
		// The cached hash is used because the key may be cleared. Entries are pushed onto chain
		// heads, so chain order reverses.
		int index = (e.hash & 0x7FFFFFFF) % newCapacity;
		e.next = newTable[index];
		newTable[index] = e;
	    }
	}
    }

    private void expungeStaleEntries() {
	Reference r;

	WeakEntry tab[] = table;

	while ((r = queue.poll()) != null) {
	    WeakEntry pe = (WeakEntry) r;
	    int hash = pe.hash;
	    // Resizing keeps each entry's hash, so the current table length locates its bucket.
	    int index = (hash & 0x7FFFFFFF) % tab.length;
	    WeakEntry last = tab[index], next, e;

	    for (e = last; e != null; e = next) {
		next = e.next;

		// Size is decremented only if the entry is still chained. Entries already unlinked by
		// remove() or clear() may still be enqueued later and are then not found.
		if (e == pe) {
		    if (last == pe) {
			tab[index] = next;
		    } else {
			last.next = next;
		    }
		    if (currentEntry == pe) {
			currentEntry = next;
		    }
		    // Clearing next stops a stale entry from keeping its former chain successors
		    // reachable.
		    pe.next = null;

		    pe.value = null;
		    size--;
		    break;
		}

		last = e;
	    }
	}
    }

}
