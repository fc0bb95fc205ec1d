/*
 * Draws the FP/PSP code in column 0 of the procedure-stack table: 1 shows "FP" with the blue
 * arrow, 2 shows "PSP" with the green arrow, and 3 shows both labels with the green arrow. Any
 * other value gives an empty cell. The text sits to the left of the icon, and both are
 * right-aligned in the cell.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;

final class MJVMPStackPointerCellRenderer
extends DefaultTableCellRenderer {

	private final Icon fpIcon;
	private final Icon pspIcon;

	// Constructor ------------------------------------------------------------

	public MJVMPStackPointerCellRenderer() {

		pspIcon =
			MJResourceManager.INSTANCE.getCachedImageIcon("GreenArrow.png");
		fpIcon =
			MJResourceManager.INSTANCE.getCachedImageIcon("BlueArrow.png");
	
		setHorizontalTextPosition(SwingConstants.LEFT);
		setVerticalTextPosition(SwingConstants.CENTER);
	
		setHorizontalAlignment(SwingConstants.RIGHT);
		setVerticalAlignment(SwingConstants.CENTER);

	}

	protected void setValue(Object value) {

		// A null or non-Integer value falls to the else branch and clears both text and icon.
		if (value != null && value instanceof Integer) {
			switch (((Integer)value).intValue()) {
				// FP
				case 1:
					setText("FP");
					setIcon(fpIcon);
					break;
				// PSP
				case 2:
					setText("PSP");
					setIcon(pspIcon);
					break;
				// PSP, FP
				case 3:
					setText("PSP, FP");
					setIcon(pspIcon);
					break;
				// Code 0, meaning neither pointer is on this row, clears any text and icon left
				// from an earlier cell.
				default:
					setText("");
					setIcon(null);
					break;
			}
		}
		else {
			setText("");
			setIcon(null);
		}
	}

}
