package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.basic.BasicTextPaneUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

import net.brirabex.swing.actions.ClearAction;
import net.brirabex.swing.actions.CopyAction;
import net.brirabex.swing.actions.CutAction;
import net.brirabex.swing.actions.PasteAction;
import net.brirabex.swing.actions.SelectAllAction;

/**
 * Class is used to represent MJVM Console...
 */
final class MJVMConsoleTextPane extends JTextPane implements KeyListener {

    /**
     * Font of MJVMConsoleTextPane.
     */
    static final Font CONSOLE_FONT  = new Font("DialogInput", Font.PLAIN, 14);
    /**
     * The JPopup window menu.
     */
    private final JPopupMenu popup;
    /**
     * Cut Action.
     */
    private final Action actionCut;
    /**
     * Copy Action.
     */
    private final Action actionCopy;
    /**
     * Paste Action.
     */
    private final Action actionPaste;
    /**
     * Clear Action.
     */
    private final Action actionClear;
    /**
     * SelectAll Action.
     */
    private final Action actionSelectAll;
    /**
     * Last position of cursor.
     */
    int lastCaretPosition;
    /**
     * Document associated to this TextPane.
     */
    private final MJVMConsoleTextDocument document;
    /**
     * Caret associated to this TextPane.
     */
    private final MJVMConsoleHorizontalCaret caret;
    /**
     * Input byte.
     */
    private byte inputByte;
    /**
     * Input int.
     */
    private int inputInt;
    /**
     * If true/false - each input character is/is not written as 
     * a response on the keyboard input.
     */
    private boolean echo;

    /**
     * Default constructor.
     */
    public MJVMConsoleTextPane() {
        super();
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);

        readByteCS = new MJVMConsoleInputLock();
        readIntCS = new MJVMConsoleInputLock();
        // The document has to exist before setFont below, because the overridden setFont forwards
        // the font to it.
        document = new MJVMConsoleTextDocument(this);
        setStyledDocument(document);
        // super.setUI is called directly because this class's setUI overloads ignore every call,
        // so this is the only place the UI is installed.
        super.setUI(new BasicTextPaneUI());

        // The pane stays read-only except while readByte or readInt is waiting for input.
        setEditable(false);

        caret = new MJVMConsoleHorizontalCaret();
        // As with the UI, the overridden setCaret does nothing, so the caret can only be installed
        // through super here.
        super.setCaret(caret);

        addKeyListener(this);

        setFont(CONSOLE_FONT);

        // create Action objects
        actionCut = new ActionCut();
        actionCopy = new ActionCopy();
        actionPaste = new ActionPaste();
        actionClear = new ActionClear();
        actionSelectAll = new ActionSelectAll();

