package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Deklaracija ponasanja memorija MJVMa.
 */
public abstract class MJVMMemory {
    /**
     * Vraca velicinu memorije.
     * @return Velicina memorije.
     */
    public abstract int getSize();

    /**
     * Dodaje slusaoca promena u memoriji.
     * @param listener Slusalac promena u memoriji za dodavanje na listu slusalaca.
     */
    public abstract void addMemoryListener(final MJVMMemoryListener listener);

    /**
     * Uklanja slusaoca promena u memoriji.
     * @param listener Slusalac promena u memoriji za uklanjanje sa liste slusalaca.
     */
    public abstract void removeMemoryListener(final MJVMMemoryListener listener);

    /**
     * Vraca memoriju u pocetno stanje.
     */
    abstract void reset();
}
