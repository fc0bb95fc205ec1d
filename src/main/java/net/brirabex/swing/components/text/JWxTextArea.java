/*
 * Extends JTextArea with an undo/redo history, a document-modified flag and a set of edit actions
 * whose enabled state is kept current and which are shown in a popup menu. Construction ends in
 * initalize, which creates the UndoManager, then the actions, then the listeners. It then attaches
 * the undo and modification listeners to the document and builds the popup from whichever actions
 * exist. Document edits reach the UndoManager through UndoListener and mark the text modified,
 * while caret, focus and clipboard operations call the update methods so each action follows the
 * selection, editability and clipboard. Replacing the document re-attaches the listeners and
 * clears the history.
 */
package net.brirabex.swing.components.text;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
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
 * @see javax.swing.JTextArea
 */
public class JWxTextArea extends JTextArea
{
    /**
     * The undo, redo, cut, paste and clear actions are created only if the component is editable
     * when initalize runs, and stay null otherwise, so every method that touches an action checks
     * it for null first.
     */
    private Action actionUndo;
    private Action actionRedo;
    private Action actionCut;
    private Action actionCopy;
    private Action actionPaste;
    private Action actionClear;
    private Action actionSelectAll;

    /**
     * Set by any document change or added undoable edit, and cleared by clearDocument,
     * setDocument, or an undo that leaves nothing more to undo.
     */
    private boolean modified;
    private ModifiedListener modifiedListener;
    private UndoableEditListener undoListener;
    /**
     * Created in initalize before any listener exists; UndoListener always adds to whatever
     * manager this field holds at the time of the edit.
     */
    private UndoManager undoManager;
    /**
     * Rebuilt by craeteJPopupMenu; setEditable assumes its item order is cut 0, copy 1, paste 2,
     * clear 3, then a separator and select all.
     */
    private JPopupMenu popup;

    /**
     * Every constructor funnels into the five-argument one, with a null document, null text, zero
     * rows and columns and editable true unless given.
     */
    public JWxTextArea()
    {
        this(null, null, 0, 0);
    }

    public JWxTextArea(boolean editable)
    {
        this(null, null, 0, 0, editable);
    }

    public JWxTextArea(String text)
    {
        this(null, text, 0, 0);
    }

    public JWxTextArea(String text, boolean editable)
    {
        this(null, text, 0, 0, editable);
    }

    public JWxTextArea(int rows, int columns)
    {
        this(null, null, rows, columns);
    }

    public JWxTextArea(String text, int rows, int columns)
    {
        this(null, text, rows, columns);
    }

    public JWxTextArea(Document doc)
    {
        this(doc, null, 0, 0);
    }

    public JWxTextArea(Document doc, boolean editable)
    {
        this(doc, null, 0, 0, editable);
    }

    public JWxTextArea(Document doc, String text, int rows, int columns)
    {
        this(doc, text, rows, columns, true);
    }

    public JWxTextArea(Document doc, String text, int rows, int columns, boolean editable)
    {
        // JTextArea's constructor calls setDocument, and may call setText, before this class's
        // listeners exist, so initial text is neither recorded for undo nor counted as a
        // modification.
        super(doc, text, rows, columns);

        // Calls the superclass directly so the overridden setEditable, which edits the popup menu,
        // does not run before the actions and popup exist.
        super.setEditable(editable);
        initalize();
    }

    /**
     * Undo method.
     *
     * @return If there are any edits to be undone
     * @see javax.swing.undo.UndoManager:canUndo
     */
    public boolean canUndo()
    {
        return undoManager.canUndo();
    }

    /**
     * Redo method.
     *
     * @return If there are any edits to be redone
     * @see javax.swing.undo.UndoManager:canRedo
     */
    public boolean canRedo()
    {
        return undoManager.canRedo();
    }

    /**
     * Cut method
     *
     * @return True if cut operation is enabled
     */
    public boolean canCut()
    {
        // Same rule that updateEditActions and updateCaretActionStates use for the cut action.
        return isEditable() && isEnabled() && hasSelection();
    }

    /**
     * Copy method
     *
     * @return True if copy operation is enabled
     */
    public boolean canCopy()
    {
        return isEnabled() && hasSelection();
    }

