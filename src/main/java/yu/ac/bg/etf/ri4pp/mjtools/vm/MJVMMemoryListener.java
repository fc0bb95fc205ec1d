package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Slusalac promena u memoriji.
 */
public interface MJVMMemoryListener {

    /**
     * Poziva se kada se memorija promeni.
     */
    public void memoryChanged();

}
