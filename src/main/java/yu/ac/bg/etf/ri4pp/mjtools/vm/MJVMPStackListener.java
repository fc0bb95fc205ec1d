/*
 * Callbacks for procedure stack pointer moves, each given the old and new value.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

public interface MJVMPStackListener extends MJVMWordMemoryListener {
	
	public void pstackPSPChanged(int oldPSP, int newPSP); 
	
	public void pstackFPChanged(int oldFP, int newFP); 
	

}
