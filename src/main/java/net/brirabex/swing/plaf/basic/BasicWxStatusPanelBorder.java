package net.brirabex.swing.plaf.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;

/**
 * Basic status panel border.
 */
public class BasicWxStatusPanelBorder extends AbstractBorder implements UIResource, LookAndFeelChangeListener
{
	/**
	 * Insets of this border.
	 */
	private static final Insets INSETS = new Insets(3, 3, 3, 3);

	// Color scheme.
	private Color highlight;
	private Color shadow;

	/**
	 * Creates a basic status panel border with default color scheme.
	 */
	public BasicWxStatusPanelBorder()
	{
		// Registration lets the cached colors be reset after a look and feel change.
		LookAndFeelManager.addLnFListener(this);
	}

	public boolean isBorderOpaque()
	{
		return true;
	}

	public Insets getBorderInsets(Component c)
	{
		// A copy is returned so callers cannot alter the shared INSETS.
		return (Insets)INSETS.clone();
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.left = INSETS.left;
		insets.top = INSETS.top;
		insets.bottom = INSETS.bottom;
		insets.right = INSETS.right;
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		if (LookAndFeelManager.isMetalLookAndFeel()) {
			paintMetalBorder(c, g, x, y, width, height);
		}
		else if (!LookAndFeelManager.isWinXPThemed()) {
			paintBasicBorder(c, g, x, y, width, height);
		}
	}

	public void lookAndFeelChanged(LookAndFeel oldLookAndFeel, LookAndFeel newLookAndFeel)
	{
		// Reset color scheme to be re-created when requested.
		highlight = null;
		shadow = null;
	}

	/**
	 * Gets border shadow color.
	 *
	 * @param c a component to obtain base color from
	 * @return the color
	 */
	protected Color getShadowColor(Component c)
	{
		if (shadow == null) {
			// Cached from the first component painted; all panels sharing this border get the same
			// color.
			shadow = c.getBackground().darker();
		}
		return shadow;
	}

	/**
	 * Gets border highlight color.
	 *
	 * @param c a component to obtain base color from
	 * @return the color
	 */
	protected Color getHighlightColor(Component c)
	{
		if (highlight == null) {
			highlight = c.getBackground().brighter();
		}
		return highlight;
	}

	/**
	 * Paints a border for a basic L&F.
	 */
	protected void paintBasicBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		GraphicUtils.draw2ColorsRect(g, x, y, width, height, getShadowColor(c), getHighlightColor(c));
	}

	/**
	 * Paints a border for a Metal L&F.
	 */
	protected void paintMetalBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		// Metal uses the shadow color on both sides, giving a flat outline instead of a two-tone
		// one.
		GraphicUtils.draw2ColorsRect(g, x, y, width, height, getShadowColor(c), getShadowColor(c));
	}
}
