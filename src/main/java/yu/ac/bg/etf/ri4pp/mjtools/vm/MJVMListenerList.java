package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Lista za cuvanje slusalaca MJVMa.
 */
final class MJVMListenerList {

    /** Slusaoci mjvm-a. */
    private MJVMListener[] listeners;
    /** Broj slusaoca. */
    private int size;

    /**
     * Konstruktor.
     */
    public MJVMListenerList() {
        super();
        // Starts with room for 10 listeners.
        listeners = new MJVMListener[10];
    }

    /**
     * Dodaje osluskivaca dogadjaja mjvma na listu osluskivaca.
     * 
     * @param listener Slusalac dogadjaja mjvma.
     */
    public void addMJVMListener(final MJVMListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Null mjvm listener");
        } else {
            if (size >= listeners.length) {
                final MJVMListener[] buf = listeners;
                // Grows by half plus one when full: 10 slots become 16, then 25.
                listeners = new MJVMListener[(3 * size >> 1) + 1];
                System.arraycopy(buf, 0, listeners, 0, size);
            }
            // Duplicates are not checked, so a listener added twice is notified twice.
            listeners[size++] = listener;
        }
    }

    /**
     * Uklanja osluskivaca dogadjaja mjvma sa liste osluskivaca.
     * 
     * @param listener Slusalac dogadjaja mjvma.
     */
    public void removeMJVMListener(final MJVMListener listener) {
        // A null listener is ignored here, while adding one throws.
        if (listener != null) {
            // Scanning from the end removes only the most recently added copy of a listener that
            // was added more than once.
            for (int i = size - 1; i >= 0; --i) {
                if (listeners[i] == listener) {
                    final int len = size - i - 1;
                    if (len > 0) {
                        System.arraycopy(listeners, i + 1, listeners, i, len);
                    }
                    // The freed slot is nulled so the array holds no reference to the removed
                    // listener.
                    listeners[--size] = null;
                    break;
                }
            }

        }
    }

    /**
     * Uklanja sve osluskivace dogadjaja mjvma sa liste osluskivaca.
     */
    public void removeAllMJVMListeners() {
        // Only the count is reset. The array keeps the old references until they are overwritten.
        size = 0;
    }

    /**
     * Obavestava osluskivace da se kod ucitao.
     */
    public void fireBytecodeLoaded() {
        final MJVMListener[] listeners = this.listeners;
        // Listeners are notified from last added to first. The array reference is read once, so if
        // a callback makes the list grow, the loop stays on the old array.
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].bytecodeLoaded();
        }
    }

    /**
     * Obavestava osluskivace da je interpretacija zapocela.
     */
    public void fireInterpretationStarted() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].interpretationStarted();
        }
    }

    /**
     * Obavestava osluskivace da se interpretacija zavrsila.
     */
    public void fireInterpretationFinished() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].interpretationFinished();
        }
    }

    /**
     * Obavestava osluskivace da je interpretacija zaustavljena.
     */
    public void fireInterpretationStopped() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].interpretationStopped();
        }
    }

    /**
     * Obavestava osluskivace da je debagovanje zapocelo.
     */
    public void fireDebuggingStarted() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].debuggingStarted();
        }
    }

    /**
     * Obavestava osluskivace da se debagovanje zavrsilo.
     */
    public void fireDebuggingFinished() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].debuggingFinished();
        }
    }

    /**
     * Obavestava osluskivace da je debagovanje zaustavljeno.
     */
    public void fireDebuggingStopped() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].debuggingStopped();
        }
    }

    /**
     * Obavestava osluskivace da je debagovanje pauzirano.
     * @param pc Tekuca pozicija PC-a.
     */
    public void fireDebuggingPaused(final int pc) {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].debuggingPaused(pc);
        }
    }

    /**
     * Obavestava osluskivace da je debagovanje nastavljeno.
     */
    public void fireDebuggingResumed() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].debuggingResumed();
        }
    }

    /**
     * Obavestava osluskivace da je sistem zavrsio rad.
     */
    public void fireMachineShutdown() {
        final MJVMListener[] listeners = this.listeners;
        for (int i = size - 1; i >= 0; --i) {
            listeners[i].machineShutdown();
        }
    }
}
