package net.brirabex.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
   <code>SimpleStringList</code> is a simple resizable container of 
   <code>String</code> objects.
   <p>
   
   Each <code>SimpleStringList</code> instance has a capacity, the
   capacity being the size of the storage array used to hold 
   the elements in the list.
   
   The capacity grows when elements are added and all available
   storage has been used, and when a specific capacity is requested.
   In both cases the capacity is grown by about half its current
   size, or to the requested number if that is larger.
   
   
   @see java.util.List for the Java implementation.
*/
public final class SimpleStringList implements StringIterator { // -----------------------
    /**
     * Caps only the capacity passed to the constructor; growth in ensureCapacity is not bounded by
     * it.
     */
    private static final int        MAXIMUM_CAPACITY     = 1073741824; // 2^30.
    private String []               strings;
    private int                     size;
    /**
     * clear() falls back to this capacity once the storage has grown past twice this value.
     */
    private int                     initialCapacity;
    // From Collection:
    private int                     modCount;
    // From Iterator:
    private int                     expectedModCount;
    /**
     * The list is its own iterator, so there is one cursor and one expected count per list, shared
     * by every iteration.
     */
    private int                     cursor;

    public
    SimpleStringList() { // ----------------------------------------------------
        this ( 10 ); }

    public
    SimpleStringList ( final int capacity ) { // -------------------------------
        super();
        if ( capacity <= 0 ) { 
            throw new IllegalArgumentException ("Illegal capacity"); }
        // Values above 2^30 are clamped, not rejected.
        this.initialCapacity = capacity <= MAXIMUM_CAPACITY ?
            capacity : MAXIMUM_CAPACITY;
        this.strings = 
            new String[initialCapacity]; }
    
    /**
       @param strings array to initialize the list with 
       
       Creates a new SimpleStringList containing the elements of the array 
       <code>strings</code>. The size of the SimpleStringList is equal
       to length of the array.
    */
    public
    SimpleStringList ( final String [] strings ) { // --------------------------
        if ( strings == null ) {
            throw new IllegalArgumentException ("Null array"); }
        this.size = strings.length;
        // Leaves room to grow by half: 4 strings give capacity 6, 1 string gives 1 and 0 strings
        // give 0.
        this.strings = new String [3*size>>1];
        System.arraycopy (
            strings, 0, this.strings, 0, size );
        // The clear() reset point is this derived length, not the length of the argument.
        this.initialCapacity= this.strings.length; }


    /**
       Adjust storage to currently size. 
       Reallocates storage only if necessary.
    */
    public void
    trimToSize() { // ----------------------------------------------------------
        final int capacity= strings.length;
        // Allocates only when slots are unused. modCount is not changed, so an iteration in
        // progress continues.
        if ( size < capacity ) {
            final String [] strings= this.strings;
            this.strings = new String [size];
            System.arraycopy ( strings, 0, this.strings, 0, size ); } }

    /**
       @param capacity minimum capacity
       
       Set the capacity of the SimpleStringList. 
    */
    public void
    ensureCapacity ( final int capacity ) { //---------------------------------
        final int oldCapacity = strings.length;
        // Never shrinks; a request at or below the current capacity does nothing.
        if ( capacity > oldCapacity ) {
            final String []  strings = this.strings;
            // Grows by half plus one, so capacity 0 or 1 still increases: 10 becomes 16, 1 becomes
            // 2 and 0 becomes 1.
            final int        newCapacity = 
                oldCapacity*3/2+1; 

            // A larger request wins over the computed step: from 10, asking for 40 gives 40.
            this.strings = new String [
                newCapacity < capacity ? capacity : newCapacity ];
            // Only the first size slots are copied; the rest of the new array starts null.
            System.arraycopy (
                strings, 0, this.strings, 0, size ); } }

    /**
       @return number of elements in SimpleStringList
       
       Return the number of elements in this SimpleStringList. 
    */
    public int
    size() { // ----------------------------------------------------------------
        return size; }

    /**
       @return capactity
       
       Return the capacity of this SimpleStringList. The capacity is the
       number of elements the SimpleStringList can hold without
       enlarging the storage. 
    */
    public int
    capacity() { // ------------------------------------------------------------
        return strings.length; }

    /**
       @return <code>true</code> if vector size is zero.
       
       Return <code>true</code> if this SimpleStringList is empty. Returns 
       <code>true</code> if it's size method returns zero. 
    */
    public boolean
    isEmpty() { // -------------------------------------------------------------
        return size == 0; }

    /**
       @param string string to be matched.
       @return index of string or -1 if not present.
       
       Perform a linear search for <code>string</code> and return the
       index of the match. The search is done using the <code>equals</code>
       method of the element. If no match is found, return value is -1.
     */
    public int
    indexOf ( final String string ) { // ---------------------------------------
        int                index;
        final String []    strings = this.strings;

        // Null is matched by identity, because equals cannot be called on null. Elements may be
        // null, since add and set accept it.
        if ( string == null ) {
            for ( index = 0;  index < size;  index++ ) {
                if ( strings[index] == null ) {
                    return index; } } }
        else {
            for ( index = 0;  index < size;  index++ ) {
                if (string.equals ( strings[index] )) {
                    return index; } } } 
        return -1; }

