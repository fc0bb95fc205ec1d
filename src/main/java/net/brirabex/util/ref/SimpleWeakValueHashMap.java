package net.brirabex.util.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A HashMap with weak references to the values of the mapping. A key is
 * removed once its value is removed due to a Garbage Collection.
 */

public final class SimpleWeakValueHashMap implements Iterator {

	private WeakValueEntry[] table;

	// Number of entries in this hashtable.

	private int size;

	private int initialCapacity;
	private float enlargeFactor;
	private float shrinkFactor;

	private int enlargeThreshold; // = capacity * enlargeFactor
	private int shrinkThreshold; // = capacity * shrinkFactor

	// Modification counter checked by the iterators.

	private int modCount;
	private int expectedModCount;
	private boolean intKeys;
	private WeakValueEntry currentEntry;
	private int currentBucket;
	private ReferenceQueue queue;
	private static final int MAXIMUM_CAPACITY = 1 << 30;

	/**
	 * Constructor.
	 *
	 * @param initCapacity The initial capacity of the SimpleWeakValueHashMap.
	 * @param enlargeFactor The factor by which to enlarge the SimpleWeakValueHashMap. The table
	 * enlarges whenever <tt>(The Number of entries >= (Number of buckets)*enlargeFactor)</tt>
	 * is true at insert time.
	 * @param shrinkFactor The factor by which to shrink the SimpleWeakValueHashMap. The table
	 * shrinks whenever <tt>(The Number of entries < (Number of buckets)*shrinkFactor)</tt>
	 * is true at removal time.
	 * @exception IllegalArgumentException If initCapacity <= 0 or (enlargeFactor <= 0) or
	 * (enlargeFactor > 1) or (Float.isNaN(enlargeFactor)) or (shrinkFactor <= 0) or (shrinkFactor > 1) or (Float.isNaN(shrinkFactor)).
	 */
	public SimpleWeakValueHashMap(int initCapacity, float enlargeFactor, float shrinkFactor) throws IllegalArgumentException {
		if (initCapacity <= 0)
			throw new IllegalArgumentException("Illegal initial capacity");
		if (enlargeFactor <= 0 || enlargeFactor > 1 || Float.isNaN(enlargeFactor))
			throw new IllegalArgumentException("Illegal enlarge factor");
		if (shrinkFactor <= 0 || shrinkFactor > 1 || Float.isNaN(shrinkFactor))
			throw new IllegalArgumentException("Illegal shrink factor");
		// Larger requests are capped at 2^30 buckets.
		if (initCapacity > MAXIMUM_CAPACITY)
			initCapacity = MAXIMUM_CAPACITY;
		this.initialCapacity = initCapacity;
		this.enlargeFactor = enlargeFactor;
		this.shrinkFactor = shrinkFactor;

		queue = new ReferenceQueue();
		table = new WeakValueEntry[initCapacity];
		// With the defaults, 11 buckets give an enlarge threshold of 8 and a shrink threshold of
		// 3.
		enlargeThreshold = (int)(initCapacity * enlargeFactor);
		shrinkThreshold = (int)(initCapacity * shrinkFactor);
	}

	/**
	 * Constructor.
	 *
	 * @param initCapacity The initial capacity of the SimpleWeakValueHashMap.
	 * @param enlargeFactor The factor by which to enlarge the SimpleWeakValueHashMap. The table
	 * enlarges whenever <tt>(The Number of entries >= (Number of buckets)*enlargeFactor)</tt>
	 * is true at insert time.
	 * @exception IllegalArgumentException If initCapacity <= 0 or (enlargeFactor <= 0) or
	 * (enlargeFactor > 1) or (Float.isNaN(enlargeFactor)).
	 */
	public SimpleWeakValueHashMap(int initCapacity, float enlargeFactor) throws IllegalArgumentException {
		this(initCapacity,enlargeFactor,0.3f);
	}

	/**
	 * Constructor.
	 *
	 * @param initCapacity The initial capacity of the SimpleWeakValueHashMap.
	 * @exception IllegalArgumentException If initCapacity <= 0.
	 */
	public SimpleWeakValueHashMap(int initCapacity) throws IllegalArgumentException {
		this(initCapacity,0.75f,0.3f);
	}

	/**
	 * Default constructor.
	 */
	public SimpleWeakValueHashMap() {
		this(11,0.75f,0.3f);
	}

	/**
	 * Constructor initializing this Hashtable with all elements in <tt>elems</tt>.
	 *
	 * @param elems Object[]. The elems whose elements you wish to put into the table. Each element is used
	 * for both key and value.
	 * @exception IllegalArgumentException If <tt>elems</tt> contains one or more null elements.
	 */
	public SimpleWeakValueHashMap(Object[] elems) throws IllegalArgumentException {
		// Sizes the table at 1.8 times the element count, truncated: 10 elements give 18 buckets.
		// An empty array still gets 1 bucket.
		this(Math.max(1, (int)(elems.length * 1.8)),0.75f);
		for(int i = elems.length-1; i >= 0; i--)
			put(elems[i],elems[i]);
	}

