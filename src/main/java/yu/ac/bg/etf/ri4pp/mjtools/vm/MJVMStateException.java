package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * MJVMStateException signals an erroneous MicroJava Virtual Machine state.
 */
public class MJVMStateException extends RuntimeException {
	
	/**
	 * Default MJVMStateException  constructor.
	 */
	public MJVMStateException() {
		// Unchecked, unlike MJVMRuntimeError, so callers need not declare it.
		super();
	}
	
	/**
	 * Constructs a MJVMStateException with additional information used as an exception message.
	 * 
	 * @param   information    the exception description.
	 */
	public MJVMStateException(String information) {
		super(information);
	}

}
