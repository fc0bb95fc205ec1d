package net.brirabex.swing.components.text;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import net.brirabex.awt.Clipboard;
import net.brirabex.swing.actions.ClearAction;
import net.brirabex.swing.actions.CopyAction;
import net.brirabex.swing.actions.CutAction;
import net.brirabex.swing.actions.PasteAction;
import net.brirabex.swing.actions.RedoAction;
import net.brirabex.swing.actions.SelectAllAction;
import net.brirabex.swing.actions.UndoAction;

/**
 * A customized version of JEditorPane with greater editing and cut/paste
 * support and methods to deal directly with lines.
 * 
 */
public class JWxEditorPane extends JEditorPane {

	// PROPERTY NAMES

	/**
	 * The property name of the "lineWrap" attribute
	 */
	public static final String LINE_WRAP_CHANGED = "LineWrapChanged";

	/**
	 * The property name of the "documentModified" attribute
	 */
	public static final String DOCUMENT_MODIFIED = "DocumentModified";

	/**
	 * The property name of the "popup" attribute
	 */
	public static final String POPUP_CHANGED = "JPopupChanged";

	/**
	 * The property name of the "undoManager" attribute
	 */
	public static final String UNDO_MANAGER_CHANGED = "UndoManagerChanged";

	/**
	 * The property name of the "actionUndo" attribute
	 */
	public static final String UNDO_ACTION_CHANGED = "UndoActionChanged";

	/**
	 * The property name of the "actionRedo" attribute
	 */
	public static final String REDO_ACTION_CHANGED = "RedoActionChanged";

	/**
	 * The property name of the "actionCut" attribute
	 */
	public static final String CUT_ACTION_CHANGED = "CutActionChanged";

	/**
	 * The property name of the "actionCopy" attribute
	 */
	public static final String COPY_ACTION_CHANGED = "CopyActionChanged";

	/**
	 * The property name of the "actionPaste" attribute
	 */
	public static final String PASTE_ACTION_CHANGED = "PasteActionChanged";

	/**
	 * The property name of the "actionClear" attribute
	 */
	public static final String CLEAR_ACTION_CHANGED = "ClearActionChanged";

	/**
	 * The property name of the "actionSelectAll" attribute
	 */
	public static final String SELECTALL_ACTION_CHANGED = "SelectAllActionChanged";


	// FIELDS

	/**
	 * The lineWrap attribute
	 */
	protected boolean wrapLines;

	/**
	 * The undo action
	 */
	protected Action actionUndo;

	/**
	 * The redo action
	 */
	protected Action actionRedo;

	/**
	 * The cut action
	 */
	protected Action actionCut;

	/**
	 * The copy action
	 */
	protected Action actionCopy;

	/**
	 * The paste action
	 */
	protected Action actionPaste;

	/**
	 * The clear action
	 */
	protected Action actionClear;

	/**
	 * The select all action
	 */
	protected Action actionSelectAll;

	/**
	 * The documentModified attribute
	 */
	protected boolean modified;

	/**
	 * The listener for caret changes during user editing
	 */
	protected CaretListener caretListener;

	/**
	 * The listener for focus changes during user editing
	 */
	protected FocusListener focusListener;

	/**
	 * The listener for document modifications
	 */
	protected ModifiedListener modifiedListener;

	/**
	 * The listener for undo events
	 */
	protected UndoableEditListener undoListener;

	/**
	 * The undo manager
	 */
	protected UndoManager undoManager;

	/**
	 * The current pop-up menu.
	 */
	protected JPopupMenu popup;


	// CONSTRUCTORS

	/**
	 * Creates a new instance of <code>JWxEditorPane</code> with a
	 * <code>null</code> initial text.
	 */
	public JWxEditorPane() {
		initialize();
	}

	/**
	 * Creates a JEditorPane based on a specified URL for input.
	 * 
	 * @param initialPage
	 *            the URL
	 * @exception IOException
	 *                if an I/O error occurs in reading the URL
	 */
	public JWxEditorPane(URL initialPage) throws IOException {
		super(initialPage);
		initialize();
	}

	/**
	 * Creates a JEditorPane based on a string containing a URL specification.
	 * 
	 * @param url
	 *            the URL
	 * @exception IOException
	 *                if the URL is null or cannot be accessed
	 */
	public JWxEditorPane(String url) throws IOException {
		super(url);
		initialize();
	}

	/**
	 * Creates a JEditorPane that has been initialized to the given text. This is
	 * a convenience constructor that calls the <code>setContentType</code> and
	 * <code>setText</code> methods.
	 * 
	 * @param type
	 *            mime type given to the editor kit
	 * @param text
	 *            the text to initialize with; may be <code>null</code>
	 */
	public JWxEditorPane(String type, String text) {
		super(type, text);
		initialize();
	}

	/**
	 * Create a new component with the specified editable status.
	 * 
	 * @param editable
	 *            true to allow edits, false for no edits
	 */
	public JWxEditorPane(boolean editable) {
		// super.setEditable bypasses the override, because the actions and popup it works on do
		// not exist until initialize runs. initialize then creates Cut, Paste, Clear, Undo and
		// Redo only if this flag is true.
		super.setEditable(editable);
		initialize();
	}

