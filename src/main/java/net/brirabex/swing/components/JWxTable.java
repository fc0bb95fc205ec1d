/*
 * Passes each constructor's arguments straight to JTable, and on a look-and-feel change also
 * refreshes the table header's UI, but only when the patch flag is set and the header has no
 * parent.
 */
package net.brirabex.swing.components;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import net.brirabex.swing.patch.PatchManager;

/**
 * @see javax.swing.JTable
 */
public class JWxTable extends JTable {

	public JWxTable() {
		super(null, null, null);
	}

	public JWxTable(TableModel dm) {
		super(dm, null, null);
	}

	public JWxTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm, null);
	}

	public JWxTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
	}

	public JWxTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public JWxTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}

	public JWxTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	public void updateUI() {
		super.updateUI();
		// A header with no parent is outside every container, so a UI update that walks the
		// container tree cannot reach it. This call refreshes it directly.
		if (PatchManager.APPLAY_PATCH_14 && tableHeader != null && tableHeader.getParent() == null) {
			tableHeader.updateUI();
		}
	}

}
