package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Heap memorija mjvm masine, za objekte i nizove.
 * Organizovana je u celine od 4 bajta (MJVMWordMemory).
 */
public final class MJVMHeapMemory extends MJVMWordMemory {

    /** Free pointer, pokazuje na prvu slobodnu lokaciju. */
    private int free;

    /**
     * Konstruise novu heap memoriju mjvm masine.
     * @param size velicina memorije.
     */
    MJVMHeapMemory(final int size) {
        // Allocation starts at word 1, so address 0 is never handed out and serves as the null
        // reference.
        super(size);
        free = 1;
    }

    /**
     * Adresa prve slobodne lokacije heap-a, pokazivaca.
     * @return the free.
     */
    public int getFree() {
        return free;
    }

    /**
     * Adresa prve slobodne lokacije heap-a, pokazivaca.
     * @param free the free to set
     * @exception IllegalArgumentException Ako je zadat free pokazivac van granica.
     */
    public void setFree(final int free) {
        if (free < 0 || free >= size) {
            final StringBuffer message = new StringBuffer("Free pointer out of range: ");
            message.append(free);
            throw new IllegalArgumentException(message.toString());
        } else {
            final int oldFree = this.free;
            this.free = free;
            fireFreeChanged(oldFree, this.free);
        }
    }

    /**
     * Resetuje memoriju i vraca free pokazivac na pocetnu vrednost.
     */
    void reset() {
        super.reset();
        final int oldFree = this.free;
        // Back to word 1, keeping word 0 out of allocation.
        this.free = 1;
        fireFreeChanged(oldFree, this.free);
    }

    /**
     * Alocira novu memoriju u Heapu.
     * @param size Velicina dela memorije u bajtovima, zaokruzuje se na cele cetvorke.
     * @return Adresa na pocetak alocirane memorije.
     * @throws MJVMRuntimeError Ako u heap-u nema dovoljno mesta.
     */
    int alloc(final int size) throws MJVMRuntimeError {
        final int oldFree = free;
        // Bytes are rounded up to whole four-byte words. 5 bytes take (5 + 3) >> 2 = 2 words, 8
        // bytes take 2, and 0 bytes take none and return the current free without moving it.
        free += (size + 3) >> 2;
        // free equal to this.size is allowed, so an allocation may end exactly at the last word.
        // On overflow, free stays advanced and no event fires.
        if (free > this.size) {
            throw new MJVMRuntimeError("Heap overflow");
        }
        fireFreeChanged(oldFree, free);
        return oldFree;
    }

    /**
     * Citaj heap, vrednost polja objekta na zadatoj adresi.
     * @param reference Referenca objekta na heap-u u memoriji.
     * @param offset Pozicija polja u objektu.
     * @throws MJVMRuntimeError Greska u izvrsavanju programa, pristup nedozvoljenoj
     * lokaciji memorije.
     * @return Vrednost polja objekta na zadatoj adresi.
     */
    int getObjectField(final int reference, final int offset) throws MJVMRuntimeError {
        // The offset counts words. The range check comes before the null check, so reference 0
        // with an offset past the end reports an invalid address, not a null reference.
        final int index = reference + offset;
        if (reference < 0 || index >= size) {
            throw new MJVMRuntimeError("Invalid heap object address: " + reference);
        } else if (reference == 0) {
            throw new MJVMRuntimeError(ERROR_NULL_REFERENCE);
        } else {
            return memory[index];
        }
    }

    /**
     * Upisi u heap, vrednost polja objekta na zadatoj adresi.
     * @param value Vrednost koju treba upisati na zadatu adresu.
     * @param reference Referenca objekta na heap-u u memoriji.
     * @param offset Pozicija polja u objektu.
     * @throws MJVMRuntimeError Greska u izvrsavanju programa, pristup nedozvoljenoj
     * lokaciji memorije.
     */
    void setObjectField(final int value, final int reference, final int offset) throws MJVMRuntimeError {
        final int index = reference + offset;
        if (reference < 0 || index >= size) {
            throw new MJVMRuntimeError("Invalid heap object address: " + reference);
        } else if (reference == 0) {
            throw new MJVMRuntimeError(ERROR_NULL_REFERENCE);
        } else {
            setValueAt(index, value);
        }
    }