	/**
	 * Creates a JEditorPane based on a string containing a URL specification.
	 * 
	 * @param url
	 *            the URL
	 * @param editable
	 *            true to allow edits, false for no edits
	 * @exception IOException
	 *                if the URL is null or cannot be accessed
	 */
	public JWxEditorPane(String url, boolean editable) throws IOException {
		super(url);
		super.setEditable(editable);
		initialize();
	}

	/**
	 * Creates a JEditorPane that has been initialized to the given text. This is
	 * a convenience constructor that calls the <code>setContentType</code> and
	 * <code>setText</code> methods.
	 * 
	 * @param type
	 *            mime type given to the editor kit
	 * @param text
	 *            the text to initialize with; may be <code>null</code>
	 * @param editable
	 *            true to allow edits, false for no edits
	 */
	public JWxEditorPane(String type, String text, boolean editable) {
		super(type, text);
		super.setEditable(editable);
		initialize();
	}


	// METHODS

	/**
	 * Indicates if last edit event can be undone.
	 * 
	 * @return true if edit can be undone
	 */
	public boolean canUndo() {
		// undoManager is never null after construction, because setUndoManager rejects null.
		return undoManager.canUndo();
	}

	/**
	 * Indicates if last edit event can be redone.
	 * 
	 * @return true if edit can be redone
	 */
	public boolean canRedo() {
		return undoManager.canRedo();
	}

	/**
	 * Indicates if currently selected text can be cut.
	 * 
	 * @return true if there is a non-empty selection and the pane is editable
	 */
	public boolean canCut() {

		return isEditable() && isEnabled() && hasSelection();
	}

	/**
	 * Indicates if currently selected text can be copied.
	 * 
	 * @return true if there is a non-empty selection
	 */
	public boolean canCopy() {

		return isEnabled() && hasSelection();
	}

	/**
	 * Indicates if pastable text is available from the system clipboard.
	 * 
	 * @return true if clipboard contains a string and pane is editable
	 */
	public boolean canPaste() {

		return isEditable() && isEnabled() && Clipboard.containsString();
	}

	/**
	 * Indicates if currently selected text can be cleared.
	 * 
	 * @return true if there is a non-empty selection and the pane is editable
	 */
	public boolean canClear() {

		return isEditable() && isEnabled() && hasSelection();
	}

	/**
	 * Indicates if the entire document can be selected.
	 * 
	 * @return true if there is a document and its length is greater than zero
	 */
	public boolean canSelectAll() {

		Document doc;
		// A null document or an empty one both disable Select All.
		return (doc = getDocument()) != null && doc.getLength() > 0;
	}

	/**
	 * Indicates if some nonzero-length text is selected.
	 * 
	 * @return true if some text is selected
	 */
	public boolean hasSelection() {

		Caret caret;
		// A caret whose dot equals its mark counts as having no selection, including when there is
		// no caret at all.
		return (caret = getCaret()) != null && caret.getDot() != caret.getMark();
	}

	/**
	 * Calculates the number of lines in the document.
	 * 
	 * @return the number of lines
	 */
	public int getLineCount() {

		// This counts the root element's children, so the standard Swing documents report 1 even
		// when empty.
		return getDocument().getDefaultRootElement().getElementCount();
	}

	/**
	 * Translates an offset into the components text to a line/position number.
	 * 
	 * @param offset
	 *            the offset to translate
	 * @return the line at the offset
	 * @exception BadLocationException
	 *                if the offset is beyond the document bounds
	 */
	public int getLineOfOffset(int offset) throws BadLocationException {

		Document doc;
		// An offset equal to the document length is accepted, since the caret may sit after the
		// last character.
		if (offset < 0)
			throw new BadLocationException("Can't translate offset to line", -1);
		if (offset > (doc = getDocument()).getLength())
			throw new BadLocationException("Can't translate offset to line", doc.getLength() + 1);
		// The returned line is zero-based.
		return doc.getDefaultRootElement().getElementIndex(offset);
	}

	/**
	 * Determines the offset of a specified line start in this document.
	 * Constraints:
	 * <ul type=disc>
	 * <li>the first line is line 0
	 * <li>0 <= line < getLineCount()
	 * </ul>
	 * 
	 * @param line
	 *            the line to translate
	 * @return the offset of the line's starting position
	 * @exception BadLocationException
	 *                if the line number is invalid
	 */
	public int getLineStartOffset(int line) throws BadLocationException {

		Document doc = getDocument();
		// Any line from 0 to getLineCount() - 1 is valid.
		int lc = getLineCount();
		if (line < 0)
			throw new BadLocationException("Negative line", -1);
		if (line >= lc)
			throw new BadLocationException("No such line", doc.getLength() + 1);
		return doc.getDefaultRootElement().getElement(line).getStartOffset();
	}

