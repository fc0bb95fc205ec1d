package net.brirabex.swing.plaf.basic;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Flat split pane divider
 */
public final class BasicWxFlatSplitPaneDivider extends BasicSplitPaneDivider
{
	/**
	 * Creates an instance of BasicWxFlatSplitPaneDivider.
	 */
	public BasicWxFlatSplitPaneDivider(BasicSplitPaneUI ui)
	{
		// Dragging still works through the superclass; only painting is suppressed.
		super(ui);
	}

	/**
	 * Paints nothing, keeping the divider flat.
	 */
	public void paint(Graphics g)
	{
	}
}
