package net.brirabex.util.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This is a fast and lightweight SoftReference-based Map implementation, with very simple set
 * of features and methods. It provides not any synchronization either and the keys and values
 * could not be null.
 *
 * <P>It implements a map using the SoftReference mechanism. Entries with both a soft
 * key object and a strong value object have their keys registered with a ReferenceQueue and
 * thus the size of the Map is determined by polling the ReferenceQueue each time the size
 * method, or the keys and values methods, are called. Thus an iterator which takes longer
 * than one gc cycle to complete when it reaches its last element could return a null key on
 * its last successful next call. If this is a concern for the iterator user, the size of the
 * map can be determined before using the iterator and the iterator can be called the correct
 * number of times to avoid the last element null value problem. Note that if any other
 * thread performs an operation on the map during the iteration, this method cannot be used
 * to avoid null values since the size can be changed for unknown reasons at any moment.
 */

public final class SimpleSoftKeyHashMap implements Iterator {
	
	private static final int MAXIMUM_CAPACITY = 1 << 30;

	private SoftKeyEntry[] table;
	/**
	 * Counts linked entries, including cleared-key entries not yet polled. Only
	 * expungeStaleEntries, remove and clear lower it.
	 */
	private int size;
	private int initialCapacity;
	private float enlargeFactor;
	private float shrinkFactor;
	private int enlargeThreshold;
	private int shrinkThreshold;
	private int modCount;
	private int expectedModCount;
	private boolean intKeys;
	/**
	 * The map is its own iterator, so only one iteration runs at a time. keys() or values()
	 * restarts it.
	 */
	private SoftKeyEntry currentEntry;
	private int currentBucket;
	/**
	 * Only keys are registered here, so a collected key is the only way an entry leaves the table
	 * without remove or clear.
	 */
	private ReferenceQueue queue;

	/**
	 * Constructs a new SoftKeyHashMap with default capacity (11) and default enlarge (0.75)
	 * and shrink limits (0.3).
	 */
	public SimpleSoftKeyHashMap() {
		this(11, 0.75f, 0.3f);
	}

	/**
	 * Builds a new SoftKeyMap based on an array of elements. Each key and each value will
	 * be the same element in the array.
	 *
	 * @param    items  an Object array.
	 */
	public SimpleSoftKeyHashMap(Object[] items) {
		// 1.8 times the count keeps the threshold above it: 10 items give 18 buckets and threshold
		// 13, so filling does not resize. An empty array still gets capacity 1, since 0 is rejected.
		this(Math.max(1, (int)(items.length*1.8)), 0.75f);
		for (int i = items.length-1; i >= 0; i--) {
			this.put(items[i], items[i]);
		}
	}

	/**
	 * Constructs a new SoftKeyHashMap with the specified capacity and default enlarge (0.75)
	 * and shrink limits (0.3).
	 *
	 * @param    capacity   the initial capacity of the SoftKeyHashMap.
	 */
	public SimpleSoftKeyHashMap(int capacity) {
		this(capacity, 0.75f, 0.3f);
	}

	/**
	 * Constructs a new SoftKeyHashMap with the specified capacity and enlarge factor, and
	 * default shrink limit (0.3).
	 *
	 * @param    capacity   the initial capacity of the SoftKeyHashMap.
	 * @param    enlargeFactor   a number between 0.0 and 1.0 that determines when the capacity 
	 *           of the list should be increased.
	 */
	public SimpleSoftKeyHashMap(int capacity, float enlargeFactor) {
		this(capacity, enlargeFactor, 0.3f);
	}

