/*
 * Provides a find-and-replace panel for a Swing text component, shown in a non-modal dialog that
 * is built on first use and owned by the window holding the component. The find and replace tabs
 * read their search text from editable combo boxes and their options from option panels, then call
 * the four-argument find. That method copies part of the document into a search segment and
 * selects the first match by setting the caret's dot and moving it. Replace and replace-all act on
 * that selection, and static history models keep recently used strings at the front of the combo
 * box lists. Button actions are queued on the Swing event thread and call back into the same
 * methods.
 */
package net.brirabex.swing.components.text;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import net.brirabex.swing.components.JWxButton;
import net.brirabex.swing.components.JWxDialog;
import net.brirabex.swing.components.JWxGriddedPanel;
import net.brirabex.swing.resources.BuiltInResources;
import net.brirabex.util.SimpleArrayList;
import net.brirabex.util.ref.WeakArrayList;

/**
 * The panel is the dialog's whole content; setTextComponent points one instance at a new
 * component, and the dialog, once created by find or replace, is reused.
 */
public class TextSearchDialog extends JPanel {
    //Resource Keys
    public static final String RESOURCES = "TextSearchDialogResources";
    public static final String RK_DIALOG_TITLE = "TextSearchDialog.dialog.title";
    public static final String RK_TEXTFIELD_TITLE = "TextSearchDialog.tabFind.title";
    public static final String RK_TAB_REPLACE_TITLE = "TextSearchDialog.tabReplace.title";

    public static final String RK_BUTTON_CLOSE_TEXT = "TextSearchDialog.buttonClose.text";

    public static final String RK_LABEL_FINDWHAT_TEXT = "TextSearchDialog.labelFindWhat.text";
    public static final String RK_BUTTON_FIND_TEXT = "TextSearchDialog.buttonFindNext.text";

    public static final String RK_LABEL_REPLACE_TEXT = "TextSearchDialog.labelReplace.text";
    public static final String RK_BUTTON_REPLACE_TEXT = "TextSearchDialog.buttonReplace.text";
    public static final String RK_BUTTON_REPLACEALL_TEXT = "TextSearchDialog.buttonReplaceAll.text";

    public static final String RK_OPTIONS_TITLE = "TextSearchDialog.options.title";
    public static final String RK_OPTIONS_WORDS_ONLY = "TextSearchDialog.options.wordsOnly";
    public static final String RK_OPTIONS_MATCH_CASE = "TextSearchDialog.options.matchCase";
    public static final String RK_OPTIONS_SERACH_UP = "TextSearchDialog.options.searchUp";
    public static final String RK_OPTIONS_SERACH_DOWN = "TextSearchDialog.options.searchDown";

    //Property Strings
    public static final String TEXT_COMPONENT_CHANGED = "TextComponentChanged";
    //Search History models
    private static final SimpleArrayList FIND_HISTORY = new SimpleArrayList();
    /**
     * These models are static, so every instance in the process shares one find history and one
     * replace history.
     */
    private static final HistoryComboBoxModel FIND_HISTORY_COMBOBOX_MODEL = new HistoryComboBoxModel(FIND_HISTORY);
    private static final SimpleArrayList REPLACE_HISTORY = new SimpleArrayList();
    private static final HistoryComboBoxModel REPLACE_HISTORY_COMBOBOX_MODEL = new HistoryComboBoxModel(REPLACE_HISTORY);

    //Text component to find text in.
    JTextComponent jtc;
    //Dialog window
    JWxDialog dialog;
    //Resource Bundle
    final ResourceBundle rb;
    //Tabs
    final JTabbedPane tabPane;
    //Search history combiboxes
    final JComboBox jcbFind;
    final JComboBox jcbReplaceFind;
    final JComboBox jcbReplace;
    //Option panels
    final OptionsPanel findOptionsPanel;
    /**
     * The two tabs have separate option panels, so each keeps its own word, case and direction
     * settings.
     */
    final OptionsPanel replaceOptionsPanel;

