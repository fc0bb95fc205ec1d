package yu.ac.bg.etf.ri4pp.mjtools.asm;

/**
 * Labela deklarisana u asemblerskom kodu i adresa na koju pokazuje.
 */
final class MJAsmLabel {

    private final String name;
    private final int address;

    public MJAsmLabel(String name, int address) {
        this.name = name;
        this.address = address;
    }

    public int getAddress() {
        return address;
    }

}
