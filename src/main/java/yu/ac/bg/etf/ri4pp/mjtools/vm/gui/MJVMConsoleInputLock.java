package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

/**
 *  Console input lock.
 *  
 */
final class MJVMConsoleInputLock {
	
	/** Waiting flag. */
	private boolean waiting;
	
	/** Lock flag. */
	private boolean lock;
	
	/** Waiting thread. */
	private Thread waitingThread;
	
	/**
	 * Has anybody waiting.
	 *
	 * @return boolean
	 */
	public boolean hasWaiter() {
		synchronized (this) {
			return waiting;
		}
	}

	/**
	 * Unlock the input.
	 */
	public void unlock() {
		synchronized (this) {
			if (waitingThread != null) {
				// Interrupting the blocked reader makes _wait end with InterruptedException. The
				// lock and the waiting flag are cleared, so a key typed later is not kept.
				waitingThread.interrupt();
				waiting = false;
				lock = false;
				waitingThread = null;
			}
		}
	}
	
	/**
	 * Signal that input is completed.
	 */
	public void _signal() {
		synchronized (this) {
			waiting = false;
			lock = true;
			notify();
		}
	}

	/**
	 * Wait until input is completed.
	 * @throws InterruptedException 
	 */
	public void _wait() throws InterruptedException {
		synchronized (this) {
			if (!lock) {
				// The waiting flag is set only when no signal is pending. A _signal that arrives
				// before _wait lets _wait return at once.
				waiting = true;
			}
			waitingThread = Thread.currentThread();
			while (!lock) {
				wait();
			}
			// Consumes the signal, so each _signal releases exactly one _wait.
			lock = false;
			waitingThread = null;
		}
	}
}