    /**
     * Order matters: the combo boxes and option panels must exist before the tab builders place
     * them, and tabPane must be assigned before addSearchTabs adds to it, or null components would
     * be added.
     */
    public TextSearchDialog(JTextComponent jtc) {
        super(new BorderLayout());
        if(jtc == null) throw new IllegalArgumentException("Null text component");
        this.jtc = jtc;
        rb = BuiltInResources.INSTANCE.getResourceBundle(RESOURCES);
        setBorder(new EmptyBorder(2, 3, 3, 3));
        jcbFind = new JComboBox(FIND_HISTORY_COMBOBOX_MODEL);
        jcbFind.setEditable(true);
        // jcbFind and jcbReplaceFind share one model, so text chosen or typed in either tab shows
        // in the other.
        jcbReplaceFind = new JComboBox(FIND_HISTORY_COMBOBOX_MODEL);
        jcbReplaceFind.setEditable(true);
        jcbReplace = new JComboBox(REPLACE_HISTORY_COMBOBOX_MODEL);
        jcbReplace.setEditable(true);
        findOptionsPanel = createFindOptionsPanel();
        replaceOptionsPanel = createReplaceOptionsPanel();
        tabPane = createTabPane();
        addSearchTabs();
        add(tabPane);
    }

    public JTextComponent getTextComponent() {
        return jtc;
    }

    /**
     * Null is rejected; passing the component already held fires no event. Listeners receive the
     * old and new component under TEXT_COMPONENT_CHANGED. An existing dialog is kept with the
     * window it was made for.
     */
    public void setTextComponent(JTextComponent jtc) {
        if(jtc == null) throw new IllegalArgumentException("Null text component");
        if(this.jtc != jtc) {
            JTextComponent otc = this.jtc;
            this.jtc = jtc;
            firePropertyChange(TEXT_COMPONENT_CHANGED, otc, jtc);
        }
    }

    /**
     * Null keeps the current text, which is how find() reopens with the previous search; through
     * the shared model this also sets the find box on the replace tab.
     */
    public void setFindText(String s) {
        if(s != null) jcbFind.setSelectedItem(s);
    }

    /**
     * Sets the find box of the replace tab, not the replacement box; null keeps the current text.
     */
    public void setReplaceText(String s) {
        if(s != null) jcbReplaceFind.setSelectedItem(s);
    }

    public void find() {
        find(null);
    }

    /**
     * Opens on tab 0; focus is requested only after the dialog is visible so the find box can take
     * it.
     */
    public void find(String s) {
        if(dialog == null) dialog = createDialog();
        setFindText(s);
        tabPane.setSelectedIndex(0);
        dialog.setVisible(true);
        jcbFind.requestFocus();
    }

    /**
     * Searches again with the find tab's text and options without showing the dialog, then returns
     * focus to the text component; with no find text selected nothing is searched.
     */
    public void findNext() {
        find((String)jcbFind.getSelectedItem(), findOptionsPanel.searchUp(), !findOptionsPanel.matchCase(), findOptionsPanel.wordsOnly());
        jtc.requestFocus();
    }

    public void replace() {
        replace(null);
    }

    /**
     * Mirrors find(String) but opens tab 1 and focuses the find box of the replace tab.
     */
    public void replace(String s) {
        if(dialog == null) dialog = createDialog();
        setReplaceText(s);
        tabPane.setSelectedIndex(1);
        dialog.setVisible(true);
        jcbReplaceFind.requestFocus();
    }

    /**
     * JPanel's constructor calls updateUI before dialog is assigned, hence the null check; after a
     * look-and-feel change the dialog is repacked to the new preferred sizes.
     */
    public void updateUI() {
        super.updateUI();
        if(dialog != null) dialog.pack();
    }

    /**
     * Called from the constructor, so an override runs before subclass fields are initialized and
     * must not rely on them.
     */
    protected JTabbedPane createTabPane() {
        return new JTabbedPane();
    }
    
    /**
     * Tab indices are fixed by this order: 0 is find and 1 is replace, which find, replace and
     * processKeyBinding select by index.
     */
    protected void addSearchTabs() {
        tabPane.addTab(rb.getString(RK_TEXTFIELD_TITLE), createFindPanel());
        tabPane.addTab(rb.getString(RK_TAB_REPLACE_TITLE), createReplacePanel());
    }

