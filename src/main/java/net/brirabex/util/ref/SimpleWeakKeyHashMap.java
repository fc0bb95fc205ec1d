package net.brirabex.util.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class implements a hash table with weak references to all keys. The class
 * mimics Hashtable to a certain degree. Any Objects which are not referenced in
 * keys will be garbage-collected if this is the only structure containing
 * references to them.<p>
 *
 * Thus, this is more useful if you want to keep track of the key object, but
 * give the garbage collector freedom to destroy everything else (soft
 * references could possibly suit your needs better, which are cleared when
 * memory is about to run out).
 * <p>
 *
 * <b>This implementation is not optimized in any way nor is it well tested for
 * conformance or multithreaded use. Use at your own risk.</b>
 * <p>
 *
 * @see java.util.Hashtable
 * @see net.brirabex.util.ref.SimpleWeakHashMap
 */
public final class SimpleWeakKeyHashMap implements Iterator {
    /**
     * Largest capacity the constructor accepts; larger requests are clamped.
     */
    private static final int MAXIMUM_CAPACITY = 1 << 30;

    /**
     * WeakKeyEntry is an entry (key + value) in the hash table.
     * The class extends WeakReference to enable weak
     * referencing of the key object.
     */
    static final class WeakKeyEntry extends WeakReference
    {
        /**
         * The key's hash is cached because the key may already be cleared when the entry is
         * rehashed or expunged.
         */
        int hash;
	/**
	 * A strong reference: the value stays reachable after its key is collected, until
	 * expungeStaleEntries unlinks the entry.
	 */
	Object value;
        WeakKeyEntry next;

        WeakKeyEntry(int hash, Object keyobj, Object valobj, ReferenceQueue rq, WeakKeyEntry next) {
	    super(keyobj, rq);
	    this.hash = hash;
	    this.value = valobj;
	    this.next = next;
        }
    }

    private int initialCapacity;
    private float enlargeFactor, shrinkFactor;
    private int enlargeThreshold, shrinkThreshold;
    private WeakKeyEntry[] table;
    private int size;
    private int modCount;
    private int expectedModCount;
    private boolean intKeys;

    private WeakKeyEntry currentEntry;
    private int currentBucket;

    private ReferenceQueue queue;

    /**
     * Construct a new empty WeakKeyHashMap with default capacity (11), enlarge
     * factor (75%) and shrink factor (30%).
     */
    public SimpleWeakKeyHashMap() {
	this(11, 0.75f, 0.30f);
    }

    /**
     * Construct a new empty WeakKeyHashMap with specified capacity,
     * enlarge factor (75%) and shrink factor (30%).
     *
     * @param capacity Initial capacity of map
     */
    public SimpleWeakKeyHashMap(int capacity) {
	this(capacity, 0.75f, 0.30f);
    }

    /**
     * Construct a new WeakKeyHashMap containing the specified elements.
     * <P>
     * Elements can be any type of object. In this implementation, key and
     * value is the same object.
     *
     * @param elements The objects to include in the map
     */
    public SimpleWeakKeyHashMap(Object elements[]) {
	// With 1.8 slots per element, all elements fit without enlarging. For example, 10 elements
	// give capacity 18 and threshold 13. An empty array gives capacity 0, which is rejected.
	this((int)(1.8*elements.length), 0.75f);
	
	for (int i = elements.length - 1; i >= 0; i--)
	{
	    // For a key that appears twice, the lowest-index occurrence supplies the value.
	    put(elements[i], elements[i]);
	}
    }

    /**
     * Construct a new empty WeakKeyHashMap with specified initial capacity
     * and enlarge factor. The shrink factor is set to 30%.
     *
     * @param capacity Initial capacity of map
     * @param enlargefactor Enlarge factor
     */
    public SimpleWeakKeyHashMap(int capacity, float enlargefactor) {
	this(capacity, enlargefactor, 0.30f);
    }

