/*
 * Models the procedure stack as a word memory with two pointers: psp indexes the next free word
 * and fp marks where the current frame starts. push and pop move psp, while getLocal and setLocal
 * reach the word at fp plus an offset that must lie below psp. Each change to either pointer is
 * reported to registered listeners that implement MJVMPStackListener.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

public final class MJVMPStack extends MJVMWordMemory {
	
	private int psp;
	private int fp;

	MJVMPStack(int size) {
		super(size);
	}
	
	public int getPSP() {
		return psp;
	}
	
	public void setPSP(int psp) {
		if (psp<0 || psp>=this.size)
			throw new IllegalArgumentException("PSP out of range: " + psp);
		int oldPSP = this.psp;
		this.psp = psp;
		firePSPChanged(oldPSP, this.psp);
	}
	
	public int getFP() {
		return fp;
	}
	
	public void setFP(int fp) {
		if (fp<0 || fp >= this.size)
			throw new IllegalArgumentException("FP out of range: " + fp);
		int oldFP = this.fp;
		this.fp = fp;
		fireFPChanged(oldFP, this.fp);
	}

	
	/**
	 * The superclass clears the words, then both pointers go to zero, and an event fires for each
	 * even when it was already zero.
	 */
	void reset() {
		super.reset();
		int oldPSP = this.psp;
		this.psp = 0;
		firePSPChanged(oldPSP, this.psp);
		int oldFP = this.fp;
		this.fp = 0;
		fireFPChanged(oldFP, this.fp);
	}
	
	
	int pop() throws MJVMRuntimeError {
		if (psp == 0)
			throw new MJVMRuntimeError("Procedure stack underflow");
		int oldpsp = psp;
		psp--;
		firePSPChanged(oldpsp, this.psp);
		return memory[psp];
	}
	
	
	void push(int val) throws MJVMRuntimeError {
		if (psp == this.size)
			throw new MJVMRuntimeError("Procedure stack overflow");
		int oldpsp = psp;
		psp++;
		firePSPChanged(oldpsp, this.psp);
		// The value goes straight into the array, so listeners get only the PSP event, which has
		// already fired, and no word change for this slot.
		memory[oldpsp] = val;
	}

	
	int getLocal(int offset) throws MJVMRuntimeError {
		// With fp 10 and psp 13, offsets 0 to 2 are allowed; offset 3 reaches address 13 and is
		// rejected.
		if (offset < 0 || fp+offset >= psp)
			throw new MJVMRuntimeError("PStack address out of frame range: " + offset);
		return memory[fp + offset];
	}
	
	
	void setLocal(int offset, int val) throws MJVMRuntimeError {
		if (offset < 0 || fp+offset >= psp)
			throw new MJVMRuntimeError("PStack address out of frame range: " + offset);
		setValueAt(fp + offset, val);
	}
	
	
	private void firePSPChanged(int oldPSP, int newPSP)  {
		MJVMMemoryListener listeners[] = memoryChageListeners.listeners;
		for (int i= memoryChageListeners.size-1; i>=0; i--) 
			if (listeners[i] instanceof MJVMPStackListener)
				((MJVMPStackListener)listeners[i]).pstackPSPChanged(oldPSP, newPSP);
	}
	
	
	private void fireFPChanged(int oldFP, int newFP)  {
		MJVMMemoryListener listeners[] = memoryChageListeners.listeners;
		for (int i= memoryChageListeners.size-1; i>=0; i--) 
			if (listeners[i] instanceof MJVMPStackListener)
				((MJVMPStackListener)listeners[i]).pstackFPChanged(oldFP, newFP);
	}
	
}