    /**
     * Vrednost elementa zadatog indeksa niza na heap-u mjvm masine, kao celina
     * 4 bajta.
     * @param index Indeks elementa kojem pristupamo.
     * @param reference Referenca niza na heap-u u memoriji.
     * @return Vrednost elementa zadatog indeksa niza na heap-u.
     * @exception MJVMRuntimeError Greska, pristup zabranjenoj adresi memorijske lokacije.
     */
    int getWordArrayField(final int index, final int reference) throws MJVMRuntimeError {
        final int address = reference + index;
        // The length lives in the word just before the reference. Reference 1 would read it from
        // word 0, the null slot, so it is refused.
        if (reference < 0 || reference == 1 || address >= size) {
            throw new MJVMRuntimeError(ERROR_INVALID_ARRAY_ADDRESS + reference);
        } else if (reference == 0) {
            throw new MJVMRuntimeError(ERROR_NULL_REFERENCE);
        } else {
            // A negative index can pass the address check above, so this check against the stored
            // length is what rejects it.
            final int length = memory[reference - 1];
            if (index < 0 || index >= length) {
                throw new MJVMRuntimeError(ERROR_INDEX_OUT_OF_BOUNDS + index);
            } else {
                return memory[address];
            }
        }
    }

    /**
     * Upisuje vrednost elementa zadatog indeksa niza na heap-u mjvm masine, kao celina
     * 4 bajta.
     * @param value Vrednost koja se upisuje na zadatom indeksu niza na heap-u.
     * @param index Indeks elementa kojem pristupamo.
     * @param reference Referenca niza na heap-u u memoriji.
     * @throws MJVMRuntimeError Greska, pristup nedozvoljenoj lokaciji u memoriji ili van
     * granica dimenzija niza.
     */
    void setWordArrayField(final int value, final int index, final int reference) throws MJVMRuntimeError {
        final int address = reference + index;
        if (reference < 0 || reference == 1 || address >= size) {
            throw new MJVMRuntimeError(ERROR_INVALID_ARRAY_ADDRESS + reference);
        } else if (reference == 0) {
            throw new MJVMRuntimeError(ERROR_NULL_REFERENCE);
        } else {
            final int length = memory[reference - 1];
            if (index < 0 || index >= length) {
                throw new MJVMRuntimeError(ERROR_INDEX_OUT_OF_BOUNDS + index);
            } else {
                setValueAt(address, value);
            }
        }
    }

    /**
     * Vraca vrednost elementa zadatog indeksa niza bajtova na heap-u mjvm masine.
     * @param index Indeks elementa kojem pristupamo.
     * @param reference Referenca niza na heap-u u memoriji.
     * @return Vrednost elementa zadatog indeksa niza na heap-u.
     * @exception MJVMRuntimeError Greska, pristup nedozvoljenoj lokaciji u memoriji ili van
     * granica dimenzija niza.
     */
    byte getByteArrayField(final int index, final int reference) throws MJVMRuntimeError {
        if (reference < 0 || reference == 1 || reference + index / 4 >= size) {
            throw new MJVMRuntimeError(ERROR_INVALID_ARRAY_ADDRESS + reference);
        } else if (reference == 0) {
            throw new MJVMRuntimeError(ERROR_NULL_REFERENCE);
        } else {
            // The stored length counts bytes here, since it bounds a byte index.
            final int length = memory[reference - 1];
            if (index < 0 || index >= length) {
                throw new MJVMRuntimeError(ERROR_INDEX_OUT_OF_BOUNDS + index);
            } else {
                // Four bytes are packed per word, first byte in the highest bits. Index 5 reads
                // word reference + 1, byte position 1, bits 23 to 16.
                return getByte(memory[reference + index / 4], index % 4);
            }
        }
    }

