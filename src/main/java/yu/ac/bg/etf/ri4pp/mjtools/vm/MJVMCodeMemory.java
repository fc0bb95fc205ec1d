package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Memorija koda mjvm masine. Sadrzi bajtkod, jedan bajt po lokaciji, i PC.
 * Podatak tipa int cita se iz bajtkoda kao niz od cetiri bajta.
 */
public final class MJVMCodeMemory extends MJVMMemory {

    /** Sadrzaj memorije. Jednobajtne celine. */
    private byte[] memory;
    /** Velicina memorije. */
    private int size;
    /** PC. Pokazuje na sledeci bajt koji se cita iz bajtkoda. */
    private int pc;
    /** Inicijalna adresa, PC. */
    private int mainPC;
    /** Lista slusalaca promene memorije. */
    private final MJVMMemoryListenerList memoryChageListeners;

    /**
     * Konstruise novi kod mjvm masine, sa upravljacima memorije koda.
     * @param size velicina memorije.
     * @param mainPC Inicijalna adresa, PC.
     */
    MJVMCodeMemory(final int size, final int mainPC) {
        super();
        // Both checks run before any field is set, so a rejected call leaves nothing half-built. A
        // size of 0 always fails the second check, since no mainPC can be both at least 0 and
        // below 0.
        if (size < 0) {
            throw new IllegalArgumentException("Invalid code memory size");
        } else if (mainPC < 0 || mainPC >= size) {
            throw new IllegalArgumentException("Invalid main method address");
        } else {
            // PC is not set here and starts at 0. It reaches mainPC only through reset or
            // setMainPC.
            this.size = size;
            this.mainPC = mainPC;
            memory = new byte[size];
            memoryChageListeners = new MJVMMemoryListenerList();
        }
    }

    /**
     * Vraca bajt na zadatoj poziciji memorije, bajtkoda.
     * @param address Adresa bajta memorije.
     * @return Bajt na zadatoj poziciji memorije.
     * @exception IllegalArgumentException Ako je zadata adresa van granica.
     */
    public byte getValueAt(final int address) {
        if (address < 0 || address >= size) {
            throw new IllegalArgumentException("Code memory address out of range: " + address);
        } else {
            return memory[address];
        }
    }

    /**
     * Postavlja bajt na zadatu poziciju memorije, bajtkod.
     * @param address Adresa bajta memorije.
     * @param value Vrednost za upis na zadatu poziciju memorije.
     * @exception IllegalArgumentException Ako je zadata adresa van granica.
     */
    public void setValueAt(final int address, final byte value) {
        if (address < 0 || address >= size) {
            throw new IllegalArgumentException("Code memory address out of range: " + address);
        } else {
            // The old byte is kept before the store so listeners get both the old and the new
            // value.
            final byte oldValue = memory[address];
            memory[address] = value;
            fireMemoryLocationChanged(address, oldValue, value);
        }
    }

    /**
     * PC - brojac programa.
     * @param pc the new pc value.
     * @exception IllegalArgumentException Ako je zadata PC vrednost van granica.
     */
    public void setPC(final int pc) {
        if (pc < 0 || pc >= size) {
            throw new IllegalArgumentException("PC value out of code memory range: " + pc);
        } else {
            final int oldPC = this.pc;
            this.pc = pc;
            firePCChanged(oldPC, this.pc);
        }
    }

    /**
     * @return the pc
     */
    public int getPC() {
        return pc;
    }

    /**
     * Vraca velicinu memorije.
     * @return the size Velicina memorije.
     */
    public int getSize() {
        return size;
    }

    /**
     * Dodaje slusaoca promena u memoriji.
     * @param listener Slusalac promena u memoriji za dodavanje na listu slusalaca.
     */
    public void addMemoryListener(final MJVMMemoryListener listener) {
        memoryChageListeners.addMemoryListener(listener);
    }

    /**
     * Uklanja slusaoca promena u memoriji.
     * @param listener Slusalac promena u memoriji za uklanjanje sa liste slusalaca.
     */
    public void removeMemoryListener(final MJVMMemoryListener listener) {
        memoryChageListeners.removeMemoryListener(listener);
    }

    /**
     *
     * @return the memory
     */
    byte[] getCodeMemory() {
        return memory;
    }

    /**
     * @param memory the memory to set
     */
    void setCodeMemory(final byte[] memory) {
        // The given array is kept, not copied, so later writes to it change the code directly.
        // Size follows its length.
        this.memory = memory;
        this.size = memory.length;
        // Listeners get a single memoryChanged, not one event per location.
        fireMemoryChanged();
    }

    /**
     *
     * @return the mainPC
     */
    int getMainPC() {
        return mainPC;
    }

    /**
     * Postavlja pocetnu adresu i pomera PC na nju.
     * @param mainPC the mainPC to set
     */
    void setMainPC(final int mainPC) {
        // Setting the entry address also moves PC there, so the next fetch starts at the new
        // entry.
        this.mainPC = mainPC;
        {
            final int oldPC = this.pc;
            this.pc = mainPC;
            firePCChanged(oldPC, this.pc);
        }
    }

    /**
     * Vraca PC na pocetnu adresu.
     */
    void reset() {
        final int oldPC = this.pc;
        this.pc = this.mainPC;
        firePCChanged(oldPC, this.pc);
    }

