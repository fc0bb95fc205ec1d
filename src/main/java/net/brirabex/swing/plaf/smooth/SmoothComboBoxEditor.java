package net.brirabex.swing.plaf.smooth;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * The editor of an editable combo box in the Smooth look and feel: a text field sunk into the box
 * on the top, left and bottom and open to the arrow button on the right. It is a
 * {@code UIResource}, so a look and feel change replaces it.
 */
public class SmoothComboBoxEditor extends BasicComboBoxEditor implements UIResource
{
	/**
	 * @param comboBox the combo box to edit; its UI configures the editor (font, enabled state), so
	 *        it is not kept here
	 */
	public SmoothComboBoxEditor(JComboBox<?> comboBox)
	{
		super();
		// Not a UIResource, or the borderless editor field would ignore it.
		editor.setBorder(new EditorBorder());
	}

	@SuppressWarnings({"serial"})
	static class EditorBorder extends AbstractBorder
	{
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			// Drawn 2 pixels wider than the field, so the right edge falls outside and is clipped.
			SmoothUtils.drawFlush3DBorder(g, x, y, w + 2, h);
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.set(2, 2, 2, 0);
			return insets;
		}
	}
}
