/*
 * Holds the set of code addresses where the debugger pauses. Duplicate addresses collapse into one
 * entry, and removing an address that is absent has no effect.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

import java.util.HashSet;

public class MJVMBreakPoints {
	
	private final HashSet breakPoints;

	public MJVMBreakPoints() {
		breakPoints = new HashSet();
	}

	public MJVMBreakPoints(int[] breakPoints) {
		// Unlike addBreakPoints, this constructor needs a non-null array, because it reads the
		// array's length first.
		this.breakPoints = new HashSet(2 * breakPoints.length);
		addBreakPoints(breakPoints);
	}
	
	public boolean isBreakPoint(int address) {
		// Integer values compare by value, so a new box still finds an equal stored address.
		return breakPoints.contains(new Integer(address));
	}
	
	public void addBreakPoint(int address) {
		breakPoints.add(new Integer(address));
	}
	
	public void addBreakPoints(int[] addresses) {
		if (addresses != null) {
			for (int i = addresses.length - 1; i >= 0; i--) {
				breakPoints.add(new Integer(addresses[i]));
			}
		}
	}	
	
	public void addBreakPoints(MJVMBreakPoints breakPoints) {
		if (breakPoints != null) {
			this.breakPoints.addAll(breakPoints.breakPoints);
		}
	}	
	
	public void removeBreakPoint(int address) {
		breakPoints.remove(new Integer(address));
	}
	
	public void removeAllBreakPoints() {
		breakPoints.clear();
	}
}
