package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Memorija podataka mjvm masine, organizovana u celine od 4 bajta (MJVMWordMemory).
 */
public final class MJVMDataMemory extends MJVMWordMemory {

    /**
     * Konstruise novu memoriju podataka mjvm masine.
     * @param size velicina memorije.
     */
    MJVMDataMemory(final int size) {
        // All behaviour comes from MJVMWordMemory. This class adds no state.
        super(size);
    }
}
