/*
 * Supplies one shared UI delegate for status bar panels, and its installDefaults gives the panel a
 * border. That border is the UIManager entry under the "StatusBarPanelUI." prefix plus
 * "statusBorder", or, when there is none, a BasicWxStatusPanelBorder built once at class load. The
 * panel's border is replaced only when it has none or has one marked UIResource.
 */
package net.brirabex.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import net.brirabex.swing.components.plaf.StatusBarPanelUI;

/**
 * Basic UI delegate implementation for {@link net.brirabex.swing.components.JStatusBarPanel JStatusBarPanel}.
 */
public class BasicStatusBarPanelUI extends StatusBarPanelUI
{
	private static final String PROPERTY_PREFIX = "StatusBarPanelUI.";

	private static final Border DEFAULT_STATUS_PANEL_BORDER;
	private static final BasicStatusBarPanelUI STATUS_PANEL_UI;

	static
	{
		STATUS_PANEL_UI = new BasicStatusBarPanelUI();
		DEFAULT_STATUS_PANEL_BORDER = new BasicWxStatusPanelBorder();
	}

	/**
	 * Every component gets this same instance, so the delegate must hold no per-component state.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return STATUS_PANEL_UI;
	}

	protected void installDefaults(JComponent component)
	{
		Border oldBorder = component.getBorder();
		Border newBorder = UIManager.getBorder(getPropertyPrefix() + "statusBorder");

		if (newBorder == null) {
			newBorder = DEFAULT_STATUS_PANEL_BORDER;
		}

		if (oldBorder == null || oldBorder instanceof UIResource) {
			component.setBorder(newBorder);
		}
	}

	protected String getPropertyPrefix()
	{
		return PROPERTY_PREFIX;
	}
}
