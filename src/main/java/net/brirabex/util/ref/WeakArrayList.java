package net.brirabex.util.ref;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * This class can be used in case of elements which removal from underlying
 * collection is not predictable. Uses WeakReferences to underlying elements.
 * <p>
 * References whose referents have been garbage collected are not removed
 * immediately; they are expunged lazily, the next time the list is accessed
 * through a method that cleans up stale references.
 * <p>
 * WeakArrayList is NOT thread-safe. Access to the Collection should be externally
 * synchronized by the developer in case of need.
 * <p>
 * Null elements and the list itself cannot be added.
 *
 * @see java.lang.ref.WeakReference
 * @see java.lang.ref.Reference
 */
public final class WeakArrayList implements List, RandomAccess {
    // Maximum power two you'll like to hit without sadness...
    private static final int MAXIMUM_CAPACITY = 1 << 30;

    // Number of actual WeakReferences in array
    int size;

    // Array of references to objects; a reference whose referent is null is stale
    WeakReference[] references;

    // Initial capacity of underlying array. Needed for functionality
    // of clear(), which can decrease current <code>references.length</code>
    private int initialCapacity;

    /**
     * Number of structural modifications. Needed for functionality of ListIterator.
     */
    int modCount;

    /**
     * Constructs empty WeakArrayList with initial capacity of 10.
     */
    public WeakArrayList() {
        this(10);
    }

    /**
     * Constructs empty list with specified initial capacity
     * @param initialCapacity initial capacity of the underlying array
     * @throws IllegalArgumentException if initialCapacity is not positive;
     * if initialCapacity is greater than 2^30 (1073741824), it's reduced to
     * maximum value.
     */
    public WeakArrayList(int initialCapacity) {
        // Rejects zero and negative values. Values above 2^30 are clamped rather than rejected.
        if (initialCapacity <= 0) {
            throw new IllegalArgumentException("Illegal capacity");
        } else if (initialCapacity > MAXIMUM_CAPACITY) {
            initialCapacity = MAXIMUM_CAPACITY;
        }

        // Kept so clear() can shrink a grown array back.
        this.initialCapacity = initialCapacity;
        this.references = new WeakReference[initialCapacity];
    }