	/**
	 * Determines the offset of a specified line end in this document.
	 * Constraints:
	 * <ul type=disc>
	 * <li>the first line is line 0
	 * <li>0 <= line < getLineCount()
	 * </ul>
	 * 
	 * @param line
	 *            the line to translate
	 * @return the offset of the line's ending position (excluding terminator)
	 * @exception BadLocationException
	 *                if the line number is invalid
	 */
	public int getLineEndOffset(int line) throws BadLocationException {

		Document doc = getDocument();
		int lc = getLineCount(), eo;
		if (line < 0)
			throw new BadLocationException("Negative line", -1);
		if (line >= lc)
			throw new BadLocationException("No such line", doc.getLength() + 1);
		eo = doc.getDefaultRootElement().getElement(line).getEndOffset();
		// The root element of a Swing document always runs one past getLength(), so the last
		// line's end offset is pulled back by one to stay inside the text. For "ab\ncd" (length 5)
		// the last line spans 3..6 and 5 is returned; line 0 returns 3, its element end, with no
		// adjustment.
		if (line == lc - 1)
			eo--;
		return eo;
	}

	/**
	 * Moves the caret to a specified position in a line.
	 * 
	 * @param line
	 *            the line to move to
	 * @param offset
	 *            the offset into that line
	 * @exception BadLocationException
	 *                if the line number is invalid
	 */
	public void setCaretAt(int line, int offset) throws BadLocationException {

		Caret caret;
		// offset is added to the line start without being checked against the line's length.
		if ((caret = getCaret()) != null)
			caret.setDot(getLineStartOffset(line) + offset);
	}

	/**
	 * Gets the <code>lineWrap</code> attribute value. Line wrapping is off by
	 * default.
	 * 
	 * @return true if line wrapping is enabled
	 */
	public boolean getLineWrap() {

		return wrapLines;
	}

	/**
	 * Sets the <code>lineWrap</code> attribute value and fires a
	 * <code>LINE_WRAP_CHANGED</code> property change event if it changed.
	 * 
	 * @param wrap
	 *            true to wrap lines, false for no wrapping
	 * @see #LINE_WRAP_CHANGED
	 */
	public void setLineWrap(boolean wrap) {

		// The event fires only on an actual change, with the old and new values.
		if (wrapLines != wrap) {
			boolean oldValue = wrapLines;
			wrapLines = wrap;
			firePropertyChange(LINE_WRAP_CHANGED, oldValue, wrap);
		}
	}

	/**
	 * Inserts text at a specified offset.
	 * 
	 * @param text
	 *            the text to add
	 * @param offset
	 *            the insertion position in the document
	 * @exception IllegalArgumentException
	 *                if the offset is invalid
	 */
	public void insert(String text, int offset) {

		Document doc;
		if ((doc = getDocument()) != null) {
			try {
				// BadLocationException is rethrown as an unchecked IllegalArgumentException. With
				// no document nothing happens.
				doc.insertString(offset, text, null);
			} catch (BadLocationException ex) {
				throw new IllegalArgumentException(ex.getMessage());
			}
		}
	}

	/**
	 * Inserts text at the end of the document.
	 * 
	 * @param text
	 *            the text to add
	 */
	public void append(String text) {

		Document doc;
		if ((doc = getDocument()) != null) {
			try {
				// The length is read just before inserting, so the text always lands at the
				// current end. Any BadLocationException is swallowed.
				int length = doc.getLength();
				doc.insertString(length, text, null);
			} catch (BadLocationException ex) {
				// Ignored
			}
		}
	}

	/**
	 * Replaces the document content within a specified range with new text.
	 * 
	 * @param text
	 *            the new text to add
	 * @param from
	 *            the starting offset of the replacement range
	 * @param to
	 *            the ending offset of the replacement range
	 * @exception IllegalArgumentException
	 *                if either offset is out of range for the document
	 */
	public void replaceRange(String text, int from, int to) {

		Document doc;
		// The order is checked before any document access, so a reversed range throws even when
		// there is no document.
		if (to < from)
			throw new IllegalArgumentException("end before start");
		if ((doc = getDocument()) != null) {
			try {
				// AbstractDocument.replace performs the removal and insertion as one call. Other
				// documents get a separate remove then insert. With from 2 and to 5, three
				// characters go; from == to is a pure insert.
				if (doc instanceof AbstractDocument)
					((AbstractDocument) doc).replace(from, to - from, text, null);
				else {
					doc.remove(from, to - from);
					doc.insertString(from, text, null);
				}
			} catch (BadLocationException ex) {
				throw new IllegalArgumentException(ex.getMessage());
			}
		}
	}

	/**
	 * Gets the documentModified attribute value. The flag is cleared whenever
	 * a new document is set.
	 * 
	 * @return true if the document has been modified
	 */
	public boolean isDocumentModified() {

		return modified;
	}

	/**
	 * Sets the documentModified attribute value and fires a
	 * <code>DOCUMENT_MODIFIED</code> property change event if it changed.
	 * 
	 * @param modified
	 *            true if the document has been modified
	 * @see #isDocumentModified
	 */
	public void setDocumentModified(boolean modified) {

		// The event fires only on an actual change. Every edit reported by the undo listener
		// passes through here.
		if (this.modified != modified) {
			boolean oldValue = this.modified;
			this.modified = modified;
			firePropertyChange(DOCUMENT_MODIFIED, oldValue, modified);
		}
	}

