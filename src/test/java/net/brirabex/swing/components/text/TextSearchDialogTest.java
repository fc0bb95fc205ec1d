/*
 * Drives TextSearchDialog against a JTextArea holding a fixed two-line text. find searches from
 * the caret or selection, down or up, optionally ignoring case or matching whole words only, and
 * selects what it finds. replaceAll replaces each occurrence of the text in the replace-find combo
 * with the text in the replace combo. Each test builds a fresh area and dialog with setUp and runs
 * on the event thread.
 */
package net.brirabex.swing.components.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class TextSearchDialogTest {

	// Offsets: "Foo" 0, "foot" 4, "barfoo" 9 (its "foo" 12), "foo" 16, length 19.
	static final String TEXT = "Foo foot\nbarfoo foo";

	JTextArea text;
	TextSearchDialog search;

	/**
	 * Creates a new area and dialog each time, so no selection or dialog state carries over, and
	 * places the caret where the first search starts.
	 */
	void setUp(int caret) {
		text = new JTextArea(TEXT);
		text.setCaretPosition(caret);
		search = new TextSearchDialog(text);
	}

	/** Finds and returns the selection as "start-end", or "none". */
	String find(String s, boolean up, boolean ignoreCase, boolean whole) {
		// The selection holds a match only when find returns true, so a failed search reports none
		// instead of the previous selection.
		if (!search.find(s, up, ignoreCase, whole)) return "none";
		return text.getSelectionStart() + "-" + text.getSelectionEnd();
	}

	@Test
	void findsMatchesDownwardsAtTheirDocumentOffsets() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setUp(2);
			// From caret 2, inside "Foo", a case-sensitive search finds the next lowercase "foo"
			// at the start of "foot", at 4.
			assertEquals("4-7", find("foo", false, false, false));
			// The next search continues past the previous match, so 4-7 leads to the "foo" inside
			// "barfoo", at 12.
			assertEquals("12-15", find("foo", false, false, false));
			// The last characters of the text are searched too.
			assertEquals("16-19", find("foo", false, false, false));
			// After 16-19 nothing is left, and the search does not wrap around to the start.
			assertEquals("none", find("foo", false, false, false));
		});
	}

	@Test
	void findsMatchesUpwardsBeforeTheSelection() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setUp(TEXT.length());
			// Searching up from the end finds the last match and leaves the caret at its start,
			// 16, so the next upward search looks before it.
			assertEquals("16-19", find("foo", true, false, false));
			assertEquals(16, text.getCaretPosition());
			assertEquals("12-15", find("foo", true, false, false));
			assertEquals("4-7", find("foo", true, false, false));
			// "Foo" at 0 differs in case, so the upward search stops after 4-7.
			assertEquals("none", find("foo", true, false, false));
		});
	}

	@Test
	void matchesCaseAndWholeWordsAsAsked() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setUp(0);
			assertEquals("4-7", find("foo", false, false, false));
			text.setCaretPosition(0);
			// With case ignored, "FOO" matches "Foo" at 0.
			assertEquals("0-3", find("FOO", false, true, false));
			// Whole words skip "foot" and "barfoo".
			text.setCaretPosition(0);
			// Case-sensitive and whole words only: "Foo" fails on case, while "foot" and "barfoo"
			// fail on word bounds, which leaves 16-19.
			assertEquals("16-19", find("foo", false, false, true));
			text.setCaretPosition(16);
			// Upward from 16, with case ignored and whole words only, the nearest whole word is
			// "Foo" at 0.
			assertEquals("0-3", find("foo", true, true, true));
		});
	}

	/**
	 * Each replacement "foofoo" itself contains "foo", so the search must continue after the
	 * inserted text. The timeout, run on a separate thread, ends the test if replaceAll never
	 * returns.
	 */
	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void replacesAllEvenWhenTheReplacementHoldsTheSearchText() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setUp(0);
			search.jcbReplaceFind.setSelectedItem("foo");
			search.jcbReplace.setSelectedItem("foofoo");
			search.replaceAll();
			// "Foo" is kept because the search is case-sensitive, and each of the three lowercase
			// "foo" becomes "foofoo" exactly once.
			assertEquals("Foo foofoot\nbarfoofoo foofoo", text.getText());
		});
	}

	@Test
	void replacesAllWithAShorterTextAndKeepsTheCaretInTheText() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setUp(TEXT.length());
			search.jcbReplaceFind.setSelectedItem("foo");
			search.jcbReplace.setSelectedItem("f");
			search.replaceAll();
			// The text shrinks from 19 to 13 characters while the caret started at 19, so the
			// caret has to end at the new end.
			assertEquals("Foo ft\nbarf f", text.getText());
			assertEquals(text.getDocument().getLength(), text.getCaretPosition());
		});
	}
}