    /**
     * Paste method
     *
     * @return True if paste operation is enabled
     */
    public boolean canPaste()
    {
        // Paste needs text on the clipboard, as reported by Clipboard.containsString, rather than
        // a selection.
        return isEditable() && isEnabled() && Clipboard.containsString();
    }

    /**
     * Clear method
     *
     * @return True if clear operation is enabled
     */
    public boolean canClear()
    {
        // Clear shares the cut rule, since both remove the selected text.
        return isEditable() && isEnabled() && hasSelection();
    }

    /**
     * Select All method
     *
     * @return True if select all operation is enabled
     */
    public boolean canSelectAll()
    {
        Document doc = getDocument();
        // Unlike the action state set in updateEditActions, this does not check isEnabled; it is
        // true for any non-empty document.
        return doc != null && doc.getLength() > 0;
    }

    /**
     * Has selection method
     *
     * @return True if there is a selection
     */
    public boolean hasSelection()
    {
        Caret caret = getCaret();
        // A selection exists when dot and mark differ, in either order.
        return caret != null && caret.getDot() != caret.getMark();
    }

    /**
     * Sets the caret, by line and offset, to the specifed position.
     *
     * @param line The line where the caret is to be placed, in the range
     *           [0, number of lines).
     * @param pos The position within the line to place the caret, in the range
     *           [0, line length).
     * @exception BadLocationException If the position is not a valid
     *      location in the current document.
     * @see Document
     */
    public void setCaretAt(int line, int pos) throws BadLocationException
    {
        Caret caret = getCaret();
        if (caret != null)
            caret.setDot(getLineStartOffset(line) + pos);
    }

    public void undo()
    {
        try
        {
            undoManager.undo();
            updateUndoActions();
            // Runs after undo because the undone change fires ModifiedListener, which sets the
            // flag true; this then resets it to whether history remains, so undoing the only edit
            // leaves the document unmodified.
            setDocumentModified(undoManager.canUndo());
        }
        catch (CannotUndoException e)
        {
            // do nothing
        }
    }

    public void redo()
    {
        try
        {
            undoManager.redo();
            // The modified flag is not set here; reapplying the edit changes the document, and
            // ModifiedListener marks it modified.
            updateUndoActions();
        }
        catch (CannotRedoException e)
        {
            // do nothing
        }
    }

    public void clearSelection()
    {
        // Removes the selected text directly from the document, bypassing the clipboard, and does
        // nothing for a disabled or read-only component.
        if (isEnabled() && isEditable())
        {
            Document doc = getDocument();
            if (doc != null)
            {
                Caret caret = getCaret();
                try
                {
                    int dot = caret.getDot();
                    int mark = caret.getMark();
                    if (dot != mark)
                    {
                        // Dot and mark may be in either order; with dot 12 and mark 5 this removes
                        // 7 characters from offset 5.
                        if (mark < dot)
                            doc.remove(mark, dot - mark);
                        else
                            doc.remove(dot, mark - dot);
                        updateEditActions();
                    }
                }
                catch (BadLocationException e)
                {
                }
            }
        }
    }

    public void clearDocument()
    {
        try
        {
            Document doc = getDocument();
            if (doc != null)
            {
                // The removal itself fires ModifiedListener and the undo listener, so the flag
                // reset and history discard must come after it, which also leaves the clear itself
                // impossible to undo.
                doc.remove(0, doc.getLength());
                setDocumentModified(false);
                undoManager.discardAllEdits();
                updateActions();
            }
        }
        catch (BadLocationException e)
        {
            // do nothing
        }
    }

    /**
     * Undo Manager
     *
     * @return The undo manager for this text area
     */
    public UndoManager getUndoManager()
    {
        return undoManager;
    }

    /**
     * Set Undo Manager
     *
     * @param newValue The undo manager for this text area
     * @throws java.lang.IllegalArgumentException if newValue is null
     */
    public void setUndoManager(UndoManager newValue)
    {
        // Null is rejected because undo, redo, canUndo and the listeners call the manager without
        // null checks.
        if (newValue == null)
        {
            throw new IllegalArgumentException("Null UndoManager");
        }

        UndoManager oldValue = undoManager;
        if (oldValue != newValue)
        {
            // Only later edits go to the new manager; edits already in the old one are not moved,
            // and the undo actions are not refreshed here.
            undoManager = newValue;
            firePropertyChange(UNDO_MANAGER_CHANGED, oldValue, newValue);
        }
    }