	/**
	 * Undoes the last edit event, if possible, after which the document will be
	 * flagged as unmodified if and only if the undo manager says that another
	 * undo operation is not possible.
	 */
	public void undo() {

		try {
			undoManager.undo();
			updateUndoActions();
			// Once nothing is left to undo, the document counts as unmodified again.
			setDocumentModified(undoManager.canUndo());
		} catch (CannotUndoException ex) {
			// Nothing to undo
		}
	}

	/**
	 * Redoes the last edit event, if possible.
	 */
	public void redo() {

		try {
			undoManager.redo();
			updateUndoActions();
			setDocumentModified(undoManager.canUndo());
		} catch (CannotRedoException ex) {
			// Nothing to redo
		}
	}

	/**
	 * Clears any selected text which should be removed from the document.
	 */
	public void clearSelection() {

		if (isEditable() && isEnabled()) {
			Document doc = getDocument();
			Caret caret = getCaret();
			try {
				int dot = caret.getDot();
				int mark = caret.getMark();
				if (dot != mark) {
					// Removal starts at the lower of dot and mark, so it works for selections made
					// in either direction.
					if (mark < dot)
						doc.remove(mark, dot - mark);
					else
						doc.remove(dot, mark - dot);
					updateEditActions();
				}
			} catch (BadLocationException ex) {
				// Ignore clear
			}
		}
	}

	/**
	 * Clears all text in the document; the document will be set to unmodified.
	 */
	public void clearDocument() {

		try {
			Document doc = getDocument();
			doc.remove(0, doc.getLength());
			// The document is reset to unmodified after the removal.
			setDocumentModified(false);
			// Edits are discarded after the removal, so the removal itself cannot be undone
			// either.
			undoManager.discardAllEdits();
			updateActions();
		} catch (BadLocationException ex) {
			// Ignore clear
		}
	}

	/**
	 * Gets the current pop-up menu, if any.
	 * 
	 * @return the current pop-up menu; <code>null</code> if none
	 */
	public JPopupMenu getJPopupMenu() {

		return popup;
	}

	/**
	 * Sets the current pop-up menu and fires a <code>POPUP_CHANGED</code>
	 * property change event if it changed.
	 * 
	 * @param menu
	 *            the new pop-up menu
	 */
	public void setJPopupMenu(JPopupMenu menu) {

		JPopupMenu oldValue = popup;
		// Compared by identity, so re-setting the same menu fires nothing.
		if (oldValue != menu) {
			popup = menu;
			firePropertyChange(POPUP_CHANGED, oldValue, menu);
		}
	}

	/**
	 * Gets the current undo manager. The initial undo manager is set by the
	 * constructor.
	 */
	public UndoManager getUndoManager() {

		return undoManager;
	}

	/**
	 * Sets the current undo manager and fires an
	 * <code>UNDO_MANAGER_CHANGED</code> property change event if it changed.
	 * 
	 * @param value
	 *            the new undo manager; must be non-null
	 * @exception IllegalArgumentException
	 *                if undo manager is null
	 */
	public void setUndoManager(UndoManager value) {

		if (value == null)
			throw new IllegalArgumentException("Null UndoManager");
		UndoManager oldValue = undoManager;
		if (oldValue != value) {
			undoManager = value;
			firePropertyChange(UNDO_MANAGER_CHANGED, oldValue, value);
		}
	}

	/**
	 * Resets the undo manager, discarding all edits, and updates the actions.
	 */
	public void resetUndoManager() {

		undoManager.discardAllEdits();
		updateActions();
	}

	/**
	 * Gets the current undo action. The initial undo action is set up by the
	 * constructor.
	 */
	public Action getUndoAction() {

		return actionUndo;
	}

	/**
	 * Sets the current Undo action and fires an
	 * <code>UNDO_ACTION_CHANGED</code> property change event if it changed.
	 * 
	 * @param value
	 *            the new Undo action
	 */
	public void setUndoAction(Action value) {

		if (actionUndo != value) {
			Action oldValue = actionUndo;
			actionUndo = value;
			firePropertyChange(UNDO_ACTION_CHANGED, oldValue, value);
		}
	}

	/**
	 * Gets the current redo action. The initial redo action is set up by the
	 * constructor.
	 */
	public Action getRedoAction() {

		return actionRedo;
	}

	/**
	 * Sets the current Redo action and fires a
	 * <code>REDO_ACTION_CHANGED</code> property change event if it changed.
	 * 
	 * @param value
	 *            the new Redo action
	 */
	public void setRedoAction(Action value) {

		if (actionRedo != value) {
			Action oldValue = actionRedo;
			actionRedo = value;
			firePropertyChange(REDO_ACTION_CHANGED, oldValue, value);
		}
	}

	/**
	 * Gets the current cut action. The initial cut action is set up by the
	 * constructor.
	 */
	public Action getCutAction() {

		return actionCut;
	}

	/**
	 * Sets the current Cut action and fires a <code>CUT_ACTION_CHANGED</code>
	 * property change event if it changed.
	 * 
	 * @param value
	 *            the new Cut action
	 */
	public void setCutAction(Action value) {

		if (actionCut != value) {
			Action oldValue = actionCut;
			actionCut = value;
			firePropertyChange(CUT_ACTION_CHANGED, oldValue, value);
		}
	}