	/**
	 * Constructs a new SoftKeyHashMap with the specified capacity and enlarge and shrink factor.
	 *
	 * @param    capacity   the initial capacity of the SoftKeyHashMap.
	 * @param    enlargeFactor   a number between 0.0 and 1.0 that determines when the capacity of
	 *           the list should be increased.
	 * @param    shrinkFactor   a number between 0.0 and 1.0 that determines when the capacity of
	 *           the list should be decreased.
	 */
	public SimpleSoftKeyHashMap(int capacity, float enlargeFactor, float shrinkFactor) {

		// VALIDATE THE INITIAL CAPACITY
		if (capacity <= 0) {
			throw new IllegalArgumentException("Illegal capacity");
		} else if ((enlargeFactor <= 0.0f) || (enlargeFactor > 1.0f) ||
			(Float.isNaN(enlargeFactor))) {

			// VALIDATE THE ENLARGE FACTOR
			throw new IllegalArgumentException("Illegal enlarge factor");
		} else if ((shrinkFactor <= 0.0f) || (shrinkFactor > 1.0f) ||
			(Float.isNaN(shrinkFactor))) {

			// VALIDATE THE SHRINK FACTOR
			throw new IllegalArgumentException("Illegal shrink factor");
		}

		// KEEP THE INITIAL VALUES
		if (capacity > MAXIMUM_CAPACITY) {
			capacity = MAXIMUM_CAPACITY;
		}
		this.initialCapacity = capacity;
		this.enlargeFactor = enlargeFactor;
		this.shrinkFactor = shrinkFactor;

		// PREPARE THE QUEUE AND TABLE
		this.queue = new ReferenceQueue();
		this.table = new SoftKeyEntry[capacity];
		// Thresholds truncate: 11 buckets give enlarge 8 and shrink 3.
		this.enlargeThreshold = (int)(capacity*enlargeFactor);
		this.shrinkThreshold = (int)(capacity*shrinkFactor);
	}

	/**
	 * Return true if the listed object is of the same class and has an identical 
	 * structure, otherwise false.
	 */
	public boolean equals(Object object) {

		// COMPARE TWO MAPS ELEMENT BY ELEMENT
		if (object == this) {
			return true;
		} else if (!(object instanceof SimpleSoftKeyHashMap)) {
			return false;
		} else {
			SimpleSoftKeyHashMap map = (SimpleSoftKeyHashMap)object;
			if (this.size != map.size) {
				return false;
			}

			// CHECK EVERY ENTRY IN THIS MAP AGAINST THE CORRESPONDING ONE IN THE GIVEN MAP
			SoftKeyEntry[] e = this.table;
			for (int i = e.length-1; i >= 0; i--) {
				SoftKeyEntry entry = e[i];
				while (entry != null) {
					Object key = entry.get();
					// Every live key must map to an equal value in the other map. An absent key
					// yields null and fails. Cleared keys are ignored.
					if ((key != null) && (!entry.value.equals(map.get(key)))) {
						return false;
					}
					entry = entry.next;
				}
			}
			return true;
		}
	}

	/**
	 * Returns a calculated hash code for this object, using the sum of the keys' hashcode
	 * values each XORed with the hashcode value of its associated value.
	 *
	 * @return   an integer representing the hashcode calculated for this Map.
	 */
	public int hashCode() {
		int h = 0;

		// CALCULATE THE HASHCODE ADDING KEYS AND ELEMENTS HASHES
		SoftKeyEntry[] e = this.table;
		for (int i = e.length-1; i >=0; i--) {
			SoftKeyEntry entry = e[i];
			while (entry != null) {
				Object key = entry.get();
				if (key != null) {
					// Order-independent: key hash 6 with value hash 3 adds 5. Only entries with a
					// cleared key add nothing.
					h = h + (key.hashCode()^entry.value.hashCode());
				}
				entry = entry.next;
			}
		}
		return h;
	}

	/**
	 * Returns the number of elements of the Map. Polls the ReferenceQueue to perform
	 * stale entries cleanup.
	 *
	 * @return       the size of the Map.
	 */
	public int size() {
		// An empty map returns without polling.
		if (this.size == 0) {
			return 0;
		} else {

			// EXPUNGE THE STALE ENTRIES TO GET THE MAP SIZE
			expungeStaleEntries();
			return this.size;
		}
	}

