package yu.ac.bg.etf.ri4pp.mjtools.asm;

/**
 * Klasa koja predstavlja jednu gresku u izvornom kodu programa.
 * Konkretne vrste greske treba da budu podklase ove klase i da redefinisu
 * metodu {@link #getErrorDecs}.
 *
 * @see MJAsmErrorList
 *
 */
public class MJAsmError {

    private final String errorPref;
    private final String errorDecs;
    private final String stringRep;
    private final int errorCode;
    private final int pos, len, line, col;

    /**
     * Konstruise {@link MJAsmError}. Parametar
     * <code>errorPref</code> predstavlja kratak tekstualni opis greske
     * (npr. "Syntax error"), a parametar <code>errorDecs</code> predstavlja
     * detaljniji (npr. "Missing ;"). Parametar <code>errorPref</code> ne sme biti
     * <code>null</code>-referenca, dok parametar <code>errorDecs</code> moze,
     * a ne mora imati vrednost. Ako je prosledjena <code>null</code>-referenca,
     * opis se dobija pozivom metode {@link #getErrorDecs}.
     *
     * @param errorPref kratak opis vrste greske
     * @param errorDecs detaljniji opis greske
     * @param errorCode numericka oznaka greske
     * @param pos pozicija u ulaznom toku na kom je detektovana greska
     * @param len duzina ulaznog niza kod kog je detektovana greska
     * @param line broj linije na kojoj je greska detektovana
     * @param col broj kolone na kojoj je greska detektovana
     */
    public MJAsmError(String errorPref, String errorDecs, int errorCode,
            int pos, int len, int line, int col) {

        // errorPref is required because it starts the string form.
        if (errorPref == null) {
            throw new IllegalArgumentException("Null errorPref");
        }

        // postaviti kod

        this.errorCode = errorCode;
        this.errorPref = errorPref;

        // postaviti opis

        if (errorDecs == null) {
            // getErrorDecs is virtual, so a subclass override answers by code. It runs during
            // construction, so it may use only static data such as the ERRORS tables.
            errorDecs = getErrorDecs(errorCode);
            this.errorDecs = errorDecs;
        }
        else {
            this.errorDecs = errorDecs;
        }

        // postaviti neke vrednosti

        this.pos = pos;
        this.len = len;
        this.line = line;
        this.col = col;

        // napraviti string-reprezentaciju

        StringBuffer buff = new StringBuffer(errorPref);
        buff.append(" at line: ");
        buff.append(line);
        buff.append(", column: ");
        buff.append(col);

        // The description can still be null, as for code 0 in the subclass tables; the "; " part
        // is then left out. Example: "Semantic error at line: 3, column: 7; Label not defined".
        if (this.errorDecs != null) {
            buff.append("; ");
            buff.append(this.errorDecs);
        }

        // Built once. All fields are final, so it never goes stale.
        stringRep = buff.toString();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPrefix() {
        return errorPref;
    }

    public String getDescription() {
        return errorDecs;
    }

    public int getPosition() {
        return pos;
    }

    public int getLength() {
        return len;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return col;
    }

    public String toString() {
        return stringRep;
    }

    protected String getErrorDecs(int n) {
        return "Illegal error code";
    }
}
