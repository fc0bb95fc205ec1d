package net.brirabex.util.ref;

import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <code>SimpleWeakArrayList</code> is a simple (use one <code>Thread</code> at
 * a time) array that stores weak references. When the memory manager may
 * occasionally discard the objects without explicitly informing the user
 * through this <code>SimpleWeakArrayList</code> object. As a side effect, all
 * the stale objects get removed from this <code>SimpleWeakArrayList</code>
 * object at various times during operation of this array (such as through calls
 * to it's size() method).
 * <p>
 * Furthermore, objects stored in it must override the equals() method. The
 * natural ordering methods compareTo from the Comparable interface are never
 * used.
 * <p>
 * In addition, null values are not allowed. Though not exposed inside this
 * class, the iterators will respond to a ConcurrentModificationException if
 * this <code>SimpleWeakArrayList</code> object has been modified since the
 * iterator was created. Additionally, the iterator may respond to a
 * NoSuchElementException with calls to hasNext() and next(). This array accepts
 * multiple iterators over its entries, however all of them are preempted if one
 * of them modifies the array in a way that invalidates another.
 */
public final class SimpleWeakArrayList implements Iterator {
  private static final int MAXIMUM_CAPACITY = 1 << 30; // 1073741824

  private WeakReference[] references;

  private int size; // the number of entries

  private int initialCapacity; // the minimum capacity

  private int modCount; // structural modifications counter

  private int expectedModCount; // expected value of modCount

  /**
   * cursor is the next slot to examine. nextObject holds a strong reference to the element found
   * by hasNext, so it cannot be collected before next() returns it.
   */
  private int cursor;

  private Object nextObject;

  /**
   * Constructs a new SimpleWeakArrayList with the default capacity.
   */
  public SimpleWeakArrayList() {
    this(10);
  }

  /**
   * Constructs a new SimpleWeakArrayList with the specified capacity.
   * 
   * @param initialCapacity the initial capacity of the SimpleWeakArrayList
   */
  public SimpleWeakArrayList(final int initialCapacity) {
    if (initialCapacity <= 0) {
      throw new IllegalArgumentException("Illegal capacity");
    } else if (initialCapacity > MAXIMUM_CAPACITY) {
      this.initialCapacity = MAXIMUM_CAPACITY;
    } else {
      this.initialCapacity = initialCapacity;
    }
    references = new WeakReference[this.initialCapacity];
  }

  /**
   * Compacts the array, dropping references whose objects have been collected.
   */
  public void expungeStaleReferences() {
    // Stable in-place compaction. For [a, x, b, x, c] with x cleared, nullCount reaches 2, b moves
    // to 1, c moves to 2, slots 3 and 4 are nulled and size becomes 3. Survivors shift down, so
    // indices are not stable across calls that expunge.
    final WeakReference[] references = this.references;
    int nullCount = 0;
    for (int n = 0; n < size; ++n) {
      if (references[n] == null || references[n].get() == null) {
        ++nullCount;
      } else if (nullCount > 0) {
        references[n - nullCount] = references[n];
      }
    }
    if (nullCount > 0) {
      // clear up the other references - (allow gc)
      for (int n = size - nullCount; n < size; ++n) {
        references[n] = null;
      }
      size -= nullCount;
      // modCount changes only when something was dropped, so an iterator survives a no-op expunge.
      ++modCount;
    }
  }

  /**
   * Growth is 1.5 times plus one, e.g. 10 becomes 16, or minCapacity if that is larger. Cleared
   * slots are compacted away only when the array is actually reallocated. modCount is bumped even
   * when nothing changes.
   */
  public void ensureCapacity(final int minCapacity) {
    ++modCount;
    final int oldCapacity = references.length;
    if (minCapacity > oldCapacity) {
      final WeakReference[] old = references;
      int newCapacity = (oldCapacity * 3 >> 1) + 1;
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      final WeakReference[] references = new WeakReference[newCapacity];
      // copy live references only, compacting as we go
      int nullCount = 0;
      for (int n = 0; n < size; ++n) {
        if (old[n] == null || old[n].get() == null) {
          ++nullCount;
        } else {
          references[n - nullCount] = old[n];
        }
      }
      this.references = references;
      if (nullCount > 0) {
        size -= nullCount;
      }
    }
  }

  /**
   * Compacts in place, then copies to an array of exactly size length. A zero-length result grows
   * to (0 * 3 >> 1) + 1 = 1 on the next add.
   */
  public void trimToSize() {
    ++modCount;

    final WeakReference[] oldReferences = references;
    int nullCount = 0;
    for (int n = 0; n < size; ++n) {
      if (oldReferences[n] == null || oldReferences[n].get() == null) {
        ++nullCount;
      } else if (nullCount > 0) {
        oldReferences[n - nullCount] = oldReferences[n];
      }
    }
    if (nullCount > 0) {
      size -= nullCount;
    }
    if (size < oldReferences.length) {
      references = new WeakReference[size];
      System.arraycopy(oldReferences, 0, references, 0, size);
    }
  }

  /**
   * Returns the number of elements in this array.
   * 
   * @return the number of elements in this array.
   */
  public int size() {
    // Skips the scan when the list is already empty.
    if (size == 0) {
      return 0;
    }
    expungeStaleReferences();
    return size;
  }

  /**
   * Returns the capacity of this SimpleWeakArrayList. The capacity is the size
   * of the underlying array of the SimpleWeakArrayList. This is in contrast to
   * the size which is the number of entries of the SimpleWeakArrayList.
   * 
   * @return the capacity of this SimpleWeakArrayList
   */
  public int capacity() {
    expungeStaleReferences();
    return references.length;
  }

  /**
   * Returns true if this array contains no entries.
   * 
   * @return true if this array contains no entries, false otherwise
   */
  public boolean isEmpty() {
    expungeStaleReferences();
    return size == 0;
  }

  /**
   * Tests if the specified object is an entry in this array.
   * 
   * @param o possible object
   * @return true if the specified object is an entry in this array, false
   *         otherwise
   */
  public boolean contains(final Object o) {
    return indexOf(o) >= 0;
  }

  public int indexOf(final Object item) {
    if (item == null) {
      return -1;
    }
    final WeakReference[] references = this.references;
    Object t; // temporary pointer
    int nullCount = 0;
    int firstIndex = -1;
    Object firstObject = null;

    for (int n = 0; n < size; ++n) {
      t = references[n] == null ? null : references[n].get();
      if (t == null) {
        ++nullCount;
      } else {
        // Only the first equal element is recorded. The same pass also compacts cleared slots, as
        // expungeStaleReferences does.
        if (firstIndex < 0 && t.equals(item)) {
          firstIndex = n - nullCount;
        }
        if (nullCount > 0) {
          references[n - nullCount] = references[n];
        }
      }
    }

    if (nullCount > 0) {
      for (int n = size - nullCount; n < size; ++n) {
        references[n] = null;
      }
      size -= nullCount;
      ++modCount;
    }
    return firstIndex;
  }

  public int lastIndexOf(final Object item) {
    if (item == null) {
      return -1;
    }
    final WeakReference[] references = this.references;
    Object t; // temporary pointer
    int nullCount = 0;
    int lastIndex = -1;
    Object lastObject = null;

    for (int n = 0; n < size; ++n) {
      t = references[n] == null ? null : references[n].get();
      if (t == null) {
        ++nullCount;
      } else {
        if (t.equals(item)) {
          lastIndex = n - nullCount;
        }
        if (nullCount > 0) {
          references[n - nullCount] = references[n];
        }
      }
    }

    if (nullCount > 0) {
      for (int n = size - nullCount; n < size; ++n) {
        references[n] = null;
      }
      size -= nullCount;
      ++modCount;
    }
    return lastIndex;
  }

  /**
   * Returns the value at the specified index in the SimpleWeakArrayList.
   * 
   * @param index the index of the Object to be returned
   * @return the Object stored at the specified position in the
   *         SimpleWeakArrayList
   * @exception IndexOutOfBoundsException thrown if the index argument provided
   *            is less than zero or greater than or equal this
   *            SimpleWeakArrayList's size
   */
  public Object get(final int index) {
    if (index < 0 || index >= size) {
      throwIndexException(index);
    }
    // No expunge happens here. The bound is the current size, which still includes cleared slots,
    // so this can return null for a collected element.
    return references[index].get();
  }

  public Object[] toArray() {
    // Referents can still be cleared during the copy loop, so the result is trimmed to the number
    // actually copied.
    expungeStaleReferences();
    final Object[] array = new Object[size];
    final WeakReference[] references = this.references;
    int n = 0, i = 0;
    Object t;
    for (; n < size; ++n) {
      if (references[n] != null) {
        t = references[n].get();
        if (t != null) {
          array[i++] = t;
        }
      }
    }

    // trim array if necessary
    if (i != n) {
      // size array to i
      final Object[] tmp = new Object[i];
      System.arraycopy(array, 0, tmp, 0, i);
      return tmp;
    } else {
      return array;
    }
  }

  /**
   * Appends the specified object to the end of this SimpleWeakArrayList.
   * 
   * @param o the value to be appended to this SimpleWeakArrayList
   * @return true (as per the general contract of Collection.add)
   */
  public boolean add(final Object o) {
    if (o == null) {
      throw new IllegalArgumentException("Null element");
    }
    ensureCapacity(size + 1);
    // Only a weak reference is kept. Unless the caller holds the object strongly, it may vanish at
    // any collection.
    references[size++] = new WeakReference(o);
    return true;
  }

  /**
   * Sets the element of this SimpleWeakArrayList at the specified index to the
   * specified element. The old element is returned.
   * 
   * @param index the index of the element to replace
   * @param element the element to be stored at the specified position
   * @return the element previously at the specified position
   * @exception IndexOutOfBoundsException index is less than zero or greater than
   *            or equal to the current size of this SimpleWeakArrayList
   */
  public Object set(final int index, final Object element) {
    // check for valid element
    if (element == null) {
      throw new IllegalArgumentException("Null element");
    }
    if (index < 0 || index >= size) {
      throwIndexException(index);
    }
    final WeakReference old = references[index];
    references[index] = new WeakReference(element);
    // Returns null if the previous element had already been collected.
    return old.get();
  }

  /**
   * Shifts this element, and the subsequent elements in the SimpleWeakArrayList
   * right one (adds one to their indices). The current element is inserted at
   * the specified index.
   * 
   * @param index the index at which the specified element is to be inserted
   * @param element the element to be inserted
   * @exception IndexOutOfBoundsException index is less than zero or greater than
   *            the current size of this SimpleWeakArrayList
   */
  public void insert(final int index, final Object element) {
    // check for valid element
    if (element == null) {
      throw new IllegalArgumentException("Null element");
    }
    if (index < 0 || index > size) {
      throwIndexException(index);
    }
    ensureCapacity(size + 1);
    final WeakReference[] references = this.references;
    // System.arraycopy handles the overlapping source and destination as if through a temporary
    // copy.
    System.arraycopy(references, index, references, index + 1, size - index);
    references[index] = new WeakReference(element);
    ++size;
    ++modCount;
  }

  /**
   * Removes the element at the specified position from this SimpleWeakArrayList.
   * Shifts any subsequent elements to the left (subtracts one from their
   * indices). Returns the value removed from this SimpleWeakArrayList.
   * 
   * @param index the index of the element removed
   * @return the element previously at the specified position
   * @exception IndexOutOfBoundsException index is less than zero or greater than
   *            or equal to the current size of this SimpleWeakArrayList
   */
  public Object remove(final int index) {
    // check if index out of range
    if (index < 0 || index >= size) {
      throwIndexException(index);
    }
    final WeakReference[] tmp = references;
    final WeakReference old = tmp[index];
    final int numMoved = size - index - 1;
    if (numMoved > 0) {
      System.arraycopy(tmp, index + 1, tmp, index, numMoved);
    }
    // Nulls the vacated tail slot so the array stops holding that WeakReference.
    tmp[--size] = null; // Let gc do it's work
    ++modCount;

    return old.get();
  }

  /**
   * Removes the first occurrence of the specified element from this
   * SimpleWeakArrayList, if it is present. If the SimpleWeakArrayList does not
   * contain the element, it is unchanged. More formally, removes the element
   * with the lowest index i such that o.equals(get(i)) (if such an element
   * exists).
   * 
   * @param o element to be removed from this SimpleWeakArrayList, if present
   * @return true if the SimpleWeakArrayList contained the specified element
   */
  public boolean remove(final Object o) {
    if (o == null) {
      return false;
    }
    final WeakReference[] references = this.references;
    Object t;
    int nullCount = 0;
    boolean removed = false;
    // One pass drops cleared slots and treats the first equal element as cleared too. For [a, x,
    // b] with x cleared, removing a gives nullCount 2, moves b to 0 and leaves size 1.
    for (int n = 0; n < size; ++n) {
      t = references[n] == null ? null : references[n].get();
      if (t == null) {
        ++nullCount;
      } else if (!removed && t.equals(o)) {
        ++nullCount;
        removed = true;
      } else if (nullCount > 0) {
        references[n - nullCount] = references[n];
      }
    }

    if (nullCount > 0) {
      for (int n = size - nullCount; n < size; ++n) {
        references[n] = null;
      }
      size -= nullCount;
      ++modCount;
    }

    return removed;
  }

  /**
   * Removes all of the elements from this SimpleWeakArrayList. The
   * SimpleWeakArrayList will be empty after this call returns (unless it throws
   * an exception).
   */
  public void clear() {
    // Reallocates only when the array has grown past twice the initial capacity. Otherwise only
    // slots below size are nulled.
    if (references.length > 2 * initialCapacity) {
      // get rid of resources here...
      references = new WeakReference[initialCapacity];
    } else {
      // do fast clear here
      final WeakReference[] references = this.references;
      for (int i = size - 1; i >= 0; --i) {
        references[i] = null;
      }
    }
    size = 0;
    ++modCount;
  }

  /**
   * Resets this list as an iterator over its elements. Calls to next() throw a
   * ConcurrentModificationException if the list is modified afterwards, and a
   * NoSuchElementException when there are no more elements.
   * 
   * @return this list as an iterator over its elements
   */
  public Iterator iterator() {
    // The list is its own iterator, and calling this resets the single shared cursor. Expunging
    // first and then recording modCount means the compaction does not trip the check.
    expungeStaleReferences();
    cursor = 0;
    expectedModCount = modCount;
    nextObject = null;
    return this;
  }

  // iterator methods ////////////////////////////////////////////////////////

  public boolean hasNext() {
    if (modCount != expectedModCount) {
      throw new ConcurrentModificationException();
    }
    // an element already fetched by a previous call is still pending
    if (nextObject != null) {
      return true;
    }

    final WeakReference[] references = this.references;
    Object o = null;
    // Skips slots whose referents were cleared after the expunge. cursor ends one past the slot
    // returned.
    while (cursor != size && (o = references[cursor++].get()) == null) {
    }

    if (o != null) {
      nextObject = o;
      return true;
    } else {
      if (nextObject != null) {
        nextObject = null;
      }
      return false;
    }
  }

  public Object next() {
    if (modCount != expectedModCount) {
      throw new ConcurrentModificationException();
    }

    if (nextObject != null) {
      final Object o = nextObject;
      nextObject = null;
      return o;
    } else {
      final WeakReference[] references = this.references;
      Object o = null;
      while (cursor != size && (o = references[cursor++].get()) == null) {
      }
      if (o != null) {
        return o;
      } else {
        throw new NoSuchElementException();
      }
    }
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }

  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SimpleWeakArrayList)) {
      return false;
    }
    final SimpleWeakArrayList swal = (SimpleWeakArrayList) o;
    // Sizes are compared without expunging, and slots are compared position by position. A cleared
    // slot equals only a cleared slot at the same index.
    if (size != swal.size) {
      return false;
    }
    final WeakReference[] wr1 = this.references;
    final WeakReference[] wr2 = swal.references;
    Object o1, o2;

    for (int n = size - 1; n >= 0; --n) {
      o1 = wr1[n].get();
      o2 = wr2[n].get();
      if ( (o1 == null && o2 != null) || (o1 != null && !o1.equals(o2))) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    int hashCode = 1;
    final WeakReference[] references = this.references;
    // Walks from last to first with multiplier 31, skipping cleared elements, so the result
    // depends on order.
    for (int i = size - 1; i >= 0; --i) {
      if (references[i] != null) {
        final Object o = references[i].get();
        if (o != null) {
          hashCode = 31 * hashCode + o.hashCode();
        }
      }
    }
    return hashCode;
  }

  // private utility methods /////////////////////////////////////////////////

  private void throwIndexException(final int index) {
    // Always throws, with a message such as "Index: 5, Size: 3".
    final StringBuffer buf = new StringBuffer();
    buf.append("Index: ").append(index);
    buf.append(", Size: ").append(size);
    throw new IndexOutOfBoundsException(buf.toString());
  }
}
