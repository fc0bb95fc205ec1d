package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Stek izraza mjvm masine. Sluzi za privremeno smestanje podataka prilikom izracunavanja izraza.
 * Organizovan je u celine od 4 bajta (MJVMWordMemory).
 */
public final class MJVMEStack extends MJVMWordMemory {

    /** ESP - vrh steka, pokazuje na prvu slobodnu lokaciju. */
    private int esp;

    /**
     * Konstruise novi stek izraza mjvm masine.
     * @param size velicina memorije steka.
     */
    MJVMEStack(final int size) {
        super(size);
    }

    /**
     * pozicija elementa, pokazivac za ESTACK.
     * @return ESP vrh steka, pokazuje na prvu slobodnu lokaciju.
     */
    public int getESP() {
        return esp;
    }

    /**
     * pozicija elementa, pokazivac za ESTACK.
     * @param esp ESP vrh steka, pokazuje na prvu slobodnu lokaciju.
     * @exception IllegalArgumentException Ako je zadata ESP vrednost van granica.
     */
    public void setESP(final int esp) {
        // The accepted range is 0 to size-1. The value size, which push reaches when the stack is
        // full, is refused here.
        if (esp < 0 || esp >= size) {
            final StringBuffer message = new StringBuffer("ESP out of range: ");
            message.append(esp);
            throw new IllegalArgumentException(message.toString());
        } else {
            final int oldESP = this.esp;
            this.esp = esp;
            fireESPChanged(oldESP, this.esp);
        }
    }

    /**
     * Resetuje memoriju i vraca ESP na nulu.
     */
    void reset() {
        // The parent resets memory before ESP returns to 0 and its event fires.
        super.reset();
        final int oldESP = esp;
        esp = 0;
        fireESPChanged(oldESP, esp);
    }

    /**
     * Skida element sa steka.
     *
     * @throws MJVMRuntimeError Greska, prazan stek.
     * @return Sa steka uzeta vrednost.
     */
    int pop() throws MJVMRuntimeError {
        // ESP points to the first free slot, so 0 means empty and the top element sits at esp - 1.
        if (esp == 0) {
            throw new MJVMRuntimeError("Expression stack underflow");
        }
        final int oldESP = esp;
        --esp;
        fireESPChanged(oldESP, esp);
        return memory[esp];
    }

    /**
     * Stavlja element na stek.
     *
     * @param item Element koji zelimo da stavimo na stek.
     * @throws MJVMRuntimeError Greska, stek je pun.
     */
    void push(final int item) throws MJVMRuntimeError {
        // ESP equal to size means every slot is used.
        if (esp == size) {
            throw new MJVMRuntimeError("Expression stack overflow");
        }
        final int oldESP = esp;
        // The ESP event fires before the item is stored, so a listener reading the top slot at
        // that moment still sees the old value.
        ++esp;
        fireESPChanged(oldESP, esp);
        memory[oldESP] = item;
    }

    /**
     * Alertuje slusaoce da se ESP, pokazivac steka, promenio.
     * @param oldESP Stara vrednost ESP.
     * @param newESP Nova vrednost ESP.
     */
    private void fireESPChanged(final int oldESP, final int newESP) {
        final MJVMMemoryListener[] listeners = memoryChageListeners.listeners;
        for (int i = memoryChageListeners.size - 1; i >= 0; --i) {
            if (listeners[i] instanceof MJVMEStackListener) {
                ((MJVMEStackListener) listeners[i]).estackESPChanged(oldESP, newESP);
            }
        }
    }
}