    /**
     * Discard all edits and reset the state of the undo/redo functions
     */
    public void resetUndoManager()
    {
        // The modified flag is left unchanged; only the history and action states are reset.
        undoManager.discardAllEdits();
        updateActions();
    }

    /**
     * Undo action
     *
     * @return The action that will be performed when undo is performed
     * @see JWxTextArea.ActionUndo
     */
    public Action getUndoAction()
    {
        return actionUndo;
    }

    /**
     * Undo action
     *
     * @param newValue The action that will be performed when undo is performed
     */
    public void setUndoAction(Action newValue)
    {
        // Each action setter fires its property change only when the reference actually changes.
        if (actionUndo != newValue)
        {
            Action oldValue = actionUndo;
            actionUndo = newValue;
            firePropertyChange(UNDO_ACTION_CHANGED, oldValue, newValue);
        }
    }

    /**
     * Redo action
     *
     * @return The action that will be performed when redo is performed
     * @see JWxTextArea.ActionRedo
     */
    public Action getRedoAction()
    {
        return actionRedo;
    }

    /**
     * Redo action
     *
     * @param newValue The action that will be performed when redo is performed
     */
    public void setRedoAction(Action newValue)
    {
        if (actionRedo != newValue)
        {
            Action oldValue = actionRedo;
            actionRedo = newValue;
            firePropertyChange(REDO_ACTION_CHANGED, oldValue, newValue);
        }
    }

    /**
     * Cut action
     *
     * @return The action that will be performed when cut is performed
     * @see JWxTextArea.ActionCut
     */
    public Action getCutAction()
    {
        return actionCut;
    }

    /**
     * Cut action
     *
     * @param newValue The action that will be performed when cut is performed
     */
    public void setCutAction(Action newValue)
    {
        if (actionCut != newValue)
        {
            Action oldValue = actionCut;
            actionCut = newValue;
            firePropertyChange(CUT_ACTION_CHANGED, oldValue, newValue);
        }
    }

    /**
     * Copy action
     *
     * @return The action that will be performed when copy is performed
     * @see JWxTextArea.ActionCopy
     */
    public Action getCopyAction()
    {
        return actionCopy;
    }

    /**
     * Copy action
     *
     * @param newValue The action that will be performed when copy is performed
     */
    public void setCopyAction(Action newValue)
    {
        if (actionCopy != newValue)
        {
            Action oldValue = actionCopy;
            actionCopy = newValue;
            firePropertyChange(COPY_ACTION_CHANGED, oldValue, newValue);
        }
    }

    /**
     * Paste action
     *
     * @return The action that will be performed when paste is performed
     * @see JWxTextArea.ActionPaste
     */
    public Action getPasteAction()
    {
        return actionPaste;
    }

    /**
     * Paste action
     *
     * @param newValue The action that will be performed when paste is performed
     */
    public void setPasteAction(Action newValue)
    {
        if (actionPaste != newValue)
        {
            Action oldValue = actionPaste;
            actionPaste = newValue;
            firePropertyChange(PASTE_ACTION_CHANGED, oldValue, newValue);
        }
    }

    public Action getClearAction()
    {
        return actionClear;
    }

    public void setClearAction(Action newValue)
    {
        if (actionClear != newValue)
        {
            Action oldValue = actionClear;
            actionClear = newValue;
            firePropertyChange(CLEAR_ACTION_CHANGED, oldValue, newValue);
        }
    }

    public Action getSelectAllAction()
    {
        return actionSelectAll;
    }

    public void setSelectAllAction(Action newValue)
    {
        if (actionSelectAll != newValue)
        {
            Action oldValue = actionSelectAll;
            actionSelectAll = newValue;
            firePropertyChange(SELECTALL_ACTION_CHANGED, oldValue, newValue);
        }
    }

    /**
     * Document Modified.
     *
     * @return True if the document has been modified since the last
     * undoManager.discardAllEdits()
     */
    public boolean isDocumentModified()
    {
        return modified;
    }

