package yu.ac.bg.etf.ri4pp.mjtools.vm;

/**
 * Definise konstantne vrednosti kodova instrukcija MJVM procesora.
 */
public interface MJVMInstructionCodes {

    /** Ucitavanje lokalne promenljive zadatog indeksa. */
    public static final int LOAD = 1;
    /** Ucitavanje lokalne promenljive 0. */
    public static final int LOAD_0 = 2;
    /** Ucitavanje lokalne promenljive 1. */
    public static final int LOAD_1 = 3;
    /** Ucitavanje lokalne promenljive 2. */
    public static final int LOAD_2 = 4;
    /** Ucitavanje lokalne promenljive 3. */
    public static final int LOAD_3 = 5;

    /** Upis u lokalnu promenljivu zadatog indeksa. */
    public static final int STORE = 6;
    /** Upis u lokalnu promenljivu 0. */
    public static final int STORE_0 = 7;
    /** Upis u lokalnu promenljivu 1. */
    public static final int STORE_1 = 8;
    /** Upis u lokalnu promenljivu 2. */
    public static final int STORE_2 = 9;
    /** Upis u lokalnu promenljivu 3. */
    public static final int STORE_3 = 10;

    /** Ucitavanje staticke promenljive. */
    public static final int GETSTATIC = 11;
    /** Upis u staticku promenljivu. */
    public static final int PUTSTATIC = 12;
    /** Ucitavanje polja objekta. */
    public static final int GETFIELD = 13;
    /** Upis u polje objekta. */
    public static final int PUTFIELD = 14;

    /** Ucitavanje konstante 0. */
    public static final int CONST_0 = 15;
    /** Ucitavanje konstante 1. */
    public static final int CONST_1 = 16;
    /** Ucitavanje konstante 2. */
    public static final int CONST_2 = 17;
    /** Ucitavanje konstante 3. */
    public static final int CONST_3 = 18;
    /** Ucitavanje konstante 4. */
    public static final int CONST_4 = 19;
    /** Ucitavanje konstante 5. */
    public static final int CONST_5 = 20;
    /** Ucitavanje konstante -1. */
    public static final int CONST_M1 = 21;
    /** Ucitavanje zadate konstante. */
    public static final int CONST = 22;

    /** Sabiranje. */
    public static final int ADD = 23;
    /** Oduzimanje. */
    public static final int SUB = 24;
    /** Mnozenje. */
    public static final int MUL = 25;
    /** Deljenje. */
    public static final int DIV = 26;
    /** Ostatak pri deljenju. */
    public static final int REM = 27;
    /** Promena znaka. */
    public static final int NEG = 28;
    /** Pomeranje ulevo. */
    public static final int SHL = 29;
    /** Pomeranje udesno. */
    public static final int SHR = 30;

    /** Inkrementiranje. */
    public static final int INC = 31;

    /** Kreiranje novog objekta. */
    public static final int NEW = 32;
    /** Kreiranje novog niza. */
    public static final int NEWARRAY = 33;

    /** Citanje elementa niza cetvorki. */
    public static final int ALOAD = 34;
    /** Upis elementa niza cetvorki. */
    public static final int ASTORE = 35;

    /** Citanje elementa niza bajtova. */
    public static final int BALOAD = 36;
    /** Upis elementa niza bajtova. */
    public static final int BASTORE = 37;

    /** Duzina niza. */
    public static final int ARRAYLENGTH = 38;

    /** Skidanje vrednosti sa steka izraza. */
    public static final int POP = 39;

    /** Dupliranje vrednosti na vrhu steka izraza. */
    public static final int DUP = 40;
    /** Dupliranje dve vrednosti na vrhu steka izraza. */
    public static final int DUP2 = 41;

    /** Bezuslovni skok. */
    public static final int JMP = 42;
    /** Uslovni skok, jednako. */
    public static final int JEQ = 43;
    /** Uslovni skok, razlicito. */
    public static final int JNE = 44;
    /** Uslovni skok, manje. */
    public static final int JLT = 45;
    /** Uslovni skok, manje ili jednako. */
    public static final int JLE = 46;
    /** Uslovni skok, vece. */
    public static final int JGT = 47;
    /** Uslovni skok, vece ili jednako. */
    public static final int JGE = 48;

    /** Poziv metode. */
    public static final int CALL = 49;
    /** Povratak iz metode. */
    public static final int RETURN = 50;
    /** Ulaz u metodu. */
    public static final int ENTER = 51;
    /** Izlaz iz metode. */
    public static final int EXIT = 52;

    /** Citanje celog broja sa ulaza. */
    public static final int READ = 53;
    /** Ispis celog broja. */
    public static final int PRINT = 54;

    /** Citanje bajta sa ulaza. */
    public static final int BREAD = 55;
    /** Ispis bajta. */
    public static final int BPRINT = 56;

    /** Trap. */
    public static final int TRAP = 57;
}