	/**
	 * Returns the capacity of the Map.
	 *
	 * @return       the capacity of the Map.
	 */
	public int capacity() {
		return this.table.length;
	}

	/**
	 * Returns true if the Map behaves as an empty Map (that is, when size == 0).
	 *
	 * @return       true if the Map is empty.
	 */
	public boolean empty() {
		// This does not poll the queue and can report false while all remaining keys are cleared.
		return (this.size == 0);
	}

	/**
	 * Returns true if the given key is present in the Map. It uses the hashkey retrieved
	 * from the object to fetch the entry and uses the equals method of the stored key.
	 *
	 * @param    key      the object that should be present in the map.
	 * @return       true if the given element is present in the Map.
	 */
	public boolean containsKey(Object key) {

		// FETCH THE ENTRY VIA ITS HASHCODE
		if (key != null) {
			expungeStaleEntries();
			int hash = key.hashCode();
			SoftKeyEntry[] e = this.table;
			// Masking the sign bit keeps the index non-negative. A hash of -7 becomes 0x7FFFFFF9,
			// and modulo 11 that is bucket 6.
			int index = ((hash&0x7FFFFFFF)%e.length);
			SoftKeyEntry entry = e[index];

			// SEARCH THROUGH TABLE FOR EQUAL KEYS OR ENTRIES
			while (entry != null) {
				Object tabkey = entry.get();
				// The hash comparison runs before equals. Entries with a cleared key are skipped.
				if ((tabkey != null) && ((entry.hash == hash)&&(tabkey.equals(key)))) {
					return true;
				}
				entry = entry.next;
			}
		}
		return false;
	}

