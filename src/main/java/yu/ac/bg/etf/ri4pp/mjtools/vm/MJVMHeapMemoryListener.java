package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Slusalac promena u heap memoriji.
 */
public interface MJVMHeapMemoryListener extends MJVMWordMemoryListener {

    /**
     * Poziva se kada se free ptr promeni.
     *
     * @param oldFree Stara vrednost free pointera.
     * @param newFree Nova vrednost free pointera.
     */
    public void heapFreeChanged(final int oldFree, final int newFree);

}