    /**
     * Relativni skok.
     * @param offset Pomeraj u bajtovima.
     * @throws MJVMRuntimeError Greska, skok na nedozvoljenu lokaciju.
     */
    void jumpRelative(final int offset) throws MJVMRuntimeError {
        final int oldPC = pc;
        // PC is moved before the range check. When the target is outside 0 to size-1, the error
        // leaves PC at that target and no PC event fires.
        pc += offset;
        if (pc < 0 || pc >= size) {
            throw new MJVMRuntimeError("Jump out of code memory range: " + offset);
        }
        firePCChanged(oldPC, pc);
    }

    /**
     * Bajt iz bajtkoda, sa PC pomeranjem.
     * @throws MJVMRuntimeError Ako je PC na nedozvoljenoj lokaciji.
     * @return Vrednost bajta iz bajtkoda, sa PC pomeranjem.
     */
    byte nextByte() throws MJVMRuntimeError {
        // The check runs before the increment, so the byte read is inside memory. PC may end equal
        // to size after the last byte is read.
        checkPCRange(pc);
        final int oldPC = pc++;
        firePCChanged(oldPC, pc);
        return memory[oldPC];
    }

    /**
     * Dva bajta iz bajtkoda, sa PC pomeranjem.
     * @throws MJVMRuntimeError Ako je PC na nedozvoljenoj lokaciji.
     * @return Vrednost dva bajta iz memorije od zadate adrese.
     */
    short nextShort() throws MJVMRuntimeError {
        // Only the last of the two bytes is checked against size.
        checkPCRange(pc + 1);
        final int oldPC = pc;
        // Big-endian: bytes 0x12, 0x34 give 0x1234. The 0xFF mask stops a byte such as 0x80 from
        // sign-extending to 0xFFFFFF80. Bytes 0xFF, 0xFE give short -2.
        final int result = (((memory[pc++] & 0xFF) << 8) | (memory[pc++] & 0xFF));
        firePCChanged(oldPC, pc);
        return (short) result;
    }

    /**
     * Cetiri bajta iz bajtkoda, sa PC pomeranjem.
     * @throws MJVMRuntimeError Ako je PC na nedozvoljenoj lokaciji.
     * @return Vrednost cetiri bajta iz memorije od zadate adrese.
     */
    int nextWord() throws MJVMRuntimeError {
        // Only the last of the four bytes is checked against size.
        checkPCRange(pc + 3);
        final int oldPC = pc;
        // Big-endian as in nextShort: bytes 00 00 01 02 give 258.
        final int result = (((memory[pc++] & 0xFF) << 24) | ((memory[pc++] & 0xFF) << 16) | ((memory[pc++] & 0xFF) << 8) | (memory[pc++] & 0xFF));
        // One PC event covers all four bytes, from the old PC to the old PC plus 4.
        firePCChanged(oldPC, pc);
        return result;
    }

    /**
     * Proverava da li je zadata adresa unutar memorije koda.
     * @param address Adresa koja se proverava.
     * @throws MJVMRuntimeError Ako je adresa van granica.
     */
    private void checkPCRange(final int address) throws MJVMRuntimeError {
        if (address < 0 || address >= size) {
            throw new MJVMRuntimeError("PC is out of code memory range: " + address);
        }
    }

    /**
     * Alertuje slusaoce da se sadrzaj memorije promenio.
     */
    private void fireMemoryChanged() {
        final MJVMMemoryListener[] listeners = memoryChageListeners.listeners;
        // Listeners are called from last added to first, reading the list's array and count
        // directly.
        for (int i = memoryChageListeners.size - 1; i >= 0; --i) {
            listeners[i].memoryChanged();
        }
    }

    /**
     * Alertuje slusaoce da se vrednost lokacije memorije promenila.
     *
     * @param address Adresa promenjene lokacije memorije.
     * @param oldValue Stara vrednost bajta lokacije memorije.
     * @param newValue Nova vrednost bajta lokacije memorije.
     */
    private void fireMemoryLocationChanged(final int address, final byte oldValue, final byte newValue) {
        final MJVMMemoryListener[] listeners = memoryChageListeners.listeners;
        for (int i = memoryChageListeners.size - 1; i >= 0; --i) {
            // Only MJVMCodeMemoryListener implementations get location and PC events. A plain
            // MJVMMemoryListener gets only memoryChanged.
            if (listeners[i] instanceof MJVMCodeMemoryListener) {
                ((MJVMCodeMemoryListener) listeners[i]).codeMemoryLocationChanged(address, oldValue, newValue);
            }
        }
    }

    /**
     * Alertuje slusaoce da se PC promenio.
     * @param oldPC Stara vrednost PC-a.
     * @param newPC Nova vrednost PC-a.
     */
    private void firePCChanged(final int oldPC, final int newPC) {
        final MJVMMemoryListener[] listeners = memoryChageListeners.listeners;
        for (int i = memoryChageListeners.size - 1; i >= 0; --i) {
            if (listeners[i] instanceof MJVMCodeMemoryListener) {
                ((MJVMCodeMemoryListener) listeners[i]).codeMemoryPCChanged(oldPC, newPC);
            }
        }
    }
}
