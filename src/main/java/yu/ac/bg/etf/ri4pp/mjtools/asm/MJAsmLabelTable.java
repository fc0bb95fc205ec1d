/*
 * Maps each label name to an MJAsmLabel holding its address. The first definition of a name is
 * kept, and null or unknown names give false or -1.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm;

import java.util.HashMap;

final class MJAsmLabelTable {

    private final HashMap labels = new HashMap();

    public MJAsmLabelTable() {
    }

    public boolean containsLabel(String labelName) {
        if (labelName == null) {
            return false;
        }
        else {
            return labels.containsKey(labelName);
        }
    }

    /**
     * A duplicate name returns false and leaves the stored address unchanged.
     */
    public boolean insertLabel(String labelName, int address) {
        if (! labels.containsKey(labelName)) {
            labels.put(labelName, new MJAsmLabel(labelName, address));
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * -1 signals a null or unknown name.
     */
    public int getLabelAddress(String labelName) {
        if (labelName == null) {
            return -1;
        }
        MJAsmLabel l = (MJAsmLabel) labels.get(labelName);
        if (l == null) {
            return -1;
        }
        else {
            return l.getAddress();
        }
    }

}
