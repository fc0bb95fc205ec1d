package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.table.AbstractTableModel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMDataMemory;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMWordMemoryListener;

/**
 * Class represents TableModel for MJVM DataMemory.
 */
final class MJVMDataTableModel extends AbstractTableModel 
        implements MJVMWordMemoryListener {

    /** Comment for <code>serialVersionUID</code>. */
    static final long serialVersionUID = 4313642906080893464L;
    /**
     * Associated MJVMDataMemory object.
     */
    private final MJVMDataMemory mjvmData;

    /**
     * Constructor
     */
    public MJVMDataTableModel(MJVMDataMemory mjvmData) {
        this.mjvmData = mjvmData;
        // Registering here lets memory writes and resets reach the table through the two listener
        // methods below.
        mjvmData.addMemoryListener(this);
    }

    /**
     * Returns the number of columns in the model. A JTable uses this 
     * method to determine how many columns it should create and display 
     * by default.
     *
     * @return the number of columns in the model (2)
     * @see #getRowCount
     */
    public int getColumnCount() {
        return 2;
    }

    /**
     * Returns the name of the column appearing in the view column position.
     * 
     * @return a <code>String</code> representing the name of the column,
     *         or <code>null</code> if <code>column</code> is not a
     *         valid column index
     */
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Address";
            case 1:
                return "Value*";
            default:
                return null;
        }
    }

    static Class integerClass;
    /**
     * Returns the most specific superclass for all the cell values in the 
     * column. This is used by the JTable to set up a default renderer and 
     * editor for the column.
     * 
     * @param column the index of the column
     * @return the common ancestor class of the object values in the 
     *         model (Integer)
     */
    public Class getColumnClass(int column) {
        switch (column) {
            case 0 :
                // The Integer class is looked up once and cached in integerClass, which both
                // columns share. Integer lets JTable choose its number renderer and editor.
                return integerClass != null ? integerClass :
                    (integerClass = MJVMDataTableModel.loadClass("java.lang.Integer"));
            case 1 :
                return integerClass != null ? integerClass :
                    (integerClass = MJVMDataTableModel.loadClass("java.lang.Integer"));
            default :
                return null;
        }
    }

    /**
     * Returns the number of rows in the model. A JTable uses this method to 
     * determine how many rows it should display. This method should be 
     * quick, as it is called frequently during rendering.
     *
     * @return           the number of rows in the model (size of data memory)
     * @see #getColumnCount
     */
    public int getRowCount() {
        return mjvmData.getSize();
    }

    /**
     * Returns the value for the cell at column and row.
     *
     * @param   row        the row whose value is to be queried
     * @param   column     the column whose value is to be queried
     */
    public Object getValueAt(int row, int column) {
        switch (column) {
            case 0 :
                // The row index equals the memory address, so row 10 shows address 10 and the word
                // stored there.
                return new Integer(row);
            case 1 :
                return new Integer(mjvmData.getValueAt(row));
            default :
                return null;
        }
    }

    /**
     * Returns true - can set only on second column
     */
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    /**
     * Sets associated value into datamemory
     * @param row of memory
     * @param column of memory
     */
    public void setValueAt(Object value, int row, int column) {
        if (column == 1) {
            // Text that is not an int, e.g. "0x10", makes Integer.parseInt throw
            // NumberFormatException, and nothing is written.
            mjvmData.setValueAt(row, Integer.parseInt(value.toString()));
        }
    }

    /**
     * Called when datamemory location changes.
     */
    public void wordMemoryLocationChanged(int address, int value1, int value2) {
        // Because rows are addresses, a change at one address repaints only that row.
        fireTableRowsUpdated(address, address);
    }

    /**
     * Fired when there is a change in the mjvmData object.
     */
    public void memoryChanged() {
        // Used when the whole memory changes, so JTable reads the row count and all cells again.
        fireTableDataChanged();
    }

    /**
     * Loads class - if there is class, loads it, else thorw NoClassDefError
     * @param className
     * @return Class loaded class
     */
    static Class loadClass(String className) {
        try {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError with its
            // cause kept, so the lookup can sit inside the ?: in getColumnClass.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