    /**
     * Document Modified.
     *
     * @param newValue The modified state of this document
     */
    public void setDocumentModified(boolean newValue)
    {
        // Fires DOCUMENT_MODIFIED only on a real change, so the many true calls from
        // ModifiedListener fire once until the flag is cleared.
        if (modified != newValue)
        {
            boolean oldValue = modified;
            modified = newValue;
            firePropertyChange(DOCUMENT_MODIFIED, oldValue, newValue);
        }
    }

    /**
     * Pop up menu
     *
     * @return The pop up menu
     */
    public JPopupMenu getJPopupMenu()
    {
        return popup;
    }

    /**
     * Pop up menu
     *
     * @param newValue The pop up menu
     */
    public void setJPopupMenu(JPopupMenu newValue)
    {
        JPopupMenu oldValue = popup;
        if (oldValue != newValue)
        {
            popup = newValue;
            firePropertyChange(POPUP_CHANGED, oldValue, newValue);
        }
    }

    /**
     * Update Undo/Redo state.
     *
     * @see JWxTextArea.ActionUndo
     * @see JWxTextArea.ActionRedo
     */
    public void updateUndoActions()
    {
        // The undo and redo actions exist only for components created editable, hence the null
        // checks.
        if (actionUndo != null)
            actionUndo.setEnabled(undoManager.canUndo());
        if (actionRedo != null)
            actionRedo.setEnabled(undoManager.canRedo());
    }

    /**
     * Update Cut/Copy/Paste state.
     *
     * @see JWxTextArea.ActionCut
     * @see JWxTextArea.ActionCopy
     * @see JWxTextArea.ActionPaste
     */
    public void updateEditActions()
    {
        // Computed once with the same rules as the can methods, so each action can be compared
        // below.
        boolean e = isEnabled();
        boolean ed = isEditable();
        boolean s = hasSelection();
        boolean cut = e && ed && s;
        boolean copy = e && s;
        boolean paste = e && ed && Clipboard.containsString();
        boolean sall = e && canSelectAll();

        if (actionCut != null)
        {
            // Calls setEnabled only when the state differs, so an unchanged action receives no
            // call.
            if (actionCut.isEnabled() != cut)
                actionCut.setEnabled(cut);
        }
        if (actionCopy != null)
        {
            if (actionCopy.isEnabled() != copy)
                actionCopy.setEnabled(copy);
        }
        if (actionPaste != null)
        {
            if (actionPaste.isEnabled() != paste)
                actionPaste.setEnabled(paste);
        }
        if (actionClear != null)
        {
            // Clear reuses the cut condition.
            if (actionClear.isEnabled() != cut)
                actionClear.setEnabled(cut);
        }
        if (actionSelectAll != null)
        {
            if (actionSelectAll.isEnabled() != sall)
                actionSelectAll.setEnabled(sall);
        }
    }

    /**
     * Update all undo and editing state.
     *
     * @see JWxTextArea.ActionUndo
     * @see JWxTextArea.ActionRedo
     * @see JWxTextArea.ActionCut
     * @see JWxTextArea.ActionCopy
     * @see JWxTextArea.ActionPaste
     */
    public void updateActions()
    {
        updateUndoActions();
        updateEditActions();
    }

    /**
     * Cut.
     */
    public void cut()
    {
        // After each library operation the action states are recomputed: a copy can put text on
        // the clipboard and enable paste, and cut or select all change the selection.
        super.cut();
        updateEditActions();
    }

    /**
     * Copy.
     */
    public void copy()
    {
        super.copy();
        updateEditActions();
    }

    /**
     * Paste.
     */
    public void paste()
    {
        super.paste();
        updateEditActions();
    }

    /**
     * Select All.
     */
    public void selectAll()
    {
        super.selectAll();
        updateEditActions();
    }

    /**
     * Set the current document.
     *
     * @param doc the new document. This may be null.
     * @see javax.swing.text.JTextComponent#setDocument
     */
    public void setDocument(Document doc)
    {
        // Listeners are detached from the old document first so its later changes no longer reach
        // this component's history or flag.
        Document olddoc = getDocument();
        if (olddoc != null)
        {
            if (undoListener != null)
                olddoc.removeUndoableEditListener(undoListener);
            if (modifiedListener != null)
                olddoc.removeDocumentListener(modifiedListener);
        }

        // During JTextArea's constructor both listener fields are still null, so only the
        // superclass work happens; initalize attaches the listeners afterwards.
        super.setDocument(doc);

        if (doc != null)
        {
            if (undoListener != null)
            {
                doc.addUndoableEditListener(undoListener);
                // Old edits belong to the old document and cannot be replayed against the new one,
                // so the history is discarded.
                undoManager.discardAllEdits();
                updateUndoActions();
            }
            if (modifiedListener != null)
                doc.addDocumentListener(modifiedListener);
        }

        // Set directly, so no DOCUMENT_MODIFIED event fires for the reset.
        modified = false;
    }

