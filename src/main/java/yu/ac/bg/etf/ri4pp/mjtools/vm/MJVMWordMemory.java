/*
 * Base word-addressed memory: an int array with bounds-checked reads and writes. Each write
 * reports the address with its old and new value to listeners that implement
 * MJVMWordMemoryListener. Listeners live in a MJVMMemoryListenerList, which subclasses fire
 * through too, from the last registered to the first. setMemory swaps in a whole array and sends
 * memoryChanged.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

abstract class MJVMWordMemory extends MJVMMemory {
	
	int memory[];
	int size;
	
	MJVMMemoryListenerList memoryChageListeners;
	
	protected MJVMWordMemory(int size) {
		/* check that size is non negative */
		if (size < 0) throw new IllegalArgumentException("Invalid word memory size");
		
		this.size = size;
		this.memory = new int[size];
		memoryChageListeners = new MJVMMemoryListenerList();
	}
	
	/**
	 * Implementation of {@link MJVMMemory#getValueAt(int)}.
	 */
	public int getValueAt(int address) {
		/* check that address is within range */
		if (address < 0 || address >= size) 
			throw new IllegalArgumentException("Memory address out of range: " + address);
		return memory[address];
	}
	
	/**
	 * Implementation of {@link MJVMMemory#setValueAt(int,int)}.
	 */
	public void setValueAt(int address, int newValue) {
		/* check that address is within range */
		if (address < 0 || address >= size) 
			throw new IllegalArgumentException("Memory address out of range: " + address);
		int oldValue = memory[address];
		memory[address] = newValue;
		fireWordMemoryLocationChanged(address, oldValue, newValue);
	}
	
	public int getSize() {
		return size;
	}
	

	/**
	 * Implementation of {@link MJVMMemory#addMemoryListener(MJVMMemoryListener)}.
	 *
	 */
	public void addMemoryListener(MJVMMemoryListener l) {
		memoryChageListeners.addMemoryListener(l);
	}
	

	/**
	 * Implementation of {@link MJVMMemory#removeMemoryListener(MJVMMemoryListener)}.
	 */
	public void removeMemoryListener(MJVMMemoryListener l) {
		memoryChageListeners.removeMemoryListener(l);
	}
	
	int[] getMemory() {
		return this.memory;
	}
	
	
	/**
	 * size follows the new array's length, so later bounds checks use it; the array is stored as
	 * given, so the caller still shares it.
	 */
	void setMemory(int[] memory) {
		this.memory = memory;
		this.size = memory.length;
		fireMemoryChanged();
	}
	
	
	/**
	 * Zeroes the words without firing any event; MJVMPStack.reset fires only its pointer events
	 * after calling this.
	 */
	void reset() {
		for (int i= memory.length-1; i>=0; i--)
			memory[i] = 0;
	}

	/**
	 * This reaches every listener, word listener or not, because memoryChanged is declared on the
	 * base listener type.
	 */
	protected void fireMemoryChanged()  {
		MJVMMemoryListener listeners[] = memoryChageListeners.listeners;
		for (int i= memoryChageListeners.size-1; i>=0; i--) 
			listeners[i].memoryChanged();
	}
	
	
	protected void fireWordMemoryLocationChanged(int location, int oldValue, int newValue)  {
		MJVMMemoryListener listeners[] = memoryChageListeners.listeners;
		for (int i= memoryChageListeners.size-1; i>=0; i--) 
			if (listeners[i] instanceof MJVMWordMemoryListener)
				((MJVMWordMemoryListener)listeners[i]).wordMemoryLocationChanged(location, oldValue, newValue);
	}

}