    /**
     * Constructs WeakArrayList from arbitrary collection. Initial capacity is
     * set to c.size * 1.1, that is chosen arbitrarily.
     * @param c arbitrary collection
     * @throws IllegalArgumentException if collection is null
     */
    public WeakArrayList(Collection c) {
        if (c == null) {
            throw new IllegalArgumentException("Null collection");
        }
        int csize = c.size();

        if (csize == 0) {
            // An empty source gets a fixed 10 slots and leaves size at 0.
            this.references = new WeakReference[10];
        } else {
            // Uses long arithmetic so csize * 110 cannot overflow int, and caps the result at
            // Integer.MAX_VALUE. For example, 100 gives 110 slots and 5 gives 5.
            this.references = new WeakReference[(int) Math.min(((long) csize * 110L) / 100L, (long) Integer.MAX_VALUE)];
            Iterator it = c.iterator();
            for (int i = 0; it.hasNext(); ) {
                this.references[i++] = new WeakReference(it.next());
            }

            // Sizes match because one reference is stored per element the iterator returned.
            this.size = csize;
        }
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof WeakArrayList)) {
            return false;
        } else {
            WeakArrayList that = (WeakArrayList) o;

            if (this.size != that.size) {
                return false;
            }

            WeakReference[] thisrefs = this.references;
            WeakReference[] thatrefs = that.references;
            Object thisobj,
                   thatobj;

            for (int i = this.size - 1; i >= 0; i--) {
                thisobj = thisrefs[i].get();
                thatobj = thatrefs[i].get();

                // Compares slot by slot. A stale slot matches only a stale slot, and stale slots
                // count toward the size compared above.
                if ((thisobj == null && thatobj != null) || (thisobj != null && !thisobj.equals(thatobj))) {
                    return false;
                }
            }

            return true;
        }
    }

    public int hashCode() {
        int h = 1;
        WeakReference[] tmp = this.references;
        Object o;
        // Folds from the last slot to the first and skips stale or null slots, so a collected
        // referent changes the hash.
        for (int i = this.size - 1; i >= 0; i--) {
            if (tmp[i] != null) {
                o = tmp[i].get();

                if (o != null) {
                    h = 31 * h + o.hashCode();
                }
            }
        }

        return h;
    }

    /**
     * Expunges stale WeakReferences from the references array. <code>modCount</code>
     * field increases by 1 every time when at least 1 reference appeared to be stale.
     */
    public void expungeStaleReferences() {
        int cut = 0;

        WeakReference[] tmp = this.references;

        // Compacts in place: cut counts the stale slots seen so far, and each live slot moves left
        // by that count. For example, [A, stale, B, stale, C] with size 5 becomes [A, B, C, null,
        // null] with size 3.
        for (int i = 0; i < this.size; i++) {
            if (tmp[i] == null || tmp[i].get() == null) {
                cut++;
            } else if (cut > 0) {
                tmp[i - cut] = tmp[i];
            }
        }

        if (cut > 0) {
            // Nulls out the vacated tail so the array holds no leftover references past size.
            for (int i = this.size - cut; i < this.size; i++) {
                tmp[i] = null;
            }

            this.size -= cut;
            this.modCount++;
        }
    }

    /**
     * Ensures that capacity of WeakArrayList is at least minCapacity. If the
     * array has to grow, stale references are expunged while copying. If needed
     * capacity is greater than old one, the new one is calculated using the
     * following rule:
     * <blockquote>
     * newCapacity = oldCapacity * 1.5 + 1; if it's less than min. desired minCapacity,
     * newCapacity = minCapacity
     * </blockquote>
     *
     * @param minCapacity minimum desired capacity
     */
    public void ensureCapacity(int minCapacity) {
        // Bumped even when no growth happens, so every add invalidates open iterators.
        this.modCount++;

        int oldCapacity = this.references.length;

        if (minCapacity > oldCapacity) {
            WeakReference[] oldData = this.references;

            // Grows by half plus one: 10 becomes 16 and 16 becomes 25. A larger minCapacity wins.
            int newCapacity = (oldCapacity * 3) / 2 + 1;

            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }

            WeakReference[] tmp = new WeakReference[newCapacity];
            int cut = 0;

            //expunge all
            for (int i = 0; i < this.size; i++) {
                // Stale slots are dropped while copying, so size can shrink here. Callers that
                // index by size must read it after this call.
                if (oldData[i] == null || oldData[i].get() == null) {
                    cut++;
                } else {
                    tmp[i - cut] = oldData[i];
                }
            }

            this.references = tmp;
            if (cut > 0) {
                this.size -= cut;
            }
        }
    }

    /**
     * Trims underlying array to minimum possible capacity, removing stale
     * references and increasing <code>modCount</code>.
     */
    public void trimToSize() {
        this.modCount++;

        int cut = 0;

        WeakReference[] tmp = this.references;

        for (int i = 0; i < this.size; i++) {
            if (tmp[i] == null || tmp[i].get() == null) {
                cut++;
            } else if (cut > 0) {
                tmp[i - cut] = tmp[i];
            }
        }

        if (cut > 0) {
            this.size -= cut;
        }

        if (this.size < tmp.length) {
            this.references = new WeakReference[this.size];

            System.arraycopy(tmp, 0, this.references, 0, this.size);
        }
    }

    /**
     * Returns actual size of collection. The size returned may be just approximate
     * and can be greater than number of elements still reachable in collection.
     *
     * @return size
     */
    public int size() {
        if (this.size == 0) {
            return 0;
        } else {
            // Expunging can lower size and bump modCount, so calling this during iteration
            // invalidates the iterator.
            this.expungeStaleReferences(); //probably there are some stale references inside.
            return this.size;
        }
    }

    /**
     * Returns current capacity of underlying array.
     * @return capacity
     */
    public int capacity() {
        this.expungeStaleReferences();
        return this.references.length;
    }

    public boolean isEmpty() {
        this.expungeStaleReferences();
        return this.size == 0;
    }

    public boolean contains(Object o) {
        return this.indexOf(o) >= 0;
    }

    public boolean containsAll(Collection c) {
        Iterator it = c.iterator();

        while (it.hasNext()) {
            if (!this.contains(it.next())) {
                return false;
            }
        }

        return true;
    }

    public int indexOf(Object o) {
        // Null is never stored, so the search is skipped and nothing is compacted.
        if (o == null) {
            return -1;
        }

        int cut = 0;
        int index = -1;
        Object tmpObj = null;

        WeakReference[] tmp = this.references;

        for (int i = 0; i < this.size; i++) {
            tmpObj = (tmp[i] == null) ? null : tmp[i].get();

            if (tmpObj == null) {
                cut++;
            } else {
                if ((index < 0) && (tmpObj.equals(o))) {
                    // Stores the position the match has after compaction, not its old slot. For
                    // [stale, stale, X], X is found at i = 2 with cut = 2, so the result is 0,
                    // which is where X now sits.
                    index = i - cut;
                }

                if (cut > 0) {
                    tmp[i - cut] = tmp[i];
                }
            }
        }

        if (cut > 0) {
            for (int i = this.size - cut; i < this.size; i++) {
                tmp[i] = null;
            }

            this.size -= cut;
            this.modCount++;
        }

        return index;
    }

    public int lastIndexOf(Object o) {
        if (o == null) {
            return -1;
        }

        int cut = 0;
        int index = -1;
        Object tmpObj = null;

        WeakReference[] tmp = this.references;

        for (int i = 0; i < this.size; i++) {
            tmpObj = (tmp[i] == null) ? null : tmp[i].get();

            if (tmpObj == null) {
                cut++;
            } else {
                if (tmpObj.equals(o)) {
                    // Every later match overwrites index, so the last match wins; the value is
                    // again its position after compaction.
                    index = i - cut;
                }

                if (cut > 0) {
                    tmp[i - cut] = tmp[i];
                }
            }
        }

        if (cut > 0) {
            for (int i = this.size - cut; i < this.size; i++) {
                tmp[i] = null;
            }

            this.size -= cut;
            this.modCount++;
        }

        return index;
    }

    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throwIndexException(index);
        }

        // A bounds check is no promise of a live element: this returns null if the referent was
        // collected.
        return this.references[index].get();
    }

    public Object[] toArray() {
        this.expungeStaleReferences();

        Object[] o = new Object[this.size];
        WeakReference[] tmp = this.references;
        Object tmpObj = null;

        int i;
        int j = 0;

        for (i = 0; i < this.size; i++) {
            if (tmp[i] != null) {
                // A referent can be collected after the expunge above, so j may end below i. The
                // result is then trimmed to the live count.
                tmpObj = tmp[i].get();

                if (tmpObj != null) {
                    o[j++] = tmpObj;
                }
            }
        }

        if (j != i) {
            Object[] trimmed = new Object[j];
            System.arraycopy(o, 0, trimmed, 0, j);
            return trimmed;
        } else {
            return o;
        }
    }

    public Object[] toArray(Object[] o1) {
        this.expungeStaleReferences();

        Object[] o = new Object[this.size];
        WeakReference[] tmp = this.references;
        Object tmpObj = null;

        int i;
        int j = 0;

        for (i = 0; i < this.size; i++) {
            if (tmp[i] != null) {
                tmpObj = tmp[i].get();

                if (tmpObj != null) {
                    o[j++] = tmpObj;
                }
            }
        }

        int len = o1.length;

        if (len < this.size) {
            // Only the component type of o1 is reused, and the new array is sized to size.
            o1 = (Object[]) Array.newInstance(o1.getClass().getComponentType(), this.size);
        }

        System.arraycopy(o, 0, o1, 0, this.size);

        // Entries past size are cleared, up to the original length of o1.
        while (len > i) {
            o1[i++] = null;
        }

        return o1;
    }

    public List subList(int start, int end) {
        int newSize = end - start;

        // Builds an independent list that shares the WeakReference objects, not a view. An empty
        // range still gets a capacity of 1, since the constructor rejects 0.
        WeakArrayList wal = new WeakArrayList(Math.max(newSize, 1));
        System.arraycopy(this.references, start, wal.references, 0, newSize);
        wal.size = newSize;
        wal.initialCapacity = this.initialCapacity;

        return wal;
    }

    /**
     * Adds the supplied object to this list.
     *
     * @param o object to add
     *
     * @return always true
     *
     * @throws java.lang.IllegalArgumentException if o is null or this
     */
    public boolean add(Object o) {
        if (o == null) {
            // Null would be indistinguishable from a collected referent, since both read as null
            // through get().
            throw new IllegalArgumentException("Null element");
        } else if (o == this) {
            throw new IllegalArgumentException("Adding list to itself");
        }

        ensureCapacity(this.size + 1);

        this.references[this.size++] = new WeakReference(o);
        return true;
    }

    /**
     * Adds the supplied collection to this list.
     *
     * @param c collection to add
     *
     * @return true if the list has been modified, false if c is empty
     *
     * @throws java.lang.IllegalArgumentException if one of the elements of c
     * is null or this object. Elements preceding the offending one are
     * already added.
     */
    public boolean addAll(Collection c) {
        int cSize = c.size();

        if (cSize == 0) {
            return false;
        } else {
            this.ensureCapacity(this.size + cSize);

            Iterator it = c.iterator();
            // Read only after ensureCapacity, because that call may replace the array.
            WeakReference[] tmp = this.references;
            Object o = null;

            while (it.hasNext()) {
                if ((o = it.next()) == null) {
                    throw new IllegalArgumentException("Null element in collection");
                } else if (o == this) {
                    throw new IllegalArgumentException("Adding list to itself");
                }

                // Elements are stored one at a time, so an exception leaves the earlier elements
                // of c added and size counting them.
                tmp[this.size++] = new WeakReference(o);
            }

            return true;
        }
    }

    /**
     * Adds the supplied object to this list. If index points to middle of list
     * (that is, not to the last element to add), only an element currently
     * stored at index and all proceeding ones are moved to greater
     * indexes by one, so only add()/remove() with last possible index are
     * constant-time operations, while this method takes O(n)
     * time where n = this.size().
     *
     * @param index index where the object o should be placed
     * @param o object to add
     */
    public void add(int index, Object o) {
        if (o == null) {
            throw new IllegalArgumentException("Null element");
        } else if (o == this) {
            throw new IllegalArgumentException("Adding list to itself");
        } else if (index < 0 || index > this.size) {
            throwIndexException(index);
        }

        this.ensureCapacity(this.size + 1);

        WeakReference[] tmp = this.references;
        // System.arraycopy handles the overlapping shift right by one.
        System.arraycopy(tmp, index, tmp, index + 1, this.size - index);
        tmp[index] = new WeakReference(o);
        this.size++;
    }

    /**
     * Adds the supplied collection to this list, all elements of the old list
     * from index onwards are moved to the higher positions (0.. (index-1)-th are
     * untouched, elements from old index-th to old last are moved to new
     * (index+c.size)-th ... last-th.
     *
     * @param index index in old list at which the objects of the collection should be placed
     * @param c collection to add
     *
     * @return true if the list has been modified, false if c is empty
     *
     * @throws java.lang.IllegalArgumentException if one of the elements of c
     * is null or this object.
     */
    public boolean addAll(int index, Collection c) {
        if (index < 0 || index > this.size) {
            throwIndexException(index);
        }

        int cSize = c.size();

        if (cSize == 0) {
            return false;
        }

        this.ensureCapacity(this.size + cSize);

        // Read after ensureCapacity, which may drop stale slots and lower size.
        int oldSize = this.size;
        int newSize = this.size + cSize;

        if (index > oldSize) {
            throwIndexException(index);
        }

        int toMove = this.size - index;

        WeakReference[] tmp = this.references;

        // Copies from the end backwards so the overlapping source and target ranges do not
        // overwrite entries not yet moved.
        for (int i = 1; i <= toMove; i++) {
            tmp[newSize - i] = tmp[oldSize - i];
        }

        Object o = null;
        for (Iterator cIter = c.iterator(); cIter.hasNext(); ) {
            o = cIter.next();
            if (o == null) {
                throw new IllegalArgumentException("Null element in collection");
            } else if (o == this) {
                throw new IllegalArgumentException("Adding list to itself");
            }
            // The gap opened above is filled in the iteration order of c.
            tmp[index++] = new WeakReference(o);
        }

        this.size = newSize;
        return true;
    }

    /**
     * Sets a new element at specified position. If specified position was earlier
     * occupied by reference to an object which is now stale, the index does not
     * raise any exceptions.
     *
     * <code>modCount</code> is not increased in case when this list was modified.
     *
     * @param index place where element should be put on
     * @param o object which should occupy the index-th place
     *
     * @return previous value of element, or null if the element was stale
     *
     * @throws java.lang.IllegalArgumentException if o is null or this
     */
    public Object set(int index, Object o) {
        if (o == null) {
            throw new IllegalArgumentException("Null element");
        } else if (o == this) {
            throw new IllegalArgumentException("Adding list to itself");
        } else if (index < 0 || index >= this.size) {
            throwIndexException(index);
        }

        WeakReference ref = this.references[index];

        // modCount is left unchanged, so open iterators stay valid.
        this.references[index] = new WeakReference(o);

        return ref.get();
    }

    /**
     * Removes the element at specified position and moves all following elements
     * to lower indexes.
     *
     * <code>modCount</code> is increased in case of element removal.
     *
     * @param index position of element to be removed
     *
     * @return old value of element, or null if the element was stale
     */
    public Object remove(int index) {
        if (index < 0 || index >= this.size) {
            throwIndexException(index);
        }

        // Captured before the shift overwrites the slot. Its referent may already be null.
        WeakReference ref = this.references[index];
        WeakReference[] tmp = this.references;

        int toMove = this.size - index - 1;

        if (toMove > 0) {
            System.arraycopy(tmp, index + 1, tmp, index, toMove);
        }

        // Clears the last slot, which after the shift duplicates its left neighbour.
        tmp[--this.size] = null;
        this.modCount++;

        return ref.get();
    }

    /**
     * Removes the first occurrence of the element in the collection. If o is null,
     * no element is removed.
     *
     * <code>modCount</code> is increased in case of element removal.
     *
     * @param o object to be removed
     *
     * @return true if the element was found and removed, false otherwise
     */
    public boolean remove(Object o) {
        // Returns before the scan, so stale slots are not expunged on this path.
        if (o == null) {
            return false;
        }

        WeakReference[] tmp = this.references;
        Object tmpObj = null;
        boolean removed = false;
        int cut = 0;

        for (int i = 0; i < this.size; i++) {
            tmpObj = (tmp[i] == null) ? null : tmp[i].get();

            if (tmpObj == null) {
                cut++;
            } else if (!removed && tmpObj.equals(o)) {
                // The first match is counted into cut, so the same shift that drops stale slots
                // also drops it. modCount then rises only once, even if stale slots went too.
                cut++;
                removed = true;
            } else if (cut > 0) {
                tmp[i - cut] = tmp[i];
            }
        }

        if (cut > 0) {
            for (int i = this.size - cut; i < this.size; i++) {
                tmp[i] = null;
            }

            this.size -= cut;
            this.modCount++;
        }

        return removed;
    }

    /**
     * Removes from the list all objects belonging to collection.
     * <code>modCount</code> is increased only in case when underlying collection
     * was modified.
     *
     * @param c collection with objects to remove
     *
     * @return true if collection was modified, false otherwise
     */
    public boolean removeAll(Collection c) {
        boolean removed = false;
        WeakReference[] tmp = this.references;
        Object tmpObj;
        for (int i = this.size - 1; i >= 0; i--) {
            if (tmp[i] != null) {
                tmpObj = tmp[i].get();
                if (tmpObj != null && c.contains(tmpObj)) {
                    // Marks the slot null. The expunge below treats null as stale, compacts in one
                    // pass, and bumps modCount once.
                    tmp[i] = null;
                    removed = true;
                }
            }
        }

        if (removed) {
            this.expungeStaleReferences();
        }

        return removed;
    }

    /**
     * Removes from the list all elements which does not belong to the specified
     * collection.
     * <code>modCount</code> is increased only in case when underlying collection
     * was modified.
     *
     * @param c collection with objects to keep
     *
     * @return true if collection was modified, false otherwise
     */
    public boolean retainAll(Collection c) {
        boolean removed = false;
        WeakReference[] tmp = this.references;
        Object tmpObj;
        for (int i = this.size - 1; i >= 0; i--) {
            if (tmp[i] != null) {
                tmpObj = tmp[i].get();
                if (tmpObj != null && !c.contains(tmpObj)) {
                    // Same marking as in removeAll: a null slot is removed by the expunge below.
                    tmp[i] = null;
                    removed = true;
                }
            }
        }

        if (removed) {
            this.expungeStaleReferences();
        }

        return removed;
    }

    /**
     * Clears all collection contents and resets capacity to initial one if
     * the array has grown to more than twice of it.
     * <code>modCount</code> is always increased.
     */
    public void clear() {
        // Shrinks back only after growth beyond twice the initial capacity. With initial 10, an
        // array of 25 is replaced by one of 10, while one of 20 is kept and nulled.
        if (this.references.length > 2 * this.initialCapacity) {
            this.references = new WeakReference[this.initialCapacity];
        } else {
            WeakReference[] tmp = this.references;

            for (int i = this.size - 1; i >= 0; i--) {
                tmp[i] = null;
            }
        }

        this.size = 0;
        this.modCount++;
    }

    public Iterator iterator() {
        this.expungeStaleReferences();
        return new WALIterator(this);
    }

    public ListIterator listIterator() {
        this.expungeStaleReferences();
        return new WALIterator(this);
    }

    public ListIterator listIterator(int index) {
        this.expungeStaleReferences();
        return new WALIterator(this, index);
    }

    /**
     * Always throws. Callers rely on it never returning.
     */
    private void throwIndexException(int index) {
        throw new IndexOutOfBoundsException(new StringBuffer().append("Index: ").append(index).append(", Size: ").append(this.size).toString());
    }

    static final class WALIterator implements ListIterator {
        private Object lastRef;
        private final WeakArrayList wal;
        /**
         * -1 means before the first element.
         */
        private int cind;
        private final int cmod;
        private boolean ahead;
        /** Set by listIterator(index) until the first move: the first hasPrevious() then reads slot index-1. */
        private boolean between;

        WALIterator(WeakArrayList wal) {
            this.wal = wal;
            this.cind = -1;
            this.cmod = wal.modCount;
        }

        WALIterator(WeakArrayList wal, int index) {
            this.wal = wal;
            // The cursor starts just before index, so the first hasNext() reads slot index.
            this.cind = index - 1;
            this.cmod = wal.modCount;
            this.between = true;
        }

        // Advances the cursor to the next live element and caches it for next()
        public boolean hasNext() {
            // cmod is fixed when the iterator is created. Any later change to modCount fails the
            // next call here, including one made only by expunging in size(), isEmpty(),
            // contains() or indexOf().
            if (this.cmod != this.wal.modCount) {
                throw new ConcurrentModificationException();
            }
            this.between = false;
            if (this.ahead) {
                return true;
            } else if (this.cind + 1 >= this.wal.size) {
                // Parks the cursor at size so repeated calls do not keep incrementing it.
                this.cind = this.wal.size; //avoid potential overflow;
                this.lastRef = null;
                return false;
            } else {
                WeakReference[] tmp = this.wal.references;

                do {
                    // The cursor moves before reading, so hasNext() advances. The element found
                    // stays cached until next() consumes it.
                    lastRef = tmp[++this.cind].get();
                } while (this.lastRef == null && this.cind + 1 < this.wal.size);

                this.ahead = lastRef != null;
                return lastRef != null;
            }
        }

        public Object next() {
            // Advances through hasNext() unless an element is already cached for next().
            if (!this.ahead && !this.hasNext()) {
                throw new NoSuchElementException();
            } else {
                this.ahead = false;
                return this.lastRef;
            }
        }

        public int nextIndex() {
            // While hasNext() has an element cached for next(), that element's slot is the next one.
            return this.ahead ? this.cind : this.cind + 1;
        }

        // Moves the cursor back to the previous live element and caches it for previous()
        public boolean hasPrevious() {
            this.ahead = false;
            if (this.cmod != this.wal.modCount) {
                throw new ConcurrentModificationException();
            }
            if (this.between) {
                this.between = false;
                this.cind++;
            }
            if (this.cind - 1 < 0) {
                // Parks the cursor at -1 so repeated calls do not keep decrementing it.
                this.cind = -1; //avoid potential underflow;
                this.lastRef = null;
                return false;
            } else {
                WeakReference[] tmp = this.wal.references;

                do {
                    // Moves before reading, like hasNext(). The loop stops at slot 0 even if that
                    // slot is stale.
                    lastRef = tmp[--this.cind].get();
                } while (this.lastRef == null && this.cind > 0);

                return lastRef != null;
            }
        }

        public Object previous() {
            if (this.lastRef == null) {
                throw new NoSuchElementException();
            } else {
                return this.lastRef;
            }
        }

        public int previousIndex() {
            return this.cind;
        }

        public void add(Object o) {
            throw new UnsupportedOperationException();
        }

        public void set(Object o) {
            throw new UnsupportedOperationException();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

    }
}
