/*
 * Split pane UI that keeps the basic behaviour but makes its default divider a
 * SmoothSplitPaneDivider.
 */
package net.brirabex.swing.plaf.smooth;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SmoothSplitPaneUI extends BasicSplitPaneUI
{
	/**
	 * A new UI is returned on every call, so no instance is shared between split panes.
	 */
	public static ComponentUI createUI(final JComponent x)
	{
		return new SmoothSplitPaneUI();
	}

	/** Returns an instance of SmoothSplitPaneDivider.
	 */
	public BasicSplitPaneDivider createDefaultDivider()
	{
		return new SmoothSplitPaneDivider(this);
	}
}
