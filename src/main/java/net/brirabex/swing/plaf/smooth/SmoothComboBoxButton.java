package net.brirabex.swing.plaf.smooth;

import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.metal.MetalComboBoxButton;

/**
 * The arrow button of {@link SmoothComboBoxUI}. When the combo box is not editable the button
 * covers the whole box and paints the selected value with the box's renderer beside the arrow;
 * an editable box shows the arrow alone. The button itself is painted by the Smooth button UI.
 */
@SuppressWarnings({"serial"})
public class SmoothComboBoxButton extends MetalComboBoxButton
{
	public SmoothComboBoxButton(JComboBox<Object> cb, Icon i, boolean onlyIcon, CellRendererPane pane,
			JList<Object> list)
	{
		super(cb, i, onlyIcon, pane, list);
		// A small margin instead of the wide button margin, so the box is sized by its values.
		setMargin(new Insets(0, 1, 1, 3));
	}
}
