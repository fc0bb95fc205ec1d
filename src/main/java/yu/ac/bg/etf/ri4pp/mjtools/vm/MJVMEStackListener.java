package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Slusalac promena u estack memoriji.
 */
public interface MJVMEStackListener extends MJVMWordMemoryListener {

    /**
     * Poziva se kada se ESP promeni.
     *
     * @param oldESP Stara vrednost ESP-a.
     * @param newESP Nova vrednost ESP-a.
     */
    public void estackESPChanged(final int oldESP, final int newESP);

}