    /**
     * @param editable the new editable state of this component
     * @see javax.swing.text.JTextComponent#setEditable
     */
    public void setEditable(boolean editable)
    {
        boolean wasEditable = isEditable();
        super.setEditable(editable);

        // With no popup menu, a new one is built from the current actions instead of being
        // adjusted.
        if (popup == null)
        {
            popup = craeteJPopupMenu();
        }
        else if (wasEditable != editable)
        {
            // Toggling re-inserts or removes the cut, paste and clear items at their fixed places;
            // actions never created (component built read-only) are skipped.
            if (editable)
            {
                if (actionUndo != null)
                    actionUndo.setEnabled(undoManager.canUndo());
                if (actionRedo != null)
                    actionRedo.setEnabled(undoManager.canRedo());
                if (actionCut != null)
                {
                    actionCut.setEnabled(canCut());
                    popup.add(new JMenuItem(actionCut), 0);
                }
                if (actionPaste != null)
                {
                    actionPaste.setEnabled(canPaste());
                    // Inserting at 0, then 2, then 3 rebuilds the order: from [Copy, sep,
                    // SelectAll] to [Cut, Copy, sep, SelectAll], then [Cut, Copy, Paste, sep,
                    // SelectAll], then [Cut, Copy, Paste, Clear, sep, SelectAll].
                    popup.add(new JMenuItem(actionPaste), 2);
                }
                if (actionClear != null)
                {
                    actionClear.setEnabled(canClear());
                    popup.add(new JMenuItem(actionClear), 3);
                }
            }
            else
            {
                if (actionUndo != null)
                    actionUndo.setEnabled(false);
                if (actionRedo != null)
                    actionRedo.setEnabled(false);
                // Removal goes from the highest index down (3, 2, then 0) so earlier removals do
                // not shift the items still to be removed.
                if (actionClear != null)
                {
                    actionClear.setEnabled(false);
                    popup.remove(3);
                }
                if (actionPaste != null)
                {
                    actionPaste.setEnabled(false);
                    popup.remove(2);
                }
                if (actionCut != null)
                {
                    actionCut.setEnabled(false);
                    popup.remove(0);
                }
            }
        }
    }

    /**
     * Called when the Look & Feel (L&F) changes
     *
     * @see javax.swing.JComponent#updateUI
     */
    public void updateUI()
    {
        super.updateUI();
        if (popup != null)
        {
            // The popup is not part of this component's child tree, so a look-and-feel change must
            // be pushed to it explicitly.
            SwingUtilities.updateComponentTreeUI(popup);
        }
    }

    /**
     * Process any mouse events for the JWxTextArea.
     * <br>This is implemented to handle pop up menu selection
     *
     * @see javax.swing.UIManager
     */
    protected void processMouseEvent(MouseEvent e)
    {
        // Only popup triggers are handled here; every event still reaches super.processMouseEvent
        // below, so normal mouse listeners work.
        if ((popup != null) && e.isPopupTrigger())
        {
            Caret caret = getCaret();
            int p0 = caret.getDot();
            int p1 = caret.getMark();

            // Orders the selection bounds so p0 <= p1 whichever way it was made.
            if (p1 < p0)
            {
                p0 = p1;
                p1 = caret.getDot();
            }

            int pos = viewToModel(e.getPoint());
            // A click inside the selection keeps it, so the menu acts on it; with selection 4 to
            // 9, a click mapped to 6 keeps it, while one mapped to 12 moves the caret to 12.
            if (p0 >= p1 || pos < p0 || pos > p1)
            {
                // move the cursor to the position where the mouse was clicked
                setCaretPosition(pos);
            }
            if (!hasFocus())
            {
                requestFocus(isEditable());
            }
            // Refreshed just before showing so the menu items match the caret and clipboard as
            // they are now.
            updateEditActions();
            popup.show(this, e.getX(), e.getY());
        }
        super.processMouseEvent(e);
    }


