/*
 * OutputStream adapter that sends each written byte or byte range to the printError overloads of
 * an MJAsmOutput.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.io.OutputStream;

public class MJAsmErrorOutputStream extends OutputStream {

	private final MJAsmOutput mjamo;

	public MJAsmErrorOutputStream(MJAsmOutput mjamo) {
		// Rejecting null here means no write has to check for it.
		if (mjamo == null) {
			throw new IllegalArgumentException("Null MJAsmMessegesOutput");
		}
		this.mjamo = mjamo;
	}

	@Override
	public void write(int b) {
		// Locking on the output keeps each printError's flag-on, write, flag-off sequence from
		// interleaving with other code that locks the same output.
		synchronized(mjamo) {
			// the argument is a single byte, not a number to print
			mjamo.printError(new byte[] { (byte) b });
		}
	}

	@Override
	public void write(byte[] b) {
		synchronized(mjamo) {
			mjamo.printError(b);
		}
	}

	@Override
	public void write(byte[] b, int off, int len) {
		synchronized(mjamo) {
			mjamo.printError(b, off, len);
		}
	}
}
