package net.brirabex.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane UI delegate using a flat divider.
 */
public final class BasicWxFlatSplitPaneUI extends BasicSplitPaneUI
{
	public static ComponentUI createUI(JComponent c)
	{
		// A new delegate for each split pane, because BasicSplitPaneUI keeps per-pane state.
		return new BasicWxFlatSplitPaneUI();
	}

	/**
	 * Creates the default divider.
	 */
	public BasicSplitPaneDivider createDefaultDivider()
	{
		return new BasicWxFlatSplitPaneDivider(this);
	}
}
