/*
 * Editor pane that keeps code highlighting in step with the other changes made to it.
 * setSyntaxHighlight pushes the flag to the current document and kit when they are code types.
 * undo and redo rerun a full highlight after the superclass changes the text. Once a tab size is
 * set, TAB presses insert that many spaces at the caret. The text constructor clears the undo
 * history left by setText, so the initial content cannot be undone.
 */
package net.brirabex.swing.components.text.code;

import java.awt.event.KeyEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledEditorKit;

import net.brirabex.swing.components.text.JWxEditorPane;

public class JWxCodeEditor extends JWxEditorPane {
	/**
	 * Starts false and changes only through setSyntaxHighlight; the document and kit each keep
	 * their own flag.
	 */
	private boolean sytnaxHighlight;
	/**
	 * Null until setInsertTabSize is called; while null, TAB goes through normal key processing.
	 */
	private String tab;

	/**
	 * Creates a new code editor
	 */
	public JWxCodeEditor(final StyledEditorKit kit) {
		super();
		setEditorKit(kit);
	}
	/**
	 * Creates a new code editor
	 */
	public JWxCodeEditor(final String text, final StyledEditorKit kit) {
		super();
		setEditorKit(kit);

		setText(text);

		undoManager.discardAllEdits();
		updateEditActions();
	}

	public boolean getSyntaxHighlight() {
		return sytnaxHighlight;
	}
	public void setSyntaxHighlight(final boolean highlight) {
		sytnaxHighlight = highlight;
		
		final Document doc = getDocument();
		if(doc instanceof AbstractCodeDocument)
			((AbstractCodeDocument)doc).setSyntaxHighlight(sytnaxHighlight);
			
		final EditorKit editor = getEditorKit();
		if(editor instanceof AbstractCodeEditorKit)
			((AbstractCodeEditorKit)editor).setSyntaxHighlight(highlight);
	}

	public int getInsertTabSize() {
		if(tab == null)	return 0;
		
		return tab.length();
	}
	/**
	 * A size of 4 gives "    ". A size of 0 gives an empty, non-null string, so TAB is still
	 * consumed but inserts nothing. A negative size throws NegativeArraySizeException.
	 */
	public void setInsertTabSize(final int size) {
		final char[] buffer = new char[size];
		for(int i = size-1; i >= 0; i--)
			buffer[i] = ' ';

		tab = new String(buffer);
	}

	public void undo() {
		super.undo();
		final Document doc = getDocument();
		if(doc instanceof AbstractCodeDocument) {
			final AbstractCodeDocument codeDoc = (AbstractCodeDocument)doc;
			// highlight ignores the document's flag, so a pass runs here even when highlighting is
			// switched off.
			codeDoc.highlight();
		}
	}
	public void redo() {
		super.redo();
		final Document doc = getDocument();
		if(doc instanceof AbstractCodeDocument){
			final AbstractCodeDocument codeDoc = (AbstractCodeDocument)doc;
			codeDoc.highlight();
		}
	}

	/**
	 * Processes KeyEvents; the TAB key is overridden so tabs are inserted as spaces.
	 */
	public void processKeyEvent(final KeyEvent e) {
		// Every TAB event is consumed, not only KEY_PRESSED, so the superclass never sees one.
		// Insertion happens once per press, and a bad caret offset is ignored.
		if(e.getKeyCode() == KeyEvent.VK_TAB && tab != null) {
			try {
				if(e.getID() == KeyEvent.KEY_PRESSED)
					getDocument().insertString(getCaret().getDot(), tab, null);
			} catch(final BadLocationException ex) {
			}
		} else
			super.processKeyEvent(e);
	}
}
