package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Kolekcija konkretnih sintaksnih i semantickih gresaka otkrivenih u izvornom
 * kodu tokom prevodjenja istoga.
 *
 */
public final class MJAsmErrorList {

    /**
     * Keeps insertion order. Only addError writes here, so every element is an MJAsmError.
     */
    private final ArrayList errors = new ArrayList();

    public MJAsmErrorList() {
    }

    /**
     * Vraca broj gresaka u listi.
     */
    public int getErrorCount() {
        return errors.size();
    }

    /**
     * Predstavlja da li je lista prazna.
     *
     * @return <code>true</code> ako nema gresaka umetnutih u listu, u suprotnom
     *  metoda vraca <code>false</code>
     */
    public boolean isEmpty() {
        return errors.isEmpty();
    }

    /**
     * Vraca gresku sa zadate pozicije u listi.
     *
     * @param k pozicija greske u listi
     * @return error objekt sa pozicije <code>k</code>
     */
    public MJAsmError getErrorAt(int k) {
        // An out-of-range k throws IndexOutOfBoundsException from ArrayList.
        return (MJAsmError) errors.get(k);
    }

    /**
     * Ispisuje citavu listu na <code>PrintStream</code>
     * objekat.
     *
     * @param printStream ispisni tok na koji se ispisuje lista
     */
    public void list(PrintStream printStream) {
        if (printStream == null) {
            throw new IllegalArgumentException("Null PrintStream");
        }
        ArrayList a = errors;
        int max = a.size();

        for (int k = 0; k < max; k++) {
            // Prints each error's toString, one line per error.
            printStream.println(a.get(k));
        }
    }

    /**
     * Package-private, so only this package adds errors. Null is rejected.
     */
    void addError(MJAsmError error) {
        if (error == null) {
            throw new IllegalArgumentException("Null MJAsmError");
        }
        errors.add(error);
    }

}
