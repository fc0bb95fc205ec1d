/*
 * The main window of an editor for MicroJava assembler source. It has a line-numbered source tab,
 * a read-only bytecode tab and a messages pane below them, all driven by menu and toolbar actions
 * that call the perform methods. Encoding is queued on the event thread and reads the editor text.
 * While it runs, System.out and System.err are redirected into the messages pane. A good result is
 * kept in bytecodeBuffer, which Run, Encode And Run and Save Bytecode all read. Every operation
 * that would discard the text first asks performClose, and only when the document is marked
 * modified.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

import net.brirabex.io.FileUtils;
import net.brirabex.natives.ExternalLauncher;
import net.brirabex.swing.actions.AboutAction;
import net.brirabex.swing.actions.CommonAction;
import net.brirabex.swing.actions.ExitAction;
import net.brirabex.swing.actions.FindAction;
import net.brirabex.swing.actions.FindNextAction;
import net.brirabex.swing.actions.NewAction;
import net.brirabex.swing.actions.OpenAction;
import net.brirabex.swing.actions.ReplaceAction;
import net.brirabex.swing.actions.SaveAction;
import net.brirabex.swing.actions.SaveAsAction;
import net.brirabex.swing.actions.SelectableAction;
import net.brirabex.swing.borders.ThinBevelBorder;
import net.brirabex.swing.components.JWxFlatSplitPane;
import net.brirabex.swing.components.JWxFrame;
import net.brirabex.swing.components.JWxMenu;
import net.brirabex.swing.components.JWxStatusBar;
import net.brirabex.swing.components.JWxTitlePane;
import net.brirabex.swing.components.JWxToolBar;
import net.brirabex.swing.components.about.AboutBox;
import net.brirabex.swing.components.about.HtmlAboutGroup;
import net.brirabex.swing.components.about.SystemAboutGroup;
import net.brirabex.swing.components.text.LineCounterPanel;
import net.brirabex.swing.components.text.TextSearchDialog;
import net.brirabex.swing.components.text.code.AbstractCodeDocument;
import net.brirabex.swing.graphics.EmptyIcon;
import net.brirabex.swing.help.SimpleHelp;
import net.brirabex.swing.preferences.PersistentPreferences;
import net.brirabex.swing.preferences.PlafPreferences;
import net.brirabex.swing.splash.Splash;
import net.brirabex.swing.tooltips.ToolTipManager;

import yu.ac.bg.etf.ri4pp.mjtools.asm.MJAsmError;
import yu.ac.bg.etf.ri4pp.mjtools.asm.MJAssembler;
import yu.ac.bg.etf.ri4pp.mjtools.asm.MJBytecodeBuffer;
import yu.ac.bg.etf.ri4pp.mjtools.bce.MJBytecodePanel;
import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJActionLaunchETF;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJActionLaunchRI4PP;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJIOManager;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJBytecodeFormatException;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVM;

/**
 * Holds one source document at a time. currentSourceFile is null for a new document or a loaded
 * example. bytecodeBuffer holds the last successful encode and is set to null by New, Open,
 * example loading and an encode with errors. Plain edits leave it as it was.
 */
final class MJAsmEditorFrame extends JWxFrame {
    /*
     * Constants
     */
    static final String DEFAULT_FILE_NAME = "MJAsmCode";
    /**
     * The tab titles start from these names, and performSaveAs and performSaveBytecode suggest the
     * current titles as file names.
     */
    static final String DEFAULT_SOURCE_FILE_NAME = DEFAULT_FILE_NAME + ".mja";
    static final String DEFAULT_BYTECODE_FILE_NAME = DEFAULT_FILE_NAME + ".mjb";
    /**
     * Texts shown in the jlState panel of the status bar through setStatus; every state other than
     * Edit is set back to Edit in a finally block.
     */
    static final String STATUS_EDIT = "Edit";
    static final String STATUS_LOADING = "Loading";
    static final String STATUS_STORING = "Storing";
    static final String STATUS_ENCODING = "Encoding";
    
    /*
     * Actions.
     */
    // File
    private Action actionNew;
    private Action actionOpen;
    private Action actionSave;
    private Action actionSaveAs;
    private Action actionSaveBytecode;
    private Action actionPreferences;
    private Action actionExit;
    // Edit
    private Action actionUndo;
    private Action actionRedo;
    private Action actionCut;
    private Action actionCopy;
    private Action actionPaste;
    private Action actionClear;
    private Action actionSelectAll;
    // Search
    private Action actionFind;
    private Action actionFindNext;
    private Action actionReplace;
    // View
    private Action actionViewToolbar;
    private Action actionViewStatusBar;
    // Assembler
    private Action actionEncode;
    private Action actionEncodeAndRun;
    private Action actionEncodeAndRunNext;
    private Action actionRun;
    private Action actionRunNext;
    // Help
    private Action actionHelp;
    private Action actionAbout;
    
