package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * MJ VM Runtime Error is an exception indicating an unrecoverable error during MicroJava
 * program interpretation. This class represents a general error state from which program
 * execution cannot continue. Additional explanation is appended as a exception message.
 */
public class MJVMRuntimeError extends Exception {
	
	/**
	 * Constructs a MJVMRuntimeError without additional information.
	 */
	public MJVMRuntimeError() { 
		// This is a checked exception. push, pop, getLocal and setLocal declare it, so their
		// callers must handle it.
		super();
	}
	
	
	/** 
	 * Constructs a MJVMRuntimeError with additional information used as an exception message.
	 * 
	 * @param   information    the error description.
	 */
	public MJVMRuntimeError(String information) {
		super(information);
	}

}