    /**
       @param string string to be matched.
       @return index of last string or -1 if not present.
       
       Perform a linear search for <code>string</code>, starting
       from the end of the list and return the
       index of a match. The search is done using the <code>equals</code>
       method of the element. If no match is found, return value is -1.
       If there may be more than one match for <code>string</code>,
       and the first match is desired, use the 
       <code>indexOf</code> method. 
    */
    public int
    lastIndexOf ( final String str ) { // --------------------------------------
        final String []    strings = this.strings;

        // Same null handling as indexOf, scanning from the end.
        if ( str == null ) {
            for ( int index = size-1;  index >= 0;  index-- ) {
                if ( strings[index] == null ) {
                    return index; } } }
        else {
            for ( int index = size-1;  index >= 0;  index-- ) { 
                if (str.equals ( strings[index] )) {
                    return index; } } }
        return -1; }

    /**
       @return <code>true</code> is string is found in list.
       
       Return <code>true</code> if <code>string</code> is an element of this
       SimpleStringList. I.e. if <code>s.indexOf(string)</code> returns
       a valid index.
    */
    public boolean
    contains ( final String string ) { // --------------------------------------
        return ( indexOf(string) != -1 ); }

    /**
       @param index index of the element to be returned.
       @return string at index.
       @exception IndexOutOfBoundsException if index is not (0<=index<size)
       
       Get the element at index <code>index</code>.
    */
    public String
    get ( final int index ) { // -----------------------------------------------
        if ( index < 0 || index >= size ) { 
            throwIndexException ( index ); }
        return strings[index]; }

    /**
       @return String [] containing the elements of the receiver.

       Convert receiver of a String [].
    */
    public String []
    toArray() { // -------------------------------------------------------------
        final String []  result = new String[size];
        System.arraycopy ( strings, 0, result, 0, size );
        return result; }

    /**
       @param array string array to contain elements of receiver.
       @return String [] containing the elements of the receiver.
       
       Convert receiver of a String [].
       If <code>array</code> is too small to contain the elements of
       the receiver, a new string array is allocated. If it is larger,
       the slots after the last element are set to <code>null</code>.
    */
    public String []
    toArray ( final String [] array ) { // -------------------------------------
        // The caller's array is reused when it is big enough, so the result may be that same
        // array.
        final String[] result = 
            array.length < size ? new String [size] : array;
        System.arraycopy ( strings, 0, result, 0, size );
        // Every slot past the last element is nulled, not just the first, so the caller can find
        // the end.
        for ( int index = size; index < result.length; index++ ) {
            result[index] = null; }
        return result; }

    /**
       @param string element to be added to the list.
       
       Add <code>string</code> as the last element.
       The size of the receiver is increased by 1 in the process, and
       the capacity is extended if necessary.
    */
    public void
    add ( final String string ) { // -----------------------------------------
        // Capacity comes first, so the write at index size is in bounds.
        ensureCapacity ( size+1 );
        strings[size++] = string;
        // Every change bumps modCount so that an open iteration fails fast.
        modCount++;
    }

    /**
       @param index index of element to replace 
       @param string string to store at index.
       @return old string at index.
       @exception IndexOutOfBoundsException if index is not (0<=index<size).
       
       Replace the element with a new value <code>string</code>, and return
       the original element. The size of the receiver is unchaged.
    */
    public String
    set ( final int index, String string ) { // --------------------------------
        if ( index < 0 || index >= size ) { 
            throwIndexException ( index ); }
        final String old = strings[index];
        strings[index] = string;
        modCount++;
        return old; }

    /**
       @param index index of element to replace 
       @param string string to enter at index.
       @exception IndexOutOfBoundsException if index is not (0<=index<size).
       
       Insert <code>string</code> before element at <code>index</code>.
       The size of the receiver is increased by 1 in the process, and
       the capacity is extended if necessary.
    */
    public void
    insert ( final int index, String string ) { // -----------------------------
        if ( index < 0 || index >= size ) { 
            throwIndexException ( index ); }
        ensureCapacity( size+1 );
        // Shifts the tail right by one before writing: insert(2, x) on [a, b, c] moves c to slot 3
        // and gives [a, b, x, c].
        System.arraycopy (
            strings, index,
            strings, index+1,
            size - index );
        strings[index] = string;
        size++;
        modCount++; }

