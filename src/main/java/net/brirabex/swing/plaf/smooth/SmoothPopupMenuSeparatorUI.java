/*
 * Paints a three-pixel-high popup menu separator as a left background band of fixed width, a right
 * background band, and a one-pixel line across the right band. One shared delegate serves every
 * separator. installDefaults reads its colors and band width from SmoothLookAndFeel once, and a
 * flag stops later installs from reading them again until uninstallDefaults clears it. paint
 * depends on installDefaults having run first, because the color fields start out null.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSeparatorUI;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * SmoothLookAndFeel popup menu separator UI delegate.
 */
public class SmoothPopupMenuSeparatorUI extends MetalSeparatorUI {
    /**
     * Returned by createUI for every separator, so the color and width fields below are shared by
     * all separators using this delegate.
     */
    private static final SmoothPopupMenuSeparatorUI SHARED_INSTANCE = new SmoothPopupMenuSeparatorUI();

    /**
     * Guards the one-time read in installDefaults; uninstallDefaults clears it so the next install
     * reloads the values.
     */
    private boolean deftsInited;
    private Color menuItemLeftBgd;
    private Color menuItemRightBgd;
    private Color separatorLine;
    private int menuItemLeftBgdWidth;

    public static ComponentUI createUI(final JComponent c) {
        return SHARED_INSTANCE;
    }

    public Dimension getPreferredSize(final JComponent c) {
        // A zero preferred width never widens the popup, and a height of 3 leaves row 1 for the
        // line with one pixel above and below.
        return new Dimension(0, 3);
    }

    public void paint(final Graphics g, final JComponent c) {
        g.setColor(menuItemRightBgd);
        // The right band starts where the left band ends; for example, a width of 100 and a left
        // width of 24 give fillRect(24, 0, 76, h).
        g.fillRect(menuItemLeftBgdWidth, 0, c.getWidth() - menuItemLeftBgdWidth, c.getHeight());
        g.setColor(menuItemLeftBgd);
        g.fillRect(0, 0, menuItemLeftBgdWidth, c.getHeight());
        g.setColor(separatorLine);
        // The line runs from 2 px past the left band to 2 px before the right edge, on row 1, the
        // middle of the 3-px height.
        g.drawLine(menuItemLeftBgdWidth + 2, 1, c.getWidth() - 2, 1);
    }

    protected void installDefaults(final JSeparator s) {
        if (!deftsInited) {
            menuItemLeftBgd = SmoothLookAndFeel.getMenuItemLeftBackground();
            // Derived from the left background, so a reload in installDefaults keeps the line
            // color matched to it.
            separatorLine = GraphicUtils.darkerColor(menuItemLeftBgd, 0.2f);
            menuItemRightBgd = SmoothLookAndFeel.getMenuItemRightBackground();
            menuItemLeftBgdWidth = SmoothLookAndFeel.getMenuItemLeftBackgroundWidth();
            deftsInited = true;
        }
    }

    protected void uninstallDefaults(final JSeparator s) {
        deftsInited = false;
    }

}