    protected void initalize()
    {
        // Makes processMouseEvent receive mouse events even when no mouse listener is registered,
        // which the popup handling depends on.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);

        // Order matters: the manager must exist before updateUndoActions runs, and the actions
        // before the popup, which adds only non-null actions.
        createUndoManager();
        createActions();
        createListners();

        Document doc = getDocument();
        if (doc != null && undoListener != null)
        {
            doc.addUndoableEditListener(undoListener);
            // Edits made before the listener was attached are not in the manager, so the history
            // starts empty for the current document.
            undoManager.discardAllEdits();
            updateUndoActions();
        }

        if (doc != null && modifiedListener != null)
            doc.addDocumentListener(modifiedListener);

        popup = craeteJPopupMenu();
    }

    protected void createUndoManager()
    {
        undoManager = new UndoManager();
    }

    protected void createEditActions()
    {
        // Read-only components get no cut, paste or clear actions at all, only copy and select
        // all.
        if (isEditable())
        {
            actionCut = new ActionCut();
            actionPaste = new ActionPaste();
            actionClear = new ActionClear();
        }
        actionCopy = new ActionCopy();
        actionSelectAll = new ActionSelectAll();
    }

    protected void createUndoActions()
    {
        if (isEditable())
        {
            actionUndo = new ActionUndo();
            actionRedo = new ActionRedo();
        }
    }

    protected void createActions()
    {
        createEditActions();
        createUndoActions();
    }

    protected JPopupMenu craeteJPopupMenu()
    {
        // The insertion order here fixes the indices that setEditable uses to add and remove
        // items.
        JPopupMenu p = new JPopupMenu();
        if (actionCut != null)
            p.add(new JMenuItem(actionCut));
        if (actionCopy != null)
            p.add(new JMenuItem(actionCopy));
        if (actionPaste != null)
            p.add(new JMenuItem(actionPaste));
        if (actionClear != null)
            p.add(new JMenuItem(actionClear));

        if (actionSelectAll != null)
        {
            p.addSeparator();
            p.add(new JMenuItem(actionSelectAll));
        }
        return p;
    }

    protected void createEditListners()
    {
        // Caret and focus changes are the triggers that keep action states current between
        // explicit edits.
        addFocusListener(new UpdateFocusListener());
        addCaretListener(new UpdateCaretListener());
    }

    protected void createUndoListner()
    {
        undoListener = new UndoListener();
    }

    protected void createModifiedListner()
    {
        modifiedListener = new ModifiedListener();
    }

    protected void createListners()
    {
        createEditListners();
        createUndoListner();
        createModifiedListner();
    }

    protected void addUndoableEditEvent(UndoableEditEvent e)
    {
        // Every undoable edit counts as a modification, then goes into the current manager before
        // the undo actions are refreshed.
        setDocumentModified(true);
        undoManager.addEdit(e.getEdit());
        updateUndoActions();
    }

    /**
     * A lighter refresh for caret moves: paste and the undo actions do not depend on the
     * selection, so they are left alone.
     */
    protected void updateCaretActionStates(boolean s)
    {
        boolean e = isEnabled();
        boolean ed = isEditable();
        boolean cut = e && ed && s;
        if (actionCut != null)
            actionCut.setEnabled(cut);

        if (actionCopy != null)
            actionCopy.setEnabled(e && s);

        if (actionClear != null)
            actionClear.setEnabled(cut);

        if (actionSelectAll != null)
            actionSelectAll.setEnabled(e && canSelectAll());
    }

    /**
     * Property names fired by the setters through firePropertyChange.
     */
    static public final String DOCUMENT_MODIFIED = "DocumentModified";
    static public final String POPUP_CHANGED = "JPopupChanged";
    static public final String UNDO_MANAGER_CHANGED = "UndoManagerChanged";
    static public final String UNDO_ACTION_CHANGED = "UndoActionChanged";
    static public final String REDO_ACTION_CHANGED = "RedoActionChanged";
    static public final String CUT_ACTION_CHANGED = "CutActionChanged";
    static public final String COPY_ACTION_CHANGED = "CopyActionChanged";
    static public final String PASTE_ACTION_CHANGED = "PasteActionChanged";
    static public final String CLEAR_ACTION_CHANGED = "ClearActionChanged";
    static public final String SELECTALL_ACTION_CHANGED = "SelectAllActionChanged";

