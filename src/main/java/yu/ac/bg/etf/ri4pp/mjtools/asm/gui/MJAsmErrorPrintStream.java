/*
 * PrintStream whose bytes all reach the given output as error text.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.io.PrintStream;

public class MJAsmErrorPrintStream extends PrintStream {

	public MJAsmErrorPrintStream(MJAsmOutput mjamo) {
		super(new MJAsmErrorOutputStream(mjamo));
	}
}
