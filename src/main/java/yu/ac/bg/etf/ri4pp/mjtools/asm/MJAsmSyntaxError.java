/*
 * Syntax error with the fixed prefix "Syntax error". It can take an explicit description; without
 * one, the description is looked up in ERRORS by error code.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

public final class MJAsmSyntaxError extends MJAsmError {

    /**
     * Indexed by error code, so code 13 gives "Missing ;". Entry 0 is null, which leaves the
     * error's text without a description.
     */
    static final String ERRORS[] = {
        // 0
        null,

        // 1
        "Invalid character constant",

        // 2
        "Missing operand",

        // 3
        "Illegal struct declaration",

        // 4
        "Illegal method declaration",

        // 5
        "Invalid type",

        // 6
        "Invalid assignment",

        // 7
        "Invalid method call",

        // 8
        "Invalid condition",

        // 9
        "Invalid block",

        // 10
        "Invalid return statement",

        // 11
        "Invalid statement",

        // 12
        "Invalid array index",

        // 13
        "Missing ;",

        // 14
        "Empty structure declaration",
    };

    /**
     * A non-null errorDecs is used as is and the table is skipped.
     */
    public MJAsmSyntaxError(int errorCode, String errorDecs, int pos, int len, int line, int col) {
        super ("Syntax error", errorDecs, errorCode, pos, len, line, col);
    }

    /**
     * Codes below 0 or past the table's end get the base class's text instead of an index error.
     */
    protected String getErrorDecs(int n) {
        if (n < 0 || n >= ERRORS.length) {
            return super.getErrorDecs(n);
        }
        return ERRORS[n];
    }

}