    /*
     * Components
     */
    private final Dimension minDimension;
    private JMenuBar menuBar;
    private final JWxToolBar toolBar;
    private final JWxStatusBar statusBar;
    private final JLabel jlStatusMessage;
    private final JLabel jlCaretIndicator;
    private final JLabel jlState;
    private final TextSearchDialog tsd;
    /**
     * mjaErr and mjaOut write into the messages pane. oldErr and oldOut keep the streams they
     * replace, so setDefaultPrintStreams can put those back.
     */
    private final MJAsmErrorPrintStream mjaErr;
    private PrintStream oldErr;
    private final MJAsmStandardPrintStream mjaOut;
    private PrintStream oldOut;
    private final JWxTitlePane messegesPane;
    private final JTabbedPane tabPane;
    
    /*
     * Editor components
     */
    private MJVM mjvm;
    private File currentSourceFile;
    /**
     * Created on first use and then reused for every later request of the same kind.
     */
    private MJEncodeRunner encodeRunner;
    private MJEncodeAndRunRunner encodeAndRunRunner;

    /**
     * Package-visible, unlike the fields above, so that code outside this class in the package can
     * reach them.
     */
    ActionViewMessages actionViewMessages;
    MJAsmCodeEditor mjaCodeEditor;
    MJBytecodePanel mjBytecodePanel;
    MJAsmTextPaneOutput messegesOutput;
    MJAsmAboutBox aboutBox;
    MJBytecodeBuffer bytecodeBuffer;
    
    /**
     * Constructs a new <code>MJAsmEditorFrame</code>.
     */
    public MJAsmEditorFrame() {
        super("MicroJava Assembler", true);
        
        Splash.update("Initializing editor");
        
        // Frame
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Icon
        setIconImage(MJResourceManager.INSTANCE.getImage("MJAsmIcon.png"));
        // Content pane
        final Container contentPane = getContentPane();
        // Min size
        minDimension = new Dimension(720,560);
        setSize(minDimension);
        
        // Editor
        mjaCodeEditor = new MJAsmCodeEditor();
        
        // Searching
        tsd = new TextSearchDialog(mjaCodeEditor);
        
        // Create actions
        createActions();
        
        // Menu bar
        menuBar = createMenuBar();
        setJMenuBar(menuBar);
        
        // Tool bar
        toolBar = createToolBar();
        contentPane.add(toolBar, BorderLayout.NORTH);

        // Status bar
        statusBar = new JWxStatusBar(20);
        jlStatusMessage = new JLabel("File not saved");
        jlCaretIndicator = new JLabel("1:1");
        jlCaretIndicator.setHorizontalAlignment(SwingConstants.CENTER);
        jlState = new JLabel(STATUS_EDIT);
        statusBar.addStatusPanel(jlStatusMessage);
        statusBar.addStatusPanel(jlCaretIndicator, 50);
        statusBar.addStatusPanel(jlState, 130);
        setJWxStatusBar(statusBar);
        
        // Editor more
        mjaCodeEditor.setInsertTabSize(2);
        // Keeps the caret panel, which starts at "1:1", showing line and column after every caret
        // move.
        MJAsmEditorListener listener = new MJAsmEditorListener();
        mjaCodeEditor.addCaretListener(listener);

        // Tabs
        String  sourceFileTitle = DEFAULT_SOURCE_FILE_NAME;
        tabPane = new JTabbedPane();
        // Wrapping the editor in LineCounterPanel inside the scroll pane lets the line numbers
        // scroll together with the text.
        JScrollPane scrollPane = new JScrollPane(new LineCounterPanel(
                mjaCodeEditor, 1));
        tabPane.addTab(sourceFileTitle, scrollPane);
        // The source tab is index 0 and the bytecode tab index 1. setTitleAt, setIconAt,
        // performClose, the save dialogs and performTabChange all rely on these indexes.
        mjBytecodePanel = new MJBytecodePanel();
        mjBytecodePanel.setEditable(false);
        
        // Mjb tab
        tabPane.addTab(DEFAULT_BYTECODE_FILE_NAME, mjBytecodePanel);
        
        tabPane.setIconAt(0, MJResourceManager.INSTANCE.getImageIcon("MJAsmTab.png"));
        tabPane.setIconAt(1, MJResourceManager.INSTANCE.getImageIcon("MJBytecode.png"));
        tabPane.addChangeListener(new MJAsmTabChangeListener());
        
        // Output
        messegesOutput = new MJAsmTextPaneOutput();
        mjaErr = new MJAsmErrorPrintStream(messegesOutput);
        mjaOut = new MJAsmStandardPrintStream(messegesOutput);
        messegesPane = messegesOutput.getJWxTitlePane();
        // Whenever the messages pane becomes hidden, the View > Messages check is cleared so it
        // matches what is on screen.
        messegesPane.addComponentListener(new MJAsmMessegesPaneListener());
        
        // Split pane
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(tabPane);
        panel.setBorder(new ThinBevelBorder(BevelBorder.LOWERED));
        final JWxFlatSplitPane splitter = new JWxFlatSplitPane(JWxFlatSplitPane.VERTICAL_SPLIT,
                true, panel, messegesPane);
        splitter.setBorder(BorderFactory.createEmptyBorder(1,3,1,3));
        splitter.setResizeWeight(0.85);// on resizing, most of the extra space goes to the tabs
        // F6 and F8 belong to the menu's Run Next and Encode And Run, not to the splitter's keys.
        splitter.getInputMap(JWxFlatSplitPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "none");
        splitter.getInputMap(JWxFlatSplitPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "none");
        contentPane.add(splitter, BorderLayout.CENTER);
        
        // Register
        PlafPreferences.getInstance().addLnFChangeComponent(tsd);
        ToolTipManager.registerFrame(this);
    }
   