        // The popup's menu items are built from the actions, so the actions must be created before
        // this call.
        popup = craeteJPopupMenu();
    }

    /**
     * Returns echo property of the MJVMConsoleTextPane
     * @return If true - each input character is written as a response
     *         on the keyboard input.
     */
    public boolean getEcho() {
        return echo;
    }

    /**
     * Sets the echo propery of the MJVMConsoleTwxtPane
     * true - input characters are echoed on the screen,
     * false - input characters are not echoed an the screen.
     */
    public void setEcho(boolean echo) {
        this.echo = echo;
    }

    /**
     * Clears all contents in the associated terminator.
     */
    public void clearAll() {
        document.clearAll();
    }

    /**
     * Cuts the selected text to the clipboard and
     * updates the states of the edit actions.
     */
    public void cut() {
        super.cut();
        updateEditActionStates();
    }

    /**
     * Copies the selected text to the clipboard and
     * updates the states of the edit actions.
     */
    public void copy() {
        super.copy();
        updateEditActionStates();
    }

    /**
     * Pastes the clipboard contents in place of the selection and
     * updates the states of the edit actions.
     */
    public void paste() {
        super.paste();
        updateEditActionStates();
    }

    /**
     * Selects all terminator content.
     */
    public void selectAll() {
        super.selectAll();
        updateEditActionStates();
    }

    /**
     * does nothing, if there is no selected text
     * or the pane is not editable and enabled,
     * otherwise removes the selected text.
     */
    public void clear() {
        // Only pending input can be removed, and an empty selection changes nothing. Dot and mark
        // may come in either order, e.g. dot 12 and mark 7 remove 5 characters starting at offset
        // 7.
        if (isEditable() && isEnabled()) {
            try {
                int dot = caret.getDot();
                int mark = caret.getMark();
                if (dot == mark) {
                    return;
                }
                if (mark < dot) {
                    document.remove(mark, dot - mark);
                } else {
                    document.remove(dot, mark - dot);
                }
                updateEditActionStates();
            } catch (BadLocationException ex) {
            }
        }
    }

    /**
     * updates states of associated actions.
     */
    public void updateEditActionStates() {
        actionCut.setEnabled(canCut());
        actionCopy.setEnabled(canCopy());
        actionPaste.setEnabled(canPaste());
        actionClear.setEnabled(canClear());
        actionSelectAll.setEnabled(canSelectAll());
    }

    /**
     * Sets all colors of associated document associated to linux style
     */
    public void setLinuxColors() {
        setBackground(Color.BLACK);
        setForeground(Color.CYAN);
        setSelectionColor(Color.CYAN);
    }

    /**
     * Sets all the colors of associated document association to java style
     */
    public void setJavaColors() {
        setBackground(Color.WHITE);
        setForeground(Color.BLACK);
        setSelectionColor(Color.BLACK);
    }

    /**
     * Sets all the colors of associated document association to dos style
     */
    public void setDosColors() {
        setBackground(Color.BLACK);
        setForeground(Color.WHITE);
        setSelectionColor(Color.WHITE);
    }

    /**
     * Returns action CUT
     * @return action CUT
     */
    public Action getCutAction() {
        return actionCut;
    }

    /**
     * Returns action COPY
     * @return action COPY
     */
    public Action getCopyAction() {
        return actionCopy;
    }

    /**
     * Returns action PASTE
     * @return action PASTE
     */
    public Action getPasteAction() {
        return actionPaste;
    }

    /**
     * Returns action CLEAR
     * @return action CLEAR
     */
    public Action getClearAction() {
        return actionClear;
    }

    /**
     * Returns action SELECTALL
     * @return action SELECTALL
     */
    public Action getSelectAll() {
        return actionSelectAll;
    }

    /**
     * Lock object for reading a character from the Terminator.
     */
    transient MJVMConsoleInputLock readByteCS;
    /**
     * Lock object for reading a integer from the Terminator.
     */
    transient MJVMConsoleInputLock readIntCS;

    /**
     * reads one character from the terminator
     * - used when need to read one character
     * @return the character read as a byte, or 0 if the thread is interrupted
     */
    public byte readByte() {
        try {
            // Everything before this offset is earlier output. canCut, canPaste and canClear allow
            // edits only at or after it, so the user can change only the text typed for this read.
            lastCaretPosition = document.getLength();
            setEditable(true);
            // Blocks until keyTyped signals readByteCS or cancelInput unlocks it. keyTyped runs on
            // the event dispatch thread, so a call from that thread would leave nothing to deliver
            // the key.
            readByteCS._wait();
            setEditable(false);
            return inputByte;
        } catch (InterruptedException ex) {
            setEditable(false);
            return 0;
        }
    }

    /**
     * reads one integer from the associated document.
     * @return integer read from the keyboard, or 0 if the thread is interrupted
     */
    public int readInt() {
        try {
            lastCaretPosition = document.getLength();
            setEditable(true);
            // Waits until keyTyped parses a line as an integer. Enter alone does not release it
            // while the typed text is not a valid number.
            readIntCS._wait();
            setEditable(false);
            return inputInt;
        } catch (InterruptedException ex) {
            setEditable(false);
            return 0;
        }
    }

    /**
     * cancel's
     * - when MJVMConsoleModel fired MJVMConsoleExit we want to
     * cancel reading.
     */
    public void cancelInput() {
        // A lock is released only when a thread waits on it, so an exit with no pending read does
        // nothing.
        if (readByteCS.hasWaiter()) {
            readByteCS.unlock();
        }
        if (readIntCS.hasWaiter()) {
            readIntCS.unlock();
        }
    }

    /**
     * prints one character on document and sets caret position
     * setsLastCaretPosition to be equal with caret position.
     */
    public void print(char c, int width) {
        // Moving the caret and lastCaretPosition to the end after each write keeps all program
        // output before the editable region.
        document.insert(c, width);
        caret.setDot(document.getLength());
        lastCaretPosition = document.getLength();
    }

    /**
     * prints one number on document and sets caret position
     * setsLastCaretPosition to be equal with caret position.
     */
    public void print(int val, int width) {
        document.insert(val, width);
        caret.setDot(document.getLength());
        lastCaretPosition = document.getLength();
    }

    /**
     * new line on document and sets caret position
     * sets LastCaretPosition to be equal with caret position.
     */
    public void println() {
        document.newLine();
        caret.setDot(document.getLength());
        lastCaretPosition = document.getLength();
    }

    /**
     * error number and sets caret position
     * sets LastCaretPosition to be equal with caret position.
     */
    public void printError(int errorVal) {
        document.insertError(errorVal);
        caret.setDot(document.getLength());
        lastCaretPosition = document.getLength();
    }

    /**
     * error message and sets caret position
     * sets LastCaretPosition to be equal with caret position.
     */
    public void printError(String errorMessage) {
        document.insertError(errorMessage);
        caret.setDot(document.getLength());
        lastCaretPosition = document.getLength();
    }

    /**
     * error message and new line and sets caret position
     * sets LastCaretPosition to be equal with caret position.
     */
    public void printlnError(String errorMessage) {
        document.insertError(errorMessage);
        document.newLine();
        caret.setDot(document.getLength());
        lastCaretPosition = document.getLength();
    }

    /*
     * Here are event handlers for the MJVMConsoleTextPane component.
     * Covered are keyTyped.
     * If app thread is waiting to receive some input from keyboard, then
     * it will be waked up when there is key event.
     *
     *
     * ========================================================================
     * Implementation of interface KeyListener.
     * ========================================================================
     */
    /**
     * A thread waiting for a character is woken on the first typed character;
     * a thread waiting for an integer is woken when the user presses <CR>
     * and the last input is a valid integer.
     * @param e key event ocurred over terminator.
     */
    public void keyTyped(KeyEvent e) {
        char ch = e.getKeyChar();
        if (readByteCS.hasWaiter()) {
            // The key is echoed here, while the pane is still editable: once signalled, the reader
            // makes the pane read-only, possibly before the key binding would insert the key. Like
            // the key binding, control characters are not echoed.
            if (echo && ch >= ' ' && ch != 127) {
                replaceSelection(String.valueOf(ch));
            }
            e.consume();
            // Any typed key, Enter included, completes a byte read. The cast keeps only the low 8
            // bits, so a char 0x161 arrives as 0x61.
            inputByte = (byte) ch;
            readByteCS._signal();
        } else if (!e.isActionKey()) {
            if (readIntCS.hasWaiter()) {
                // Only Enter ends an integer read. Other keys go into the document as ordinary
                // typed text.
                if (ch == '\n') {
                    // Consuming Enter keeps the newline out of the document.
                    e.consume();
                    try {
                        // Text that is not a valid int, e.g. "12a" or "3000000000", throws
                        // NumberFormatException, which is caught. The reader then keeps waiting
                        // for another Enter.
                        inputInt = Integer.parseInt(document.getLastInput());
                        // izvucemo najnoviji ulaz
                        document.signInserted = false;
                        // da bi se obezbedio ispravan rad funkcije insert
                        // od MJVMConsoleTextDocument
                        readIntCS._signal();
                    } catch (NumberFormatException ex) {
                    }
                }
            }
        }
    }

    /**
     * Does nothing.
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Does nothing.
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Sets the current font of this component and of the associated document.
     *
     * @param f the desired <code>Font</code> for this component
     */
    public void setFont(Font f) {
        super.setFont(f);
        document.setFont(f);
    }

    /**
     * Does nothing; the caret is set once in the constructor.
     * 
     * @param c the caret
     */
    public void setCaret(Caret c) {
    }

    /**
     * Does nothing; the UI is set once in the constructor.
     * @param ui for this component
     */
    public void setUI(ComponentUI ui) {
    }

    /**
     * Does nothing; the UI is set once in the constructor.
     * @param ui for this component
     */
    public void setUI(TextUI ui) {
    }

    /**
     * Shows the popup menu on a popup trigger, moving the caret to the
     * clicked position unless it lies inside the current selection.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int start = caret.getDot();
            int stop = caret.getMark();
            // Swapping the bounds gives start <= stop whichever way the selection was dragged.
            if (stop < start) {
                start = caret.getMark();
                stop = caret.getDot();
            }
            int clickOffset = viewToModel(e.getPoint());
            // The caret moves to the click unless a selection contains it. With a selection 5..9,
            // a click at 7 keeps it and a click at 12 replaces it, so Cut and Copy act on what was
            // right-clicked.
            if (start >= stop || start > clickOffset || clickOffset > stop) {
                setCaretPosition(clickOffset);
            }
            if (!hasFocus()) {
                requestFocus(isEditable());
            }
            // States are refreshed before showing so that the menu items match the caret just set.
            updateEditActionStates();
            popup.show(this, e.getX(), e.getY());
        }
        // The event is always passed on, so normal mouse handling also runs for popup triggers.
        super.processMouseEvent(e);
    }

    /**
     * Updates the action states and notifies the registered caret listeners.
     *
     * @param e the CaretEvent object
     */
    protected void fireCaretUpdate(CaretEvent e) {
        // Every caret move re-enables or disables the edit actions, which keeps the popup and
        // anything else bound to them current.
        updateEditActionStates();
        super.fireCaretUpdate(e);
    }

    /**
     * creates popup menu.
     * @return JPopupMenu associated to this TextPane
     */
    private JPopupMenu craeteJPopupMenu() {
        JPopupMenu pop = new JPopupMenu();
        pop.add(new JMenuItem(actionCut));
        pop.add(new JMenuItem(actionCopy));
        pop.add(new JMenuItem(actionPaste));
        pop.add(new JMenuItem(actionClear));
        pop.addSeparator();
        pop.add(new JMenuItem((actionSelectAll)));

        return pop;
    }

    /**
     * returns information whether there are selected characters.
     * @return true if there are selected characters,
     *         else false, if there are no selected characters.
     */
    private boolean hasSelection() {
        return caret.getDot() != caret.getMark();
    }

    /**
     * returns information whether it is enabled to cut character
     * @return true, if it is enabled to cut character
     */
    private boolean canCut() {
        // if dot or mark have smaller value then lastCaretPosition return false.
        return isEditable() && lastCaretPosition <= caret.getDot() && lastCaretPosition <= caret.getMark() && hasSelection();
    }

    /**
     * returns information whether it is enabled to copy character
     * @return true, if it is enabled to copy character
     */
    private boolean canCopy() {
        // Copy is allowed for any selection, including earlier output, because it does not change
        // the document.
        return hasSelection();
    }

    /**
     * returns information whether it is enabled to paste character
     * @return true, if it is enabled to paste character
     */
    private boolean canPaste() {
        // Paste inserts at the dot, so only the dot has to lie inside the pending input.
        return isEditable() && lastCaretPosition <= caret.getDot();
    }

    /**
     * returns information whether it is enabled to clear
     * text on the associated terminator.
     * @return true, if it is enabled to clear text on the terminator,
     *         else false.
     */
    private boolean canClear() {
        // Like canCut, both ends must lie in the pending input. With lastCaretPosition 20, a
        // selection 18..25 disables clear.
        return isEditable() && lastCaretPosition <= caret.getDot() && lastCaretPosition <= caret.getMark() && hasSelection();
    }

    /**
     * returns information whether it is possible to select all chars
     * @return true - if it is possible to select all
     *         else - false
     */
    private boolean canSelectAll() {
        // An empty document has nothing to select.
        return document.getLength() > 0;
    }

    /**
     * Class represents - CutAction - associated with terminator.
     */
    final class ActionCut extends CutAction {

        /**
         * invokes method (cut) on the associated terminator.
         */
        public void actionPerformed(ActionEvent e) {
            MJVMConsoleTextPane.this.cut();
        }
    }

    /**
     * Class represents - CopyAction - associated with terminator.
     */
    final class ActionCopy extends CopyAction {

        /**
         * invokes method (copy) on the associated terminator.
         */
        public void actionPerformed(ActionEvent e) {
            MJVMConsoleTextPane.this.copy();
        }
    }

    /**
     * Class represents - PasteAction - associated with terminator.
     */
    final class ActionPaste extends PasteAction {

        /**
         * invokes method (paste) on the associated terminator.
         */
        public void actionPerformed(ActionEvent e) {
            MJVMConsoleTextPane.this.paste();
        }
    }

    /**
     * Class represents - ClearAction - associated with terminator.
     */
    final class ActionClear extends ClearAction {

        /**
         * invokes method (clear) on the associated terminator.
         */
        public void actionPerformed(ActionEvent e) {
            MJVMConsoleTextPane.this.clear();
        }
    }

    /**
     * Class represents - SelectAllAction - associated with terminator.
     */
    final class ActionSelectAll extends SelectAllAction {

        /**
         * invokes method (selectAll) on the associated terminator.
         */
        public void actionPerformed(ActionEvent e) {
            MJVMConsoleTextPane.this.selectAll();
        }
    }
}