	/**
	 * Gets the current copy action. The initial copy action is set up by the
	 * constructor.
	 */
	public Action getCopyAction() {

		return actionCopy;
	}

	/**
	 * Sets the current Copy action and fires a
	 * <code>COPY_ACTION_CHANGED</code> property change event if it changed.
	 * 
	 * @param value
	 *            the new Copy action
	 */
	public void setCopyAction(Action value) {

		if (actionCopy != value) {
			Action oldValue = actionCopy;
			actionCopy = value;
			firePropertyChange(COPY_ACTION_CHANGED, oldValue, value);
		}
	}

	/**
	 * Gets the current paste action. The initial paste action is set up by the
	 * constructor.
	 */
	public Action getPasteAction() {

		return actionPaste;
	}

	/**
	 * Sets the current Paste action and fires a
	 * <code>PASTE_ACTION_CHANGED</code> property change event if it changed.
	 * 
	 * @param value
	 *            the new Paste action
	 */
	public void setPasteAction(Action value) {

		if (actionPaste != value) {
			Action oldValue = actionPaste;
			actionPaste = value;
			firePropertyChange(PASTE_ACTION_CHANGED, oldValue, value);
		}
	}

	/**
	 * Gets the current clear action. The initial clear action is set up by the
	 * constructor.
	 */
	public Action getClearAction() {

		return actionClear;
	}

	/**
	 * Sets the current Clear action and fires a
	 * <code>CLEAR_ACTION_CHANGED</code> property change event if it changed.
	 * 
	 * @param value
	 *            the new Clear action
	 */
	public void setClearAction(Action value) {

		if (actionClear != value) {
			Action oldValue = actionClear;
			actionClear = value;
			firePropertyChange(CLEAR_ACTION_CHANGED, oldValue, value);
		}
	}

	/**
	 * Gets the current select all action. The initial select all action is set
	 * up by the constructor.
	 */
	public Action getSelectAllAction() {

		return actionSelectAll;
	}

	/**
	 * Sets the current Select All action and fires a
	 * <code>SELECTALL_ACTION_CHANGED</code> property change event if it
	 * changed.
	 * 
	 * @param value
	 *            the new Select All action
	 */
	public void setSelectAllAction(Action value) {

		if (actionSelectAll != value) {
			Action oldValue = actionSelectAll;
			actionSelectAll = value;
			firePropertyChange(SELECTALL_ACTION_CHANGED, oldValue, value);
		}
	}

	/**
	 * Sets the enablement of the Undo and Redo actions to reflect the current
	 * state of the Undo Manager.
	 */
	public void updateUndoActions() {

		if (actionUndo != null && undoManager != null)
			actionUndo.setEnabled(undoManager.canUndo());
		if (actionRedo != null && undoManager != null)
			actionRedo.setEnabled(undoManager.canRedo());
	}

	/**
	 * Sets the enablement of the Cut, Copy, Paste, Clear and Select All actions
	 * to reflect the state of the current selection and the editable attribute.
	 */
	public void updateEditActions() {

		boolean allow = isEnabled();
		boolean ro = isEditable();
		boolean hs = hasSelection();
		// Cut and Clear need an enabled, editable pane and a selection. Copy needs only an enabled
		// pane and a selection. Paste needs an enabled, editable pane and clipboard text.
		boolean ce = allow && ro && hs;
		boolean we = allow && hs;
		boolean se = allow && ro && Clipboard.containsString();
		boolean de = ce;
		boolean ae = allow && canSelectAll();
		// setEnabled is called only when the state differs, so repeated updates leave matching
		// actions untouched.
		if (actionCut != null && actionCut.isEnabled() != ce)
			actionCut.setEnabled(ce);
		if (actionCopy != null && actionCopy.isEnabled() != we)
			actionCopy.setEnabled(we);
		if (actionPaste != null && actionPaste.isEnabled() != se)
			actionPaste.setEnabled(se);
		if (actionClear != null && actionClear.isEnabled() != de)
			actionClear.setEnabled(de);
		if (actionSelectAll != null && actionSelectAll.isEnabled() != ae)
			actionSelectAll.setEnabled(ae);
	}

	/**
	 * Sets the enablement of the Undo, Redo, Cut, Copy, Paste and Clear actions
	 * to reflect the current state of the undoManager, the selection, and the
	 * <code>editable</code> attribute.
	 */
	public void updateActions() {

		updateUndoActions();
		updateEditActions();
	}

	/**
	 * Cuts any selected text.
	 */
	public void cut() {

		super.cut();
		// Enablement is refreshed after the superclass changes the text or selection.
		updateEditActions();
	}

	/**
	 * Copies any selected text.
	 */
	public void copy() {

		super.copy();
		updateEditActions();
	}

	/**
	 * Pastes any available pastable text.
	 */
	public void paste() {

		super.paste();
		updateEditActions();
	}

	/**
	 * Selects the entire document.
	 */
	public void selectAll() {

		super.selectAll();
		updateEditActions();
	}

