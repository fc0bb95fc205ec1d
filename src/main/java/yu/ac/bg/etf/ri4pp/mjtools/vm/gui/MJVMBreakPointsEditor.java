/*
 * Edits breakpoint cells with a centred checkbox that uses the same border and margin as
 * MJVMBreakPointsRenderer.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

final class MJVMBreakPointsEditor extends DefaultCellEditor {

	public MJVMBreakPointsEditor() {
		super(new JCheckBox());
		JCheckBox cb = (JCheckBox)editorComponent;
		cb.setHorizontalAlignment(SwingConstants.CENTER);
		cb.setVerticalAlignment(SwingConstants.BOTTOM);
		cb.setBorder(MJVMBreakPointsRenderer.EMPTY_BORDER);
		cb.setMargin(MJVMBreakPointsRenderer.NULL_INSETS);
		cb.setBackground(MJVMTableHighlighter.ODD_ROW_COLOR);
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		delegate.setValue(value);
		// The box is opaque only on odd rows, which then show ODD_ROW_COLOR; even rows let the
		// table's own background through.
		editorComponent.setOpaque((row&1)!=0);
		return editorComponent;
	}

}
