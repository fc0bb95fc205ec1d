/*
 * Checks that a byte written to MJAsmErrorOutputStream shows up as its character in the second
 * PrintStream given to the MJAsmStandardOutput that the stream wraps.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MJAsmErrorOutputStreamTest {

	@Test
	void writesAByteAsItsCharacter() {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		MJAsmErrorOutputStream stream = new MJAsmErrorOutputStream(
				new MJAsmStandardOutput(new PrintStream(new ByteArrayOutputStream()), new PrintStream(err, true)));
		stream.write('A');
		assertEquals("A", err.toString());
	}
}
