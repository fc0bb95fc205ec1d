/*
 * Paints a status bar separator as a vertical groove: a shadow line with a highlight line one
 * pixel to its right, centered in the component. It paints only while LookAndFeelManager reports a
 * Windows XP theme. One shared instance registers as a look-and-feel listener, so its cached
 * colors are cleared on a switch and rebuilt on the next paint.
 */
package net.brirabex.swing.plaf.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;

import net.brirabex.swing.components.plaf.StatusBarSeparatorUI;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;

/**
 * Basic UI delegate implementation for {@link net.brirabex.swing.components.JStatusBarSeparator JStatusBarSeparator}.
 */
public class BasicStatusSeparatorUI extends StatusBarSeparatorUI implements LookAndFeelChangeListener
{
	private static final BasicStatusSeparatorUI SEPARATOR_UI;

	static
	{
		SEPARATOR_UI = new BasicStatusSeparatorUI();
	}

	public static ComponentUI createUI(JComponent c)
	{
		return SEPARATOR_UI;
	}

	protected Color highlightColor;
	protected Color shadowColor;

	public BasicStatusSeparatorUI()
	{
		LookAndFeelManager.addLnFListener(this);
	}

	public void paint(Graphics g, JComponent c)
	{
		if (LookAndFeelManager.isWinXPThemed()) {
			Insets insets = c.getInsets();
			int width = c.getWidth();
			// For even widths the pair moves one pixel left so it straddles the center. Width 10
			// gives xPos 4 and lines at 4 and 5, and width 9 also gives lines at 4 and 5.
			int xPos = width / 2;
			if (width % 2 == 0)
				xPos--;
			int yPos = insets.top + 1;
			// Both insets are subtracted from the height. With height 20 and insets of 2 top and 2
			// bottom, the lines run from y 3 to y 14.
			int yEnd = c.getHeight() - insets.bottom - insets.top - 2;

			g.setColor(getShadowColor(c));
			g.drawLine(xPos, yPos, xPos, yEnd);
			g.setColor(getHighlightColor(c));
			g.drawLine(xPos + 1, yPos, xPos + 1, yEnd);
		}
	}

	protected Color getShadowColor(Component c)
	{
		// The color is derived from the first component's background and cached on the shared
		// instance. Later separators reuse it until lookAndFeelChanged clears it.
		if (shadowColor == null) {
			shadowColor = GraphicUtils.darkerColor(c.getBackground(), 0.2f);
		}
		return shadowColor;
	}

	protected Color getHighlightColor(Component c)
	{
		if (highlightColor == null) {
			highlightColor = GraphicUtils.brighterColor(c.getBackground(), 0.7f);
		}
		return highlightColor;
	}

	public void lookAndFeelChanged(LookAndFeel oldLookAndFeel, LookAndFeel newLookAndFeel)
	{
		highlightColor = null;
		shadowColor = null;
	}
}
