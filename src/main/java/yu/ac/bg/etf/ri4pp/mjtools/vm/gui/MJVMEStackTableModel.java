package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.table.AbstractTableModel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMEStack;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMEStackListener;

/**
 * Class represents TableModel for MJVM ExpressionStack.
 *
 */
final class MJVMEStackTableModel extends AbstractTableModel
        implements MJVMEStackListener {

    /** Comment for <code>serialVersionUID</code>. */
    static final long serialVersionUID = -7140134353071617432L;
    /**
     * MJVMEStack object.
     */
    private final MJVMEStack mjvmEStack;

    /**
     * Constructor.
     * @param mjvmEStack MJVMEStack object.
     */
    public MJVMEStackTableModel(MJVMEStack mjvmEStack) {
        this.mjvmEStack = mjvmEStack;
        mjvmEStack.addMemoryListener(this);
    }

    @Override
    /**
     * Returns the number of columns in the model. A JTable uses this 
     * method to determine how many columns it should create and display 
     * by default.
     *
     * @return the number of columns in the model (3)
     * @see #getRowCount
     */
    public int getColumnCount() {
        return 3;
    }

    @Override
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
                return "#";
            case 1:
                return "Address";
            case 2:
                return "Value*";
            default:
                return null;
        }
    }

    static Class booleanClass, integerClass;
    @Override
    /**
     * Returns the most specific superclass for all the cell values in the 
     * column. This is used by the JTable to set up a default renderer and 
     * editor for the column.
     * 
     * @param column the index of the column
     * @return the common ancestor class of the object values in the 
     *         column (Boolean for the first column, else Integer)
     */
    public Class getColumnClass(int column) {
        switch (column) {
            case 0 :
                return booleanClass != null ? booleanClass :
                        (booleanClass = MJVMEStackTableModel.loadClass("java.lang.Boolean"));
            case 1 :
                return integerClass != null ? integerClass :
                    (integerClass = MJVMEStackTableModel.loadClass("java.lang.Integer"));
            case 2 :
                return integerClass != null ? integerClass :
                    (integerClass = MJVMEStackTableModel.loadClass("java.lang.Integer"));
            default :
                return null;
        }
    }

    @Override
    /**
     * Returns the number of rows in the model. A JTable uses this method to 
     * determine how many rows it should display. This method should be 
     * quick, as it is called frequently during rendering.
     *
     * @return           the number of rows in the model (index of ESP + 1)
     */
    public int getRowCount() {
        // ESP is the index of the top entry, so the rows are 0..ESP. ESP 4 gives 5 rows, and ESP
        // -1 gives none.
        return mjvmEStack.getESP() + 1;
    }

    @Override
    /**
     * Returns the value for the cell at column and row.
     *
     * @param   row        the row whose value is to be queried
     * @param   column     the column whose value is to be queried
     */
    public Object getValueAt(int row, int column) {
        switch (column) {
            case 0 :
                // Only the ESP row holds TRUE, which the browser's Boolean renderer shows as the
                // pointer.
                return row == mjvmEStack.getESP() ? Boolean.TRUE : Boolean.FALSE;
            case 1 :
                // The index column repeats the row number, since row i holds stack slot i.
                return new Integer(row);
            case 2 :
                // The ESP row past the last word has no value.
                return row < mjvmEStack.getSize() ? new Integer(mjvmEStack.getValueAt(row)) : null;
            default :
                return null;
        }
    }

    @Override
    /**
     * Returns true - can set only on third column
     */
    public boolean isCellEditable(int row, int column) {
        // Only values can be edited, because the marker and index columns are derived from ESP and
        // the row.
        return column == 2;
    }

    @Override
    /**
     * Sets associated value into expression stack
     * @param row of memory
     * @param column of memory
     */
    public void setValueAt(Object value, int row, int column) {
        if (column == 2) {
            // Non-integer text throws NumberFormatException from parseInt before the stack is
            // touched.
            mjvmEStack.setValueAt(row, Integer.parseInt(value.toString()));
        }
    }

//  ========== Implementation of interface MJVMEStackListener ===============
    /**
     * Called when MJVMEStack ESP changes.
     */
    public void estackESPChanged(int oldESP, int newESP) {
        if (newESP > oldESP) {
            // A push from ESP 2 to 4 inserts rows 3..4, and a pop from 4 to 1 deletes rows 2..4.
            // These ranges keep the table in step with getRowCount, which is ESP + 1.
            fireTableRowsInserted(oldESP + 1, newESP);
        } else {
            fireTableRowsDeleted(newESP + 1, oldESP);
        }
        fireTableRowsUpdated(Math.min(oldESP, newESP), Math.min(oldESP, newESP));
    }

    /**
     * Called when memory location changes.
     */
    public void wordMemoryLocationChanged(int address, int value1, int value2) {
        // The address is used directly as the row, matching getValueAt.
        fireTableRowsUpdated(address, address);
    }

    /**
     * Fired when there is a change in the mjvmEStack object.
     */
    public void memoryChanged() {
        fireTableDataChanged();
    }

    /**
     * Loads class - if there is class, loads it, else thorw NoClassDefError
     * @param className
     * @return Class loaded class
     */
    static Class loadClass(String className) {
        try {
            // Same conversion as in MJVMDataTableModel, so the lookup can be used inside an
            // expression.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
