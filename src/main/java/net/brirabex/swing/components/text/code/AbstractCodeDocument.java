/*
 * Styled document that reruns syntax highlighting after every insert or removal while its
 * highlight flag is on. The constructor sets the font family and size of the "default" style.
 * insertString and remove first change the text through the superclass, then call a hook that
 * falls back to highlightAll, which is empty here and supplied by subclasses. While a subclass
 * holds the highlighting flag, undoable edit events are dropped, so the attribute changes a
 * highlight pass makes never reach the undo history.
 */
package net.brirabex.swing.components.text.code;

import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public abstract class AbstractCodeDocument extends DefaultStyledDocument {
	protected boolean syntaxHighlight;
	/**
	 * Set by subclasses around their own attribute changes; fireUndoableEditUpdate reads it to
	 * decide whether to report an edit.
	 */
	protected boolean highlighting;

	public AbstractCodeDocument(final boolean syntaxHighlight) {
		this(syntaxHighlight, "DialogInput", 12);
	}
	public AbstractCodeDocument(final boolean syntaxHighlight, final String defaultFontFamily, final int defaultFontSize) {
		super();
		
		this.syntaxHighlight = syntaxHighlight;
		
		final Style s = getStyle("default");
		StyleConstants.setFontFamily(s, defaultFontFamily);
		StyleConstants.setFontSize(s, defaultFontSize);
	}
	
	public boolean getSyntaxHighlight() {
		return syntaxHighlight;
	}
	public void setSyntaxHighlight(final boolean syntaxHighlight) {
		this.syntaxHighlight = syntaxHighlight;
	}

	/**
	 * Runs a full pass whatever the syntaxHighlight flag says; only the insert and remove hooks
	 * check the flag.
	 */
	public void highlight() {
		highlightAll();
	}

	public void insertString(int offset, String string, AttributeSet attrSet) throws BadLocationException {
		// The text must be in the document before the hook runs, because a full pass reads the
		// whole current text.
		super.insertString(offset, string, attrSet);
		highlightInserted(offset, string, attrSet);
	}
	public void remove(int offset, int len) throws BadLocationException {
		super.remove(offset, len);
		highlightRemoved(offset, len);
	}

	// edits made while highlighting are not reported to undo listeners
	protected void fireUndoableEditUpdate(UndoableEditEvent e) {
		if(!highlighting)
			super.fireUndoableEditUpdate(e);
	}
	
	protected void highlightInserted(int offset, String string, AttributeSet attrSet) {
		if(syntaxHighlight) highlightAll();
	}
	protected void highlightRemoved(int offset, int len) {
		if(syntaxHighlight) highlightAll();
	}
	protected void highlightAll() {
	}
}
