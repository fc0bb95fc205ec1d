/*
 * Renders breakpoint cells with one checkbox that is set up again for each cell it draws. A null
 * value paints only the background, so no box appears; a Boolean paints a ticked or clear box.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

final class MJVMBreakPointsRenderer extends JCheckBox implements TableCellRenderer {
	
	/**
	 * Shared with MJVMBreakPointsEditor, so the editor's box sits exactly where the rendered box
	 * does.
	 */
	static final EmptyBorder EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);
	static final Insets NULL_INSETS = new Insets(0, 0, 0, 0);
	
	private boolean paintCheck;
	
	public MJVMBreakPointsRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setVerticalAlignment(SwingConstants.BOTTOM);
		setBorder(EMPTY_BORDER);
		setMargin(NULL_INSETS);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value == null) {
			setSelected(false);
			paintCheck = false;
		} else {
			paintCheck = true;
			// Any non-null value must be a Boolean, or the cast throws.
			setSelected((Boolean)value);
		}
		return this;
	}
	
	public void paintComponent(Graphics g) {
		if (paintCheck) super.paintComponent(g);
		else {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
	
	/**
	 * As in Swing's default cell renderers, repaint, validation and property-change calls are
	 * emptied, because this instance is only stamped into cells and never shown as a live
	 * component; otherwise each per-cell setSelected would queue needless events and layout work.
	 */
	public void repaint(long tm, int x, int y, int width, int height) { }
	public void repaint(Rectangle r) { }
	public void repaint() { }
    public void validate() { }
    public void revalidate() { }
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) { }
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) { } 
    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {  }
	public void firePropertyChange(String propertyName, char oldValue, char newValue) { }
	public void firePropertyChange(String propertyName, short oldValue, short newValue) { }
	public void firePropertyChange(String propertyName, int oldValue, int newValue) { }
	public void firePropertyChange(String propertyName, long oldValue, long newValue) { }
	public void firePropertyChange(String propertyName, float oldValue, float newValue) { }
	public void firePropertyChange(String propertyName, double oldValue, double newValue) { }


}