    @Override
    public Dimension getMinimumSize() {
        return minDimension;
    }
    
    @Override
    protected void onClosing(WindowEvent e) {
        performExit();
    }
    
    /*
     * Perform actions.
     */
    
    boolean performClose() {
        // Returns true when the caller may discard the document. That happens after No, or after
        // a successful save. Cancel, closing the dialog without a choice, or a Save that fails or
        // is cancelled, returns false.
        final StringBuffer buffer = new StringBuffer("Save changes to \"");
        buffer.append(tabPane.getTitleAt(0));
        buffer.append('"');
        // Yes returns whatever performSave returns. The No button matches no case, so it falls
        // through to return true.
        switch(JOptionPane.showConfirmDialog(this, buffer.toString(),
                getTitle(), JOptionPane.YES_NO_CANCEL_OPTION)) {
            case JOptionPane.YES_OPTION:
                return performSave();
            case JOptionPane.CLOSED_OPTION:
            case JOptionPane.CANCEL_OPTION:
                return false;
        }
        
        return true;
    }
    
    /**
     * Resets everything to a new unsaved document: empty text, empty bytecode view, default
     * titles, no file, no bytecode and no messages.
     */
    void performNew() {
        if (mjaCodeEditor.isDocumentModified()) {
            if (!performClose()) {
                return;
            }
        }
        
        // Clear
        mjaCodeEditor.clearDocument();
        mjBytecodePanel.clear();
        // Titles
        tabPane.setTitleAt(0, DEFAULT_SOURCE_FILE_NAME);
        tabPane.setTitleAt(1, DEFAULT_BYTECODE_FILE_NAME);
        
        currentSourceFile = null;
        bytecodeBuffer = null;
        
        messegesOutput.clear();
        jlStatusMessage.setText("File not saved");
    }
    
