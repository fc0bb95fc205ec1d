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
 * Basic status bar border with resize thumb in bottom right corner.
 */
public class BasicWxStatusBarBorder extends AbstractBorder implements UIResource, LookAndFeelChangeListener
{
	/**
	 * The thumb fills the bottom-right square of this size.
	 */
	private static final int R_MARGIN = 13;

	/**
	 * Insets of this border.
	 */
	private static final Insets INSETS = new Insets(1, 1, 0, R_MARGIN + 5);

	// Color scheme
	private Color highlight;
	private Color shadow;


	/**
	 * These two are used only by the Windows XP painting.
	 */
	private Color refShadow;
	private Color refDarkShadow;

	/**
	 * Creates a status bar border with default color scheme.
	 */
	public BasicWxStatusBarBorder()
	{
		// Registration lets the cached colors be reset when the look and feel changes.
		LookAndFeelManager.addLnFListener(this);
	}

	public boolean isBorderOpaque()
	{
		return true;
	}

	public Insets getBorderInsets(Component c)
	{
		// A copy is returned so a caller changing it cannot alter the shared INSETS.
		return (Insets)INSETS.clone();
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		// Fills the caller's Insets in place, avoiding an allocation.
		insets.left = INSETS.left;
		insets.top = INSETS.top;
		insets.bottom = INSETS.bottom;
		insets.right = INSETS.right;
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		// Metal is tested first; any look and feel that is neither Metal nor XP-themed gets the
		// basic diagonal thumb.
		if (LookAndFeelManager.isMetalLookAndFeel()) {
			paintMetalBorder(c, g, x, y, width, height);
		}
		else if (LookAndFeelManager.isWinXPThemed()) {
			paintWinXPBorder(c, g, x, y, width, height);
		}
		else {
			paintBasicBorder(c, g, x, y, width, height);
		}
	}

	public void lookAndFeelChanged(LookAndFeel oldLookAndFeel, LookAndFeel newLookAndFeel)
	{
		// Reset color scheme to be re-created when requested.
		highlight = null;
		shadow = null;
		refShadow = null;
		refDarkShadow = null;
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
			// The color is cached from the first component seen; one border instance serves all
			// status bars.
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
	 * Gets Windows XP refalction shadow color.
	 *
	 * @param c a component to obtain base color from
	 * @return the color
	 */
	protected Color getRefalctionShadow(Component c)
	{
		if (refShadow == null) {
			refShadow = GraphicUtils.darkerColor(c.getBackground(), 0.1f);
		}
		return refShadow;
	}

	/**
	 * Gets Windows XP refalction dark shadow color.
	 *
	 * @param c a component to obtain base color from
	 * @return the color
	 */
	protected Color getRefalctionDarkShadow(Component c)
	{
		if (refDarkShadow == null) {
			refDarkShadow = GraphicUtils.darkerColor(c.getBackground(), 0.17f);
		}
		return refDarkShadow;
	}

	/**
	 * Paints resize thumb in statuc bar border for a basic L&F.
	 */
	protected void paintBasicBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color oldColor = g.getColor();
		int right = width - 1;
		int bottom = height - 1;
		// Diagonals run from the right edge to the bottom edge at 45 degrees. For width 100 and
		// height 20: right 99, bottom 19, hx 7, vx 87, so the first line runs from (99, 7) to (87,
		// 19).
		int hx = height - R_MARGIN;
		int vx = width - R_MARGIN;

		g.translate(x, y);

		// Paint thunb.
		g.setColor(getHighlightColor(c));
		// Each groove is one highlight line followed by two shadow lines, offsets 0/1/2, 4/5/6 and
		// 8/9/10.
		g.drawLine(right, hx + 0, vx + 0, bottom);
		g.drawLine(right, hx + 4, vx + 4, bottom);
		g.drawLine(right, hx + 8, vx + 8, bottom);
		g.setColor(getShadowColor(c));
		g.drawLine(right, hx + 1, vx + 1, bottom);
		g.drawLine(right, hx + 5, vx + 5, bottom);
		g.drawLine(right, hx + 9, vx + 9, bottom);
		g.drawLine(right, hx + 2, vx + 2, bottom);
		g.drawLine(right, hx + 6, vx + 6, bottom);
		g.drawLine(right, hx + 10, vx + 10, bottom);

		g.translate(-x, -y);
		g.setColor(oldColor);
	}

