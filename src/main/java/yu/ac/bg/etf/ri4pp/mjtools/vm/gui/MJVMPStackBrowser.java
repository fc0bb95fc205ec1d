/*
 * Procedure-stack browser, placed third in the column of browser dialogs (index 2). update selects
 * the row at the current PSP. The table gets the pointer renderer in column 0 before the
 * highlighter is installed, so the highlighter wraps it. Closing the dialog hands off to the
 * console frame instead of disposing it here.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.event.WindowEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMPStack;

final class MJVMPStackBrowser
extends MJVMMemoryBrowser {

	private final MJVMPStack pStack;

	// Constructor ------------------------------------------------------------

	public MJVMPStackBrowser(MJVMConsoleFrame mjvmcf) {

		super(mjvmcf, "MJVM Procedure Stack", 2);
	
		// Set only after the super constructor has returned, which is why createMemoryTableModel
		// reads the stack through mjvm rather than through this field.
		pStack = mjvm.getPStackMemory();
	}

	public void update() {
	
		int psp = pStack.getPSP();

		// Changing the selection only when the PSP row isn't already selected avoids firing a
		// selection change on every update.
		if (!memoryTable.isCellSelected(psp, 0))
			memoryTable.changeSelection(psp, 0, false, false);

	}

	protected TableModel createMemoryTableModel() {
		return new MJVMPStackTableModel(mjvm.getPStackMemory());
	}

	protected MJVMMemoryTable createMemoryTable() {

		MJVMMemoryTable table = new MJVMMemoryTable(memoryTableModel, false);

		// First column
		TableColumn column = table.getColumnModel().getColumn(0);
		column.setCellRenderer(new MJVMPStackPointerCellRenderer());

		// Highlight odd rows
		MJVMTableHighlighter.install(table);

		return table;
	}

	protected void onClosing(WindowEvent ev) {
		mjvmcf.hidePStackBrowser();
	}

}
