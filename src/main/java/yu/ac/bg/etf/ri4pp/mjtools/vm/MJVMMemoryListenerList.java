/*
 * Keeps memory listeners in a growable array; word memory reads the listeners and size fields
 * directly and walks them from size-1 down to fire events.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

final class MJVMMemoryListenerList {
	
	MJVMMemoryListener listeners[];
	int size;
	
	public MJVMMemoryListenerList() {
		this(5);
	}
	
	public MJVMMemoryListenerList(int initialCapacity) {
		if (initialCapacity <0)
			throw new IllegalArgumentException("Negative initial capacity");
		listeners = new MJVMMemoryListener[initialCapacity];
	}
	
	public void addMemoryListener(MJVMMemoryListener l) {
		if (l == null)
			throw new IllegalArgumentException("Null memory listener");
		if (size >= listeners.length) {
			MJVMMemoryListener tmp[] = listeners;
			// The array grows by half plus one: a full array of 5 becomes 8, and a capacity of 0
			// becomes 1.
			listeners = new MJVMMemoryListener[ ( (3*size) >> 1) + 1 ];
			System.arraycopy(tmp, 0, listeners, 0, size);
		}
		listeners[size++] = l;
	}
	
	public void removeMemoryListener(MJVMMemoryListener l) {
		if (l == null) return;
		// The scan runs from the end and compares references, so for a listener added twice only
		// the last entry is removed.
		for(int i= size -1; i>=0; i--) 
			if (listeners[i] == l) {
				int numtomove = size - i - 1;
				if (numtomove > 0)
					System.arraycopy(listeners, i+1, listeners, i, numtomove);
				listeners[--size] = null;
				return;
			}
	}
	
	public void removeAllListeners() {
		size = 0;
	}

}