    /**
     * Construct a new empty WeakKeyHashMap with specified initial capacity,
     * enlarge factor and shrink factor.
     *
     * @param capacity Initial capacity of map
     * @param enlargefactor Enlarge factor
     * @param shrinkfactor Shrink factor
     */
    public SimpleWeakKeyHashMap(int capacity, float enlargefactor, float shrinkfactor) {
	if ( capacity <= 0 ) {
	    throw new IllegalArgumentException("Illegal capacity");
	}

	// Allowed range is (0, 1]. NaN is tested separately because comparisons with NaN are false.
	if ( enlargefactor <= 0 || enlargefactor > 1 || Float.isNaN(enlargefactor))
	    throw new IllegalArgumentException("Illegal enlarge factor");

	if ( shrinkfactor <= 0 || shrinkfactor > 1 || Float.isNaN(shrinkfactor))
	    throw new IllegalArgumentException("Illegal shrink factor");

	if ( capacity > MAXIMUM_CAPACITY ) {
	    capacity = MAXIMUM_CAPACITY;
	}

	initialCapacity = capacity;
	enlargeFactor = enlargefactor;
	shrinkFactor = shrinkfactor;
	queue = new ReferenceQueue();

	table = new WeakKeyEntry[capacity];

	// With the defaults, capacity 11 gives enlarge threshold 8 and shrink threshold 3.
	enlargeThreshold = (int)(capacity*enlargefactor);
	shrinkThreshold = (int)(capacity*shrinkfactor);
    }

    public boolean equals(Object o)
    {
	if( o == this )
	    return true;

	if( !( o instanceof SimpleWeakKeyHashMap ) )
	    return false;

	SimpleWeakKeyHashMap other = (SimpleWeakKeyHashMap) o;

	if( this.size != other.size )
	    return false;

	WeakKeyEntry[] tab = this.table;
	for (int i = tab.length - 1; i >= 0; i--) {
	    for (WeakKeyEntry e = tab[i]; e != null; e = e.next) {
		Object key = e.get(), val = e.value;

		// A chained entry's value is never null: put rejects null, and the value is only cleared
		// after the entry is unlinked. Entries with a collected key are skipped.
		if( key != null && !val.equals(other.get(key)) )
		    return false;
	    }
	}

	return true;
    }

    public int hashCode()
    {
	int sum = 0;

	WeakKeyEntry[] tab = this.table;
	for (int i = tab.length - 1; i >= 0; i--) {
	    for (WeakKeyEntry e = tab[i]; e != null; e = e.next) {
		Object key = e.get(), val = e.value;
		// Summing the XOR terms makes the result independent of bucket order and capacity.
		if( key != null )
		    sum += key.hashCode() ^ val.hashCode();
	    }
	}

	return sum;

    }