	/**
	 * Returns true if the given value is present in the Map. It scans every entry and
	 * uses the equals method of the stored values.
	 *
	 * @param    value      the object that should be present in the map.
	 * @return       true if the given element is present in the Map.
	 */
	public boolean containsValue(Object value) {

		// FETCH THE ENTRY VIA ITS VALUE
		if (value != null) {
			expungeStaleEntries();

			// SEARCH THROUGH TABLE FOR EQUAL KEYS OR ENTRIES
			SoftKeyEntry[] e = this.table;
			for (int i = e.length-1; i >=0; i--) {
				SoftKeyEntry entry = e[i];
				while (entry != null) {
					// Values of entries whose key was cleared but not yet polled can still match
					// here.
					if (entry.value.equals(value)) {
						return true;
					}
					entry = entry.next;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the associated value element for the supplied key. The Map's
	 * expunge routine will be run to perform stale entries cleanup if
	 * necessary. It uses the equals method of the stored keys.
	 *
	 * @param    key                 an element with the same state as one of
	 *                               the keys of the Map.
	 * @return                       the associated value if it is present,
	 *                               null if not.
	 */
	public Object get(Object key) {
		if (key != null) {

			// EXPUNGE THE STALE ENTRIES
			expungeStaleEntries();
			int hash = key.hashCode();
			SoftKeyEntry[] e = this.table;
			int index = ((hash&0x7FFFFFFF)%e.length);
			SoftKeyEntry entry = e[index];

			// CHECK THE CHAINED ENTRIES (IF PRESENT) FOR ONE WITH SAME KEY
			while (entry != null) {
				Object tabkey = entry.get();
				if ((tabkey != null) && ((entry.hash == hash)&&(tabkey.equals(key)))) {
					// The value is strongly held, so null from get means only that no live key
					// matched.
					return entry.value;
				}
				entry = entry.next;
			}
		}
		return null;
	}

	/**
	 * Adds the given key and value to the Map, replacing the value of an existing equal
	 * key. Polls the ReferenceQueue to perform stale entries cleanup.
	 *
	 * @param    key      the key of the entry.
	 * @param    value    the value of the entry.
	 * @return       the previous value of the key, or null if it was not present.
	 */
	public Object put(Object key, Object value) {

		// ADD THE ELEMENT TO THE MAP
		if (value == null) {
			throw new IllegalArgumentException("Null value");
		}

		// EXPUNGE THE STALE ENTRIES
		expungeStaleEntries();

		// CHECK TO SEE IF KEY IS ALREADY IN THE TABLE
		SoftKeyEntry[] e = this.table;
		// A null key throws NullPointerException here. Only a null value is rejected explicitly.
		int hash = key.hashCode();
		int index = ((hash&0x7FFFFFFF)%e.length);
		SoftKeyEntry entry = e[index];
		while (entry != null) {
			Object tabkey = entry.get();
			if ((tabkey != null) && ((entry.hash == hash)&&(tabkey.equals(key)))) {
				Object oldvalue = entry.value;
				// The value is replaced even when it is the same instance. modCount is unchanged,
				// so a running iteration continues.
				entry.value = value;
				return oldvalue;
			}
			entry = entry.next;
		}

		// IF NEW ENTRY, REHASH IF CAPACITY IS REACHED
		if (this.size >= this.enlargeThreshold) {
			resize(true);
			e = this.table;
			// The index is recomputed for the new bucket count.
			index = ((hash&0x7FFFFFFF)%e.length);
		}

		// CREATE A NEW ENTRY FOR THE PAIR
		e[index] = new SoftKeyEntry(hash, key, value, this.queue, e[index]);

		// ONE ENTRY HAS BEEN ADDED TO THE MAP, INCREMENT SIZE AND MOD COUNT
		this.size++;
		this.modCount++;
		return null;
	}

	/**
	 * Removes the given object from the map. Uses the hashkey retrieved from the object
	 * to fetch the entry in the Map, and then uses the equality of the SoftReferences'
	 * referenced objects and the one given. Polls the ReferenceQueue to perform
	 * stale entries cleanup.
	 *
	 * @param    key     the object to be removed, its hashcode and equality are
	 *           used by the Map.
	 * @return       the value of the removed entry.
	 */
	public Object remove(Object key) {

		// DETERMINE THE HASHCODE FOR THE KEY VALUE AND SEARCH IT
		SoftKeyEntry[] e = this.table;
		// A null key throws NullPointerException before any lookup.
		int hash = key.hashCode();

		// REMOVE THE EXPUNGED ENTRIES TO LOCATE THE ENTRY, IF PRESENT
		expungeStaleEntries();
		int index = ((hash&0x7FFFFFFF)%e.length);
		SoftKeyEntry entry = e[index];
		SoftKeyEntry previous = null;
		while (entry != null) {
			Object tabkey = entry.get();
			if ((tabkey != null) && ((entry.hash == hash)&&(tabkey.equals(key)))) {

				// REMOVE THE ENTRY AND UNLINK IT
				if (previous == null) {
					e[index] = entry.next;
				} else {
					previous.next = entry.next;
				}

				// DECREASE SIZE AND INCREMENT MOD COUNT
				this.size--;
				this.modCount++;
				Object value = entry.value;
				entry.value = null;

				// SHRINK IF CAPACITY IS GREATER THAN THE INITIAL ONE AND SIZE IS LOWER THAN THE THRESHOLD
				if (e.length > this.initialCapacity && this.size < this.shrinkThreshold) {
					resize(false);
				}
				return value;
			}
			previous = entry;
			entry = entry.next;
		}
		return null;
	}

	/**
	 * Clear the content of the Map, nulling every element in the Map. The references of
	 * the internal ReferenceQueue are also removed and not processed.
	 */
	public void clear() {
		// Pending references are discarded because their entries go with the table.
		while (this.queue.poll() != null) {}
		SoftKeyEntry[] e = this.table;

		// IF THE ACTUAL CAPACITY IS TOO HIGH, REPLACE THE TABLE WITH ONE OF THE INITIAL CAPACITY
		if (e.length > 2*this.initialCapacity) {
			this.table = new SoftKeyEntry[this.initialCapacity];
			this.enlargeThreshold = (int)(this.initialCapacity*this.enlargeFactor);
			this.shrinkThreshold = (int)(this.initialCapacity*this.shrinkFactor);
		} else {

			// OTHERWISE, NULL ALL THE ENTRIES IN THE TABLE
			int i = e.length;
			while (--i >= 0) {
				e[i] = null;
			}
		}

		// RESET SIZE TO ZERO
		this.size = 0;
		this.modCount++;
		// modCount has changed, so an iteration in progress fails on its next call.
		this.currentEntry = null;
		// This drains references enqueued while clearing.
		while (this.queue.poll() != null) {}
	}

	/**
	 * Returns an Iterator over keys to be used to access elements in the Map.
	 *
	 * @return    an Iterator over the elements of the Map.
	 */
	public Iterator keys() {

		// EXPUNGE THE STALE ENTRIES
		expungeStaleEntries();

		// SET UP THE CONTROL VARIABLES AND RETURN THIS OBJECT AS AN ITERATOR
		this.expectedModCount = this.modCount;
		this.currentEntry = null;
		// Buckets are scanned from last to first, with the index decremented before use.
		this.currentBucket = this.table.length;
		this.intKeys = true;
		return this;
	}

	/**
	 * Returns an Iterator over the values (rather than keys) of the Map.
	 *
	 * @return    an Iterator over the values in the Map.
	 */
	public Iterator values() {

		// EXPUNGE THE STALE ENTRIES
		expungeStaleEntries();

		// SET UP THE CONTROL VARIABLES AND RETURN THIS OBJECT AS AN ITERATOR
		this.expectedModCount = this.modCount;
		this.currentEntry = null;
		this.currentBucket = this.table.length;
		this.intKeys = false;
		return this;
	}

	/**
	 * Return true if the the iteration has more elements.
	 *
	 * @return       true if the iterator has more elements.
	 */
	public boolean hasNext() {

		// CHECK IF THE COLLECTION HAS BEEN CHANGED
		if (this.modCount != this.expectedModCount) {
			throw new ConcurrentModificationException();
		} else {

			// PROGRESS THROUGH THE TABLE TO FIND A NON-NULL ENTRY
			SoftKeyEntry e = this.currentEntry;
			int b = this.currentBucket;
			SoftKeyEntry[] t = this.table;
			while ((e == null) && (b > 0)) {
				e = t[--b];
			}
			// The cursor stays on the found entry, so repeated hasNext calls do not advance.
			this.currentEntry = e;
			this.currentBucket = b;
			return (this.currentEntry != null);
		}
	}

	/**
	 * Returns the next element in the iteration.
	 *
	 * @return       the next element in the iteration.
	 * @exception NoSuchElementException  iteration has no more elements.
	 */
	public Object next() {
		if (this.modCount != this.expectedModCount) {

			// FORCE AN EXCEPTION IF THE COLLECTION HAS BEEN CHANGED
			throw new ConcurrentModificationException();
		} else {

			// PROGRESS THROUGH THE TABLE TO FIND A NON-NULL VALUE
			SoftKeyEntry e = this.currentEntry;
			int b = this.currentBucket;
			SoftKeyEntry[] t = this.table;
			while ((e == null) && (b > 0)) {
				e = t[--b];
			}
			this.currentEntry = e;
			this.currentBucket = b;
			if (e != null) {

				// MOVE THE CURRENT ELEMENT TO THE NEXT ENTRY IN THE CHAIN
				e = this.currentEntry;
				// This steps along the chain. The next bucket is searched on a later call.
				this.currentEntry = e.next;
				if (this.intKeys) {
					// Keys are not polled during iteration, so a key cleared after keys() comes
					// back as null.
					return e.get();
				} else {
					return e.value;
				}
			} else {
				throw new NoSuchElementException();
			}
		}
	}

	/**
	 * This method is not supported by this iterator, but it is required by the
	 * Iterator interface.
	 *
	 * @exception UnsupportedOperationException
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Enlarges or shrinks the bucket size of the hash table, and redistributes entries
	 * among buckets to balance load.
	 */
	private void resize(boolean enlarge) {

		// DETERMINE THE NEW CAPACITY
		int oldcapacity = this.table.length;
		SoftKeyEntry[] oldtable = this.table;
		// Growth is about 5/3 plus one (11 gives 19, then 32). Shrinking halves the length, but
		// never below the initial capacity.
		int newcapacity = enlarge ? oldcapacity*5/3+1 : oldcapacity/2;
		if (!enlarge && newcapacity < this.initialCapacity) {
			newcapacity = this.initialCapacity;
		}
		SoftKeyEntry[] newtable = new SoftKeyEntry[newcapacity];
		// Thresholds follow the new length: 19 buckets give enlarge 14 and shrink 5.
		this.enlargeThreshold = (int)(newcapacity*this.enlargeFactor);
		this.shrinkThreshold = (int)(newcapacity*this.shrinkFactor);
		this.table = newtable;

		// REHASH THE BUCKETS AND THEIR CHAINED ELEMENTS
		for (int i = oldcapacity-1; i >=0; i--) {
			SoftKeyEntry entry = oldtable[i];
			while (entry != null) {
				SoftKeyEntry e = entry;
				// The successor is read before e.next is overwritten.
				entry = entry.next;
				// The stored hash is used because the key may already be cleared. Such entries
				// move too and stay findable for expunging.
				int index = ((e.hash&0x7FFFFFFF)%newcapacity);
				e.next = newtable[index];
				newtable[index] = e;
			}
		}
	}

	/**
	 * Removes from the table the entries whose keys have been cleared by the gc, polling
	 * the ReferenceQueue without blocking.
	 */
	private void expungeStaleEntries() {

		// NULL STALE ENTRIES
		SoftKeyEntry[] t = this.table;
		Reference x;
		while ((x = this.queue.poll()) != null) {
			// Every polled reference is a SoftKeyEntry, since each entry is its key's soft
			// reference registered with this queue.
			SoftKeyEntry e = (SoftKeyEntry)x;
			// The stored hash locates the bucket because the key has already been cleared.
			int index = ((e.hash&0x7FFFFFFF)%t.length);
			SoftKeyEntry first = t[index];
			SoftKeyEntry ePrev = first;
			SoftKeyEntry f = null;
			for (f = first; f != null; ePrev = f, f = f.next) {

				// FOUND A STALE ENTRY
				if (f == e) {

					// IF IT IS THE FIRST ENTRY, REPLACE IT WITH THE NEXT
					if (ePrev == e) {
						t[index] = f.next;
					} else {

						// OTHERWISE, LINK THE PREVIOUS ENTRY TO THE NEXT
						ePrev.next = f.next;
					}

					if (this.currentEntry == e) {
						this.currentEntry = e.next;
					}
					// UNLINK THE STALE ENTRY
					e.next = null;
					// This releases the strong value so the unlinked entry no longer keeps it
					// alive.
					e.value = null;

					// DECREASE THE MAP SIZE
					this.size--;
					break;
				}
			}
		}
	}

	/**
	 * SoftKeyEntry implements the specific Map object, basically an object composed of a soft
	 * referenced key that can be nulled by the gc and a strong referenced value. It is allowed
	 * to be chained since it supports the 'next' pointer and hashcode.
	 */
	static final class SoftKeyEntry extends SoftReference {

		int hash;
		/**
		 * The value is held strongly: it stays reachable until the key is cleared and the entry is
		 * expunged or removed.
		 */
		Object value;
		SoftKeyEntry next;

		SoftKeyEntry(int hash, Object key, Object value, ReferenceQueue queue, SoftKeyEntry next) {
			super(key, queue);
			this.hash = hash;
			this.value = value;
			this.next = next;
		}
	}
}
