/*
 * Draws a Boolean cell as a green arrow with a fixed label when the value is true, and as an empty
 * cell otherwise. That fits the Boolean free-row flag that MJVMHeapTableModel puts in column 0.
 * The label is set once in the constructor and shared by every cell.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;

final class MJVMPointerCellRenderer
extends DefaultTableCellRenderer {

	private final String label;
	private final Icon icon;

	// Constructor ------------------------------------------------------------

	public MJVMPointerCellRenderer(String label) {

		this.label = label;
		this.icon = MJResourceManager.INSTANCE.getCachedImageIcon("GreenArrow.png");
	
		setHorizontalTextPosition(SwingConstants.LEFT);
		setVerticalTextPosition(SwingConstants.CENTER);
	
		setHorizontalAlignment(SwingConstants.RIGHT);
		setVerticalAlignment(SwingConstants.CENTER);

	}

	protected void setValue(Object value) {

		// instanceof is false for null, so a null value leaves the cell empty like false does.
		if (value instanceof Boolean && ((Boolean)value).booleanValue()) {
			setText(label);
			setIcon(icon);
		}
		else {
			setText("");
			setIcon(null);
		}

	}

}
