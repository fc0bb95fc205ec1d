package yu.ac.bg.etf.ri4pp.mjtools.bce;

import java.awt.Font;

import javax.swing.border.EmptyBorder;
import javax.swing.text.Document;

import net.brirabex.swing.components.text.JWxTextArea;

/**
 * Visual bytecode editor.
 */
final class MJBytecodeTextArea extends JWxTextArea {

    /**
     * Constructs a MicroJava bytecode visual editor.
     * 
     * @param editable <code>true</code> if this component is editable
     */
    public MJBytecodeTextArea(boolean editable) {
        this(null, editable);
    }

    /**
     * Constructs a MicroJava bytecode visual editor.<br>
     * Note that by default <code>editable</code> property set to <code>true</code>.
     * 
     * @param document the document for the <code>component</code> to display
     */
    public MJBytecodeTextArea(Document document) {
        this(document, true);
    }
    
    /**
     * Constructs a MicroJava bytecode visual editor.
     * 
     * @param document the document for the <code>component</code> to display
     * @param editable <code>true</code> if this component is editable
     */
    public MJBytecodeTextArea(Document document, boolean editable) {
        // The document is passed to the superclass unchanged, including null.
        super(document, editable);

        // Adds a 2-pixel margin on every side between the border and the text.
        setBorder(new EmptyBorder(2, 2, 2, 2));
        // DialogInput is a monospaced logical font, so the bytes and disassembly columns stay
        // aligned.
        setFont(new Font("DialogInput", Font.BOLD, 12));
    }
}