	/**
	 * Compares the specified Object with this SimpleWeakValueHashMap.
	 *
	 * @param obj The Object to be compared.
	 * @return <tt>true</tt> if the specified Object equals this SimpleWeakValueHashMap.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (!(obj instanceof SimpleWeakValueHashMap))
			return false;

		SimpleWeakValueHashMap t = (SimpleWeakValueHashMap)obj;
		// Sizes are compared without expunging, and only this map's entries are checked against t;
		// a collected value here matches only a missing or collected one in t.
		if (size != t.size)
			return false;

		WeakValueEntry[] tbl = table;
		Object val;
		WeakValueEntry entry = null;
		for(int i = tbl.length-1; i >= 0; i--)
			for(entry = tbl[i]; entry != null; entry = entry.next) {
				val = entry.get();
				if ( (val == null && t.get(entry.key) != null)
					||
					(val != null && !val.equals(t.get(entry.key))) )
					return false;
			}
		return true;
	}

	/**
	 * Returns the hash code value for this SimpleWeakValueHashMap.
	 *
	 * @return The hash code value for this SimpleWeakValueHashMap, except when <tt>size() == 0</tt>, in which case 0 is returned.
	 */
	public int hashCode() {
		// Sums key ^ value over live entries, so the result does not depend on bucket order; a key
		// hashing to 6 with a value hashing to 3 adds 5.
		int code = 0;
		WeakValueEntry entry = null;
		Object val;
		WeakValueEntry[] tbl = table;
		for(int i = tbl.length-1; i >= 0; i--)
			for(entry = tbl[i]; entry != null; entry = entry.next) {
				val = entry.get();
				if (val != null)
					code += entry.key.hashCode()^val.hashCode();
			}
		return code;
	}

	/**
	 * Returns the number of elements in this SimpleWeakValueHashMap.
	 *
	 * @return The number of elements in this SimpleWeakValueHashMap.
	 */
	public int size() {
		if (size == 0)
			return 0;
		expungeStaleEntries();
		return size;
	}

	/**
	 * Returns the number of buckets in this HashMap.
	 *
	 * @return The number of buckets in this HashMap.
	 */
	public int capacity() {
		return table.length;
	}

	/**
	 * Returns <tt>true</tt> when this hashmap is empty.
	 *
	 * @return <tt>true</tt> when this hashmap is empty.
	 */
	public boolean empty() {
		// Reads the count without expunging, so it can report false while every remaining value
		// has already been collected.
		return (size == 0);
	}

	/**
	 * Returns <tt>true</tt> when <tt>key</tt> exists in the hashmap, <tt>false</tt> otherwise.
	 *
	 * @param key The key to search for.
	 * @return <tt>true</tt> when <tt>key</tt> exists in the hashmap, <tt>false</tt> otherwise.
	 */
	public boolean containsKey(Object key) {
		if (key != null) {
			WeakValueEntry entry = null;
			WeakValueEntry[] tbl = table;
			expungeStaleEntries();
			int hash = key.hashCode();
			// Masking the sign bit keeps the bucket index non-negative even for negative hash
			// codes.
			entry = tbl[(hash & 0x7FFFFFFF) % tbl.length];
			while (entry != null) {
				if ((entry.hash == hash) && (entry.key.equals(key)))
					return true;
				entry = entry.next;
			}
		}
		return false;
	}

