package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Slusalac promena u vm-u. Komponenta implementira slusaoca i biva pridruzena objektu mjvm.
 */
public interface MJVMListener {

    /**
     * Poziva se kada se ucita bajtkod.
     */
    public void bytecodeLoaded();

    /**
     * Saljemo poruku kada interpretacija zapocne.
     */
    public void interpretationStarted();

    /**
     * Saljemo poruku kada se interpretacija zavrsi.
     */
    public void interpretationFinished();

    /**
     * Saljemo poruku kada se interpretacija zaustavi.
     */
    public void interpretationStopped();

    /**
     * Saljemo poruku kada debagovanje pocne.
     */
    public void debuggingStarted();

    /**
     * Saljemo poruku kada se debagovanje zavrsi.
     */
    public void debuggingFinished();

    /**
     * Saljemo poruku kada se debagovanje zaustavi.
     */
    public void debuggingStopped();

    /**
     * Saljemo poruku kada se debagovanje pauzira.
     * @param pc Tekuca pozicija PC-a programa u bajtovima.
     */
    public void debuggingPaused(final int pc);

    /**
     * Saljemo poruku kada se debagovanje nastavi.
     */
    public void debuggingResumed();

    /**
     * Saljemo poruku kada se mjvm ugasi.
     */
    public void machineShutdown();

}
