package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import net.brirabex.LibraryInfo;
import net.brirabex.swing.components.JWxTitlePane;
import net.brirabex.swing.components.TitlePaneFactory;
import net.brirabex.swing.graphics.FontUtils;

/**
 * Class for providing a standard output on a
 *  <code>JTextPane</code> component.
 *<p>
 * This implementation works is such a way so that it is
 *  safe to call output methods from different threads.
 */
final class MJAsmTextPaneOutput
    extends MJAsmAbstractOutput
{
    /**
     * Read outside the lock by the write methods; a change takes effect from the next write call.
     */
    private boolean enabled;

    private boolean printErrors;

    private final JWxTitlePane outputPanel;

    private final Document document;

    /**
     * Normal and error styles share the default fixed font so columns line up. Error text differs
     * only by red foreground and a 6 point first-line indent.
     */
    private final SimpleAttributeSet sasNormal;

    private final SimpleAttributeSet sasError;

    /** The attributes used for the text currently written. */
    private SimpleAttributeSet sasCurrent;

    public MJAsmTextPaneOutput()
    {
        enabled = true;

        sasNormal = new SimpleAttributeSet();
        StyleConstants.setFontFamily(sasNormal,
                          FontUtils.DEFAULT_FIXED_FONT.getName());
        StyleConstants.setFontSize(sasNormal,
                          FontUtils.DEFAULT_FIXED_FONT.getSize());

        sasError = new SimpleAttributeSet();
        StyleConstants.setForeground(sasError,Color.RED);
        StyleConstants.setFontFamily(sasError,
                          FontUtils.DEFAULT_FIXED_FONT.getName());
        StyleConstants.setFontSize(sasError,
                          FontUtils.DEFAULT_FIXED_FONT.getSize());
        StyleConstants.setFirstLineIndent(sasError,6.0f);

        // Output starts in the normal style until setPrintErrors(true).
        sasCurrent = sasNormal;

        JTextPane txtOutput = new JTextPane();
        document = txtOutput.getDocument();
        txtOutput.setBackground(new Color(0xfafafa));
        // Read-only, so the pane changes only through this class.
        txtOutput.setEditable(false);

        outputPanel = TitlePaneFactory.createClosePane(
                                            JWxTitlePane.TYPE_RAISED,"Messages",
                                            "Close",
                                            new Font("Verdana",Font.BOLD,11),
                                            Color.WHITE);

        JComponent content = outputPanel.getContentPanel();
        // Height may grow from 70 to at most 90, while the large width cap lets the pane follow
        // its container.
        content.setPreferredSize(new Dimension(200, 70));
        content.setMaximumSize(new Dimension(32767, 90));
        content.setLayout(new BorderLayout());
        content.add(new JScrollPane(txtOutput));
    }



    /**
     * The panel to embed in a window; the text pane itself is not exposed.
     */
    public JWxTitlePane getJWxTitlePane()
    {
        return outputPanel;
    }



    /**
     * Checks whether this <code>MJAsmTextPaneOutput</code>
     *  is enabled, i.e. whether anything will be displayed.
     *
     * @return <code>true</code> if the output is enabled,
     *     <code>false<code> otherwise.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Sets this <code>MJAsmTextPaneOutput</code> enabled.
     *
     * @param enabled the value of <code>true</code> if the
     *     output is enabled, <code>false<code> otherwise.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Checks whether errors will be printed normally,
     *  or not.
     *
     * @return <code>true</code> if errors will be
     *     printed normally, <code>false<code> otherwise.
     */
    public boolean isPrintingErrors()
    {
        return printErrors;
    }

    /**
     * Sets whether to print errors normally, or not.
     *
     * @param printErrors the value of <code>true</code>
     *     if errors will be printed normally,
     *     <code>false<code> otherwise.
     */
    public void setPrintErrors(boolean printErrors)
    {
        this.printErrors = printErrors;

        // The style is swapped under the same lock as the writes, so one write never mixes both
        // styles. The flag above is set outside the lock.
        synchronized (this) {
            if (printErrors) {
                sasCurrent = sasError;
            }
            else {
                sasCurrent = sasNormal;
            }
        }
    }

    /**
     * Clears this <code>MJAsmTextPaneOutput</code>.
     * Makes the content of this <code>MJAsmTextPaneOutput</code>
     *    empty.
     */
    public void clear()
    {
        // Runs even when disabled and without the lock, so all text is removed regardless of
        // enabled.
        try {
            document.remove(0,document.getLength());
        }
        catch (BadLocationException ble) {
            // Should Not Happen
        }
    }



    /**
     * Writes the <code>String</code> representation of
     *  the specified <code>String</code>.
     *
     * @param s a <code>String</code> representation of
     *     the specified <code>String</code> to write.
     *
     * @see #writeln(String)
     * @see #writeln()
     */
    protected void write(String s)
    {
        if (enabled) {
            synchronized (this) {
                try {
                    // Reading the length and inserting happen under one lock, so concurrent
                    // writers append in turn rather than at the same offset.
                    document.insertString(document.getLength(),s,sasCurrent);
                }
                catch (BadLocationException ble) {
                    // Should Not Happen
                }
            }
        }
    }



    /**
     * Writes the new line separator.
     *
     * @see #write(String)
     * @see #writeln(String)
     */
    protected void writeln()
    {
        if (enabled) {
            synchronized (this) {
                try {
                    // The separator is inserted with no attributes, so it never carries the error
                    // style.
                    document.insertString(document.getLength(),LibraryInfo.LINE_SEPARATOR,null);
                }
                catch (BadLocationException ble) {
                    // Should Not Happen
                }
            }
        }
    }

    /**
     * Writes the <code>String</code> representation of
     *  the specified <code>String</code> followed by
     *  a new line separator.
     *
     * @param s a <code>String</code> to write.
     *
     * @see #write(String)
     * @see #writeln()
     */
    protected void writeln(String s)
    {
        if (enabled) {
            synchronized (this) {
                try {
                    // Text and separator go in under one lock, so no other write can land between
                    // them.
                    document.insertString(document.getLength(),s,sasCurrent);
                    document.insertString(document.getLength(),LibraryInfo.LINE_SEPARATOR,null);
                }
                catch (BadLocationException ble) {
                    // Should Not Happen
                }
            }
        }
    }
}
