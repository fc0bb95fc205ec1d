/*
 * Shows the VM's code memory in a non-modal dialog beside the console frame; its table model joins
 * the code memory and the breakpoint set. update keeps the selected row on the current PC, and the
 * console frame is told when the dialog closes. The nested table class marks the PC in column 0
 * and renders and edits Boolean cells as breakpoint checkboxes.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.components.JWxDialog;
import net.brirabex.swing.preferences.PlafPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVM;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMBreakPoints;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMCodeMemory;

final class MJVMCodeBrowser extends JWxDialog {

	static final Dimension MIN_DIMENSION = new Dimension(210, 210);
	static final Dimension PREF_DIMENSION = new Dimension(258, 700);
	static final Dimension DIMENSION;
	static { 
		// The height is capped by the tallest window allowed: with a maximum of 600 the dialog is
		// 258 by 600, otherwise 258 by 700.
		int mwh = AwtTools.getMaximumWindowHeight();
		int height = mwh < PREF_DIMENSION.height ? mwh : PREF_DIMENSION.height; 
		DIMENSION = new Dimension(PREF_DIMENSION.width, height);
	}
		
	private final MJVMConsoleFrame mjvmcf;
	private final MJVMCodeMemory codeMemory;
	private final MJVMCodeTable codeTable;
	
	public MJVMCodeBrowser(MJVMConsoleFrame mjvmcf) {
		super(mjvmcf, "MJVM Code Memory", false);
		this.mjvmcf = mjvmcf;
		setDialogPosition(POSITION_CUSTOM);
		setBounds(calcBrowserRectangle());
		MJVM mjvm = mjvmcf.getMJVM();
		Container contentPane = getContentPane();
		codeMemory = mjvm.getCodeMemory();
		MJVMBreakPoints breakPoints = mjvm.getBreakPoints(); 
		MJVMCodeTableModel model = new MJVMCodeTableModel(codeMemory, breakPoints);
		codeTable = new MJVMCodeTable(model);
		contentPane.add(new JScrollPane(codeTable));
		update();
		PlafPreferences.getInstance().addLnFChangeComponent(this);
	}
	
	
	public void update() {
		int countRow = codeMemory.getPC();
		// changeSelection is skipped when the PC row is already selected, so repeated updates at
		// the same PC neither reselect nor scroll.
		if (!codeTable.isCellSelected(countRow, 0))
			codeTable.changeSelection(countRow, 0, false, false);
	}
	
	
	public Dimension getMinimumSize() {
		return (Dimension)MIN_DIMENSION.clone();
	}
	
	
	protected void onClosing(WindowEvent e) {
		mjvmcf.hideCodeBrowser();
	}
	
	
	/**
	 * An edit in progress is dropped when the dialog loses activation, and its value is not
	 * stored.
	 */
	protected void onDeactivated(WindowEvent e) {
		TableCellEditor editor = codeTable.getCellEditor();
		if (editor != null)
			editor.cancelCellEditing();
	}
	
	
	private Rectangle calcBrowserRectangle() {
		// The dialog sits one pixel left of the console frame and is centred on the frame's
		// height, 10 pixels higher. y stays at least 2, and if the bottom would pass the maximum
		// window height it is centred within that height instead.
		int x = mjvmcf.getX() - DIMENSION.width - 1;
		int y = mjvmcf.getY() + (mjvmcf.getHeight() - DIMENSION.height) / 2 - 10;
		if (y<2) y = 2;
		int width = DIMENSION.width;
		int height = DIMENSION.height;
		int mwh = AwtTools.getMaximumWindowHeight();
		if (y+height > mwh) y = (mwh-height)/2;
		return new Rectangle(x, y, width, height);
	}
	
	static class MJVMCodeTable extends MJVMMemoryTable {
		
		public MJVMCodeTable(MJVMCodeTableModel model) {
			super(model, false);
			TableColumnModel tcm =  getColumnModel();
			tcm.getColumn(0).setCellRenderer(new MJVMPointerCellRenderer("PC"));
			setDefaultRenderer(Boolean.class, new MJVMBreakPointsRenderer());
			setDefaultEditor(Boolean.class, new MJVMBreakPointsEditor());
			tcm.getColumn(0).setPreferredWidth(40);
			tcm.getColumn(1).setPreferredWidth(37);
			tcm.getColumn(2).setPreferredWidth(38);
			tcm.getColumn(4).setPreferredWidth(30);
			MJVMTableHighlighter.install(this);
		}
		
	}

}
