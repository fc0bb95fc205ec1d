/*
 * Semantic error whose description comes from ERRORS by error code, because null is passed as the
 * description to MJAsmError.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

public final class MJAsmSemanticError extends MJAsmError {

    static final String ERRORS[] = {
        // 0
        null,

        // 1
        "Label not defined",

        // 2
        "Label already defined",
    };

    public MJAsmSemanticError(int errorCode, int pos, int len, int line, int col) {
        super ("Semantic error", null, errorCode, pos, len, line, col);
    }

    /**
     * Invoked from MJAsmError's constructor; ERRORS is static, so it is ready then. Codes outside
     * the table fall back to the base text, and code 0 gives null, so no "; ..." suffix.
     */
    protected String getErrorDecs(int n) {
        if (n < 0 || n >= ERRORS.length) {
            return super.getErrorDecs(n);
        }
        return ERRORS[n];
    }

}
