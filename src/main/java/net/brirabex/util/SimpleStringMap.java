package net.brirabex.util;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
   Hash map from non-null <code>String</code> keys to non-null
   <code>String</code> values. The map also serves as the iterator
   over its own keys or values.
*/
public final class SimpleStringMap implements StringIterator { // ----------
    /**
     * Caps only the capacity passed to the constructor; resize is not bounded by it.
     */
    private static final int        MAXIMUM_CAPACITY     = 1073741824; // 2^30.
    private StringEntry []          table;
    private int                     size;
    /**
     * Lower bound for shrinking, and the length clear() resets to once the table has grown past
     * twice this.
     */
    private int                     initialCapacity;
    private float                   enlargeFactor;
    private float                   shrinkFactor;
    /**
     * When size has reached this, a put of a new key grows the table first.
     */
    private int                     enlargeThreshold;
    /**
     * A remove that leaves size below this shrinks the table, never below initialCapacity.
     */
    private int                     shrinkThreshold;
    // From Collection:
    private int                     modCount;
    // From Enumeration and Iterator:
    private int                     expectedModCount;
    /**
     * Selects whether nextString yields keys (true) or values (false).
     */
    private boolean                 intKeys;
    private StringEntry             currentEntry;
    /**
     * Iteration walks buckets from the highest index down. This is the next bucket to examine; it
     * is decremented before use.
     */
    private int                     currentBucket;

    /** Default hash table construction. */
    public
    SimpleStringMap() { // -----------------------------------------------------
        // Gives an enlarge threshold of (int)(11*0.75) = 8 and a shrink threshold of (int)(11*0.3)
        // = 3.
        this ( 11, 0.75f, 0.3f ); }

    public
    SimpleStringMap ( final int initialCapacity ) { // -------------------------
        this ( initialCapacity, 0.75f, 0.3f ); }

    public
    SimpleStringMap ( final int initialCapacity,
                      final float enlargeFactor ) { // ------------------------
        this ( initialCapacity, enlargeFactor, 0.3f ); }

    /** Map each string of the array to itself. */
    public
    SimpleStringMap ( final String [] strings ) { // --------------------------
        // Each string is its own value, so duplicates only overwrite. A null element makes put
        // throw.
        this ( Math.max ( 1, (int)(strings.length*1.8) ), 0.75f );
        for ( int i = strings.length-1; i >= 0; i-- ) {
            put ( strings[i], strings[i] ); } }

    public
    SimpleStringMap ( final int initialCapacity,
                      final float enlargeFactor,
                      final float shrinkFactor ) { // -----------------------
        if ( initialCapacity <= 0 ) {
            throw new IllegalArgumentException ("Illegal capacity"); }
        // NaN fails every comparison and would pass the range tests, hence the explicit check.
        if ( enlargeFactor <= 0.0 || enlargeFactor > 1.0 ||
             Float.isNaN(enlargeFactor) ) {
            throw new IllegalArgumentException ("Illegal enlarge factor"); }
        if ( shrinkFactor <= 0.0 || shrinkFactor > 1.0 ||
             Float.isNaN(shrinkFactor) ) {
            throw new IllegalArgumentException ("Illegal shrink factor"); }
        this.initialCapacity = initialCapacity <= MAXIMUM_CAPACITY ?
            initialCapacity : MAXIMUM_CAPACITY;
        this.enlargeFactor = enlargeFactor;
        this.shrinkFactor = shrinkFactor;
        this.table = new StringEntry [this.initialCapacity];
        // Truncated: capacity 11 at factor 0.75 gives 8.
        this.enlargeThreshold = (int)(this.initialCapacity*enlargeFactor);
        this.shrinkThreshold = (int)(this.initialCapacity*shrinkFactor); }

    /**
       @return number of hash entries in table.
      
       Return the number of hash entries in table.
    */
    public int
    size() { // ----------------------------------------------------------------
        return size; }

    /**
       @return capacity of table.

       Return the capacity of the receiver.
       The capacity is the length of the table array.
    */
    public int
    capacity() { // ------------------------------------------------------------
        return table.length; }

    /**
       @return <code>true</code> if table is empty.
       
       Test if the table is empty, i.e. if it contains no elements.
    */
    public boolean
    empty() { // ---------------------------------------------------------------
        return size == 0; }

    /**
       @param key key to look up in table.
       @return <code>true</code> if <code>key</code> is present in table.
       
       Test if the specified object is a key in this table.
    */
    public boolean
    containsKey ( final String key ) { // --------------------------------------
        if ( key != null ) {
            int hash = key.hashCode();
            // Masking the sign bit keeps the bucket index non-negative: hash -5 becomes
            // 2147483643, which is bucket 8 of 11.
            for ( StringEntry entry
                      = table[(hash & 0x7FFFFFFF)%table.length];
                  entry != null;
                  entry = entry.next ) {
                // The cached hash is compared first, so equals runs only on likely matches.
                if ( 
                    entry.hash == hash  &&
                    entry.key.equals(key) ) {
                    return true; } } }
        return false; }

