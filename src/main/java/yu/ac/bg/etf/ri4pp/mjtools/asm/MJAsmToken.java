package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java_cup.runtime.Symbol;

/**
 * Leksicka jedinka koju scanner dohvata iz asemblerskog ulaznog toka. Pored
 * brojne oznake tokena cuva i opsti tip (direktiva, instrukcija, greska),
 * liniju, kolonu i duzinu.
 *
 */
public final class MJAsmToken extends Symbol implements MJAsmSym {

    /**
     * Opsti tip tokena koji predstavlja komentar
     */
    public static final int COMMENT = 68;

    /**
     * Generalni tip tokena koji moze predstavljati direktive <code>.org</code>
     * i <code>.ds</code>
     */
    public static final int DIRECTIVE = 70;

    /**
     * Generalni tip tokena koji moze predstavljati neku od instrukcija
     */
    public static final int INSTRUCTION = 71;

    /**
     * Generalni tip tokena koji predstavlja gresku
     */
    public static final int ERROR = 72;

    private final int type;
    private final int line;
    private final int column;
    private final int len;

    public MJAsmToken(int type, int left, int right, Object value,
            int line, int column) {
        // Symbol keeps the specific token code; the field type keeps only the general class.
        super(type, left, right, value);
        this.line = line;
        this.column = column;

        // left and right are both inclusive: left 4 and right 6 give len 3.
        len = right - left + 1;

        // odrediti opsti tip tokena

        if (type == INVALID || type == error) {
            // Invalid input and the error symbol both become ERROR.
            this.type = ERROR;
        }
        else if (type == DS || type == ORG) {
            this.type = DIRECTIVE;
        }
        else if (type >= LOAD && type <= TRAP) {
            // sve instrukcije imaju uzastopne oznake od LOAD do TRAP
            this.type = INSTRUCTION;
        }
        else {
            // Codes other than these keep their own value, which never equals 68..72.
            this.type = type;
        }
    }

    public int getType() {
        return type;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public int getLength() {
        return len;
    }

    public boolean isError() {
        return type == ERROR;
    }

    public String toString() {
        StringBuffer b = new StringBuffer(80);
        b.append("MJAsmToken[line: ");
        // line and column are stored 0-based and printed 1-based.
        b.append(line + 1);
        b.append(", col: ");
        b.append(column + 1);
        b.append(", len: ");
        b.append(len);
        b.append(", type: ");
        b.append(getTypeName(type));
        if (value != null) {
            b.append(", val: ");
            b.append(value);
        }
        b.append(']');
        return b.toString();
    }

    /**
     * Receives the general type, so individual instruction and directive codes never reach here.
     * Unlisted codes print "unknown".
     */
    private static String getTypeName(int typeValue) {
        switch (typeValue) {
        case EOF:
            return "eof";
        case NUMBER:
            return "number";
        case CHAR:
            return "character";
        case LABEL:
            return "label";
        case COLON:
            return "colon";
        case COMMA:
            return "comma";
        case EOL:
            return "eol";
        case COMMENT:
            return "comment";
        case DIRECTIVE:
            return "directive";
        case INSTRUCTION:
            return "instruction";
        case ERROR:
            return "error";
        default:
            return "unknown";
        }
    }

}
