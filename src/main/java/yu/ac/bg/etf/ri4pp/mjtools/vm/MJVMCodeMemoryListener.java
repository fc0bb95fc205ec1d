package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Slusalac promena u memoriji koda.
 */
public interface MJVMCodeMemoryListener extends MJVMMemoryListener {

    /**
     * Poziva se kada se vrednost u memoriji promeni.
     *
     * @param address Lokacija u memoriji koda cija je vrednost promenjena.
     * @param oldValue Stara vrednost za zadatu lokaciju.
     * @param newValue Nova vrednost za zadatu lokaciju.
     */
    public void codeMemoryLocationChanged(final int address, final byte oldValue, final byte newValue);

    /**
     * Poziva se kada se PC promeni.
     *
     * @param oldPC Stara vrednost PC-a.
     * @param newPC Nova vrednost PC-a.
     */
    public void codeMemoryPCChanged(final int oldPC, final int newPC);

}