    /**
       @param index index of element to be deleted.
       @return old string at index.
       @exception IndexOutOfBoundsException if index is not (0<=index<size).
       
       Remove the string at <code>index</code>, and return it.
       The size of the receiver is decreased by 1 in the process.
    */
    public String
    remove ( final int index ) { // --------------------------------------------
        if ( index < 0 || index >= size ) { 
            throwIndexException ( index );  }
        final String result = strings[index];
        final int numMoved = size - index - 1;
        // There is nothing to shift when removing the last element.
        if ( numMoved > 0 ) {
            System.arraycopy(
                strings, index+1,
                strings, index,
                numMoved ); }
        // Nulls the vacated last slot, so the array keeps no reference to the removed string.
        strings[--size] = null;
        modCount++;
        return result; }

    /**
       @param string element to remove from list..
       @return <code>true</code> if <code>string</code> was removed.
       
       Remove the first match for <code>string</code>.
    */
    public boolean
    remove ( final String string ) { // ----------------------------------------
        // Matching uses equals, so the first equal element goes, and null removes the first null
        // element.
        final int index = indexOf ( string );
        if ( index != -1 ) {
            remove ( index );
            return true; }
        return false; }

    /**
       Remove all elements in list. Sets size to zero.
    */
    public void
    clear() { // ---------------------------------------------------------------
        // Grown storage is replaced by a fresh array at the initial capacity. Smaller storage is
        // kept, and only its used slots are nulled.
        if ( strings.length > 2*initialCapacity ) {
            strings = new String [initialCapacity]; }
        else {
            final String [] strings = this.strings;
            {
                for ( int index = size-1; index >= 0; index-- ) {
                    strings[index] = null; } } }
        size = 0;
        modCount++; }

    /**
       Return a string iterator for this SimpleStringList. The iterator
       does not support removing elements.
    */
    public StringIterator
    stringIterator() { // ------------------------------------------------------
        // Starting a new iteration resets any other one on this list; only one iteration can run
        // at a time.
        cursor = 0;
        expectedModCount = modCount;
        return this; }

    public boolean
    hasNextString() { // -------------------------------------------------------
        // Any add, set, insert, remove or clear since stringIterator() makes this throw. Sorting
        // and trimming leave modCount alone and go unnoticed.
        if ( modCount != expectedModCount ) {
            throw new ConcurrentModificationException(); }
        return cursor != size; }

    public String
    nextString() { // ----------------------------------------------------------
        if ( modCount != expectedModCount ) {
            throw new ConcurrentModificationException(); }
        if ( cursor == size ) {
            throw new NoSuchElementException(); }
        return strings[cursor++]; }

    public void
    removeString() { // --------------------------------------------------------
        throw new UnsupportedOperationException(); }

    /**
       Sort elements of list. Strings are sorted using the Java
       default sort method.
    */
    public void
    sort() { // ----------------------------------------------------------------
        // Sorts only the used slots. With two or more elements, a null element makes the
        // natural-order sort throw NullPointerException.
        Arrays.sort (
            strings, 0, size ); }

    /**
       Sort elements of list. Strings are sorted using the comparator
       provided as an argument.
    */
    public void
    sort ( final Comparator comparator ) { // ---------------------------------
        // Sorts only the used slots; the comparator decides how null elements order.
        Arrays.sort (
            strings, 0, size, comparator ); }

    public boolean
    equals ( final Object object ) { // ----------------------------------------
        if ( object == this ) {
            return true; }
        if ( !(object instanceof SimpleStringList) ) {
            return false; }
        final SimpleStringList list = (SimpleStringList)object;
        final int size = this.size;
        if ( size != list.size ) {
            return false; }
        final String []  strings = this.strings;
        final String []  strings2 = list.strings;
        // Only the first size slots are compared, so lists with different capacities can be equal.
        for ( int i = size-1; i >= 0; i-- ) {
            final String element = strings[i];
            if ( 
                element == null && strings2[i] != null
                ||
                element != null && !element.equals(strings2[i]) ) {
                return false; } }
        return true;  }

    public int
    hashCode() { // ------------------------------------------------------------
        int                   code = 1;
        final String []       strings = this.strings;

        // Null elements are skipped and add nothing to the code. Equal lists still get equal
        // codes, since equals compares the same slots in the same order.
        for ( int index= size-1; index >= 0; index-- ) {
            final String element = strings[index];

            if ( element != null ) {
                code = 31*code + element.hashCode(); } }
        return code; }

    /**
       @return string representation of list.
       
       Convert a SimpleStringList to a string representation for debugging.
    */
    public String
    toString() { // ------------------------------------------------------------
        // Initial guess of ten characters per element; the buffer grows as needed.
        final StringBuffer buffer = new StringBuffer ( 10*size );
        buffer.append ('[');
        {
            for ( int index = 0; index < size; index++ ) {
                if ( index > 0 ) {
                    buffer.append (", "); }
                buffer.append ( strings[index] ); } }
        buffer.append (']');
        return buffer.toString(); }

    private void
    throwIndexException ( final int index ) { // -------------------------------
        throw new IndexOutOfBoundsException (
            "Index: "+index+", Size: "+size );
    } // ------------------------------------------------------------------------
};
