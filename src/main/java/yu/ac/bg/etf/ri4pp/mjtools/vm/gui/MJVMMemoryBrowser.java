/*
 * Base for non-modal dialogs that show one VM memory area in a table next to the console frame.
 * The constructor reads the VM from the console frame, places the dialog by its index, and then
 * calls createMemoryTableModel before createMemoryTable. That order matters because the default
 * createMemoryTable reads memoryTableModel. Both factories run inside this super constructor,
 * before any subclass field is set, so overrides may use only base fields such as mjvm and mjvmcf.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.components.JWxDialog;
import net.brirabex.swing.preferences.PlafPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVM;

abstract class MJVMMemoryBrowser
extends JWxDialog {

	static final Dimension MIN_DIMENSION  = new Dimension(170, 130);
	static final Dimension PREF_DIMENSION = new Dimension(230, 180);
	/**
	 * Height is a quarter of the code browser's height, capped at 180. A 600-pixel code browser
	 * gives 150; an 800-pixel one gives 180. Width is always 230.
	 */
	static final Dimension DIMENSION      =
		new Dimension(PREF_DIMENSION.width,
					  (MJVMCodeBrowser.DIMENSION.height/4 < PREF_DIMENSION.height ?
					   MJVMCodeBrowser.DIMENSION.height/4 :
					   PREF_DIMENSION.height));

	MJVM mjvm;
	MJVMConsoleFrame mjvmcf;
	TableModel memoryTableModel;
	MJVMMemoryTable memoryTable;

	// Constructor ------------------------------------------------------------

	MJVMMemoryBrowser(MJVMConsoleFrame mjvmcf, String title, int index) {

		super(mjvmcf, title, false);
	
		this.mjvmcf = mjvmcf;
		mjvm = mjvmcf.getMJVM();
	
		setDialogPosition(POSITION_CUSTOM);
		setBounds(calcBounds(index));

		//
		// Table panel
		//
		JPanel contentPane = (JPanel)getContentPane();
		contentPane.setBorder(BorderFactory.createEtchedBorder());
		
		// Lnf change
		PlafPreferences.getInstance().addLnFChangeComponent(this);

		memoryTableModel = createMemoryTableModel();
		memoryTable = createMemoryTable();
		contentPane.add(new JScrollPane(memoryTable));

	}

	public Dimension getMinimumSize() {
		// Returns a copy so callers can't change the shared constant.
		return (Dimension)MIN_DIMENSION.clone();
	}

	protected void onDeactivated(WindowEvent ev) {

		// When the dialog loses activation, an open cell edit is cancelled, which throws away the
		// typed text rather than writing it to memory.
		TableCellEditor ce = memoryTable.getCellEditor();
		if (ce != null) {
			ce.cancelCellEditing();
		}
		
	}

	protected abstract TableModel createMemoryTableModel();

	/**
	 *	Creates a new MJVMMemoryTable object. Can be redefined in subclass.
	 *
	 *	@return	new MJVMMemoryTable object
	 */
	protected MJVMMemoryTable createMemoryTable() {
		return new MJVMMemoryTable(memoryTableModel, true);
	}

	protected Rectangle calcBounds(int index) {

		// The dialog sits one pixel to the right of the console frame.
		int x = mjvmcf.getX() + mjvmcf.getWidth() + 1;
		int height = AwtTools.getMaximumWindowHeight();

		// Centres a block as tall as the code browser against the console frame, raised by 10
		// pixels. For example, console y 100 and height 700 with a 600-pixel code browser give y =
		// 100 + 50 - 10 = 140.
		int y = mjvmcf.getY() +
			(mjvmcf.getHeight()-MJVMCodeBrowser.DIMENSION.height)/2 - 10;

		// Keeps the top edge at least 2 pixels down from the top of the screen.
		if (y < 2)
			y = 2;
		int h = MJVMCodeBrowser.DIMENSION.height;
		// If the block would reach past the usable window height, it is centred on the screen
		// instead.
		if (y+h > height)
			y = (height - h) / 2;

		// Each index moves the dialog down one browser height. Index 2 with y 140 and height 150
		// gives top 440.
		return new Rectangle(x, y+index*DIMENSION.height, DIMENSION.width, DIMENSION.height);

	}

}