    /**
     * The example name is the text of the menu item, and the same text is used as the resource
     * name and as the source tab title.
     */
    void performLoadExample(String example) {
        if (mjaCodeEditor.isDocumentModified()) {
            if (!performClose()) {
                return;
            }
        }
        
        final InputStream is = MJResourceManager.INSTANCE.getExampleStream(example);
        InputStreamReader reader = null;
        
        try {
            // The example is decoded as Cp1252 whatever the platform default is, so the text reads
            // the same on every system.
            reader = new InputStreamReader(is, "Cp1252");
            mjaCodeEditor.read(reader, null);
            tabPane.setTitleAt(0, example);
            tabPane.setTitleAt(1, FileUtils.changeFileExt(example, "mjb"));
            jlStatusMessage.setText("Example loaded");
            currentSourceFile = null;
        } catch (IOException ioe) {
            showError("Could not load example.\n" + ioe.getMessage());
        } finally {
            // Clear
            mjaCodeEditor.setDocumentModified(false);
            mjBytecodePanel.clear();
            bytecodeBuffer = null;
            mjaCodeEditor.resetUndoManager();

            // Closing the reader also closes the stream it wraps, so the raw stream is closed
            // directly only when no reader was created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) { }
            } else {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) { }
                }
            }
        }
    }
    
    /**
     * The chooser result is used only when a file was approved, exists and can be read. Otherwise
     * the method returns without a message and the current document stays.
     */
    void performOpen() {
        // If document is modified
        if (mjaCodeEditor.isDocumentModified()) {
            if (!performClose()) {
                return;
            }
        }
        
        final JFileChooser fc = MJIOManager.getOpenMJAssemblerFileChooser();
        
        // Show open dialog.
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            // Cancelled
            return;
        }
        
        // Open file
        File fileToOpen = fc.getSelectedFile();
        
        if (fileToOpen.exists() && fileToOpen.canRead()) {
            // Set new current file.
            currentSourceFile = fc.getSelectedFile();
            loadAssembler();
        }
    }
    
    /**
     * Returns true without writing when a file is already chosen and nothing changed. A document
     * without a file goes through the Save As dialog.
     */
    boolean performSave() {
        if (currentSourceFile != null) {
            // File is opened; store only if modified.
            if (mjaCodeEditor.isDocumentModified()) {
                return storeAssembler();
            }
            return true;
        }
        return performSaveAs();
    }
    
    boolean performSaveAs() {
        final JFileChooser fc = MJIOManager.getSaveMJAssemblerFileChooser();
        // Suggests the current source tab title in the chooser's current directory.
        fc.setSelectedFile(new File(fc.getCurrentDirectory(), tabPane.getTitleAt(0)));
        
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Set new current file.
            currentSourceFile = fc.getSelectedFile();
            return storeAssembler();
        }

        // Cancelled
        return false;
    }
    
    /**
     * Does nothing when no successful encode is kept. Otherwise each byte of the buffer is written
     * in order from a new iterator.
     */
    void performSaveBytecode() {
        if (bytecodeBuffer != null) {
            final JFileChooser fc = MJIOManager.getSaveMJBytecodeFileChooser();
            fc.setSelectedFile(new File(fc.getCurrentDirectory(), tabPane.getTitleAt(1)));
            
            if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                BufferedOutputStream bos = null;
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(fc.getSelectedFile());
                    bos = new BufferedOutputStream(fos);
                    
                    MJByteIterator it = bytecodeBuffer.getByteIterator();
                    while (it.hasNext()) {
                        bos.write(it.nextByte());
                    }
                } catch (IOException ioe) {
                    showError("Error storing file!\n" + ioe.getMessage());
                } finally {
                    // Closing the buffered stream flushes it and closes the file stream under it.
                    // If opening the file failed, neither stream exists and nothing is closed.
                    if (bos == null) {
                        // Buffered stream not created; close the file stream
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ioe) { }
                        }
                    } else {
                        try {
                            bos.close();
                        } catch (IOException ioe) { }
                    }
                }
            } // approved
        }
    }
    
    /**
     * The window is disposed only when the text is unmodified, or the user chose No, or the save
     * succeeded.
     */
    void performExit() {
        if (mjaCodeEditor.isDocumentModified()) {
            if (!performClose()) {
                return;
            }
        }
        
        dispose();
    }
    
    void performFind() {
        // The selected text, if any, is handed to the dialog as the starting search text. The same
        // holds for replace.
        tsd.find(mjaCodeEditor.getSelectedText());
    }
    
    void performFindNext() {
        tsd.findNext();
    }
    
    void performReplace() {
        tsd.replace(mjaCodeEditor.getSelectedText());
    }
    
    void performViewToolbar(boolean visible) {
        toolBar.setVisible(visible);
    }
    
    void performViewMessages(boolean visible) {
        messegesPane.setVisible(visible);
    }
    
    void performViewStatusBar(boolean visible) {
        statusBar.setVisible(visible);
    }
    
    /**
     * Encoding is queued on the event thread and not run inside the action handler. It still runs
     * on that thread, so the window does not respond until encoding ends.
     */
    void performEncode() {
        if (encodeRunner == null) {
            encodeRunner = new MJEncodeRunner();
        }
        
        SwingUtilities.invokeLater(encodeRunner);
    }
    
    void performEncodeAndRun(boolean showInstrutionAtATime) {
        if (encodeAndRunRunner == null) {
            encodeAndRunRunner = new MJEncodeAndRunRunner();
        }
        
        // The flag lives in the one shared runner. If two requests are queued before the first
        // runs, both read the flag set last.
        encodeAndRunRunner.debug = showInstrutionAtATime;
        
        SwingUtilities.invokeLater(encodeAndRunRunner);
    }
    
    /**
     * A run uses a new MJVM unless the preference says to reuse the open one, loaded from the
     * current buffer, and showInstrutionAtATime selects runNext instead of run. The default print
     * streams are in place here, because only encoding redirects them.
     */
    void performRun(boolean showInstrutionAtATime) {
        // Without bytecode from a successful encode, Run does nothing.
        if (bytecodeBuffer != null) {
            // With the preference at its default of true, every run gets a new MJVM. Otherwise the
            // existing machine is stopped and reloaded.
            if (mjvm == null || MJAsmGeneralPreferences.INSTANCE.getPreferences()
                    .getBoolean(MJAsmGeneralPreferences.MJASM_ALWAYS_NEW_MJVM, true)) {
                mjvm = new MJVM();
            } else {
                mjvm.stop();
            }
            
            try {
                // Each load takes a new iterator, so the same buffer can be run again from its
                // first byte.
                mjvm.load(bytecodeBuffer.getByteIterator());
                if (showInstrutionAtATime) {
                    mjvm.runNext();
                } else {
                    mjvm.run();
                }
            } catch (MJBytecodeFormatException mjbfe) {
                showError(mjbfe.getMessage());
            }
        }
    }
    
    /**
     * On the source tab the editor sets the edit and undo actions again from its own state and
     * becomes the search target. On the bytecode tab editing and Replace are turned off and Find
     * searches the bytecode text.
     */
    void performTabChange() {
        if (tabPane.getSelectedIndex() == 0) {
            mjaCodeEditor.updateEditActions();
            mjaCodeEditor.updateUndoActions();
            tsd.setTextComponent(mjaCodeEditor);
            actionReplace.setEnabled(true);
        } else {
            actionUndo.setEnabled(false);
            actionRedo.setEnabled(false);
            actionCut.setEnabled(false);
            actionCopy.setEnabled(false);
            actionPaste.setEnabled(false);
            actionClear.setEnabled(false);
            actionSelectAll.setEnabled(false);
            actionReplace.setEnabled(false);
            tsd.setTextComponent(mjBytecodePanel.getBytecodeTextComponent());
        }
    }
    
    void updateCaretIndicator(int pos) {
        try {
            int line = mjaCodeEditor.getLineOfOffset(pos);
            int offset = mjaCodeEditor.getLineStartOffset(line);
            StringBuffer buff = new StringBuffer(5);
            buff.append(line + 1);
            buff.append(':');
            buff.append(pos - offset + 1);
            jlCaretIndicator.setText(buff.toString());
        } catch (BadLocationException ble) {
            // Should never happen
        }
    }
    
    void performEncodeRun() {
        // Clear previous messages
        messegesOutput.clear();
        // The error marks of the last Encode go, and the token colours are laid again.
        mjaCodeEditor.unHighlight();
        ((AbstractCodeDocument) mjaCodeEditor.getDocument()).highlight();
        
        String code = mjaCodeEditor.getText();
        // An empty document returns before the status change and the stream redirection, so
        // nothing has to be put back.
        if (code.length() == 0) {
            messegesOutput.println("Document is empty");
            return;
        }
        
        // From here until the finally block, anything written to System.out or System.err shows in
        // the messages pane.
        setStatus(STATUS_ENCODING);   
        setMJAsmPrintStreams();
        MJAssembler mjAssembler = new MJAssembler();
        mjAssembler.setVerbose(MJAsmGeneralPreferences.INSTANCE.getPreferences()
                .getBoolean(MJAsmGeneralPreferences.MJASM_VERBOSE, false));
        
        try {
            bytecodeBuffer = mjAssembler.encodeBytecodeBuffer(new StringReader(code));
            // When errors occur, the buffer and the bytecode view are cleared, the error list is
            // printed to the redirected error stream, and each error is marked in the editor by
            // its position and length.
            if (mjAssembler.hasErrors()) {
                bytecodeBuffer = null;
                mjBytecodePanel.clear();
                System.err.println();
                System.err.println("Error report: ");
                mjAssembler.getErrors().list(System.err);
                for (int i = 0; i < mjAssembler.getErrors().getErrorCount(); i++) {
                    MJAsmError error = mjAssembler.getErrors().getErrorAt(i);
                    mjaCodeEditor.markError(error.getPosition(), error.getLength());
                }
            } else {
            	mjBytecodePanel.loadBytecode(bytecodeBuffer.getByteIterator());
            }
        } catch (Throwable t) {
            messegesOutput.println();
            messegesOutput.printlnError(t.getMessage());
        } finally {
            setDefaultPrintStreams();
            setStatus(STATUS_EDIT);
        }
    }
    
    /**
     * The run starts only when bytecodeBuffer is non-null after the encode.
     */
    void performEncodeAndRunRun(boolean showInstrutionAtATime) {
        performEncodeRun();
        if (bytecodeBuffer != null) {
            performRun(showInstrutionAtATime);
        }
    }
    
    /**
     * Must be paired with setDefaultPrintStreams. Calling it twice without restoring in between
     * would save the redirected streams as the old ones, and the real streams would be lost.
     */
    void setMJAsmPrintStreams() {
        // Set output
        oldOut = System.out;
        System.setOut(mjaOut);
        // Set error
        oldErr = System.err;
        System.setErr(mjaErr);
    }
    
    void setDefaultPrintStreams() {
        System.setErr(oldErr);
        System.setOut(oldOut);
    }
    
    void setStatus(String status) {
        jlState.setText(status);
    }
    
    /**
     * Most actions are inner classes that call one perform method. Edit actions come from the
     * editor, and the Preferences and Help actions come from library factories.
     */
    private void createActions() {
        // File
        actionNew = new ActionNew();
        actionOpen = new ActionOpen();
        actionSave = new ActionSave();
        actionSaveAs = new ActionSaveAs();
        actionSaveBytecode = new ActionSaveBytecode();
        actionExit = new ActionExit();
        // Edit
        actionUndo = mjaCodeEditor.getUndoAction();
        actionRedo = mjaCodeEditor.getRedoAction();
        actionCut = mjaCodeEditor.getCutAction();
        actionCopy = mjaCodeEditor.getCopyAction();
        actionPaste = mjaCodeEditor.getPasteAction();
        actionClear = mjaCodeEditor.getClearAction();
        actionSelectAll = mjaCodeEditor.getSelectAllAction();
        // Find
        actionFind = new ActionFind();
        actionFindNext = new ActionFindNext();
        actionReplace = new ActionReplace();
        //View
        actionViewToolbar = new ActionViewToolbar();
        actionViewMessages = new ActionViewMessages();
        actionViewStatusBar = new ActionViewStatusBar();
        // Assembler
        actionEncode = new ActionEncode();
        actionEncodeAndRun = new ActionEncodeAndRun();
        actionEncodeAndRunNext = new ActionEncodeAndRunNext();
        actionRun = new ActionRun();
        actionRunNext = new ActionRunNext();
        // Pref
        actionPreferences = PersistentPreferences.getPreferencesAction();
        // Help
        actionHelp = SimpleHelp.getHelpAction("MJ Assembler");
        actionAbout = new ActionAbout();
    }
    
    /**
     * Assigns the menuBar field as well as returning it. The constructor stores the returned value
     * in the same field again.
     */
    private JMenuBar createMenuBar() {
        menuBar = new JMenuBar();

        JMenu menu = new JMenu("File");
        menu.setMnemonic('F');
        menu.add(actionNew);
        menu.add(actionOpen);
        menu.add(actionSave);
        // Underlines the character at index 5 of the Save As item's text as its mnemonic.
        menu.add(actionSaveAs).setDisplayedMnemonicIndex(5);
        menu.add(actionSaveBytecode);
        menu.addSeparator();
        menu.add(actionPreferences);
        menu.addSeparator();
        menu.add(actionExit);
        menuBar.add(menu);

        menu = new JMenu("Edit");
        menu.setMnemonic('E');
        menu.add(actionUndo);
        menu.add(actionRedo);
        menu.addSeparator();
        menu.add(actionCut);
        menu.add(actionCopy);
        menu.add(actionPaste);
        menu.add(actionClear);
        menu.addSeparator();
        menu.add(actionSelectAll);
        menuBar.add(menu);
        
        menu = new JMenu("Search");
        menu.setMnemonic('S');
        menu.add(actionFind);
        menu.add(actionFindNext);
        menu.add(actionReplace);
        menuBar.add(menu);

        menu = new JWxMenu("View");
        menu.setMnemonic('V');
        menu.add(actionViewToolbar);
        menu.add(actionViewMessages);
        menu.add(actionViewStatusBar);
        menuBar.add(menu);
        
        menu = new JMenu("Assembler");
        menu.setMnemonic('A');
        menu.add(actionEncode);
        menu.addSeparator();
        menu.add(actionEncodeAndRun);
        menu.add(actionEncodeAndRunNext);
        menu.addSeparator();
        menu.add(actionRun);
        menu.add(actionRunNext);
        menuBar.add(menu);
        
        menu = new JMenu("Help");
        menu.setMnemonic('H');
        menu.add(actionHelp);
        menu.addSeparator();
        // Each item's title is also the resource name that performLoadExample opens.
        JMenu ex = new JMenu("Examples");
        ex.setMnemonic('E');
        ex.setIcon(EmptyIcon.ICON_16);
        ex.add(new ActionLoadExample("HelloWorld.mja"));
        ex.add(new ActionLoadExample("ByteEcho.mja"));
        ex.add(new ActionLoadExample("IntEcho.mja"));
        ex.add(new ActionLoadExample("JumpLabels.mja"));
        menu.add(ex);
        // The two launch items appear only when ExternalLauncher reports itself available.
        if (ExternalLauncher.AVAILABLE) {
            menu.addSeparator();
            menu.add(new MJActionLaunchRI4PP());
            menu.add(new MJActionLaunchETF());
        }
        menu.addSeparator();
        menu.add(actionAbout);
        menuBar.add(menu);
        
        return menuBar;
    }
    
    /**
     * The horizontal glue pushes the Help button to the far end of the bar.
     */
    private JWxToolBar createToolBar() {
        final JWxToolBar toolBar = new JWxToolBar("Tools", SwingConstants.HORIZONTAL, false);
        toolBar.addSeparator();
        toolBar.addToolButton(actionNew);
        toolBar.addToolButton(actionOpen);
        toolBar.addToolButton(actionSave);
        toolBar.addSeparator();
        toolBar.addToolButton(actionCut);
        toolBar.addToolButton(actionCopy);
        toolBar.addToolButton(actionPaste);
        toolBar.addToolButton(actionClear);
        toolBar.addSeparator();
        toolBar.addToolButton(actionUndo);
        toolBar.addToolButton(actionRedo);
        toolBar.addSeparator();
        toolBar.addToolButton(actionFind);
        toolBar.addToolButton(actionFindNext);
        toolBar.addToolButton(actionReplace);
        toolBar.addSeparator();
        toolBar.addToolButton(actionEncode);
        toolBar.addToolButton(actionEncodeAndRun);
        toolBar.addToolButton(actionEncodeAndRunNext);
        toolBar.addToolButton(actionRun);
        toolBar.addToolButton(actionRunNext);
        toolBar.addSeparator();
        toolBar.add(Box.createHorizontalGlue());
        toolBar.addSeparator();
        toolBar.addToolButton(actionHelp);
        toolBar.addSeparator();
        
        return toolBar;
    }
         
    private void loadAssembler() {
        setStatus(STATUS_LOADING);
        FileReader fileReader = null;
        try {
            // Read with the platform's default charset, unlike examples, which are always read as
            // Cp1252.
            fileReader = new FileReader(currentSourceFile);
            mjaCodeEditor.read(fileReader, null);
            String title = currentSourceFile.getName();
            tabPane.setTitleAt(0, title);
            tabPane.setTitleAt(1, FileUtils.changeFileExt(title, "mjb"));
            jlStatusMessage.setText(currentSourceFile.getAbsolutePath());
        } catch (IOException ioe) {
        	showError("Error loading file!\n" + ioe.getMessage());
        } finally {
            // Clear
            mjaCodeEditor.setDocumentModified(false);
            mjaCodeEditor.resetUndoManager();
            mjBytecodePanel.clear();
            bytecodeBuffer = null;
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException ioe) { }
            }
            
            setStatus(STATUS_EDIT);
        }
    }
    
    /**
     * Writes the whole editor text to currentSourceFile. It returns true only when the write
     * succeeded and false after an error dialog. The Storing status is always reset to Edit.
     */
    private boolean storeAssembler() {
        setStatus(STATUS_STORING);
        FileWriter fw = null;
        try {
            fw = new FileWriter(currentSourceFile);
            mjaCodeEditor.write(fw);
            mjaCodeEditor.setDocumentModified(false);
            jlStatusMessage.setText("File saved");
            String title = currentSourceFile.getName();
            tabPane.setTitleAt(0, title);
            tabPane.setTitleAt(1, FileUtils.changeFileExt(title, "mjb"));
            return true;
        } catch (IOException ioe) {
        	showError("Error storing file!\n" + ioe.getMessage());
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ioe) { }
            }
            
            setStatus(STATUS_EDIT);
        }
        
        return false;
    }
    
    /**
     * Error dialogs carry the frame title as their heading.
     */
    private void showError(String msg) {
    	showError(getTitle(), msg);
    }
    
    /*
     * Inner classes.
     */
    
    // Actions    
    
    // File
    
    final class ActionNew extends NewAction {

        @Override
        public void actionPerformed(ActionEvent ae) {
            performNew();
        }

    }

    final class ActionOpen extends OpenAction {

        @Override
        public void actionPerformed(ActionEvent ae) {
            performOpen();
        }
        
    }

    final class ActionSave extends SaveAction {

        @Override
        public void actionPerformed(ActionEvent ae) {
            performSave();
        }
        
    }

    final class ActionSaveAs extends SaveAsAction {

        @Override
        public void actionPerformed(ActionEvent ae) {
            performSaveAs();
        }
        
    }
    
    /**
     * Always enabled as far as this class shows. Its handler checks for a buffer and does nothing
     * without one.
     */
    final class ActionSaveBytecode extends CommonAction {
        
        public ActionSaveBytecode() {
            super("Save Bytecode...", EmptyIcon.ICON_16, KeyEvent.VK_B, "Save Bytecode Code...");
        }
        
        @Override
        public void actionPerformed(ActionEvent ae) {
            performSaveBytecode();
        }
        
    }

    final class ActionExit extends ExitAction {

        @Override
        public void actionPerformed(ActionEvent ae) {
            performExit();
        }

    }
    
    // Find
    
    final class ActionFind extends FindAction {
    	
        @Override
        public void actionPerformed(ActionEvent ae) {
            performFind();
        }
        
    }
    
    final class ActionFindNext extends FindNextAction {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            performFindNext();
        }
        
    }
    
    final class ActionReplace extends ReplaceAction {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            performReplace();
        }
        
    }
    
    // View
    
    final class ActionViewToolbar extends SelectableAction {
        
        public ActionViewToolbar() {
            super("Toolbar", null, KeyEvent.VK_T,
                  KeyStroke.getKeyStroke(KeyEvent.VK_T,
                  ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK),
                  "View Toolbar");
            setSelected(true);
        }
        
        @Override
        public void selectActionPerformed(ActionEvent e,
                boolean newSelectState) {
            performViewToolbar(newSelectState);
        }
        
    }
    
    /**
     * Starts checked because the messages pane is visible at first. MJAsmMessegesPaneListener
     * clears the check when the pane is hidden.
     */
    final class ActionViewMessages extends SelectableAction {
        
        public ActionViewMessages() {
            super("Messages", null, KeyEvent.VK_M,
                  KeyStroke.getKeyStroke(KeyEvent.VK_M,
                  ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK),
                  "View Messages");
            setSelected(true);
        }
        
        @Override
        public void selectActionPerformed(ActionEvent e,
                boolean newSelectState) {
            performViewMessages(newSelectState);
        }
        
    }
    
    final class ActionViewStatusBar extends SelectableAction {
        
        public ActionViewStatusBar() {
            super("Status Bar", null, KeyEvent.VK_S,
                  KeyStroke.getKeyStroke(KeyEvent.VK_S,
                  ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK),
                  "View Status Bar");
            setSelected(true);
        }
        
        @Override
        public void selectActionPerformed(ActionEvent e,
                boolean newSelectState) {
            performViewStatusBar(newSelectState);
        }
        
    }
    
    // Assembler
    
    final class ActionEncode extends CommonAction {
        
        public ActionEncode() {
            super("Encode", MJResourceManager.INSTANCE.getCachedImageIcon(
                    "Encode.png"), KeyEvent.VK_E, KeyStroke.getKeyStroke(
            		KeyEvent.VK_F7, 0), "Encode");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            performEncode();
        }

    }
    
    final class ActionEncodeAndRun extends CommonAction {
        
        public ActionEncodeAndRun() {
            super("Encode And Run...", MJResourceManager.INSTANCE.getCachedImageIcon(
                    "EncodeAndRun.png"), KeyEvent.VK_A, KeyStroke.getKeyStroke(
            		KeyEvent.VK_F8, 0), "Encode And Run");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            performEncodeAndRun(false);
        }

    }
    
    final class ActionEncodeAndRunNext extends CommonAction {
        
        public ActionEncodeAndRunNext() {
            super("Encode And Run Next...", MJResourceManager.INSTANCE.getCachedImageIcon(
                    "EncodeAndRunNext.png"), KeyEvent.VK_N, KeyStroke.getKeyStroke(
            		KeyEvent.VK_F9, 0), "Encode And RunNext");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            performEncodeAndRun(true);
        }
        
    }
    
    final class ActionRun extends CommonAction {
        
        public ActionRun() {
            super("Run...", MJResourceManager.INSTANCE.getCachedImageIcon(
                    "Run.png"), KeyEvent.VK_R, KeyStroke.getKeyStroke(
            		KeyEvent.VK_F5, 0), "Run");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            performRun(false);
        }
        
    }
    
    final class ActionRunNext extends CommonAction {
        
        public ActionRunNext() {
            super("Run Next...", MJResourceManager.INSTANCE.getCachedImageIcon(
                    "RunNext.png"), KeyEvent.VK_N, KeyStroke.getKeyStroke(
            		KeyEvent.VK_F6, 0), "Run Next Instruction");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            performRun(true);
        }
        
    }
    
    /*
     *  Help
     */
    
    final class ActionLoadExample extends CommonAction {
        
        /**
         * The title is the menu text and also, through actionPerformed, the name of the example to
         * load.
         */
        public ActionLoadExample(String title) {
            super(title);
        }
        
        @Override
        public void actionPerformed(ActionEvent ae) {
            // Reads the name from the menu item that fired the event, so the event source must be
            // a JMenuItem.
            performLoadExample(((JMenuItem) ae.getSource()).getText());
        }
        
    }
    
    final class ActionAbout extends AboutAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The about box is built once, on first use, and shown from the event queue each time.
            if (aboutBox == null) {
            	aboutBox = new MJAsmAboutBox(MJAsmEditorFrame.this);
            }
            SwingUtilities.invokeLater(aboutBox);
        }
        
    }
    
    // Listeners
    
    final class MJAsmEditorListener implements CaretListener {

        @Override
        public void caretUpdate(CaretEvent e) {
            // The dot is the caret offset in the document, which updateCaretIndicator turns into
            // line and column.
            updateCaretIndicator(e.getDot());
        }
        
    }
    
    // Aux
    
    final class MJAsmTabChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            performTabChange();
        }
        
    }
    
    final class MJAsmMessegesPaneListener implements ComponentListener {

        @Override
        public void componentResized(ComponentEvent e) { }

        @Override
        public void componentMoved(ComponentEvent e) { }

        @Override
        public void componentShown(ComponentEvent e) { }

        /**
         * Only hiding matters. The other three callbacks are left empty on purpose.
         */
        @Override
        public void componentHidden(ComponentEvent e) {
            actionViewMessages.setSelected(false);
        }
        
    }
    
    /**
     * Wraps performEncodeRun so it can be queued with invokeLater.
     */
    final class MJEncodeRunner implements Runnable {

        public void run() {
            performEncodeRun();
        }
        
    }
    
    final class MJEncodeAndRunRunner implements Runnable {
    	/**
    	 * Set by performEncodeAndRun just before queueing; true means step with runNext instead of
    	 * a full run.
    	 */
    	boolean debug;
        public void run() {
            performEncodeAndRunRun(debug);
        }
        
    }
    
    // AboutBox
    
    static final class MJAsmAboutBox implements Runnable {
        
        private final AboutBox ab;
        
        public MJAsmAboutBox(MJAsmEditorFrame mjae) {
            ab = new AboutBox(mjae, MJResourceManager.INSTANCE.getImageIcon("MJAsmAboutLogo.png"));
            ab.addAboutGroup(new HtmlAboutGroup("Program", MJResourceManager.INSTANCE.getAboutURL("MJAsmAbout.html")));
            ab.addAboutGroup(new HtmlAboutGroup("License", MJResourceManager.INSTANCE.getAboutURL("License.html")));
            ab.addAboutGroup(new HtmlAboutGroup("Legal", MJResourceManager.INSTANCE.getAboutURL("Legal.html")));
            ab.addAboutGroup(new SystemAboutGroup());
        }
        
        @Override
        public void run() {
            ab.show();
        }
        
    }
    
}