	/**
	 * Associates the editor with a text document, removing any associations
	 * with the former document.
	 */
	public void setDocument(Document document) {

		Document oldDocument;
		if ((oldDocument = getDocument()) != null) {
			if (undoListener != null)
				oldDocument.removeUndoableEditListener(undoListener);
			if (modifiedListener != null)
				oldDocument.removeDocumentListener(modifiedListener);
		}
		// The superclass constructor can call this before initialize, while the listener fields
		// are still null. The null checks cover that case, and initialize attaches the undo
		// listener afterwards.
		super.setDocument(document);
		if (document != null) {
			if (undoListener != null) {
				document.addUndoableEditListener(undoListener);
				// Edits recorded against the previous document are dropped, because they cannot be
				// applied to the new one.
				undoManager.discardAllEdits();
				updateUndoActions();
			}
			if (modifiedListener != null)
				document.addDocumentListener(modifiedListener);
		}
		// Set directly, so replacing the document never fires DOCUMENT_MODIFIED.
		modified = false;
	}

	/**
	 * Sets the bounds for this component. Without line wrapping the width is
	 * never less than the parent's width.
	 * 
	 * @param x
	 *            the X coordinate
	 * @param y
	 *            the Y coordinate
	 * @param width
	 *            the width dimension
	 * @param height
	 *            the height dimension
	 * @see java.awt.Component#setBounds
	 */
	public void setBounds(int x, int y, int width, int height) {

		// Without wrapping, the pane is kept at least as wide as its parent so it fills the
		// viewport. Wider content scrolls instead of wrapping.
		if (!wrapLines && getParent() != null) {
			Dimension parentSize = getParent().getSize();
			if (width < parentSize.width)
				width = parentSize.width;
		}
		super.setBounds(x, y, width, height);
	}

	/**
	 * Indicates if the viewport width should track the component width. With
	 * line wrapping this defers to the superclass; otherwise it is true only
	 * while the component is narrower than its parent.
	 * 
	 * @return true if the viewport width should track the component width
	 */
	public boolean getScrollableTracksViewportWidth() {

		// When wrapping is off this reads getParent() without a check, so the pane must already
		// have a parent.
		return wrapLines ? super.getScrollableTracksViewportWidth() : getSize().width < getParent().getSize().width;
	}

	/**
	 * Sets the editable attribute.
	 * 
	 * @param editable
	 *            true if the component is to be editable
	 */
	public void setEditable(boolean editable) {

		if (popup != null && isEditable() == editable)
			return;
		super.setEditable(editable);
		// When no menu exists yet, the menu is built from whatever actions currently exist instead
		// of being patched by index.
		if (popup == null) {
			popup = craeteJPopupMenu();
		} else if (editable) {
			if (actionUndo != null)
				actionUndo.setEnabled(canUndo());
			if (actionRedo != null)
				actionRedo.setEnabled(canRedo());
			if (actionCut != null) {
				actionCut.setEnabled(canCut());
				// These fixed indices assume the layout built by craeteJPopupMenu: Cut at 0, Copy
				// at 1, Paste at 2, Clear at 3. Inserting in ascending order rebuilds that layout
				// after a previous non-editable call removed the three items.
				popup.add(new JMenuItem(actionCut), 0);
			}
			if (actionPaste != null) {
				actionPaste.setEnabled(canPaste());
				popup.add(new JMenuItem(actionPaste), 2);
			}
			if (actionClear != null) {
				actionClear.setEnabled(canClear());
				popup.add(new JMenuItem(actionClear), 3);
			}
		} else {
			if (actionUndo != null)
				actionUndo.setEnabled(false);
			if (actionRedo != null)
				actionRedo.setEnabled(false);
			if (actionClear != null) {
				actionClear.setEnabled(false);
				// Removal runs from the highest index down (3, then 2, then 0), so each index
				// still points at the item it did when the menu was Cut, Copy, Paste, Clear.
				popup.remove(3);
			}
			if (actionPaste != null) {
				actionPaste.setEnabled(false);
				popup.remove(2);
			}
			if (actionCut != null) {
				actionCut.setEnabled(false);
				popup.remove(0);
			}
		}
	}

	/**
	 * Notify the component that the look and feel (LAF) has changed. Defers the
	 * update to the superclass, then updates the pop-up menu to the new LAF.
	 */
	public void updateUI() {

		super.updateUI();
		// popup may still be null here, because the superclass constructor can call updateUI
		// before initialize has built the menu.
		if (popup != null)
			SwingUtilities.updateComponentTreeUI(popup);
	}

	/**
	 * Handle a mouse event. Provides the attachment of a pop-up menu when such
	 * an event is detected.
	 */
	protected void processMouseEvent(MouseEvent e) {

		if (popup != null) {
			if (e.isPopupTrigger()) {
				boolean cp = true;
				Caret caret = getCaret();
				// ss and mk become the lower and upper ends of the selection whatever the drag
				// direction. ms is reused below for the clicked model position. With dot 10 and
				// mark 4, ss is 4 and mk is 10.
				int ss, ms = caret.getDot();
				int mk = caret.getMark();
				if (mk < ms) {
					ss = mk;
					mk = ms;
					ms = caret.getDot();
				} else
					ss = ms;
				ms = viewToModel(e.getPoint());
				// Keep a non-empty selection if the click lies within it
				if (ss < mk && ss <= ms && ms <= mk)
					cp = false;
				if (cp)
					setCaretPosition(ms);
				if (!hasFocus())
					requestFocus(isEditable());
				// Enablement is refreshed after the caret may have moved and before the menu
				// shows, so the items match the selection the user will act on.
				updateEditActions();
				popup.show(this, e.getX(), e.getY());
			}
		}
		// The event always reaches the superclass, so normal caret and selection handling still
		// runs after the popup is shown.
		super.processMouseEvent(e);
	}

