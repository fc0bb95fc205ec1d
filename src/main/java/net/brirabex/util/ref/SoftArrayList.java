/*
 * A List that holds each element through a SoftReference, so the garbage collector may reclaim
 * elements while they are still in the list. Slots whose referents were collected are squeezed out
 * lazily: size(), isEmpty(), capacity(), indexOf(), lastIndexOf(), remove(Object), toArray() and
 * the iterator factories shift live references left and lower size. Because of this, indices can
 * move between calls. Growth goes through ensureCapacity(), which also drops cleared slots while
 * copying. The add, addAll and set methods reject null and the list itself. Compactions and most
 * structural changes bump modCount, which SALIterator checks.
 */
package net.brirabex.util.ref;

import java.lang.ref.SoftReference;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public final class SoftArrayList implements List, RandomAccess {

	/**
	 * Caps the capacity requested from the int constructor at 2^30 slots.
	 */
	private static final int MAXIMUM_CAPACITY = 1<<30;

	/**
	 * Kept so clear() can shrink back, and copied into sublists; the collection constructor leaves
	 * it at 0, so clear() on such a list installs an empty array.
	 */
	private int initialCapacity;

	/**
	 * Slots 0..size-1 may hold null or a cleared reference until the next compaction.
	 */
	SoftReference[] references;

	/**
	 * Counts used slots, including cleared ones not yet compacted, so it can exceed the number of
	 * live elements.
	 */
	int size;

	/**
	 * Snapshotted by SALIterator; ensureCapacity() bumps it unconditionally, so every add also
	 * invalidates iterators.
	 */
	int modCount;

	public SoftArrayList() {
		this(10);
	}

	public SoftArrayList(int initialCapacity) {
		if (initialCapacity <= 0)
			throw new IllegalArgumentException("Illegal capacity");
		if (initialCapacity > MAXIMUM_CAPACITY)
			initialCapacity = MAXIMUM_CAPACITY;
		this.initialCapacity = initialCapacity;
		references = new SoftReference[initialCapacity];
	}

	public SoftArrayList(Collection elements) {
		if (elements == null)
			throw new IllegalArgumentException("Null collection");
		int size = elements.size();
		if (size == 0) {
			references = new SoftReference[10];
		} else {
			// Reserves 10% extra, computed in long to avoid int overflow: 20 elements give 22
			// slots, and 5 give exactly 5.
			references = new SoftReference[(int)Math.min((size*110L)/100,
																									 Integer.MAX_VALUE)];
			Iterator it = elements.iterator();
			int i = 0;
			while (it.hasNext()) {
				references[i++] = new SoftReference(it.next());
			}
			this.size = size;
		}
	}

	/** Compacts the list by dropping references whose referents were collected. */
	public void expungeStaleReferences() {
		// clearedCount is the distance each live reference shifts left. For [A, x, B, x, C] with x
		// cleared, B moves to 1 and C to 2, slots 3 and 4 are nulled, and size becomes 3.
		int clearedCount = 0;
		SoftReference[] refs = references;
		for (int i = 0; i < size; i++) {
			if (refs[i] == null || refs[i].get() == null) {
				clearedCount++;
				continue;
			} else if (clearedCount > 0) {
				refs[i-clearedCount] = refs[i];
			}
		}
		if (clearedCount > 0) {
			// Nulls the vacated tail so the moved references are not held twice.
			for (int i = size - clearedCount; i < size; i++) {
				refs[i] = null;
			}
			size -= clearedCount;
			modCount++;
		}
	}

	public void ensureCapacity(int minimumCapacity) {
		modCount++;
		int oldCapacity = references.length;
		if (minimumCapacity > oldCapacity) {
			SoftReference[] oldReferences = references;
			// Grows by half plus one, so 10 becomes 16; a larger request is used as is.
			int newCapacity = (oldCapacity * 3 >> 1) + 1;
			if (newCapacity < minimumCapacity)
				newCapacity = minimumCapacity;
			SoftReference[] newReferences = new SoftReference[newCapacity];
			int clearedCount = 0;
			// Copies only live references, so size can drop here; callers must reread size after
			// this call.
			for (int i = 0; i < size; i++) {
				if (oldReferences[i] == null || oldReferences[i].get() == null) {
					clearedCount++;
					continue;
				}
				newReferences[i-clearedCount] = oldReferences[i];
			}
			references = newReferences;
			if (clearedCount > 0) size -= clearedCount;
		}
	}

	public void trimToSize() {
		modCount++;
		int clearedCount = 0;
		SoftReference[] refs = references;
		// Compacts in place, then copies the live prefix into an array of exact length.
		for (int i = 0; i < size; i++) {
			if (refs[i] == null || refs[i].get() == null) {
				clearedCount++;
				continue;
			} else if (clearedCount > 0) {
				refs[i-clearedCount] = refs[i];
			}
		}
		if (clearedCount > 0) size -= clearedCount;
		if (size < refs.length) {
			references = new SoftReference[size];
			System.arraycopy(refs, 0, references, 0, size);
		}
	}

	public int size() {
		// Returning early on empty avoids a compaction pass; otherwise calling size() can shift
		// indices and fail open iterators.
		if (size == 0)
			return 0;
		expungeStaleReferences();
		return size;
	}

	public int capacity() {
		expungeStaleReferences();
		// Compaction never shrinks the array, so this is the allocated length.
		return references.length;
	}

	public boolean isEmpty() {
		expungeStaleReferences();
		return size == 0;
	}

	public boolean contains(Object element) {
		return indexOf(element) >= 0;
	}

	public boolean containsAll(Collection elements) {
		// An empty argument yields true; each element costs one indexOf() scan with compaction.
		Iterator it = elements.iterator();
		while (it.hasNext()) {
			if (!contains(it.next()))
				return false;
		}
		return true;
	}

	public int indexOf(Object element) {
		// Null is never stored, so it is reported absent without scanning or compacting.
		if (element == null) return -1;
		int clearedCount = 0;
		int index = -1;
		Object obj = null;
		SoftReference[] refs = references;
		for (int i = 0; i < size; i++) {
			obj = refs[i] == null ? null : refs[i].get();
			if (obj == null) {
				clearedCount++;
				continue;
			} else {
				if (index < 0 && obj.equals(element))
					index = i - clearedCount;
				if (clearedCount > 0)
					refs[i-clearedCount] = refs[i];
			}
		}
		if (clearedCount > 0) {
			for (int i = size - clearedCount; i < size; i++) {
				refs[i] = null;
			}
			size -= clearedCount;
			modCount++;
		}
		return index;
	}

	public int lastIndexOf(Object element) {
		if (element == null) return -1;
		int clearedCount = 0;
		int index = -1;
		Object obj = null;
		SoftReference[] refs = references;
		for (int i = 0; i < size; i++) {
			obj = refs[i] == null ? null : refs[i].get();
			if (obj == null) {
				clearedCount++;
				continue;
			} else {
				// Overwritten on every match of the forward scan, so the last match wins.
				if (obj.equals(element))
					index = i - clearedCount;
				if (clearedCount > 0)
					refs[i-clearedCount] = refs[i];
			}
		}
		if (clearedCount > 0) {
			for (int i = size - clearedCount; i < size; i++) {
				refs[i] = null;
			}
			size -= clearedCount;
			modCount++;
		}
		return index;
	}

	public Object get(int index) {
		// No compaction here; a slot within size whose referent was collected yields null.
		if (index < 0 || index >= size)
			throwIndexException(index);
		return references[index].get();
	}

	public Object[] toArray() {
		// A referent can still be collected after compaction, so live objects are recounted in j
		// and the result is cut to j when short.
		expungeStaleReferences();
		Object[] objects = new Object[size];
		SoftReference[] refs = references;
		Object obj = null;
		int i = 0, j = 0;
		for (i = 0; i < size; i++) {
			obj = refs[i] != null ? refs[i].get() : null;
			if (obj != null) {
				objects[j++] = obj;
			}
		}
		if (j != i) {
			Object[] exactArray = new Object[j];
			System.arraycopy(objects, 0, exactArray, 0, j);
			return exactArray;
		} else {
			return objects;
		}
	}

	public Object[] toArray(Object array[]) {
		expungeStaleReferences();
		Object[] objects = new Object[size];
		SoftReference[] refs = references;
		Object obj = null;
		int i = 0, j = 0;
		for (i = 0; i < size; i++) {
			obj = (refs[i] != null) ? refs[i].get() : null;
			if (obj != null) {
				objects[j++] = obj;
			}
		}
		// A too-short array is replaced by a new one of the same component type; slots of a longer
		// array past size are nulled.
		int cmax = array.length;
		if (cmax < size) {
			Class c = array.getClass().getComponentType();
			array = (Object[])Array.newInstance(c, size);
		}
		System.arraycopy(objects, 0, array, 0, size);
		while (cmax > i)
			array[i++] = null;
		return array;
	}

	public List subList(int fromElement, int toElement) {
		// Returns an independent list holding the same SoftReference objects for [fromElement,
		// toElement), cleared ones included; an empty range gets the default capacity.
		int subSize = toElement-fromElement;
		SoftArrayList subList = subSize > 0 ? new SoftArrayList(subSize) : new SoftArrayList();
		System.arraycopy(references, fromElement, subList.references, 0, subSize);
		subList.size = subSize;
		subList.initialCapacity = initialCapacity;
		return subList;
	}

	public boolean add(Object element) {
		if (element == null)
			throw new IllegalArgumentException("Null element");
		if (element == this)
			throw new IllegalArgumentException("Adding list to itself");
		// ensureCapacity() may compact, so the write index is read from size afterwards.
		ensureCapacity(size+1);
		references[size++] = new SoftReference(element);
		return true;
	}

	public boolean addAll(Collection elements) {
		// Shadows the field; capacity for all elements is reserved once. If a null appears midway,
		// the elements before it stay added.
		int size = elements.size();
		if (size == 0)
			return false;
		ensureCapacity(this.size+size);
		Iterator it = elements.iterator();
		SoftReference[] refs = references;
		Object obj;
		while (it.hasNext()) {
			obj = it.next();
			if (obj == null)
				throw new IllegalArgumentException("Null element in collection");
			if (obj == this)
				throw new IllegalArgumentException("Adding list to itself");
			refs[this.size++] = new SoftReference(obj);
		}
		return true;
	}

	public void add(int index, Object element) {
		if (element == null)
			throw new IllegalArgumentException("Null element");
		if (element == this)
			throw new IllegalArgumentException("Adding list to itself");
		// index == size appends at the end.
		if (index < 0 || index > size)
			throwIndexException(index);
		ensureCapacity(size+1);
		// arraycopy handles the overlapping shift of the tail one slot right.
		System.arraycopy(references, index, references, index+1, size-index);
		references[index] = new SoftReference(element);
		size++;
	}

	public boolean addAll(int index, Collection elements) {
		if (index < 0 || index > size)
			throwIndexException(index);
		int size = elements.size();
		if (size == 0)
			return false;
		ensureCapacity(this.size + size);
		// Growth may have dropped collected slots, so the index is checked again against the new size.
		if (index > this.size)
			throwIndexException(index);
		int newSize = this.size + size;
		int delta = this.size - index;
		SoftReference[] refs = references;
		// shift the tail to make room for the inserted elements
		for (int i = 1; i <= delta; i++) {
			refs[newSize-i] = refs[this.size-i];
		}
		Object o;
		Iterator it = elements.iterator();
		while (it.hasNext()) {
			o = it.next();
			if (o == null)
				throw new IllegalArgumentException(
						"Null element in collection");
			if (o == this)
				throw new IllegalArgumentException("Adding list to itself");
			refs[index++] = new SoftReference(o);
		}
		this.size = newSize;
		return true;
	}

	public Object set(int index, Object element) {
		if (element == null)
			throw new IllegalArgumentException("Null element");
		if (element == this)
			throw new IllegalArgumentException("Adding list to itself");
		if (index < 0 || index >= size)
			throwIndexException(index);
		// Replacing a slot is not structural, so modCount is untouched; the returned old referent
		// may be null.
		SoftReference previous = references[index];
		references[index] = new SoftReference(element);
		return previous.get();
	}

	public Object remove(int index) {
		if (index < 0 || index >= size)
			throwIndexException(index);
		SoftReference previous = references[index];
		int delta = size-index-1;
		if (delta > 0)
			System.arraycopy(references, index+1, references, index, delta);
		// Clears the freed last slot after the left shift.
		references[--size] = null;
		modCount++;
		return previous.get();
	}

	public boolean remove(Object element) {
		if (element == null)
			return false;
		SoftReference[] refs = references;
		int clearedCount = 0;
		boolean removed = false;
		Object obj = null;
		for (int i = 0; i < size; i++) {
			obj = (refs[i] == null) ? null : refs[i].get();
			if (obj == null) {
				clearedCount++;
				continue;
			} else if (!removed && obj.equals(element)) {
				removed = true;
				clearedCount++;
				continue;
			} else if (clearedCount > 0) {
				refs[i-clearedCount] = refs[i];
			}
		}
		if (clearedCount > 0) {
			for (int i = size - clearedCount; i < size; i++) {
				refs[i] = null;
			}
			size -= clearedCount;
			modCount++;
		}
		return removed;
	}

	public boolean removeAll(Collection elements) {
		boolean removed = false;
		SoftReference[] refs = references;
		Object obj = null;
		// Matches are nulled in place and compacted in one pass afterwards; membership is decided
		// by the argument's contains().
		for (int i = size-1; i >= 0; i--) {
			if (refs[i] == null)
				continue;
			obj = refs[i].get();
			if (obj != null && elements.contains(obj)) {
				refs[i] = null;
				removed = true;
			}
		}
		if (removed)
			expungeStaleReferences();
		return removed;
	}

	public boolean retainAll(Collection elements) {
		boolean removed = false;
		SoftReference[] refs = references;
		Object obj = null;
		for (int i = size-1; i >= 0; i--) {
			if (refs[i] == null)
				continue;
			obj = refs[i].get();
			// Mirror of removeAll(): slots whose referent the argument does not contain are
			// nulled.
			if (obj != null && !elements.contains(obj)) {
				refs[i] = null;
				removed = true;
			}
		}
		if (removed)
			expungeStaleReferences();
		return removed;
	}

	public void clear() {
		// An array grown past twice the initial capacity is replaced (initial 10, length 24 gives
		// a new array of 10); otherwise used slots are nulled in place.
		if (references.length > 2*initialCapacity) {
			references = new SoftReference[initialCapacity];
		} else {
			SoftReference[] refs = references;
			for (int i = size-1; i >= 0; i--)
			refs[i] = null;
		}
		size = 0;
		modCount++;
	}

	public Iterator iterator() {
		// Compacting before the iterator snapshots modCount keeps the snapshot current.
		expungeStaleReferences();
		return new SALIterator(this);
	}

	public ListIterator listIterator() {
		expungeStaleReferences();
		return new SALIterator(this);
	}

	public ListIterator listIterator(int index) {
		expungeStaleReferences();
		return new SALIterator(this, index);
	}

	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof SoftArrayList))
			return false;
		SoftArrayList that = (SoftArrayList)object;
		// Compares raw sizes, cleared slots included, then referents pairwise, where two collected
		// referents count as equal.
		if (size != that.size)
			return false;
		Object thisObject,thatObject;
		SoftReference[] thisRefs = references;
		SoftReference[] thatRefs = that.references;
		for (int i = size-1; i >= 0; i--) {
			thisObject = thisRefs[i].get();
			thatObject = thatRefs[i].get();
			if ((thisObject == null && thatObject != null)
					|| (thisObject != null && !thisObject.equals(thatObject)))
				return false;
		}
		return true;
	}

	public int hashCode() {
		int hashCode = 1;
		SoftReference[] refs = references;
		Object obj;
		// Folds live referents with multiplier 31 from the last slot to the first; collected ones
		// add nothing.
		for (int i = size-1; i >= 0; i--) {
			if (refs[i] != null) {
				obj = refs[i].get();
				if (obj != null)
					hashCode = 31*hashCode + obj.hashCode();
			}
		}
		return hashCode;
	}

	private void throwIndexException(int index) {
		// Reports the raw size field, which may include uncompacted slots.
		throw new IndexOutOfBoundsException("Index: " + index + ", Size: "
				+ size);
	}

	/**
	 * Read-only iterator. hasNext/hasPrevious move the cursor and cache the referent in lastRef.
	 * next() returns the element cached by hasNext() and calls hasNext() itself when none is
	 * cached, while previous() only returns the cache, so each previous() must be preceded by
	 * hasPrevious(). Any modCount change fails it, including compaction done by size(), indexOf() or
	 * isEmpty() on the list.
	 */
	static final class SALIterator implements ListIterator {

		private final SoftArrayList list;

		/**
		 * Slot of the element last read; -1 before the start and list.size once past the end.
		 */
		private int cursor;

		private Object lastRef;

		/**
		 * Taken at construction; every move checks it against the list's modCount.
		 */
		private final int expectedModCount;

		/** Set while hasNext() has cached an element that next() has not returned yet. */
		private boolean ahead;

		/** Set by listIterator(index) until the first move: the first hasPrevious() then reads slot index-1. */
		private boolean between;

		SALIterator(SoftArrayList list) {
			this.list = list;
			// Starts at -1 so the first hasNext() reads slot 0.
			this.cursor = -1;
			this.expectedModCount = list.modCount;
		}

		SALIterator(SoftArrayList list, int cursor) {
			this.list = list;
			// With index 3, cursor becomes 2: hasNext() reads slot 3, and hasPrevious() first
			// restores 3 and then reads slot 2.
			this.cursor = cursor - 1;
			this.expectedModCount = list.modCount;
			this.between = true;
		}

		// advances the cursor to the next live referent, skipping collected ones
		public boolean hasNext() {
			if (expectedModCount != list.modCount) {
				throw new ConcurrentModificationException();
			}
			between = false;
			if (ahead)
				return true;
			// Parks the cursor at size so nextIndex() reports the end.
			if (cursor+1 >= list.size) {
				cursor = list.size;
				lastRef = null;
				return false;
			} else {
				SoftReference[] refs = list.references;
				// Stops at the last slot; if all remaining referents were collected it returns
				// false with ahead unset.
				do {
					lastRef = refs[++cursor].get();
				} while (lastRef == null && cursor < list.size - 1);
				ahead = lastRef != null;
				if (lastRef != null) {
					return true;
				} else {
					return false;
				}
			}
		}

		public Object next() {
			if (ahead || hasNext()) {
				// Clearing ahead makes the next hasNext() advance past this element.
				ahead = false;
				return lastRef;
			} else {
				throw new NoSuchElementException();
			}
		}

		public int nextIndex() {
			// While ahead, cursor already points at the element next() will return.
			return ahead ? cursor : cursor + 1;
		}

		public boolean hasPrevious() {
			if (expectedModCount != list.modCount) {
				throw new ConcurrentModificationException();
			}
			// Discards any element cached by hasNext(), so the backward move starts from the
			// cursor.
			ahead = false;
			if (between) {
				between = false;
				cursor++;
			}
			// Moving below slot 0 parks the cursor at -1 with no cached element.
			if (cursor-1 < 0) {
				cursor = -1;
				lastRef = null;
				return false;
			} else {
				SoftReference[] refs = list.references;
				do {
					lastRef = refs[--cursor].get();
				} while (lastRef == null && cursor > 0);
				if (lastRef != null) {
					return true;
				} else {
					return false;
				}
			}
		}

		public Object previous() {
			// Does not move the cursor, so repeated calls return the same element.
			if (lastRef != null) {
				return lastRef;
			} else {
				throw new NoSuchElementException();
			}
		}

		public int previousIndex() {
			return cursor;
		}

		public void add(Object element) {
			// Mutation through the iterator is not supported; changes go through the list itself.
			throw new UnsupportedOperationException();
		}

		public void set(Object element) {
			throw new UnsupportedOperationException();
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

}
