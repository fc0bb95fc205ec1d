package yu.ac.bg.etf.ri4pp.mjtools.asm;

/**
 * Brojne oznake tokena koje scanner prosledjuje parseru.
 *
 */
public interface MJAsmSym {

    // Specijalni karakteri
    int COLON = 64;
    int COMMA = 65;

    // Operatori i skokovi
    int ADD = 26;
    int BALOAD = 39;
    int BASTORE = 40;
    int DIV = 29;
    int JEQ = 46;
    int JGE = 51;
    int JGT = 50;
    int JLE = 49;
    int JLT = 48;
    int JMP = 45;
    int JNE = 47;
    int MUL = 28;
    int NEG = 31;
    int POP = 42;
    int REM = 30;
    int SHL = 32;
    int SHR = 33;
    int SUB = 27;

    // Nizovi
    int ALOAD = 37;
    int ASTORE = 38;

    // Lokalne promenljive
    int LOAD_0 = 5;
    int LOAD_1 = 6;
    int LOAD_2 = 7;
    int LOAD_3 = 8;
    /**
     * LOAD (4) is the lowest and TRAP (60) the highest instruction code. MJAsmToken treats every
     * value in 4..60 as an instruction, so new instructions must fall inside that range and other
     * tokens outside it.
     */
    int LOAD = 4;
    int STORE_0 = 10;
    int STORE_1 = 11;
    int STORE_2 = 12;
    int STORE_3 = 13;
    int STORE = 9;

    // Staticka polja i polja objekata
    int GETFIELD = 16;
    int GETSTATIC = 14;
    int PUTFIELD = 17;
    int PUTSTATIC = 15;

    // Konstante
    int CONST_0 = 18;
    int CONST_1 = 19;
    int CONST_2 = 20;
    int CONST_3 = 21;
    int CONST_4 = 22;
    int CONST_5 = 23;
    int CONST_M1 = 24;
    int CONST = 25;

    // Pozivi metoda
    int CALL = 52;
    int ENTER = 54;
    int EXIT = 55;
    int RETURN = 53;

    // Okruzenje
    int BPRINT = 59;
    int BREAD = 58;
    int PRINT = 57;
    int READ = 56;
    /**
     * NUMBER through INVALID take 61..67 above TRAP. MJAsmToken's general types use 68, 70, 71 and
     * 72, so those values must stay free here.
     */
    int TRAP = 60;

    // Ostale instrukcije
    int ARRAYLENGTH = 41;
    int DUP2 = 44;
    int DUP = 43;
    int INC = 34;
    int NEWARRAY = 36;
    int NEW = 35;

    // Greska
    int error = 1;

    // Kraj linije
    int EOL = 66;

    // Kraj datoteke
    int EOF = 0;

    // Direktive

    /**
     * Direktiva <code>.org</code>
     */
    int ORG = 3;

    /**
     * Direktiva <code>.ds</code>
     */
    int DS = 2;

    // Literali

    /**
     * Znakovna konstanta
     */
    int CHAR = 62;

    /**
     * Simbolicka oznaka (LABEL)
     */
    int LABEL = 63;

    /**
     * Numericka konstanta
     */
    int NUMBER = 61;

    /**
     * Neispravan ulaz
     */
    int INVALID = 67;

}