	/**
	 * Initialized the UndoManager, actions, caret and focus listeners. The
	 * required events etc are also enabled.
	 */
	protected void initialize() {

		// Mouse events must be enabled for processMouseEvent to receive the popup trigger even
		// when no mouse listener is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		// Order matters: the actions read isEditable(), the undo listener uses undoManager, and
		// the popup is built from the action fields, so each step needs the ones before it.
		createUndoManager();
		createActions();
		createListners();
		Document doc;
		// The document set by the superclass constructor was installed before the undo listener
		// existed, so it is attached here.
		if ((doc = getDocument()) != null) {
			if (undoListener != null) {
				doc.addUndoableEditListener(undoListener);
				undoManager.discardAllEdits();
				updateUndoActions();
			}
		}
		popup = craeteJPopupMenu();
	}

	/**
	 * Create the UndoManager which will be used to track edits for this panel.
	 * Override this method if you need a subclass with additional features.
	 */
	protected void createUndoManager() {

		undoManager = new UndoManager();
	}

	/**
	 * Create instances of the editing actions provided by the component. These
	 * will be used to update the menus and pop-up menus. Override this method
	 * if you need a subclass of a differnt type.
	 */
	protected void createEditActions() {

		// For a read-only pane, Cut, Paste and Clear stay null, so the popup holds only Copy and
		// Select All.
		if (isEditable()) {
			actionCut = new ActionCut();
			actionPaste = new ActionPaste();
			actionClear = new ActionClear();
		}
		actionCopy = new ActionCopy();
		actionSelectAll = new ActionSelectAll();
	}

	/**
	 * Create instances of the undo actions provided by the component. Override
	 * this method if you need a subclass of a differnt type.
	 */
	protected void createUndoActions() {

		// Undo and Redo stay null for a read-only pane, and every later use checks for null.
		if (isEditable()) {
			actionUndo = new ActionUndo();
			actionRedo = new ActionRedo();
		}
	}

	/**
	 * Create instances of the Undo and editing actions provided by this
	 * component.
	 */
	protected void createActions() {

		createEditActions();
		createUndoActions();
	}

	/**
	 * Attach the editing actions to the pop-up menu. For edit actions, the
	 * items are added in the order Cut, Copy, Paste, Clear, Separator, Select
	 * All. Override this method if you need a subclass of a differnt type.
	 */
	protected JPopupMenu craeteJPopupMenu() {

		JPopupMenu menu;
		menu = new JPopupMenu();
		if (actionCut != null)
			menu.add(new JMenuItem(actionCut));
		if (actionCopy != null)
			menu.add(new JMenuItem(actionCopy));
		if (actionPaste != null)
			menu.add(new JMenuItem(actionPaste));
		if (actionClear != null)
			menu.add(new JMenuItem(actionClear));
		if (actionSelectAll != null) {
			// Select All always follows a separator, even when no items precede it.
			menu.addSeparator();
			menu.add(new JMenuItem(actionSelectAll));
		}
		return menu;
	}

	/**
	 * Create an instance of the listeners provided to this component.
	 * Override this method if you need a subclass of a differnt type.
	 */
	protected void createListners() {

		createEditListners();
		createUndoListner();
	}

	/**
	 * Create instances of the focus and caret listeners used to update the
	 * menus etc in response to changes in the Clipboard contents and caret
	 * position.
	 */
	protected void createEditListners() {

		focusListener = new UpdateFocusListener();
		addFocusListener(focusListener);
		caretListener = new UpdateCaretListener();
		addCaretListener(caretListener);
	}

	/**
	 * Create the Undo listener.
	 */
	protected void createUndoListner() {

		undoListener = new UndoListener();
	}

	/**
	 * Update the document modification attribute, add an edit to the undo
	 * manager and update the actions.
	 */
	protected void addUndoableEditEvent(UndoableEditEvent e) {

		// This marks the document modified with a DOCUMENT_MODIFIED event before recording the
		// edit.
		setDocumentModified(true);
		// The edit goes to whichever manager is current at the time, so a manager installed with
		// setUndoManager receives all later edits.
		undoManager.addEdit(e.getEdit());
		updateUndoActions();
		// Select All follows the document length, which the caret listener skips while typing. The
		// event thread updates it, as a page may be loading here in a worker holding the document.
		SwingUtilities.invokeLater(() -> updateCaretActionStates(hasSelection()));
	}