    /**
     * Get size of map.
     * <P>
     * Note: Expunges stale entries and thus might be time consuming.
     *
     * @return Size of map
     */
    public int size() {
	if( size == 0 )
	    return 0;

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
     * @param key key
     * @return True if it is
     */
    public boolean containsKey(Object key) {
	if( key == null )
	    return false;

	expungeStaleEntries();
	int hash = key.hashCode();
	WeakKeyEntry tab[] = table;
	// Masking the sign bit keeps the index non-negative. For example, hash -5 becomes 2147483643,
	// which is bucket 8 of 11.
	for (WeakKeyEntry e = tab[(hash & 0x7FFFFFFF) % tab.length]; e != null; e = e.next) {
	    Object k = e.get();
	    if (k != null && e.hash == hash && k.equals(key)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Check if map contains the specified value (as referenced internally in the table).
     *
     * @param value Object to check for
     * @return True if the object existed
     */
    public boolean containsValue(Object value) {
	if( value == null )
	    return false;

	expungeStaleEntries();

	WeakKeyEntry tab[] = table;
	
	for (int i = tab.length-1; i >= 0; i--) {
	    for (WeakKeyEntry e = tab[i]; e != null; e = e.next) {
		// No null check is needed, since chained entries always hold a non-null value.
		if( e.value.equals(value) )
		    return true;
	    }
	}

	return false;
    }

    /**
     * Get object for specified key.
     *
     * @return The object if found, null otherwise.
     */
    public Object get(Object key)
    {
	if( key == null )
	    return null;

	expungeStaleEntries();
	int hash = key.hashCode();
	WeakKeyEntry tab[] = table;
	for (WeakKeyEntry e = tab[(hash & 0x7FFFFFFF) % tab.length]; e != null; e = e.next) {
	    Object k = e.get();
	    if (k != null && e.hash == hash && k.equals(key)) {
		return e.value;
	    }
	}

	return null;
    }

    /**
     * Add a key+value pair to the map. If the key already existed, the old
     * value is replaced the new one and the old value is returned. If there was
     * no entry for the key, a new one is created and a null reference is
     * returned.
     *
     * @param key Key to associate
     * @param value Value to associate
     * @return Old object or NULL
     * @exception IllegalArgumentException On null key and/or value, or if
     *                                     value is this map
     */
    public Object put(Object key, Object value) {
	// Null is never stored, because get() uses null to mean absent.
	if (key == null) {
	    throw new IllegalArgumentException("Null key");
	} else if (value == null) {
	    throw new IllegalArgumentException("Null value");
	} else if (value == this) {
	    throw new IllegalArgumentException("Adding map to itself");
	}

	expungeStaleEntries();

	WeakKeyEntry tab[] = table;
	int hash = key.hashCode();
	int index = (hash & 0x7FFFFFFF) % tab.length;

	for (WeakKeyEntry e = tab[index]; e != null; e = e.next) {
	    Object k = e.get();
	    if (k != null && e.hash == hash && k.equals(key)) {
		// Replace old object with current object
		Object oldObj = e.value;
		// The value is replaced unconditionally, even by an equal object. modCount is left alone,
		// so iterations continue.
		e.value = value;

		return oldObj;
	    }
	}

	// Growth is checked only for a new key. The index is recomputed after resizing.
	if( size >= enlargeThreshold )
	{
	    /* Enlarge table */
	    resize(true);
	    tab = table;
	    index = (hash & 0x7FFFFFFF) % tab.length;
	}

	// Add to table
	tab[index] = new WeakKeyEntry(hash, key, value, queue, tab[index]);
	size++;

	modCount++;
	return null;
    }

    /**
     * Removes the mapping for the specified key.
     *
     * @return The removed value or null
     */
    public Object remove(Object key) {
	WeakKeyEntry tab[] = table;
	int hash = key.hashCode(), index; 
	WeakKeyEntry varE, prevE;

	expungeStaleEntries();

	index = (hash & 0x7FFFFFFF) % tab.length;
	for( prevE = null, varE = tab[index]; varE != null; prevE = varE, varE = varE.next )
	{
	    Object keyobj = varE.get();

	    if( keyobj != null && varE.hash == hash && keyobj.equals(key))
	    {
		// Found match

		if( prevE == null )
		{
		    tab[index] = varE.next;
		}
		else
		{
		    prevE.next = varE.next;
		}

		size--;
		modCount++;

		Object o = varE.value;

		// The unlinked entry can remain enqueued until its key dies; clearing the value lets it be
		// collected now.
		varE.value = null;

		// The table never shrinks below the initial capacity.
		if( tab.length > initialCapacity && size < shrinkThreshold )
		    resize(false);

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
	// Pending references belong to entries being dropped. Draining before and after keeps them
	// from being processed later.
	while (queue.poll() != null)
	    ;

	WeakKeyEntry tab[];
	int i;

	tab = table;
	// The table is reallocated only above twice the initial capacity; otherwise buckets are nulled
	// in place.
	if( tab.length > initialCapacity*2 )
	{
	    // Shrink table
	    table = new WeakKeyEntry[initialCapacity];	    
	    enlargeThreshold = (int)(initialCapacity*enlargeFactor);
	    shrinkThreshold = (int)(initialCapacity*shrinkFactor);
	}
	else
	{
	    for (i = tab.length; --i >= 0; )
	    {
		tab[i] = null;
	    }
	}

	size = 0;
	modCount++;
	currentEntry = null;

	while (queue.poll() != null)
	    ;
    }

    /**
     * Get an iterator for the keys in the map.
     *
     * @return Iterator for all the keys
     */
    public Iterator keys()
    {
	// keys() and values() share one cursor in the map itself, and each call restarts it. Iteration
	// never expunges, so it happens here.
	expungeStaleEntries();
	expectedModCount = modCount;
	currentEntry = null;
	// currentBucket is one past the next bucket to scan, counting down.
	currentBucket = table.length;
	intKeys = true;
	return this;
    }

    /**
     * Get an iterator for the values in the map.
     *
     * @return Iterator for all the values
     */
    public Iterator values()
    {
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
    public boolean hasNext()
    {
	if (modCount != expectedModCount)
	    throw new ConcurrentModificationException();

	WeakKeyEntry ce = currentEntry;
	int cb = currentBucket;
	WeakKeyEntry t[] = table;

	while ( ce == null && cb > 0 )
	    ce = t[--cb];

	currentEntry = ce;
	currentBucket = cb;
	return currentEntry != null;
    }

    /**
     * Return next enumerated object
     *
     * @return Next object
     * @exception NoSuchElementException When there are no more objects
     *                                   to enumerate
     */
    public Object next()
    {
	if (modCount != expectedModCount)
	    throw new ConcurrentModificationException();

	WeakKeyEntry ce = currentEntry;
	int cb = currentBucket;
	WeakKeyEntry t[] = table;

	while ( ce == null && cb > 0 )
	    ce = t[--cb];

	currentEntry = ce;
	currentBucket = cb;
	if (ce != null)
	{
	    WeakKeyEntry n = currentEntry;
	    currentEntry = n.next;
	    // A key may be null if it was collected after the iteration began; values stay strongly
	    // held.
	    return intKeys ? n.get() : n.value;
	}
	throw new NoSuchElementException();
    }

    /**
     * Operation not allowed (always throws UnsupportedOperationException).
     *
     * @exception UnsupportedOperationException Always thrown
     * @see java.lang.UnsupportedOperationException
     */
    public void remove() {
	throw new UnsupportedOperationException();
    }

    /**
     * Resize the hashtable by creating a larger (or smaller) one and rehashing all
     * elements. <b>Not synchronised!</b>
     */
    private void resize(boolean enlarge)
    {
	int oldCapacity = table.length;
	WeakKeyEntry oldTable[] = table;
	int newCapacity;

	if( enlarge )
	{
	    // Capacity 11 grows to 19, giving enlarge threshold 14 and shrink threshold 5.
	    newCapacity = oldCapacity * 5/3 + 1;
	}
	else
	{
	    newCapacity = oldCapacity / 2;
	    if( newCapacity < initialCapacity )
		newCapacity = initialCapacity;
	}

	WeakKeyEntry newTable[] = new WeakKeyEntry[newCapacity];

	enlargeThreshold = (int)(newCapacity*enlargeFactor);
	shrinkThreshold = (int)(newCapacity*shrinkFactor);
	table = newTable;

	for (int i = oldCapacity ; --i >= 0; )
	{
	    for (WeakKeyEntry old = oldTable[i], e; old != null; ) {
		e = old;
		old = old.next;
		
		// The cached hash survives a cleared key. Entries are pushed onto chain heads, reversing
		// chain order.
		int index = (e.hash & 0x7FFFFFFF) % newCapacity;
		e.next = newTable[index];
		newTable[index] = e;
	    }
	}
    }

    private void expungeStaleEntries()
    {
	Reference r;

	WeakKeyEntry tab[] = table;

	while( (r = queue.poll()) != null )
	{
	    WeakKeyEntry pe = (WeakKeyEntry)r;
	    int hash = pe.hash;
	    int index = (hash & 0x7FFFFFFF) % tab.length;
	    WeakKeyEntry last = tab[index], next, e;

	    for( e = last ; e != null ; e = next ) {
		next=e.next;

		if( e == pe )
		{
		    // Size is decremented only when the entry is still chained. Entries already removed
		    // are enqueued later but not found.
		    if( last == pe ) {
			tab[index] = next;
		    }
		    else
			last.next=next;

		    
		    // An iteration standing on the dead entry moves on to its successor.
		    if( pe == currentEntry )
			currentEntry = next;
		    pe.next = null;

		    // Dropping the value lets it be collected even while the dead entry object is still
		    // referenced.
		    pe.value = null;
		    size--;

		    break;
		}

		last = e;
	    }
	}
    }

}
