/*
 * Shows the VM heap as a three-column Swing table: a flag that marks the free-pointer row, the
 * word address, and the word value, which can be edited. The constructor registers the model as a
 * heap listener. Each heap callback then becomes the smallest matching table event, so the table
 * repaints only the rows that changed. The row count is the free pointer plus one, so the free row
 * is always listed even when it lies past the last heap word.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.table.AbstractTableModel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMHeapMemory;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMHeapMemoryListener;

final class MJVMHeapTableModel
extends AbstractTableModel
implements MJVMHeapMemoryListener {

	static final long serialVersionUID = -9157087818568636851L;

	private final MJVMHeapMemory mjvmHeap;

	static Class booleanClass;
	static Class integerClass;

	// Constructor ------------------------------------------------------------

	public MJVMHeapTableModel(MJVMHeapMemory mjvmHeap) {
		this.mjvmHeap = mjvmHeap;
		// Registering here means the model gets heap events from the moment it exists.
		mjvmHeap.addMemoryListener(this);
	}

	public int getColumnCount() {
		return 3;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0:	return "#";
			case 1:	return "Address";
			case 2:	return "Value*";
			default: return null;
		}
	}

	public Class getColumnClass(int column) {
		switch (column) {
			// Boolean for the flag column lets the table use its Boolean renderer when the column
			// sets no renderer of its own; the value is resolved once and cached in the static
			// field.
			case 0: return (booleanClass == null ? (booleanClass = MJVMHeapTableModel.classForName("java.lang.Boolean")) : booleanClass);
			case 1: return (integerClass == null ? (integerClass = MJVMHeapTableModel.classForName("java.lang.Integer")) : integerClass);
			case 2: return (integerClass == null ? (integerClass = MJVMHeapTableModel.classForName("java.lang.Integer")) : integerClass);
			default: return null;
		}
	}

	public int getRowCount() {
		// Rows run from 0 to the free pointer inclusive. For example, free 5 gives 6 rows, and row
		// 5 is the flagged row.
		return mjvmHeap.getFree()+1;
	}

	public Object getValueAt(int row, int column) {

		switch (column) {
			// True on exactly one row, the one at the current free pointer.
			case 0: return Boolean.valueOf(row == mjvmHeap.getFree());
			case 1: return new Integer(row);
			// The free row past the last word has no value.
			case 2: return row < mjvmHeap.getSize() ? new Integer(mjvmHeap.getValueAt(row)) : null;
			default: return null;
		}

	}

	public boolean isCellEditable(int row, int column) {
		return column == 2;
	}

	public void setValueAt(Object aValue, int row, int column) {
		// The edited value is read through toString and parsed as a decimal int, so non-numeric
		// text makes parseInt throw NumberFormatException.
		if (column == 2)
			mjvmHeap.setValueAt(row, Integer.parseInt(aValue.toString()));
	}

	public void heapFreeChanged(int previousFree, int currentFree) {
		// If free grows from 5 to 8, rows 6..8 are inserted. If it shrinks from 8 to 5, rows 6..8
		// are deleted. Either way, the remaining rows keep their indexes.
		if (currentFree > previousFree)
			fireTableRowsInserted(previousFree+1, currentFree);
		else
			fireTableRowsDeleted(currentFree+1, previousFree);
		// Row min(previous, current) is refreshed because its flag changed. In the 5→8 case, row 5
		// loses the free marker; in the 8→5 case, row 5 gains it.
		fireTableRowsUpdated(Math.min(previousFree, currentFree), Math.min(previousFree, currentFree));
	}

	public void wordMemoryLocationChanged(int address,
										  int previousValue, int currentValue) {
		// Only the one row that holds the changed word is repainted.
		fireTableRowsUpdated(address, address);
	}

	public void memoryChanged() {
		// A whole-memory change reloads every row and the row count.
		fireTableDataChanged();
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
	 * cause, so the column-class lookups need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
		}
	}

}
