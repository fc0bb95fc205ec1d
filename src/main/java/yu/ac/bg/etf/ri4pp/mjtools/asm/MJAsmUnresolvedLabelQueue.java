/*
 * Keeps an ordered list of entries, each an address, a label name and a position, stored in three
 * parallel arrays at the same index. Entries are only appended. Each getter checks its index
 * against size, and the arrays grow together when full.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

final class MJAsmUnresolvedLabelQueue {

    private int[] address = new int[10];
    private String[] label = new String[10];
    private int[] position = new int[10];

    private int size;

    public MJAsmUnresolvedLabelQueue() {
    }

    public int getSize() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public int getAddressAt(int k) {
        if (k < 0 || k >= size) {
            throw new IllegalArgumentException("Invalid index");
        }
        return address[k];
    }

    public String getLabelAt(int k) {
        if (k < 0 || k >= size) {
            throw new IllegalArgumentException("Invalid index");
        }
        return label[k];
    }

    public int getLabelPositionAt(int k) {
        if (k < 0 || k >= size) {
            throw new IllegalArgumentException("Invalid index");
        }
        return position[k];
    }

    /**
     * The three arrays are written at index size, and size is incremented only on the last write,
     * so all three stay aligned. A null label is accepted.
     */
    public void insert(int address, String label, int position) {
        ensureCapacity(size + 1);
        this.address[size] = address;
        this.label[size] = label;
        this.position[size++] = position;
    }

    /**
     * Capacity grows to 1.5 times plus one, so 10 becomes 16, or to minCapacity if larger. All
     * three arrays are replaced together so their lengths stay equal.
     */
    private void ensureCapacity(int minCapacity) {
        int oldCapacity = address.length;
        if (minCapacity > oldCapacity) {
            int oldAddress[] = address;
            String oldLabel[] = label;
            int oldPosition[] = position;
            int newCapacity = (oldCapacity * 3 >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            address = new int[newCapacity];
            label = new String[newCapacity];
            position = new int[newCapacity];
            System.arraycopy(oldAddress, 0, address, 0, size);
            System.arraycopy(oldLabel, 0, label, 0, size);
            System.arraycopy(oldPosition, 0, position, 0, size);
        }
    }

}