	/**
	 * Update the states of the edit actions depending on the presence of a
	 * non-zero-length selection. Cut, Clear and Copy depend on the selection
	 * state; Select All depends on the document length.
	 */
	protected void updateCaretActionStates(boolean hasSelection) {

		boolean allow = isEnabled();
		boolean ro = isEditable();
		// Paste is not touched here, because it depends on the clipboard rather than the
		// selection. updateEditActions, run on focus gain, covers it.
		boolean enable = allow && ro && hasSelection;
		if (actionCut != null)
			actionCut.setEnabled(enable);
		if (actionCopy != null)
			actionCopy.setEnabled(allow && hasSelection);
		if (actionClear != null)
			actionClear.setEnabled(enable);
		if (actionSelectAll != null)
			actionSelectAll.setEnabled(allow && canSelectAll());
	}

	/**
	 * DocumentListener to monitor changes to the document, in order to update
	 * the isDocumentModified editor state attribute.
	 */
	protected class ModifiedListener implements DocumentListener {

		public void changedUpdate(DocumentEvent e) {

			setDocumentModified(true);
		}

		public void insertUpdate(DocumentEvent e) {

			setDocumentModified(true);
		}

		public void removeUpdate(DocumentEvent e) {

			setDocumentModified(true);
		}
	}

	/**
	 * The UndoableEditListener for this, which simply updates the editor state.
	 */
	protected class UndoListener implements UndoableEditListener {

		public void undoableEditHappened(UndoableEditEvent e) {

			addUndoableEditEvent(e);
		}
	}

	/**
	 * User-edit focus listener which updates the enablement of the edit actions
	 * by calling {@link #updateEditActions}.
	 */
	protected class UpdateFocusListener implements FocusListener {

		public void focusGained(FocusEvent e) {

			updateEditActions();
		}

		public void focusLost(FocusEvent e) {

			// Nothing to do
		}
	}

	/**
	 * User-edit caret listener. Updates the action states in response to
	 * changed selection.
	 */
	protected class UpdateCaretListener implements CaretListener {

		private boolean hassel, hadsel;

		public void caretUpdate(CaretEvent e) {

			// Caret moves with no selection before or after are skipped. Moving from a selection
			// to none still runs once, to disable Cut, Copy and Clear.
			hassel = e.getDot() != e.getMark();
			if (hadsel || hassel) {
				updateCaretActionStates(hassel);
			}
			// hadsel remembers this event's state for the next comparison.
			hadsel = hassel;
		}
	}

	/**
	 * Localized, consistent edit menu item for Select All.
	 */
	protected class ActionSelectAll extends SelectAllAction {

		public ActionSelectAll() {

			super();
		}

		public ActionSelectAll(String name) {

			super(name);
		}

		public ActionSelectAll(String name, Icon icon) {

			super(name, icon);
		}

		public void actionPerformed(ActionEvent e) {

			JWxEditorPane.this.selectAll();
		}
	}

	/**
	 * Localized, consistent edit menu item for Clear.
	 */
	protected class ActionClear extends ClearAction {

		public ActionClear() {

			super();
		}

		public ActionClear(String name) {

			super(name);
		}

		public ActionClear(String name, Icon icon) {

			super(name, icon);
		}

		public void actionPerformed(ActionEvent e) {

			JWxEditorPane.this.clearSelection();
		}
	}

	/**
	 * Localized, consistent edit menu item for Paste.
	 */
	protected class ActionPaste extends PasteAction {

		public ActionPaste() {

			super();
		}

		public ActionPaste(String name) {

			super(name);
		}

		public ActionPaste(String name, Icon icon) {

			super(name, icon);
		}

		public void actionPerformed(ActionEvent e) {

			JWxEditorPane.this.paste();
		}
	}

	/**
	 * Localized, consistent edit menu item for Copy.
	 */
	protected class ActionCopy extends CopyAction {

		public ActionCopy() {

			super();
		}

		public ActionCopy(String name) {

			super(name);
		}

		public ActionCopy(String name, Icon icon) {

			super(name, icon);
		}

		public void actionPerformed(ActionEvent e) {

			JWxEditorPane.this.copy();
		}
	}

	/**
	 * Localized, consistent edit menu item for Cut.
	 */
	protected class ActionCut extends CutAction {

		public ActionCut() {

			super();
		}

		public ActionCut(String name) {

			super(name);
		}

		public ActionCut(String name, Icon icon) {

			super(name, icon);
		}

		public void actionPerformed(ActionEvent e) {

			JWxEditorPane.this.cut();
		}
	}

	/**
	 * Localized, consistent edit menu item for Redo.
	 */
	protected class ActionRedo extends RedoAction {

		public ActionRedo() {

			super();
		}

		public ActionRedo(String name) {

			super(name);
		}

		public ActionRedo(String name, Icon icon) {

			super(name, icon);
		}

		public void actionPerformed(ActionEvent e) {

			JWxEditorPane.this.redo();
		}
	}

	/**
	 * Localized, consistent edit menu item for Undo.
	 */
	protected class ActionUndo extends UndoAction {

		public ActionUndo() {

			super();
		}

		public ActionUndo(String name) {

			super(name);
		}

		public ActionUndo(String name, Icon icon) {

			super(name, icon);
		}

		public void actionPerformed(ActionEvent e) {

			JWxEditorPane.this.undo();
		}
	}
}