    /**
     * Upisuje vrednost elementa zadatog indeksa niza bajtova na heap-u mjvm masine.
     * @param value Vrednost koju treba upisati na zadatu adresu.
     * @param index Indeks elementa kojem pristupamo.
     * @param reference Referenca niza na heap-u u memoriji.
     * @throws MJVMRuntimeError Greska, pristup nedozvoljenoj lokaciji u memoriji ili van
     * granica dimenzija niza.
     */
    void setByteArrayField(final byte value, final int index, final int reference) throws MJVMRuntimeError {
        if (reference < 0 || reference == 1 || reference + index / 4 >= size) {
            throw new MJVMRuntimeError(ERROR_INVALID_ARRAY_ADDRESS + reference);
        } else if (reference == 0) {
            throw new MJVMRuntimeError(ERROR_NULL_REFERENCE);
        } else {
            final int length = memory[reference - 1];
            if (index < 0 || index >= length) {
                throw new MJVMRuntimeError(ERROR_INDEX_OUT_OF_BOUNDS + index);
            } else {
                // The whole word is read, changed and written back, so the other three bytes are
                // kept.
                final int address = reference + index / 4;
                setValueAt(address, setByte(memory[address], index % 4, value));
            }
        }
    }

    /**
     * Duzina niza referisanog pokazivacem niza.
     * @param reference Pokazivac niza.
     * @return Duzina niza referisanog pokazivacem niza.
     * @exception MJVMRuntimeError Ako je pokazivac niza nevalidan.
     */
    int getArrayLength(final int reference) throws MJVMRuntimeError {
        if (reference < 0 || reference == 1 || reference >= size) {
            throw new MJVMRuntimeError(ERROR_INVALID_ARRAY_ADDRESS + reference);
        } else if (reference == 0) {
            throw new MJVMRuntimeError(ERROR_NULL_REFERENCE);
        } else {
            // The length is read from the word before the reference, as in the element accessors.
            return memory[reference - 1];
        }
    }

    /** Poruke gresaka cesto koriscenih. */
    private static final String ERROR_INDEX_OUT_OF_BOUNDS, ERROR_INVALID_ARRAY_ADDRESS, ERROR_NULL_REFERENCE;
    /** Inicijalizator. */
    static {
        ERROR_INDEX_OUT_OF_BOUNDS = "Index out of bounds: ";
        ERROR_INVALID_ARRAY_ADDRESS = "Invalid array address: ";
        ERROR_NULL_REFERENCE = "Null reference";
    }

    /**
     * Vraca bajt na zadatom indeksu (pomeranju) u cetvorki.
     * @param word Cetvorka iz koje vadimo bajt.
     * @param index Indeks (pomeraj).
     * @return Bajt na indeksu (pomeranju) u cetvorki.
     */
    private byte getByte(final int word, final int index) {
        // Shifting left by 8 * index puts the wanted byte on top, and the unsigned shift brings it
        // down. Word 0x11223344 with index 1 gives 0x22.
        return (byte) ((word << 8 * index) >>> 24);
    }

    /**
     * Postavlja zadati bajt cetvorke na zadatom indeksu (pomeranju).
     * @param word Cetvorka cije pomeranje zelimo da promenimo.
     * @param index Indeks (pomeraj).
     * @param value Vrednost koja se upisuje.
     * @return Vrednost valjano promenjene cetvorke.
     */
    private int setByte(final int word, final int index, final byte value) {
        // Index 0 maps to a shift of 24 and index 3 to 0, matching getByte.
        final int shift = (3 - index) * 8;
        // The target byte is cleared before the XOR, so XOR acts as OR. The 0xFF mask stops a
        // negative byte from sign-extending over the other bytes. Word 0x11223344, index 2, value
        // 0x7F gives 0x11227F44.
        return (word & (~(0xFF << shift))) ^ ((value & 0xFF) << shift);
    }

    /**
     * Alertuje slusaoce da se free pokazivac heap-a promenio.
     * @param oldFree Stara vrednost HEAP free pokazivaca.
     * @param newFree Nova vrednost HEAP free pokazivaca.
     */
    private void fireFreeChanged(final int oldFree, final int newFree) {
        final MJVMMemoryListener[] listeners = memoryChageListeners.listeners;
        for (int i = memoryChageListeners.size - 1; i >= 0; --i) {
            // Only MJVMHeapMemoryListener implementations get free pointer events.
            if (listeners[i] instanceof MJVMHeapMemoryListener) {
                ((MJVMHeapMemoryListener) listeners[i]).heapFreeChanged(oldFree, newFree);
            }
        }
    }
}
