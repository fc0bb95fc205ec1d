package net.brirabex.swing.plaf.basic;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import net.brirabex.swing.components.JWxStatusBar;
import net.brirabex.swing.components.plaf.WxStatusBarUI;

/**
 * Basic UI delegate implementation for {@link net.brirabex.swing.components.JWxStatusBar JWxStatusBar}.
 */
public class BasicWxStatusBarUI extends WxStatusBarUI
{
	private static final String PROPERTY_PREFIX = "WxStatusBarUI.";

	private static final BasicWxStatusBarUI STATUS_BAR_UI;
	private static final Border DEFAULT_STATUS_BAR_BORDER;

	static
	{
		// One delegate and one border instance are shared by every status bar.
		STATUS_BAR_UI = new BasicWxStatusBarUI();
		DEFAULT_STATUS_BAR_BORDER = new BasicWxStatusBarBorder();
	}

	public static ComponentUI createUI(JComponent c)
	{
		return STATUS_BAR_UI;
	}

	protected void installDefaults(JWxStatusBar statusBar)
	{
		// Make status bar opaque.
		statusBar.setOpaque(true);

		// Use panel background color by default.
		Color defBG = UIManager.getColor("Panel.background");
		// Like the border, only a null or UIResource background is replaced, so a color the
		// application chose is kept.
		Color oldBG = statusBar.getBackground();
		if (oldBG == null || oldBG instanceof UIResource) {
			statusBar.setBackground(defBG);
		}

		// Use bundled bar border by default (we use resize thumb in status bar).
		Border oldBorder = statusBar.getBorder();
		Border newBorder = UIManager.getBorder(getPropertyPrefix() + "statusBorder");

		if (newBorder == null) {
			newBorder = DEFAULT_STATUS_BAR_BORDER;
		}

		// Only a null or UIResource border is replaced, so a border set by the application is
		// kept.
		if (oldBorder == null || oldBorder instanceof UIResource) {
			statusBar.setBorder(newBorder);
		}
	}

	protected String getPropertyPrefix()
	{
		return PROPERTY_PREFIX;
	}
}
