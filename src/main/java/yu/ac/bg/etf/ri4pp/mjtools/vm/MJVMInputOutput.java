package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Definise ponasanje ulaznog i izlaznog prikljucka mjvm masine.
 */
public interface MJVMInputOutput {

    /**
     * Cita jedan bajt sa ulaza.
     * @return ucitan jedan bajt.
     */
    public byte readByte();

    /**
     * Cita ceo broj sa ulaza.
     * @return ucitan integer.
     */
    public int readInt();

    /**
     * Prekida unos.
     */
    public void abortInput();

    /**
     * Brise sadrzaj.
     */
    public void clear();

    /**
     * Ispisuje karakter.
     * @param ch karakter koji se ispisuje.
     * @param width sirina ispisa.
     */
    public void print(final char ch, final int width);

    /**
     * Ispisuje integer vrednost.
     * @param con integer koji se ispisuje.
     * @param width sirina ispisa.
     */
    public void print(final int con, final int width);

    /**
     * Prelazi na novi red ispisa.
     */
    public void println();

    /**
     * Ispisuje integer vrednost kao gresku.
     * @param con Vrednost koja se ispisuje.
     */
    public void printError(final int con);

    /**
     * Ispisuje gresku.
     * @param message greska koja se ispisuje.
     */
    public void printError(final String message);

    /**
     * Ispisuje gresku i prelazi u novi red.
     * @param message Poruka koja se ispisuje (sa novim redom).
     */
    public void printlnError(final String message);

    /**
     * Vraca da li je eho ukljucen.
     * @return da li se ispisuje
     */
    public boolean getEcho();

    /**
     * Ukljucuje ili iskljucuje eho.
     * @param echo da li se ispisuje
     */
    public void setEcho(final boolean echo);
}
