/*
 * Shows the VM procedure stack as a three-column table: an FP/PSP code, the address, and the
 * editable word value. The constructor registers the model as a stack listener. A PSP change
 * inserts or deletes rows, because the row count is PSP plus one. An FP change only repaints
 * column 0 of the rows it leaves and reaches. Word changes repaint one row, and a whole-memory
 * change reloads everything.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.table.AbstractTableModel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMPStack;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMPStackListener;

final class MJVMPStackTableModel
extends AbstractTableModel
implements MJVMPStackListener {

	static final long serialVersionUID = 6455127385106549612L;

	private final MJVMPStack mjvmPStack;

	static Class integerClass;

	// Constructor ------------------------------------------------------------

	public MJVMPStackTableModel(MJVMPStack mjvmPStack) {
		this.mjvmPStack = mjvmPStack;
		mjvmPStack.addMemoryListener(this);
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
			// Column 0 reports Integer because its value is the pointer code, not a flag.
			case 0: return (integerClass == null ? (integerClass = MJVMPStackTableModel.classForName("java.lang.Integer")) : integerClass);
			case 1: return (integerClass == null ? (integerClass = MJVMPStackTableModel.classForName("java.lang.Integer")) : integerClass);
			case 2: return (integerClass == null ? (integerClass = MJVMPStackTableModel.classForName("java.lang.Integer")) : integerClass);
			default: return null;
		}
	}

	public int getRowCount() {
		return mjvmPStack.getPSP()+1;
	}

	public Object getValueAt(int row, int column) {

		switch (column) {
	
			// # (FP or/and PSP)
			case 0: {
	
				// FP on this row adds 1 and PSP adds 2. A row where both point gives 3, which
				// MJVMPStackPointerCellRenderer shows as "PSP, FP".
				int val = 0;
	
				if (row == mjvmPStack.getFP())
					val++;
				if (row == mjvmPStack.getPSP())
					val += 2;
	
				return new Integer(val);
	
			}
	
			// Address
			case 1: return new Integer(row);
	
			// Value
			// The PSP row past the last word has no value.
			case 2: return row < mjvmPStack.getSize() ? new Integer(mjvmPStack.getValueAt(row)) : null;
	
			default: return null;
		}

	}

	public boolean isCellEditable(int row, int column) {
		return column == 2;
	}

	public void setValueAt(Object aValue, int row, int column) {
		// The edited value is read through toString and parsed as a decimal int, so non-numeric
		// text makes parseInt throw.
		if (column == 2)
			mjvmPStack.setValueAt(row, Integer.parseInt(aValue.toString()));
	}

	public void pstackPSPChanged(int previousPSP, int currentPSP) {
		// If PSP goes from 4 to 7, rows 5..7 are inserted; if it goes from 7 to 4, rows 5..7 are
		// deleted.
		if (currentPSP > previousPSP)
			fireTableRowsInserted(previousPSP+1, currentPSP);
		else
			fireTableRowsDeleted(currentPSP+1, previousPSP);
		// Row min(previous, current) is the one that loses (4→7) or gains (7→4) the PSP mark, so
		// only its code cell is repainted.
		fireTableCellUpdated(Math.min(previousPSP, currentPSP), 0);
	}

	public void pstackFPChanged(int previousFP, int currentFP) {
		// Both the old and the new FP rows are repainted so the FP mark moves. When the two are
		// equal, the same cell is simply repainted twice.
		fireTableCellUpdated(previousFP, 0);
		fireTableCellUpdated(currentFP, 0);
	}

	public void wordMemoryLocationChanged(int address, int previousValue, int currentValue) {
		// Only the row of the changed word is repainted.
		fireTableRowsUpdated(address, address);
	}

	public void memoryChanged() {
		// Rebuilds every row, including the row count.
		fireTableDataChanged();
	}

	static Class classForName(String className) {
		// Wraps the checked lookup failure in an unchecked NoClassDefFoundError and keeps the
		// cause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
		}
	}

}
