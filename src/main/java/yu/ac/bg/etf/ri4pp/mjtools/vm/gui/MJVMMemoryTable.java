/*
 * Table used by the memory browsers. It draws a light gray grid, makes the numeric cell editor
 * start on one click, and, when asked, shades alternate rows through MJVMTableHighlighter. The
 * procedure-stack browser passes false and installs the highlighter itself after setting its own
 * first-column renderer, so that renderer is wrapped as well.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import net.brirabex.swing.components.JWxTable;

class MJVMMemoryTable
extends JWxTable {

	static final Color GRID_COLOR = new Color(192, 192, 192);
	static final Dimension CELL_SPACING = new Dimension(1, 1);

	static Class numberClass;

	// Constructor ------------------------------------------------------------

	public MJVMMemoryTable(TableModel memoryTableModel, boolean highlightRows) {

		super(memoryTableModel);

		setIntercellSpacing(CELL_SPACING);
		setGridColor(GRID_COLOR);

		// Click count for number editor
		TableCellEditor ce = getDefaultEditor(numberClass == null ? (numberClass = classForName("java.lang.Number")) : numberClass);
		if (ce instanceof DefaultCellEditor)
			((DefaultCellEditor)ce).setClickCountToStart(1);

		// Highlight odd rows
		if (highlightRows)
			MJVMTableHighlighter.install(this);
	}

	/**
	 * Same unchecked wrapper as in the table models, used for the Number lookup above.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
		}
	}
}
