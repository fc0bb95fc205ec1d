package yu.ac.bg.etf.ri4pp.mjtools.bce;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import net.brirabex.LibraryInfo;
import net.brirabex.swing.components.JWxFlatSplitPane;
import net.brirabex.swing.components.text.LineCounterPanel;
import net.brirabex.swing.io.TextComponentOutputStream;

import yu.ac.bg.etf.ri4pp.mjtools.asm.MJDisassembler;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;

/**
 * Editor for MicroJava bytecode: the left area holds one decimal byte value (0 to 255) per line,
 * and the right area shows its disassembly, rebuilt after every change to the left document.
 */
public final class MJBytecodePanel extends JPanel {
    private transient MJDisassembler mjDisassembler;
    private transient MJBytecodeScrollListener mjbcsl;
    private MJBytecodeTextArea jtaMJBytecode;
    private MJBytecodeDocument mjBytecodeDocument;
    private MJBytecodeTextArea jtaMJDisassembled;
    private JLabel jlCodeSize, jlTotalSize;
    private File bytecodeFile;
    
    /**
     * Creates an empty instance of bytecode editor panel.
     */
    public MJBytecodePanel() {
        super(new BorderLayout());
        JPanel panel1 = new JPanel(new BorderLayout());
        panel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 0, 4));
        JPanel leftPanel = new JPanel(new BorderLayout());
        JPanel rightPanel = new JPanel(new BorderLayout());
        mjBytecodeDocument = new MJBytecodeDocument();
        mjBytecodeDocument.addDocumentListener(new MJByteDocumentListener());
        jtaMJBytecode = new MJBytecodeTextArea(mjBytecodeDocument);
        jtaMJDisassembled = new MJBytecodeTextArea(false);
        LineCounterPanel lineCounterPanel = new LineCounterPanel(jtaMJBytecode);
        JScrollPane scrollPane = new JScrollPane(lineCounterPanel);
        LineCounterPanel lineCounterPanel2 = new LineCounterPanel(jtaMJDisassembled);
        JScrollPane scrollPane2 = new JScrollPane(lineCounterPanel2);
        // The listener registers itself on both viewports but stays disabled until the checkbox is
        // selected.
        mjbcsl = new MJBytecodeScrollListener(scrollPane.getViewport(), scrollPane2.getViewport());
        // This disassembler writes straight into the right text area, so its output adds to
        // whatever is already there.
        mjDisassembler = new MJDisassembler(MJDisassembler.ASM_LONG_DECODE, new TextComponentOutputStream(jtaMJDisassembled));
        JCheckBox jcbAlign = new JCheckBox("Synchronize Scrolling");
        jcbAlign.setHorizontalAlignment(SwingConstants.RIGHT);
        jcbAlign.setHorizontalTextPosition(SwingConstants.LEFT);
        jcbAlign.addActionListener(mjbcsl);
        JPanel statusPanel = new JPanel(new GridLayout(1, 2));
        jlCodeSize = new JLabel("Code Size: 0");
        statusPanel.add(jlCodeSize);
        jlTotalSize = new JLabel("Total Size: 0");
        statusPanel.add(jlTotalSize);
        statusPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));
        leftPanel.add(new JLabel("MicroJava Bytecode"), BorderLayout.NORTH);
        leftPanel.add(scrollPane, BorderLayout.CENTER);
        leftPanel.add(statusPanel, BorderLayout.SOUTH);
        rightPanel.add(new JLabel("Disassembled Bytecode"), BorderLayout.NORTH);
        rightPanel.add(scrollPane2, BorderLayout.CENTER);
        rightPanel.add(jcbAlign, BorderLayout.SOUTH);
        JWxFlatSplitPane sp = new JWxFlatSplitPane(1, true, leftPanel, rightPanel);
        sp.setResizeWeight(0.5);
        // F6 belongs to the menu's Run Next, not to the splitter's focus key.
        sp.getInputMap(JWxFlatSplitPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke("F6"), "none");
        panel1.add(sp);
        add(panel1);
    }
    
    /**
     * Creates bytecode editor panel from a file.
     */
    public MJBytecodePanel(File file) throws IOException {
        this();
        this.bytecodeFile = file;
        loadBytecode(file);
    }
    
    /**
     * Creates bytecode editor panel from an input stream.
     */
    public MJBytecodePanel(InputStream input) throws IOException {
        this();
        loadBytecode(input);
    }
    
    /**
     * Returns true if this complex document has been modified.
     */
    public boolean isModified() {
        return jtaMJBytecode.isDocumentModified();
    }
    
    public boolean isEditable() {
        return jtaMJBytecode.isEditable();
    }
    
    /**
     * Enables/disables modifying edit area.
     */
    public void setEditable(boolean ed) {
        jtaMJBytecode.setEditable(ed);
    }

    /**
     * Returns instance of visual MicroJava bytecode editor.
     * 
     * @return bytecode visual editor
     */
    public MJBytecodeTextArea getBytecodeTextComponent() {
        return jtaMJBytecode;
    }
    
    /**
     * Returns instance of disassembled bytecode visual component.
     * 
     * @return disassembled bytecode visual component
     */
    public MJBytecodeTextArea getDisassembledTextComponent() {
        return jtaMJDisassembled;
    }
    
    public File getBytecodeFile() {
        return bytecodeFile;
    }

    /**
     * Resets the edit area.
     */
    public void clear() {
        jtaMJBytecode.clearDocument();
        jtaMJDisassembled.clearDocument();
    }
    
    /**
     * Loads the bytecode stream from file.
     *
     * @param bytecode file with bytecode
     * @throws java.io.IOException if there was an error opening or reading the file
     */
    public void loadBytecode(File bytecode) throws IOException {
        // The file is remembered only after the load succeeds, so a failed load keeps the previous
        // file.
        loadBytecode(new FileInputStream(bytecode));
        bytecodeFile = bytecode;
    }

    /**
     * Loads the bytecode stream from file.
     *
     * @param bytecode name of a file with bytecode
     * @throws java.io.IOException if there was an error opening or reading the file
     */
    public void loadBytecode(String bytecode) throws IOException {
        File file = new File(bytecode);
        loadBytecode(new FileInputStream(file));
        bytecodeFile = file;
    }
    
    /**
     * Loads the bytecode stream.
     *
     * @param input input steam with bytecode
     * @throws java.io.IOException if there was an error opening or reading the file
     */
    public void loadBytecode(InputStream input) throws IOException {
        DataInputStream dis = null;
        try {
            int read;
            // Filtering is off for the whole-text load and turned back on in the finally block,
            // even when the load fails.
            mjBytecodeDocument.setFilterBytes(false);
            dis = new DataInputStream(input);
            StringBuffer bytecodeStr = new StringBuffer();
            // readByte throws EOFException on an empty or one-byte stream, so such input is
            // rejected as well. The first two bytes must be 'M' and 'J'.
            read = dis.readByte();
            if (read != 'M')
                throw new IOException("Invalid MicroJava Bytecode");
            // The int is appended as a number, so 'M' becomes the line "77" and 'J' becomes "74".
            bytecodeStr.append(read);
            bytecodeStr.append("\n");
            read = dis.readByte();
            if (read != 'J')
                throw new IOException("Invalid MicroJava Bytecode");
            bytecodeStr.append(read);
            // read() returns unsigned values from 0 to 255 and -1 at the end, so every line is in
            // the range the editor shows.
            while ((read = dis.read()) >= 0) {
                bytecodeStr.append("\n");
                bytecodeStr.append(read);
            }
            // setText fires the document listener, which updates the status labels and the
            // disassembly.
            jtaMJBytecode.setText(bytecodeStr.toString());
            jtaMJBytecode.setCaretPosition(0);
            // This is reset after setText, so a fresh load is not reported as modified.
            jtaMJBytecode.setDocumentModified(false);
        } catch (IOException ioe) {
            // On any read or format error, both areas are emptied before the exception is passed
            // on.
            clear();
            throw ioe;
        } finally {
            // This also closes the caller's stream.
            if (dis != null)
                dis.close();
            mjBytecodeDocument.setFilterBytes(true);
        }
    }
    
    /**
     * Loads the bytecode from a byte iterator.
     *
     * @param input byte iterator with bytecode
     */
    public void loadBytecode(MJByteIterator input) {
        // No header check is made here. Masking with 0xff shows signed bytes as unsigned, e.g. -1
        // becomes 255. An empty iterator gives empty text.
        if (input == null)
            throw new IllegalArgumentException("Null byte iterator");
        int read;
        mjBytecodeDocument.setFilterBytes(false);
        StringBuffer bytecodeStr = new StringBuffer();
        if (input.hasNext()) {
            bytecodeStr.append(0xff & input.nextByte());
            while (input.hasNext()) {
                read = 0xff & input.nextByte();
                bytecodeStr.append("\n");
                bytecodeStr.append(read);
            }
        }
        jtaMJBytecode.setText(bytecodeStr.toString());
        jtaMJBytecode.setCaretPosition(0);
        jtaMJBytecode.setDocumentModified(false);
        mjBytecodeDocument.setFilterBytes(true);
    }

    /**
     * Stores the bytecode to an output stream.
     *
     * @param output output stream for bytecode
     * @throws java.io.IOException if there was an error writing to the stream
     */
    public void storeBytecode(OutputStream output) throws IOException {
        if(output == null) {
            throw new IllegalArgumentException("Null output stream");
        }
        MJBytecodeSegment mjBytecodeSegment = mjBytecodeDocument.getBytecodeSegment();
        // Each line is written back as one byte. The stream is closed afterwards, including a
        // stream supplied by the caller.
        while (mjBytecodeSegment.hasNext())
            output.write(mjBytecodeSegment.nextByte());
        output.close();
    }

    /**
     * The file is remembered, and the text counts as unmodified, only after the write succeeds.
     */
    public void storeBytecode(File file) throws IOException {
        storeBytecode(new FileOutputStream(file));
        bytecodeFile = file;
        jtaMJBytecode.setDocumentModified(false);
    }

    public void storeBytecode(String filename) throws IOException {
        File file = new File(filename);
        storeBytecode(new FileOutputStream(file));
        bytecodeFile = file;
    }

    /**
     * Stores the disassembled bytecode to an output stream.
     *
     * @param output output stream for disassembled bytecode
     * @throws java.io.IOException if there was an error writing to the stream
     */
    public void storeDisassembled(OutputStream output) throws IOException {
        MJBytecodeSegment mjBytecodeSegment = mjBytecodeDocument.getBytecodeSegment();
        // A separate disassembler sends the output to the given stream rather than to the right
        // text area.
        new MJDisassembler(MJDisassembler.ASM_DECODE, output).decode(mjBytecodeSegment);
        output.close();
    }
    
    /**
     * Unlike storeBytecode, this does not change the remembered bytecode file.
     */
    public void storeDisassembled(File file) throws IOException {
        storeDisassembled(new FileOutputStream(file));
    }
    
    public void storeDisassembled(String filename) throws IOException {
        storeDisassembled(new FileOutputStream(filename));
    }
    
    public MJByteIterator getByteIterator() {
        return mjBytecodeDocument.getBytecodeSegment();
    }

    void setStatusLabels() {
        // Sizes are counted in lines, one byte per line. The first 14 lines are not counted as
        // code, e.g. 20 lines give "Code Size: 6".
        int size = jtaMJBytecode.getLineCount();
        StringBuffer sb = new StringBuffer("Total Size: ");
        sb.append(size);
        jlTotalSize.setText(sb.toString());
        if (size > 14) {
            sb = new StringBuffer("Code Size: ");
            sb.append(size - 14);
            jlCodeSize.setText(sb.toString());
        } else
            jlCodeSize.setText("Code Size: 0");
    }

    void disassemble() {
        // While synchronisation is on, it is blocked so that rebuilding the right text does not
        // move the left viewport.
        if (mjbcsl.isEnabled())
            mjbcsl.setBlocked(true);
        MJBytecodeSegment mjBytecodeSegment = mjBytecodeDocument.getBytecodeSegment();
        // The document is cleared first because the disassembler only appends.
        jtaMJDisassembled.clearDocument();
        mjDisassembler.decode(mjBytecodeSegment);        
        // Drop the extra line separator at the end
        Document document = jtaMJDisassembled.getDocument();
        try {
            int length = LibraryInfo.LINE_SEPARATOR.length();
            // An output shorter than the separator throws BadLocationException, which is ignored
            // and leaves the document as it is.
            document.remove(document.getLength() - length, length);
        } catch (BadLocationException ble) { }
        // Deferred so that realignment runs after the rebuilt text is processed. run() then lifts
        // the block.
        SwingUtilities.invokeLater(mjbcsl);
    }

    /**
     * All three event kinds are handled the same way: every edit re-disassembles the whole
     * bytecode.
     */
    final class MJByteDocumentListener implements DocumentListener {
        public void changedUpdate(DocumentEvent docevent) {
            setStatusLabels();
            disassemble();
        }

        public void insertUpdate(DocumentEvent docevent) {
            changedUpdate(docevent);
        }

        public void removeUpdate(DocumentEvent docevent) {
            changedUpdate(docevent);
        }
    }
}