	/**
	 * Paints resize thumb in statuc bar border for a Metal L&F.
	 */
	protected void paintMetalBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color oldColor = g.getColor();
		int offsetH = 1;
		// Dots are spaced 4 pixels apart. Each column to the left starts 4 pixels lower, forming a
		// triangle in the corner. For width 100 and height 20, highlight columns are 98, 94, 90
		// and 86, starting at rows 6, 10, 14 and 18.
		int startH = width - R_MARGIN - 1;
		// Shadow dots sit one pixel right of and below each highlight dot.
		int offsetV = 0;
		int startV = height - R_MARGIN - 1;

		g.translate(x, y);

		// Paint thunb.
		g.setColor(getHighlightColor(c));
		for (int h = width - 2; h >= startH; h -= 4) {
			for (int v = startV + offsetV; v < height; v += 4) {
				g.fillRect(h, v, 1, 1);
				g.fillRect(h + 2, v + 2, 1, 1);
			}
			offsetV += 4;
		}
		g.setColor(getShadowColor(c));
		for (int h = width - 1; h > startH; h -= 4) {
			for (int v = startV + offsetH; v < height; v += 4) {
				g.fillRect(h, v, 1, 1);
				g.fillRect(h + 2, v + 2, 1, 1);
			}
			offsetH += 4;
		}

		g.translate(-x, -y);
		g.setColor(oldColor);
	}

	/**
	 * Paints resize thumb in statuc bar border for a Windows XP L&F.
	 */
	protected void paintWinXPBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color oldColor = g.getColor();

		// Squares are 2x2 in a staircase of 1, 2 and 3 squares from top to bottom. Each highlight
		// square is offset one pixel right and down from a shadow square.
		int startHeight = height - R_MARGIN;
		int startWidth = width - R_MARGIN;

		int x0 = startWidth;
		int x1 = x0 + 4;
		int x2 = x0 + 5;
		int x3 = x0 + 8;
		int x4 = x0 + 9;

		int y0 = startHeight + 1;
		int y1 = y0 + 4;
		int y2 = y0 + 5;
		int y3 = y0 + 8;
		int y4 = y0 + 9;

		g.translate(x, y);

		// Paint top shadow
		g.setColor(getRefalctionDarkShadow(c));
		// Full-width lines across the top and bottom rows, drawn before the thumb.
		g.fillRect(0, 0, width, 1);

		// Paint bottom refalction
		g.setColor(getRefalctionShadow(c));
		g.fillRect(0, height - 1, width, 1);

		// Paint thunb.
		g.setColor(getHighlightColor(c));
		g.fillRect(x0 + 1, y4, 2, 2);
		g.fillRect(x2, y4, 2, 2);
		g.fillRect(x2, y2, 2, 2);
		g.fillRect(x4, y4, 2, 2);
		g.fillRect(x4, y2, 2, 2);
		g.fillRect(x4, y0 + 1, 2, 2);

		// Shadow is drawn after highlight, so it covers the overlapping pixel of each pair.
		g.setColor(getShadowColor(c));
		g.fillRect(x0, y3, 2, 2);
		g.fillRect(x1, y3, 2, 2);
		g.fillRect(x1, y1, 2, 2);
		g.fillRect(x3, y3, 2, 2);
		g.fillRect(x3, y1, 2, 2);
		g.fillRect(x3, y0, 2, 2);

		g.translate(-x, -y);
		g.setColor(oldColor);
	}
}