    /**
       @param value value to look up in table.
       @return <code>true</code> if <code>value</code> is present in table.
       
       Test if the specified object is a value in this table.
       Note:
       This test may require a table scan.
    */
    public boolean 
    containsValue ( final String value ) { // ----------------------------------
        // Null never matches, since put rejects null values.
        if ( value != null ) {
            final StringEntry [] table = this.table;
            for ( int i = table.length-1; i >= 0; i-- ) {
                for ( StringEntry entry = table[i];
                      entry != null;
                      entry = entry.next ) {
                    // Values are not indexed, so every bucket is scanned.
                    if ( entry.value.equals(value) ) {
                        return true; } } } }
        return false; }

    /**
       @param key key value in table.
       @return value associated with <code>key</code> value.
       
       Return the data associated with <code>key</key> in table.
    */
    public String
    get ( final String key ) { // ----------------------------------------------
        // A null key returns null rather than throwing.
        if ( key != null ) {
            final StringEntry []  table = this.table;
            final int             hash = key.hashCode();

            for ( StringEntry entry = table[(hash & 0x7FFFFFFF)%table.length];
                  entry != null;
                  entry = entry.next ) {
                if ( 
                    entry.hash == hash &&
                    entry.key.equals(key) ) {
                    return entry.value; } } }
        return null; }

    /**
       @param key key for storage of value.
       @param value value to store in table.
       @return old value associated with <code>key</code>.

       Insert the specified value into the table,
       associated with key <code>key</code>,
       To obtain the old value associated with <code>key</code>,
       use the <code>get</key> method.
    */
    public String
    put ( final String key, final String value ) { // --------------------------
        if ( key == null ) {
            throw new IllegalArgumentException ("Key value"); }
        if ( value == null ) {
            throw new IllegalArgumentException ("Null value"); }

        StringEntry []        table = this.table;
        final int             hash = key.hashCode();
        int                   index = (hash & 0x7FFFFFFF)%table.length;

        // An existing key keeps its entry and position; only the value changes and the size stays.
        for ( StringEntry entry = table [ index ];
              entry != null;
              entry = entry.next ) {
            if ( 
                entry.hash == hash &&
                entry.key.equals(key) ) {
                final String old = entry.value;
                entry.value = value;
                modCount++;
                return old; } }

        // Resizing happens only for a new key and before insertion, so the index is recomputed for
        // the new table. With 11 buckets, the ninth new key grows the table to 17.
        if ( size >= enlargeThreshold ) {
            resize ( true );
            table = this.table;
            index = (hash & 0x7FFFFFFF)%table.length; }
       
        // New entries go to the head of the bucket's chain.
        table[ index ]
            = new StringEntry ( hash, key, value, table[index] );
        size++;
        modCount++;
        return null; }

    /**
       @param key key value in table.
       @return old data associated with <code>key</key>.
       
       Remove the data associated with <code>key</key> in table.
    */
    public String
    remove ( final String key ) { // -------------------------------------------
        final StringEntry []  table = this.table;
        final int             hash = key.hashCode();
        final int             index = (hash & 0x7FFFFFFF)%table.length;
        StringEntry           entry = table [ index ];
        StringEntry           prev = null;

        for ( ;  entry != null;  prev = entry,  entry = entry.next ) {
            if ( 
                entry.hash == hash &&
                entry.key.equals(key) ) {
                // Remove entry:
                if ( prev == null ) { 
                    table[index] = entry.next; }
                else {
                    prev.next = entry.next; }
                size--;
                final String old = entry.value;
                // The detached entry drops its value reference.
                entry.value = null;

                // This check runs after size is decremented, so it sees the new size.
                if ( table.length > initialCapacity
                     &&
                     size < shrinkThreshold ) {
                    resize( false ); }

                modCount++;
                return old; } }
        return null; }

    /**
       Clear table; set table size to zero.
    */
    public void
    clear() { // ---------------------------------------------------------------
        final StringEntry [] table = this.table;

        // A grown table is replaced at the initial capacity with matching thresholds. A smaller
        // one is kept and nulled bucket by bucket.
        if ( table.length > 2*initialCapacity ) {
            this.table = new StringEntry [initialCapacity];
            this.enlargeThreshold = (int)(initialCapacity*enlargeFactor);
            this.shrinkThreshold = (int)(initialCapacity*shrinkFactor);
        }
        else {
            for ( int index = table.length; 
                  --index >= 0; ) {
                table[index] = null; } }
        size = 0;
        modCount++;
        // Drops any iteration position, so a later nextString cannot walk into entries of the old
        // table.
        currentEntry = null; }

    /**
       @return StringIterator for the keys of the hash table

       Return an enumeration iterator for the keys of the table.
       The <code>StringIterator</code> does not support removal.
    */
    public StringIterator
    keys() { // ----------------------------------------------------------------
        // The map is its own iterator, so calling keys() or values() restarts the single shared
        // iteration.
        expectedModCount = modCount;
        currentEntry = null;
        currentBucket = table.length;
        intKeys = true;
        return this; }

