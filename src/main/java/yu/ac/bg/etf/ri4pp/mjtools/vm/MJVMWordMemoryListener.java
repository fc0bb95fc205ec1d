/*
 * Receives each single-word write with its address and the values before and after it.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

public interface MJVMWordMemoryListener extends MJVMMemoryListener {
	
	public void wordMemoryLocationChanged(int location, int oldValue, int newValue);

}
