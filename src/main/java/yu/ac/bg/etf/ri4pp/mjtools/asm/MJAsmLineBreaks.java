package yu.ac.bg.etf.ri4pp.mjtools.asm;

/**
 * Klasa koja predstavlja vektor promenljive duzine sa celobrojnim vrednostima koji
 * reprezentuje zavisnost indeksa u nekom nizu karaktera i broja linije na
 * kojoj je isti karakter sadrzan.
 *
 */
public final class MJAsmLineBreaks {

    private int lineBreaks[];
    private int size;

    public MJAsmLineBreaks() {
        this(100);
    }

    /**
     * Only the initial capacity; breakLineAt grows the array as needed.
     */
    public MJAsmLineBreaks(int maxLineBreaks) {
        if (maxLineBreaks <= 0) {
            throw new IllegalArgumentException("Illegal maxLineBreaks");
        }
        lineBreaks = new int[maxLineBreaks];
    }

    void clear() {
        size = 0;
    }

    /**
     * Dodaje novi element ovog vektora koji oznacava da karakter sa zadatim
     * indeksom predstavlja kraj linije.
     *
     * @param pos indeks pozicije u nizu karaktera koji je kraj linije
     */
    void breakLineAt(int pos) {
        // Breaks must be non-negative and non-decreasing; an equal break is allowed.
        if (pos < 0 || size > 0 && pos < lineBreaks[size - 1]) {
            throw new IllegalArgumentException("Invalid line break");
        }
        if (size >= lineBreaks.length) {
            int a[] = lineBreaks;
            // Grows by half plus one, for example 100 to 151.
            lineBreaks = new int[(3 * size >> 1) + 1];
            System.arraycopy(a, 0, lineBreaks, 0, size);
        }
        lineBreaks[size++] = pos;
    }

    /**
     * Returns the 0-based count of breaks strictly before pos, so a break character belongs to the
     * line it ends. With breaks {4, 9}: pos 4 gives 0, pos 5 gives 1, pos 10 gives 2.
     */
    public int getLine(int pos) {
        if (pos < 0) {
            return 0;
        }
        int k = 0;
        while (k < size && pos > lineBreaks[k]) {
            k++;
        }
        return k;
    }

    public int getColumn(int pos) {
        int line = getLine(pos);
        if (line > 0) {
            // Counted from the character after the break. With a break at 4, pos 5 is column 0,
            // as the first character of line 0 is. A negative pos returns itself.
            return pos - lineBreaks[line - 1] - 1;
        }
        else {
            return pos;
        }
    }

}