	/**
	 * Returns <tt>true</tt> when <tt>value</tt> exists in the hashmap, <tt>false</tt> otherwise.
	 *
	 * @param value The value to search for.
	 * @return <tt>true</tt> when <tt>value</tt> exists in the hashmap, <tt>false</tt> otherwise.
	 */
	public boolean containsValue(Object value) {
		if (value != null) {
			WeakValueEntry[] tbl = table;
			WeakValueEntry entry;
			Object val;
			expungeStaleEntries();
			for(int i = tbl.length-1; i >= 0; i--) {
				for(entry = tbl[i]; entry != null; entry = entry.next) {
					val = entry.get();
					if (val != null && val.equals(value))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the value for <tt>key</tt>, or <tt>null</tt> when <tt>key</tt> is not in the map.
	 *
	 * @param key The key.
	 * @return <tt>Object</tt>
	 */
	public Object get(Object key) {
		if (key != null) {
			WeakValueEntry entry = null;
			WeakValueEntry[] tbl = table;
			expungeStaleEntries();
			int hash = key.hashCode();
			entry = tbl[(hash & 0x7FFFFFFF) % tbl.length];
			while (entry != null) {
				if ((entry.hash == hash) && (entry.key.equals(key)))
					return entry.get();
				entry = entry.next;
			}
		}
		return null;
	}

	/**
	 * Puts <tt>key</tt> and <tt>value</tt> into the map.
	 *
	 * @param key The key.
	 * @param value The value associated with the key.
	 * @return If <tt>key</tt> has already been added to the map, the old value is replaced by the new value, and the old value is returned.
	 * If <tt>key</tt> has not yet been added to the map, <tt>null</tt> is returned.
	 * @exception IllegalArgumentException If <tt>key</tt> or <tt>value</tt> is <tt>null</tt>, or if <tt>value</tt> == <tt>this</tt>.
	 */
	public Object put(Object key, Object value) {
		if (key == null)
			throw new IllegalArgumentException("Null key");
		if (value == null)
			throw new IllegalArgumentException("Null value");
		// A map holding itself as a value would recurse without end in hashCode and equals.
		if (value == this)
			throw new IllegalArgumentException("Adding map to itself");

		WeakValueEntry entry = null;
		expungeStaleEntries();
		WeakValueEntry[] tbl = table;
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % tbl.length;

		entry = tbl[index];
		WeakValueEntry prev = null;
		while (entry != null) {
			if ((entry.hash == hash) && (entry.key.equals(key))) {
				Object oldValue = entry.get();
				// The referent of a weak reference cannot be replaced, so a fresh entry takes the
				// old one's place in the chain; size and modCount stay as they were. The returned
				// old value is null if it was already collected.
				WeakValueEntry e = new WeakValueEntry(hash,key,value,queue,entry.next);
				if (prev == null)
					tbl[index] = e;
				else
					prev.next = e;
				entry.key = null;
				return oldValue;
			}
			prev = entry;
			entry = entry.next;
		}
		// Checked only for new keys, against the count before this insert: with 11 buckets and
		// factor 0.75 the threshold is 8, so the ninth key grows the table to 19 buckets.
		if (size >= enlargeThreshold) {
			resize(true);
			tbl = table;
			index = (hash & 0x7FFFFFFF) % tbl.length;
		}

		tbl[index] = new WeakValueEntry(hash,key,value,queue,tbl[index]);
		size++;
		modCount++;
		return null;
	}

	/**
	 * Removes <tt>key</tt> and its associated value, and returns its value, or <tt>null</tt> if
	 * <tt>key</tt> does not exist in the map.
	 *
	 * @param key The key you want to remove from the map.
	 * @return If <tt>key</tt> exists in the map, the value associated with the key is returned.
	 * If <tt>key</tt> does not exist in the map, null is returned.
	 */
	public Object remove(Object key) {
		WeakValueEntry[] tbl = table;
		int hash = key.hashCode();
		expungeStaleEntries();
		int index = (hash & 0x7FFFFFFF) % tbl.length;
		WeakValueEntry entry = tbl[index];
		WeakValueEntry prev = null;
		while (entry != null) {
			if ((entry.hash == hash) && (entry.key.equals(key))) {
				if (prev == null)
					tbl[index] = entry.next;
				else
					prev.next = entry.next;

				size--;
				modCount++;
				Object oldValue = entry.get();
				entry.key = null;

				// Shrinks only while above the initial capacity, and after size has already been
				// lowered.
				if (tbl.length > initialCapacity && size < shrinkThreshold)
					resize(false);
				return oldValue;
			}
			prev = entry;
			entry = entry.next;
		}
		return null;
	}

	/**
	 * Removes all entries from the hashtable.
	 */
	public void clear() {
		// Both drains discard references queued for entries that clear drops, so later expunging
		// has nothing of theirs to process.
		while (queue.poll() != null)
		;
		WeakValueEntry tbl[] = table;

		// Only a table more than twice the initial size is replaced; a smaller one is emptied in
		// place and keeps its capacity and thresholds.
		if (tbl.length > 2 * initialCapacity) {
			table = new WeakValueEntry[initialCapacity];
			enlargeThreshold = (int)(initialCapacity * enlargeFactor);
			shrinkThreshold = (int)(initialCapacity * shrinkFactor);
		}
		else {
			for(int i = tbl.length-1; i >= 0; i--)
				tbl[i] = null;
		}
		size = 0;
		modCount++;
		// Ends any iteration in progress; the modCount bump makes it throw on its next step.
		currentEntry = null;

		while (queue.poll() != null)
		;
	}

	/**
	 * Returns an Iterator over the keys of this SimpleWeakValueHashMap.
	 *
	 * @return An Iterator over the keys of this SimpleWeakValueHashMap.
	 */
	public Iterator keys() {
		// The map is its own iterator, so keys() and values() reset a single shared cursor and
		// only one iteration can run at a time. Buckets are walked from the last down to the
		// first.
		expungeStaleEntries();
		expectedModCount = modCount;
		currentEntry = null;
		currentBucket = table.length;
		intKeys = true;
		return this;
	}

	/**
	 * Returns an Iterator over the values of this SimpleWeakValueHashMap.
	 *
	 * @return An Iterator over the values of this SimpleWeakValueHashMap.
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
	 * Checks whether this Iterator has any more elements.
	 *
	 * @return <tt>true</tt> if and only if this Iterator has any more elements.
	 * @exception ConcurrentModificationException If this SimpleWeakValueHashMap's table has been structurally modified during the
	 * lifetime of the Iterator.
	 */
	public boolean hasNext() {
		// Any change to modCount since keys() or values() makes both hasNext and next fail fast.
		if (modCount != expectedModCount)
			throw new ConcurrentModificationException();
		WeakValueEntry entry = currentEntry;
		int currBucket = currentBucket;
		WeakValueEntry[] table = this.table;
		while (entry == null && currBucket > 0)
			entry = table[--currBucket];
		currentEntry = entry;
		currentBucket = currBucket;
		return (currentEntry != null);
	}

	/**
	 * Returns the next element of the iteration.
	 *
	 * @exception NoSuchElementException If the Iterator has no more elements.
	 * @exception ConcurrentModificationException If this SimpleWeakValueHashMap's table has been structurally modified during the
	 * lifetime of the Iterator.
	 */
	public Object next() {
		if (modCount != expectedModCount)
			throw new ConcurrentModificationException();
		WeakValueEntry entry = currentEntry;
		int currBucket = currentBucket;
		WeakValueEntry[] table = this.table;
		while (entry == null && currBucket > 0)
			entry = table[--currBucket];
		currentEntry = entry;
		currentBucket = currBucket;
		if (currentEntry != null) {
			WeakValueEntry ret = currentEntry;
			currentEntry = currentEntry.next;
			// A value can come back null if it was collected after the iteration began.
			if (intKeys)
				return ret.key;
			else
				return ret.get();
		}
		throw new NoSuchElementException();
	}

	/**
	 * Throws <tt>UnsupportedOperationException</tt>.
	 *
	 * @exception UnsupportedOperationException When this method is invoked.
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	private void resize(boolean enlarge) {
		int oldCapacity = table.length;
		WeakValueEntry[] oldTable = table;

		int newCapacity;
		if (enlarge)
			newCapacity = oldCapacity * 5/3 + 1;
		else {
			// Halves, but never below the initial capacity.
			newCapacity = oldCapacity / 2;
			if (newCapacity < initialCapacity)
				newCapacity = initialCapacity;
		}
		WeakValueEntry[] newTable = new WeakValueEntry[newCapacity];
		enlargeThreshold = (int)(newCapacity * enlargeFactor);
		shrinkThreshold = (int)(newCapacity * shrinkFactor);

		table = newTable;

		WeakValueEntry old, e;
		// Entries are relinked rather than copied, so each next pointer is rewritten and the order
		// within a bucket may reverse.
		for(int i = oldCapacity-1; i >= 0; i--) {
			old = oldTable[i];
			while (old != null) {
				e = old;
				old = old.next;
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
	}

	/**
	 * Unlinks entries whose values the garbage collector has cleared and lowers size for each. An
	 * entry is only counted off if it is still found in its chain, so entries already unlinked by
	 * put or remove that are enqueued later leave size unchanged. The bucket comes from the cached
	 * hash because the key may already be null.
	 */
	private void expungeStaleEntries() {
		Reference r;
		WeakValueEntry[] tbl = table;
		while ((r = queue.poll()) != null) {
			WeakValueEntry e = (WeakValueEntry)r;
			int index = (e.hash & 0x7FFFFFFF) % tbl.length;
			WeakValueEntry prev = tbl[index];
			WeakValueEntry p = prev;
			while (p != null) {
				WeakValueEntry next = p.next;
				if (p == e) {
					if (prev == e)
						tbl[index] = next;
					else
						prev.next = next;

					if (currentEntry == e) currentEntry = next;
					e.next = null;
					e.key = null;

					size--;
					break;
				}
				prev = p;
				p = next;
			}
		}
	}

	/**
	 * Holds its value weakly, registered with the map's queue, and its key strongly. The hash is
	 * cached so resizing and expunging never call hashCode again.
	 */
	static final class WeakValueEntry extends WeakReference {
		int hash;
		Object key;
		WeakValueEntry next;

		WeakValueEntry(int hash, Object key, Object value, ReferenceQueue q, WeakValueEntry next) {
			super(value,q);
			this.hash = hash;
			this.key = key;
			this.next = next;
		}
	}
}