    /**
     * Routes document edits to addUndoableEditEvent so the history and modified flag stay in step.
     */
    protected class UndoListener implements UndoableEditListener
    {
        public void undoableEditHappened(UndoableEditEvent e)
        {
            addUndoableEditEvent(e);
        }
    }

    protected class UpdateCaretListener implements CaretListener
    {
        private boolean hadsel;
        private boolean hassel;

        public void caretUpdate(CaretEvent e)
        {
            // Skips updates while there is no selection now and none before, so plain caret moves
            // cost nothing; a selection collapsing to a caret triggers one update that disables
            // the selection actions.
            hassel = (e.getDot() != e.getMark());
            if (hadsel || hassel)
                updateCaretActionStates(hassel);
            hadsel = hassel;
        }
    }

    protected class UpdateFocusListener implements FocusListener
    {
        public void focusGained(FocusEvent e)
        {
            // A full refresh on focus gain, since the clipboard or editability may have changed
            // while focus was elsewhere.
            updateActions();
        }

        public void focusLost(FocusEvent e)
        {
        }
    }

    /**
     * Marks the document modified on any insert, removal or attribute change, including those
     * caused by undo and redo.
     */
    protected class ModifiedListener implements DocumentListener
    {
        public void changedUpdate(DocumentEvent e)
        {
            setDocumentModified(true);
        }

        public void insertUpdate(DocumentEvent e)
        {
            setDocumentModified(true);
        }

        public void removeUpdate(DocumentEvent e)
        {
            setDocumentModified(true);
        }
    }

    protected class ActionUndo extends UndoAction
    {
        public ActionUndo()
        {
        }

        public ActionUndo(String name)
        {
            super(name);
        }

        public ActionUndo(String name, Icon icon)
        {
            super(name, icon);
        }

        /**
         * Each action below delegates to the matching method on the enclosing text area, so that
         * method's enable and modified handling applies.
         */
        public void actionPerformed(ActionEvent event)
        {
            undo();
        }
    }

    protected class ActionRedo extends RedoAction
    {
        public ActionRedo()
        {
        }

        public ActionRedo(String name)
        {
            super(name);
        }

        public ActionRedo(String name, Icon icon)
        {
            super(name, icon);
        }

        public void actionPerformed(ActionEvent event)
        {
            redo();
        }
    }

    protected class ActionCut extends CutAction
    {
        public ActionCut()
        {
        }

        public ActionCut(String name)
        {
            super(name);
        }

        public ActionCut(String name, Icon icon)
        {
            super(name, icon);
        }

        public void actionPerformed(ActionEvent event)
        {
            cut();
        }
    }

    protected class ActionCopy extends CopyAction
    {
        public ActionCopy()
        {
        }

        public ActionCopy(String name)
        {
            super(name);
        }

        public ActionCopy(String name, Icon icon)
        {
            super(name, icon);
        }

        public void actionPerformed(ActionEvent event)
        {
            copy();
        }
    }

    protected class ActionPaste extends PasteAction
    {
        public ActionPaste()
        {
        }

        public ActionPaste(String name)
        {
            super(name);
        }

        public ActionPaste(String name, Icon icon)
        {
            super(name, icon);
        }

        public void actionPerformed(ActionEvent event)
        {
            paste();
        }
    }

    protected class ActionClear extends ClearAction
    {
        public ActionClear()
        {
        }

        public ActionClear(String name)
        {
            super(name);
        }

        public ActionClear(String name, Icon icon)
        {
            super(name, icon);
        }

        public void actionPerformed(ActionEvent event)
        {
            // Clear removes the current selection only, through clearSelection, not the whole
            // document.
            clearSelection();
        }
    }

    protected class ActionSelectAll extends SelectAllAction
    {
        public ActionSelectAll()
        {
        }

        public ActionSelectAll(String name)
        {
            super(name);
        }

        public ActionSelectAll(String name, Icon icon)
        {
            super(name, icon);
        }

        public void actionPerformed(ActionEvent event)
        {
            selectAll();
        }
    }
}
