/*
 * Feeds small XML strings through Parser.parse and checks the character data passed to the
 * handler, or the exception thrown.
 */
package net.brirabex.xml.simple.sax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class ParserTest {

	@Test
	void decodesHexAndLargeCharacterReferences() throws Exception {
		StringBuilder sb = new StringBuilder();
		Parser.parse(new StringReader("<a>&#x41;&#128512;</a>"), new DefaultDocumentHandler() {
			public void characters(String chars) { sb.append(chars); }
		});
		// 128512 lies above U+FFFF, so it arrives as a surrogate pair of two chars, after the A
		// from &#x41;.
		assertEquals("A\uD83D\uDE00", sb.toString());
	}

	@Test
	void rejectsAnEmptyCharacterReferenceAsParsingException() {
		assertThrows(ParsingException.class,
				() -> Parser.parse(new StringReader("<a>&#;</a>"), new DefaultDocumentHandler()));
	}
}