    /**
       @return StringIterator for the values of the hash table

       Return an enumeration iterator for the values of the table.
       The <code>StringIterator</code> does not support removal.
    */
    public StringIterator
    values() { // --------------------------------------------------------------
        expectedModCount = modCount;
        currentEntry = null;
        currentBucket = table.length;
        intKeys = false;
        return this; }

    /**
       @return true if the hash table has more elements.
       Return true if there are more elements in hash table.
    */
    public boolean
    hasNextString() { // ------------------------------------------------------
        if ( modCount != expectedModCount ) {
            throw new ConcurrentModificationException(); }
        
        StringEntry currentEntry = this.currentEntry;
        int         currentBucket = this.currentBucket;
        final StringEntry [] table = this.table;
        // Moves on only when the current chain is used up. Repeated calls without nextString stay
        // on the same entry.
        while ( currentEntry == null && currentBucket > 0 ) {
            currentEntry = table[--currentBucket]; }

        this.currentEntry = currentEntry;
        this.currentBucket = currentBucket;
        return this.currentEntry != null; }

    /**
       @return next element from table.

       Return the next element of the table.
    */
    public String
    nextString() { // ----------------------------------------------------------
        if ( modCount != expectedModCount ) {
            throw new ConcurrentModificationException(); }

        StringEntry currentEntry = this.currentEntry;
        int         currentBucket = this.currentBucket;
        final StringEntry [] table = this.table;
        // Same search as hasNextString, so nextString works without a prior hasNextString call.
        while ( currentEntry == null && currentBucket > 0 ) {
            currentEntry = table[--currentBucket]; }

        this.currentEntry = currentEntry;
        this.currentBucket = currentBucket;
        if ( currentEntry != null ) {
            StringEntry entry = this.currentEntry;
            // Advances within the chain. A null at the end of the chain makes the next call scan
            // on to lower buckets.
            this.currentEntry = entry.next;
            return intKeys ? entry.key : entry.value; }
        throw new NoSuchElementException (); }

    public void
    removeString() { // --------------------------------------------------------
        throw new UnsupportedOperationException(); }

    public boolean
    equals ( final Object object ) { // ----------------------------------------
        if ( object == this ) {
            return true; }
        
        if ( !(object instanceof SimpleStringMap) ) {
            return false; }
        
        final SimpleStringMap    m = 
            (SimpleStringMap)object;

        // With equal sizes, if every key here maps to an equal value there, both maps hold the
        // same pairs, whatever their table lengths.
        if ( size != m.size ) {
            return false; }
        
        final StringEntry []  table = this.table;
        for ( int i = table.length-1; i >= 0; i-- ) {
            for ( StringEntry entry = table[i];
                  entry != null;
                  entry = entry.next ) {
                if ( !entry.value.equals(m.get(entry.key)) ) {
                    return false; } } }

        return true; }

    public int
    hashCode() { // ------------------------------------------------------------
        int                   code = 0;
        final StringEntry []  table = this.table;

        for ( int i = table.length-1; i >= 0; i-- ) {
            for ( StringEntry entry = table[i];
                  entry != null;
                  entry = entry.next ) {
                // A sum does not depend on bucket or chain order, so maps that are equal under
                // equals get equal codes.
                code += entry.key.hashCode () ^ entry.value.hashCode ();
            } }

        return code; }

    /**
       @param enlarge true if enlarging, the false if shrinking.

       Recompute hash for all elements in table with new table.length.
    */
    private void
    resize ( final boolean enlarge ) { // --------------------------------------
        final int             oldLength  = table.length;
        final StringEntry []  table = this.table;
        // Growing turns 11 into 17. Shrinking halves but stops at initialCapacity: 17 becomes 11
        // when the initial capacity is 11.
        final int newLength = enlarge ?
            (3*oldLength>>1) + 1 :
            (oldLength/2 < initialCapacity) ? 
            initialCapacity : 
            oldLength/2;
        // This is the new table. Entries are relinked into it, not copied.
        final StringEntry []  oldTable = new StringEntry [newLength];
        // Thresholds follow the new length: 17 at 0.75 and 0.3 gives 12 and 5.
        this.enlargeThreshold = (int)(newLength*enlargeFactor);
        this.shrinkThreshold = (int)(newLength*shrinkFactor);
        this.table = oldTable;

        for ( int i = oldLength - 1; i >= 0; i-- ) {
            StringEntry tmp;
            for ( StringEntry entry = table[i]; entry != null; ) {
                tmp = entry;
                // next is read before tmp.next is overwritten; otherwise the rest of the chain
                // would be lost.
                entry = entry.next;
                // Compute index and insert tmp at index.
                final int index 
                    = (tmp.hash & 0x7FFFFFFF) % newLength;
                // Head insertion reverses the order within a bucket; lookups do not depend on
                // chain order.
                tmp.next = oldTable[index];
                oldTable[index] = tmp; } } }
};
