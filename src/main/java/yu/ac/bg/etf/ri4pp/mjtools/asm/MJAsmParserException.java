/*
 * Checked exception carrying an optional message; the no-argument form leaves it null.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

public class MJAsmParserException
        extends Exception {

    private static final long serialVersionUID = 7044664383536227000L;

    public MJAsmParserException() {
    }

    public MJAsmParserException(String message) {
        super(message);
    }

}
