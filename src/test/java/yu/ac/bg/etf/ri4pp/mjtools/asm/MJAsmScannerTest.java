/*
 * Drives MJAsmScanner one token at a time over short sources. Each token is checked for its
 * symbol, its inclusive offsets left..right, its zero-based line and column, and its value. The
 * line table from getLineBreaks is checked as well.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

/**
 * The scanner's rules: positions, line ends, comments, the end of input, literals.
 */
class MJAsmScannerTest {

	static void assertToken(MJAsmToken t, int sym, int left, int right, int line, int column, Object value) {
		// Joining all six fields into one string makes a failure show every field of the token at
		// once.
		assertEquals(sym + " " + left + ".." + right + " " + line + ":" + column + " " + value,
				t.sym + " " + t.left + ".." + t.right + " " + t.getLine() + ":" + t.getColumn() + " " + t.value);
	}

	@Test
	void givesPositionsAndOneEndOfLinePerStatement() throws Exception {
		MJAsmScanner s = new MJAsmScanner(new StringReader("a:\r\n  load 3 ; c\n\n.ds -2"));
		MJAsmLineBreaks breaks = s.getLineBreaks();
		assertToken(s.nextToken(), MJAsmSym.LABEL, 0, 0, 0, 0, "a");
		assertToken(s.nextToken(), MJAsmSym.COLON, 1, 1, 0, 1, null);
		// no end of line after a label's colon, a comment or a blank line
		assertToken(s.nextToken(), MJAsmSym.LOAD, 6, 9, 1, 2, null);
		assertToken(s.nextToken(), MJAsmSym.NUMBER, 11, 11, 1, 7, 3);
		assertToken(s.nextToken(), MJAsmSym.EOL, 16, 16, 1, 12, null);
		assertToken(s.nextToken(), MJAsmSym.DS, 18, 20, 3, 0, null);
		assertToken(s.nextToken(), MJAsmSym.NUMBER, 22, 23, 3, 4, -2);
		// the last line ends with the input
		assertToken(s.nextToken(), MJAsmSym.EOL, 24, 23, 3, 6, null);
		// The EOL before this one had right 23, one below left 24, so it had zero length at the
		// offset past the input. Without the flag, no EOF token follows, and both nextToken and
		// next_token return null.
		assertNull(s.nextToken());
		assertNull(s.next_token());
		assertEquals(1, breaks.getLine(6));
		assertEquals(2, breaks.getColumn(6));
		assertEquals(3, breaks.getLine(18));
		assertEquals(0, breaks.getColumn(18));
	}

	@Test
	void givesCommentsAndOneEndTokenWhenAsked() throws Exception {
		// With true as the second argument, comments come back as tokens and the input ends with
		// one EOF token after the last EOL.
		MJAsmScanner s = new MJAsmScanner(new StringReader("; a\nexit ; b\n"), true);
		assertToken(s.nextToken(), MJAsmToken.COMMENT, 0, 2, 0, 0, null);
		assertToken(s.nextToken(), MJAsmSym.EXIT, 4, 7, 1, 0, null);
		assertToken(s.nextToken(), MJAsmToken.COMMENT, 9, 11, 1, 5, null);
		assertToken(s.nextToken(), MJAsmSym.EOL, 12, 12, 1, 8, null);
		assertToken(s.nextToken(), MJAsmSym.EOF, 13, 12, 2, 0, null);
		assertNull(s.nextToken());
	}

	@Test
	void readsCharactersAndRejectsBadConstants() throws Exception {
		MJAsmScanner s = new MJAsmScanner(new StringReader("'A' '' 'AB' 99999999999 %"));
		assertToken(s.nextToken(), MJAsmSym.CHAR, 0, 2, 0, 0, 'A');
		assertToken(s.nextToken(), MJAsmSym.INVALID, 4, 5, 0, 4, "Invalid character constant ''");
		assertToken(s.nextToken(), MJAsmSym.INVALID, 7, 10, 0, 7, "Invalid character constant 'AB'");
		// Eleven digits overflow int, so the scanner returns an INVALID token spanning offsets 12
		// to 22.
		assertToken(s.nextToken(), MJAsmSym.INVALID, 12, 22, 0, 12, "Invalid number 99999999999");
		assertToken(s.nextToken(), MJAsmSym.INVALID, 24, 24, 0, 24, "Invalid character %");
	}
}