    /**
     * Each tab gets its own CloseButton, while the combo box and option panel come from fields so
     * the search methods can read their state.
     */
    protected JPanel createFindPanel() {
        JWxGriddedPanel jp = new JWxGriddedPanel();
        jp.setBorder(new EmptyBorder(8, 8, 6, 8));
        //Here be panel layout instructions

        jp.addComponent(new JLabel(rb.getString(RK_LABEL_FINDWHAT_TEXT)), 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
        jp.addComponent(jcbFind, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null, 1.0, 0.0);
        jp.addComponent(new FindButton(), 2, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        jp.addComponent(new CloseButton(), 2, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        jp.addComponent(findOptionsPanel, 0, 2, 2, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);

        return jp;
    }

    /**
     * The replace tab holds both combo boxes plus the Replace, Replace All and Close buttons and
     * its own option panel.
     */
    protected JPanel createReplacePanel() {
        JWxGriddedPanel jp = new JWxGriddedPanel();
        jp.setBorder(new EmptyBorder(8, 8, 6, 4));
        //Here be panel layout instructions.

        jp.addComponent(new JLabel(rb.getString(RK_LABEL_FINDWHAT_TEXT)), 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        jp.addComponent(new JLabel(rb.getString(RK_LABEL_REPLACE_TEXT)), 0, 1, 1, 1);
        jp.addComponent(jcbReplaceFind, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, null, 1.0, 0.0);
        jp.addComponent(jcbReplace, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        jp.addComponent(new ReplaceButton(), 2, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        jp.addComponent(new ReplaceAllButton(), 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        jp.addComponent(new CloseButton(), 2, 2, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL);
        jp.addComponent(replaceOptionsPanel, 0, 2, 2, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);

        return jp;
    }

    /**
     * Called from the constructor before the tabs are built, so overrides run before subclass
     * fields are set.
     */
    protected OptionsPanel createFindOptionsPanel() {
        return new OptionsPanel();
    }

    protected OptionsPanel createReplaceOptionsPanel() {
        return new OptionsPanel();
    }

    //Dialog creation method.
    protected JWxDialog createDialog() {
        Component parent;
        //Walk up to the window holding the text component.
        for(parent = jtc; parent != null && !(parent instanceof Window); parent = parent.getParent()) {}
        // The dialog is non-modal, so the text component stays usable while it is open; a
        // component not inside a Dialog or Frame, such as one not yet added to a window, leaves no
        // owner and is rejected.
        JWxDialog dialog = null;
        if(parent instanceof Dialog) dialog = new JWxDialog((Dialog)parent, rb.getString(RK_DIALOG_TITLE), false);
        else if(parent instanceof Frame) dialog = new JWxDialog((Frame)parent, rb.getString(RK_DIALOG_TITLE), false);
        else throw new IllegalArgumentException("Null dialog parent window");
        // Packing after the panel is added sizes the dialog to the tabs; it is then fixed in size.
        Container d = dialog.getContentPane();
        dialog.setResizable(false);
        d.add(TextSearchDialog.this);
        dialog.pack();
        return dialog;
    }

    /**
     * Moves the current find text to the front of the shared find history.
     */
    protected void saveToFindHistory() {
        FIND_HISTORY_COMBOBOX_MODEL.rememberCurrentItem();
    }

    /**
     * Records both the find text and the replacement text.
     */
    protected void saveToReplaceHistory() {
        FIND_HISTORY_COMBOBOX_MODEL.rememberCurrentItem();
        REPLACE_HISTORY_COMBOBOX_MODEL.rememberCurrentItem();
    }

    /**
     * Returns true only when a match was found and selected; null text, an empty document, a bad
     * range or no match give false. ignoreCase is passed in as the inverse of the match-case
     * option.
     */
    protected boolean find(String s, boolean searchUp, boolean ignoreCase, boolean findWord) {
        if(s != null) {
            jtc.requestFocus();
            saveToFindHistory();
            //Setup a segment to fill and use it to perfom match searches.
            SearchSegment ss = new SearchSegment(s, searchUp, ignoreCase);
            //Get a clues about the current document.
            Document d = jtc.getDocument();
            int len = d.getLength();
            if(len == 0) return false;
            //Get caret information.
            Caret mcrt = jtc.getCaret();
            // Mark and dot are the two ends of the selection; with no selection they are equal.
            int mark = mcrt.getMark(), dot = mcrt.getDot();
            int searchStart;
            // With a selection from 3 to 8, a downward search starts at 8, so the currently
            // selected match is skipped, and an upward search starts at 3.
            if(searchUp) searchStart = Math.min(mark, dot);
            else searchStart = Math.max(mark, dot);
            if(searchStart < 0) searchStart = 0;
            //Get the segment we'll search in.
            try {
                // Searching up reads the range from 0 to searchStart, whose indices are already
                // document offsets; searching down reads from searchStart to the end.
                if(searchUp) d.getText(0, searchStart, ss);
                else d.getText(searchStart, len - searchStart, ss);
            }
            catch(BadLocationException ble) {
                return false;
            }
            //Search segment for match.
            int offs;
            if(findWord) offs = ss.findWhole();
            else offs = ss.find();
            // The segment's indices count from its start, which is searchStart when searching down.
            if(offs >= 0 && !searchUp) offs += searchStart;
            // A negative offset means no match. Searching down from 8 with a hit at segment index
            // 5 gives offset 13 and selects 13 up to 13 plus the text length.
            if(offs >= 0) {
                // Searching up leaves the dot at the match start so the next upward search begins
                // before it; searching down leaves it at the end so the next downward search
                // begins after it.
                if(searchUp) {
                    mcrt.setDot(offs + s.length());
                    mcrt.moveDot(offs);
                }
                else {
                    mcrt.setDot(offs);
                    mcrt.moveDot(offs + s.length());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the next match from the caret, replaces it, and reselects the inserted text with the
     * dot on the side facing the search direction, so repeated calls move through the document.
     * Both combo boxes must hold text.
     */
    protected void doReplace() {
        jtc.requestFocus();
        String fts = (String)jcbReplaceFind.getSelectedItem();
        String rps = (String)jcbReplace.getSelectedItem();
        if(fts != null && rps != null) {
            saveToReplaceHistory();
            boolean suflag = replaceOptionsPanel.searchUp();
            if(find(fts, suflag, !replaceOptionsPanel.matchCase(), replaceOptionsPanel.wordsOnly())) {
                Caret mcrt = jtc.getCaret();
                if(suflag) {
                    // After an upward find the caret position is the match start, so the new text
                    // is selected from there with the dot left at its start.
                    int dot = jtc.getCaretPosition();
                    jtc.replaceSelection(rps);
                    mcrt.setDot(dot + rps.length());
                    mcrt.moveDot(dot);
                }
                else {
                    // After a downward find the mark is the match start; replacing "cat" at 10
                    // with "tiger" selects 10 to 15 with the dot at 15.
                    int mark = mcrt.getMark();
                    jtc.replaceSelection(rps);
                    mcrt.setDot(mark);
                    mcrt.moveDot(mark + rps.length());
                }
            }
        }
    }

    /**
     * Works backward from the end of the document so that inserted text never lies ahead of the
     * search. Replacing "X" with "YY" in "aXbX": the caret starts at 4, the hit at 3 gives "aXbYY"
     * and the caret moves back to 3; the hit at 1 gives "aYYbYY" and the caret moves to 1; nothing
     * is found before 1, so the loop ends.
     */
    protected void replaceAll() {
        jtc.requestFocus();
        String fts = (String)jcbReplaceFind.getSelectedItem();
        String rps = (String)jcbReplace.getSelectedItem();
        if(fts != null && rps != null) {
            saveToReplaceHistory();
            int caretPos = jtc.getCaretPosition();
            jtc.setCaretPosition(jtc.getDocument().getLength());
            while(find((String)jcbReplaceFind.getSelectedItem(), true, !replaceOptionsPanel.matchCase(), replaceOptionsPanel.wordsOnly())) {
                jtc.replaceSelection(rps);
                // The next search starts before the replacement, which may hold the search text.
                jtc.setCaretPosition(jtc.getCaretPosition() - rps.length());
            }
            // The caret returns to its old offset, clamped because replacements may have shortened
            // the document.
            jtc.setCaretPosition(Math.min(caretPos, jtc.getDocument().getLength()));
        }
    }

    /**
     * Escape closes an open dialog and consumes the key. Enter runs the action of the selected tab
     * and refocuses the text component, and the key is still passed on to the standard bindings.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent kev, int condition, boolean pressed) {
        int keyCode = kev.getKeyCode();
        if(dialog != null && keyCode == KeyEvent.VK_ESCAPE) {
            dialog.dispose();
            return true;
        }
        else if(keyCode == KeyEvent.VK_ENTER) {
            if(tabPane.getSelectedIndex() == 0) find((String)jcbFind.getSelectedItem(), findOptionsPanel.searchUp(), !findOptionsPanel.matchCase(), findOptionsPanel.wordsOnly());
            else if(tabPane.getSelectedIndex() == 1) doReplace();
            jtc.requestFocus();
        }
        return super.processKeyBinding(ks, kev, condition, pressed);
    }

    /**
     * Selection is held by the model, not the list, and listeners are held weakly; reads and
     * listener changes synchronize on the listener list.
     */
    protected static class HistoryComboBoxModel implements ComboBoxModel {
        private final WeakArrayList listeners = new WeakArrayList(7);
        private Object selectedObject;
        private final SimpleArrayList history;

        public HistoryComboBoxModel(SimpleArrayList history) {
            this.history = history;
        }

        /**
         * Keeps each string once, most recent first: with history [a, b, c], remembering c gives
         * [c, a, b], remembering a leaves it unchanged with no event, and a new d gives [d, a, b,
         * c]. A null selection is ignored.
         */
        public void rememberCurrentItem() {
            if(selectedObject != null) {
                if(history.size() == 0) {
                    history.add(selectedObject);
                    fireContentsChanged();
                }
                else {
                    int idx = history.indexOf(selectedObject);
                    if(idx < 0) {
                        history.insert(0, selectedObject);
                        fireContentsChanged();
                    }
                    else if(idx > 0) {
                        history.remove(idx);
                        history.insert(0, selectedObject);
                        fireContentsChanged();
                    }
                }
            }
        }

        //Implement the ComboBoxModel requirements.
        public void setSelectedItem(Object obj) {
            // Every selection change fires CONTENTS_CHANGED, so each combo box on this shared
            // model is notified.
            synchronized(listeners) {
                selectedObject = obj;
                fireContentsChanged();
            }
        }

        public Object getSelectedItem() {
            synchronized(listeners) {
                return selectedObject;
            }
        }

        public int getSize() {
            synchronized(listeners) {
                return history.size();
            }
        }

        public Object getElementAt(int idx) {
            synchronized(listeners) {
                return history.get(idx);
            }
        }

        public void addListDataListener(ListDataListener l) {
            synchronized(listeners) {
                listeners.add(l);
            }
        }

        public void removeListDataListener(ListDataListener l) {
            synchronized(listeners) {
                listeners.remove(l);
            }
        }

        /**
         * The indices -1, -1 mark no particular range. A null entry means a weakly held listener
         * was collected; stale entries are purged once after the loop rather than while iterating.
         */
        private void fireContentsChanged() {
            ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
            boolean cleanUpRefs = false;
            WeakArrayList listeners = this.listeners;
            for(int i = listeners.size() - 1; i >= 0; --i) {
                ListDataListener ldl = (ListDataListener)listeners.get(i);
                if(ldl == null) cleanUpRefs = true;
                else ldl.contentsChanged(e);
            }
            if(cleanUpRefs) listeners.expungeStaleReferences();
        }
    }

    /**
     * Defaults are match case on and search down; the two direction buttons share a ButtonGroup,
     * so selecting one clears the other.
     */
    protected static class OptionsPanel extends JWxGriddedPanel {
        private final JCheckBox jcbWordsOnly;
        private final JCheckBox jcbMatchCase;
        private final JRadioButton jrbSearchUp;
        private final JRadioButton jrbSearchDown;
        public OptionsPanel() {
            ResourceBundle rb = BuiltInResources.INSTANCE.getResourceBundle(TextSearchDialog.RESOURCES);
            setBorder(new TitledBorder(rb.getString(RK_OPTIONS_TITLE)));
            jcbWordsOnly = new JCheckBox(rb.getString(RK_OPTIONS_WORDS_ONLY));
            jcbMatchCase = new JCheckBox(rb.getString(RK_OPTIONS_MATCH_CASE), true);
            jrbSearchUp = new JRadioButton(rb.getString(RK_OPTIONS_SERACH_UP));
            jrbSearchDown = new JRadioButton(rb.getString(RK_OPTIONS_SERACH_DOWN), true);
            ButtonGroup bg = new ButtonGroup();
            bg.add(jrbSearchUp);
            bg.add(jrbSearchDown);
            //Layout options
            addComponent(jcbWordsOnly, 0, 0);
            addComponent(jcbMatchCase, 0, 1);
            addComponent(jrbSearchUp, 1, 0);
            addComponent(jrbSearchDown, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null, 1.0, 0.0);
        }

        public boolean wordsOnly() {
            return jcbWordsOnly.isSelected();
        }

        /**
         * Callers pass the inverse of this as ignoreCase.
         */
        public boolean matchCase() {
            return jcbMatchCase.isSelected();
        }

        public boolean searchUp() {
            return jrbSearchUp.isSelected();
        }
    }

    //Here are the buttons to cause actions to take place
    protected class FindButton extends JWxButton implements Runnable {
        public FindButton() {
            setText(BuiltInResources.INSTANCE.getResourceBundle(TextSearchDialog.RESOURCES).getString(RK_BUTTON_FIND_TEXT));
        }
        
        /**
         * The dialog is closed before searching so the found selection is shown in the text
         * component, which find requests focus for.
         */
        public void run() {
            dialog.dispose();
            find((String)jcbFind.getSelectedItem(), findOptionsPanel.searchUp(), !findOptionsPanel.matchCase(), findOptionsPanel.wordsOnly());
        }

        /**
         * invokeLater queues run() on the event thread, so the search happens after the current
         * action event has finished.
         */
        protected void onAction(ActionEvent ae) {
            SwingUtilities.invokeLater(this);
        }
    }

    protected class ReplaceButton extends JWxButton implements Runnable {
        public ReplaceButton() {
            setText(BuiltInResources.INSTANCE.getResourceBundle(TextSearchDialog.RESOURCES).getString(RK_BUTTON_REPLACE_TEXT));
        }

        public void run() {
            // Replaces the next match using the replace tab's text and options.
            doReplace();
        }

        protected void onAction(ActionEvent ae) {
            SwingUtilities.invokeLater(this);
        }
    }

    protected class ReplaceAllButton extends JWxButton implements Runnable {
        public ReplaceAllButton() {
            setText(BuiltInResources.INSTANCE.getResourceBundle(TextSearchDialog.RESOURCES).getString(RK_BUTTON_REPLACEALL_TEXT));
        }

        public void run() {
            // Replaces every match in the document; the dialog stays open.
            replaceAll();
        }

        protected void onAction(ActionEvent ae) {
            SwingUtilities.invokeLater(this);
        }
    }

    protected class CloseButton extends JWxButton implements Runnable {
        public CloseButton() {
            setText(BuiltInResources.INSTANCE.getResourceBundle(TextSearchDialog.RESOURCES).getString(RK_BUTTON_CLOSE_TEXT));
        }

        public void run() {
            // Disposing hides the dialog but keeps the object, so find or replace can show it
            // again.
            dialog.dispose();
        }

        protected void onAction(ActionEvent ae) {
            SwingUtilities.invokeLater(this);
        }
    }
}
