package net.brirabex.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Optimised form of ArrayList.
 *
 * Implementation notes:
 *      Slightly different to implementation of Vector
 *      in standard Java classes.
 *
 *      When growing, this reserves half as much space again as the
 *      current capacity.
 *
 *      The list is its own Iterator and Enumeration, so only one
 *      traversal can be active at a time.
 */

public final class SimpleArrayList
             implements Iterator, Enumeration {

  /**
   * Maximum capacity of ArrayList.
   */

  private static final int MAXIMUM_CAPACITY = 1024 * 1024 * 1024;

  /**
   * The elements in the array list.
   */

  private Object elements[];

  /**
   * The number of items currently in the list.
   */

  private int size;

  /**
   * Initial capacity of the ArrayList.
   */

  private int initialCapacity;

  /**
   * Keeps track of times the structure of the list is modified.
   */

  private int modCount = 0;

  /**
   * Used for iterators as expected value of modCount.
   */

  private int expectedModCount;

  /**
   * Used for iterators as index of next entry within the array
   */

  private int cursor;

  /**
   * Create an empty list of objects.
   */

  public SimpleArrayList() {
    this(10);
  }

  /**
   * @param objects is the list of objects to copy into this ArrayList.
   *                Must not be null.
   */

  public SimpleArrayList(Object objects[]) {

    super();

    if (objects == null) {
      throw new IllegalArgumentException("Null array");
    }
    //
    // Copy the objects selves.
    //
    size = objects.length;
    // Capacity is 1.5 times the array length, e.g. 10 elements give 15 slots. clear() shrinks back
    // to this capacity. An empty array gives capacity 0, which grows to 1 on the first add.
    elements = new Object[(3 * size) >> 1];
    System.arraycopy(objects, 0, elements, 0, size);
    initialCapacity = elements.length;
  }

  /**
   * Create an list with an initial capacity.
   *
   * @param initialCapacity Initial size (in objects)
   */

  public SimpleArrayList(int initialCapacity) {

    super();
    // Check for valid capacity value.

    if(initialCapacity <= 0) { throw new IllegalArgumentException("Invalid capacity"); }
    // Values above 2^30 are capped without error; zero or negative values are rejected.
    if(initialCapacity > MAXIMUM_CAPACITY) { initialCapacity = MAXIMUM_CAPACITY; }

    //
    // Save capacity and allocate storage.
    //
    this.initialCapacity = initialCapacity;
    elements = new Object[initialCapacity];
  }

  public void trimToSize() {

    /* Determine reallocated array size and do reallocation if necessary */

    int oldSize = elements.length;
    // After trimming, capacity equals size, so an empty list becomes a zero-length array.
    if(size < oldSize) {
      Object temp[] = elements;
      elements = new Object[size];
      System.arraycopy(temp, 0, elements, 0, size);
    }
  }

  public void ensureCapacity(int minCapacity) {

    Object temp[];
    /* Determine if requested minimum capacity differs from current */

    int oldSize = elements.length;

    if(minCapacity > oldSize) {

      temp = elements;

      // This local shadows the size field; the copy below uses this.size. Growth is 1.5 times plus
      // one (10 grows to 16), or straight to minCapacity if that is larger.
      int size = ((3 * oldSize) >> 1) + 1;
      if(size < minCapacity) { size = minCapacity; } // Reserve 1.5 times as much memory

      /* Allocate a new array and copy old list values into it */

      elements = new Object[size];
      System.arraycopy(temp, 0, elements, 0, this.size);

    } /* if(minCapacity > oldSize) - statement */
  }

  /**
   * The current number of items in the list
   *
   * @return The number of items in the list
   */

  public int size() { return(size); }

  /**
   * The current capacity, of the list
   *
   * @return The capacity of the list.
   */

  public int capacity() { return(elements.length); }

  /**
   * Return true if list in empty.
   */

  public boolean isEmpty() { return(size == 0); }

  /**
   * Index of object within the list
   */

  public int indexOf(Object element) {

    // Finds first occurance of item in the list.

    Object myList[] = elements;

    if (element == null) {
      for (int i = 0; i < size; i++) {
        // null is matched by identity; any other element is matched by the argument's equals.
        if (myList[i] == null) {
          // First occurance of specified element in this list.
          return(i);
        }
      }
    }
    else {
      for (int i = 0 ; i < size ; i++) {
        if (element.equals(myList[i])) {
        // First occurance of specified element in this list.
        return(i);
      }
      }
    }

    // Specified element does not appear within this list.

    return(-1);

  }

  /**
   * Index of object within the list when searching from the end of the list.
   */

  public int lastIndexOf(Object element) {

    Object myList[] = elements;

    if (element == null) {
      for (int i = size-1; i >= 0; i--) {
        if (myList[i] == null) {
          // First occurance of specified element in this list.
          //    When searching from the end of the list.
          return(i);
        }
      }
    }
    else {
      for (int i = size-1; i >= 0; i--) {
        if (element.equals(myList[i])) {
          // First occurance of specified element in this list.
          //    When searching from the end of the list.
          return(i);
        }
      }
    }

    // Specified element does not appear within this list.

    return(-1);
  }

  /**
   * Returns true if the specified element appears within this list.
   * Uses the equals() method for comparison.
   */

  public boolean contains(Object element) {

    return(indexOf(element) != -1);

  }

  /**
   * Get the Object at the specified index.
   *
   * @param index Index of the list entry.
   *
   * @return Object at the give index.
   */

  public Object get(int index) {

    // Bounds are checked against size, not capacity, so unused slots are never returned.
    if (index < 0 || index >= size) { throwIndexException(index); }
    return elements[index];

  }

  /**
   * Get the contents of this list in the form of an array.
   *
   * @return the array object containing the data
   */

  public Object[] toArray() {

    Object[] result = new Object[size];
    System.arraycopy(elements, 0, result, 0, size);
    return(result);

  }

  /**
   * Gets the contents of the list in the form of an Array
   *    where the specified array is of a type that the data
   *    in this list is to be stored as in the returned Object array.
   *
   * @return the array object containing the data
   */

  public Object[] toArray(Object[] array) {

    /* If array param is not large enough to hold elements
     * then create an array of the same run-time type.
     */

    if(array.length < size) {
      // A larger array of the same component type is made when needed. Elements that do not fit
      // that type cause an ArrayStoreException in the copy.
      array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
    }

    // After the copy, every slot past size is cleared, not just the first one.
    System.arraycopy(this.elements, 0, array, 0, this.size);

    //    Make sure to include null values for any
    //       unused extra 'element' entries at the end.

    for(int i = size; i < array.length; i++) { array[i] = null; }

    return(array);

  }

  /**
   * Add the current Object to the end of the list
   *
   * @param element The Object to append to the end of the list.
   */

  public void add(Object element) {

    // A list holding itself would make equals, hashCode and toString recurse without end.
    if(element == this) {
      throw new IllegalArgumentException("Adding list to itself");
    }
    ensureCapacity(size + 1);
    elements[size++] = element;
    // modCount changes on add, set, insert, remove and clear. Any of these during a traversal is
    // reported by the next hasNext or next call.
    modCount++;

  }

  public Object set(int index, Object element) {

    if(index < 0 || index >= size) { throwIndexException(index); }
    if(element == this) {
      throw new IllegalArgumentException("Adding list to itself");
    }

    Object oldValue = elements[index];
    elements[index] = element;
    modCount++;
    return oldValue;

  }

  /**
   * Insert the given Object at the specificed position in the list.
   *
   * @param index Index of the object in the list.
   * @param element The Object that is going into the list.
   */

  public void insert(int index, Object element) {

    // Only existing positions are accepted. index == size is rejected, so appending goes through
    // add().
    if(index < 0 || index >= size) { throwIndexException(index); }
    if(element == this) {
      throw new IllegalArgumentException("Adding list to itself");
    }
    ensureCapacity(size + 1);
    // Elements index..size-1 shift up one slot before the new element is stored.
    System.arraycopy(elements, index, elements, index + 1,
                     size - index);
    elements[index] = element;
    size++;
    modCount++;

  }

  /**
   * Remove the element at the specified index from the list
   */

  public Object remove(int index) {

    if(index < 0 || index >= size) { throwIndexException(index); }

    /* Remove item at index */

    Object oldValue = elements[index];
    // j is the number of elements after index; size 5 and index 1 shift 3 elements down.
    int j = size - index - 1;
    if(j > 0) { System.arraycopy(elements, index + 1, elements, index, j); }
    // The freed last slot is cleared so the removed object is no longer referenced.
    elements[--size] = null;
    modCount++;
    return oldValue;
  }

  /**
   * Remove the first occurence of the object in the list and
   * returns true, of the object is in the list.
   *
   * @param element The object to remove from the list.
   */

  public boolean remove(Object element) {

    // Remove first occurrence of 'element' via index of
    int index = indexOf(element);

    if(index != -1) {
      remove(index);
      return(true);
    }
    return(false);
  }

  /**
   * Remove the entire contents of this list
   */

  public void clear() {

    /* Reset variable to indicate new list */

    if(elements.length > 2 * initialCapacity) {
      // Capacity grown beyond twice the initial capacity is dropped. Otherwise the array is kept
      // and only the used slots are cleared.
      elements = new Object[initialCapacity];
    }
    else {
      Object[] elements = this.elements;
      /* Traverse backwards down list releasing list elements */
      for(int i = size - 1; i >= 0; i--) {
        elements[i] = null;
      }
    }
    size = 0;
    modCount++;
  }

  /**
   * Sorts according to all the objects natural ordering.
   */

  public void sort() {
    // Sorting does not change modCount, so an active traversal carries on over the reordered
    // elements. Natural ordering needs mutually Comparable elements; otherwise Arrays.sort throws
    // ClassCastException.
    Arrays.sort(elements, 0, size);
  }

  /**
   * Sorts with a provided comparator.
   */

  public void sort(Comparator comparator) {
    Arrays.sort(elements, 0, size, comparator);
  }

  /**
   * Get an iterator to traverse all the list items.
   *
   * @see java.util.Iterator
   */

  public Iterator iterator() {

    // Reset the cursor and remember the current modification count.
    cursor = 0;
    // The list is its own iterator. Calling iterator() or enumeration() resets the one shared
    // cursor for every traversal in progress.
    expectedModCount = modCount;

    return this;

  }

  public boolean hasNext() {

    /* If the modification count mismatch throw an exception */

    if(modCount != expectedModCount) { throw new ConcurrentModificationException(); }
    return(cursor != size);

  }

  public Object next() {

    /* If the modification count mismatch throw an exception */

    if(modCount != expectedModCount) { throw new ConcurrentModificationException(); }

    /* If we have reached the end then throw an exception */

    if(cursor == size) { throw new NoSuchElementException(); }

    /* Return next list element */

    return(elements[cursor++]);

  }

  /**
   * Removal through the iterator is not supported; use remove(int) outside a traversal.
   */
  public void remove() {

    /* This operation is not support for the list elements */

    throw new UnsupportedOperationException();

  }

  /**
   * Get an enumerator to traverse all the list items.
   *
   * @see java.util.Enumeration
   */

  public Enumeration enumeration() {

    /* Reset the cursor and remember the current modification count */

    cursor = 0;
    expectedModCount = modCount;

    /* Return pointer to enumeration */

    return this;

  }

  public boolean hasMoreElements() {

    /* If the modification count mismatch throw an exception */

    if(modCount != expectedModCount) { throw new ConcurrentModificationException(); }
    return(cursor != size);

  }

  public Object nextElement() {

    /* If the modification count mismatch throw an exception */

    if (modCount != expectedModCount) { throw new ConcurrentModificationException(); }

    /* If we have reached the end then throw an exception */

    if (cursor == size) { throw new NoSuchElementException(); }

    /* Return next list element */

    return(elements[cursor++]);

  }

  /**
   * Compare this list with that of another list.
   *
   * @return true of other list contain th same set of entries,
   *         in the same order.
   */

  public boolean equals(Object o) {

    if (o == this) { return true; }
    if (!(o instanceof SimpleArrayList)) { return false; }

    SimpleArrayList l2 = (SimpleArrayList)o;
    if(size != l2.size) { return false; }

    //
    // Get local access to lists.
    //
    Object[] va1 = elements, va2 = l2.elements;

    //
    // Compare lists from the tail backwards to head
    // of the list
    //
    for (int i = size - 1; i >= 0; i--) {
      // Two null entries at the same index count as equal.
      if (
          (va1[i] == null && va2[i] != null) ||
          (va1[i] != null && !va1[i].equals(va2[i]))
         ) {
        return false;
      }
    }
    return true;
  }

  /**
   * Compute a hash code from the non-null list entries.
   *
   * @return the combined hash value.
   */

  public int hashCode() {

    int hc = 1;
    Object[] va = elements;

    //
    // Loop backwards down list, adding to the
    // hash code.
    //
    for (int i = size - 1; i >= 0; i--) {
      final Object obj = va[i];
      // Nulls are skipped and the walk runs from the tail, so this differs from
      // java.util.List.hashCode. Equal lists still hash alike.
      if (obj != null) hc = (31 * hc) + obj.hashCode();
    }
    return hc;
  }

  /**
   * Get the string representation of a list as a conequence
   * of that of instances of Object.
   *
   * @see java.lang.Object#toString
   */

  public String toString() {

    // Ten characters per element is only a starting size; the buffer grows as needed.
    StringBuffer sb = new StringBuffer(10 * size); //token estimation
    sb.append('[');
    Object[] va = elements;

    //
    // Loop forward through list composing string.
    //
    for (int i = 0; i < size; i++) {
      if (i > 0) sb.append(", ");
      sb.append(va[i]);
    }
    sb.append(']');

    return sb.toString();

  }

  /**
   * Throw index out of range exception when faulty access to list
   * occurs.
   */

  private void throwIndexException(int index) {
    // Either index is negative or not below the current size of the list.
    throw new IndexOutOfBoundsException(
                                        "Index: "+ index +
                                         ", Size: "+ size
                                       );

  }

}
