/*
 * Customizes the Basic scroll bar. The track gets a two-tone inset edge, and the thumb gets a
 * filled body with an outline, a highlight, centered grip lines and a light 3D effect. The arrow
 * buttons are SmoothSrollBarArrowButton instances sized by the "ScrollBar.width" value that
 * installDefaults stores. SmoothTrackListener swaps currentThumbColor between thumbColor and a
 * brightened rollover color as the pointer enters or leaves the thumb, and paintThumb reads that
 * field. setThumbBounds repaints only the area covering the old and new thumb positions.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * SmoothLookAndFeel scroll bar UI delegate.
 *
 */
public class SmoothScrollBarUI extends BasicScrollBarUI {
    /**
     * Upper limit, in pixels along each axis, of the area that holds the grip lines.
     */
    private static final int MAX_TUMB_LINE_WIDTH = 14;

    Color shadowColor;
    Color darkShadowColor;
    Color thumbRolloverBackground;
    /**
     * Fill color that paintThumb uses; it starts as thumbColor and is switched by
     * SmoothTrackListener.
     */
    Color currentThumbColor;

    int scrollBarWidth;

    public static ComponentUI createUI(final JComponent c) {
        // A new instance for each scroll bar, because each one keeps its own rollover color state
        // and width.
        return new SmoothScrollBarUI();
    }

    public void paint(final Graphics g, final JComponent c) {
        SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D) g);
        super.paint(g, c);
    }

    protected void installDefaults() {
        // Stored for createDecreaseButton and createIncreaseButton, which pass it to each arrow
        // button.
        scrollBarWidth = UIManager.getInt("ScrollBar.width");
        super.installDefaults();
    }

    protected void configureScrollBarColors() {
        super.configureScrollBarColors();
        shadowColor = UIManager.getColor("ScrollBar.shadow");
        darkShadowColor = UIManager.getColor("ScrollBar.darkShadow");
        // Runs after super has set thumbHighlightColor and thumbColor, so both derived colors
        // start from the look-and-feel values.
        thumbHighlightColor = GraphicUtils.darkerColor(thumbHighlightColor, 0.1f);
        thumbRolloverBackground = GraphicUtils.brighterColor(thumbColor, SmoothLookAndFeel
                .getRolloverBackgroundFactor());
        currentThumbColor = thumbColor;
    }

    protected JButton createDecreaseButton(final int orientation) {
        return new SmoothSrollBarArrowButton(orientation, scrollBarWidth);
    }

    protected JButton createIncreaseButton(final int orientation) {
        return new SmoothSrollBarArrowButton(orientation, scrollBarWidth);
    }

    protected TrackListener createTrackListener() {
        return new SmoothTrackListener();
    }

    protected Rectangle getThumbBounds() {
        // Returns the live rectangle, so the track listener always tests the current thumb
        // position.
        return thumbRect;
    }

    protected void setThumbBounds(final int x, final int y, final int width, final int height) {
        // An unchanged thumb returns early and causes no repaint.
        if (thumbRect.x == x && thumbRect.y == y && thumbRect.width == width && thumbRect.height == height) {
            return;
        }
        final int minX = Math.min(x, thumbRect.x);
        final int minY = Math.min(y, thumbRect.y);
        // The repaint area covers both rectangles plus one pixel; for example, an old thumb at
        // (0,10,15,20) and a new one at (0,30,15,20) give minY 10 and maxY max(51, 31) = 51, so
        // the repaint is (0,10,16,41).
        final int maxX = Math.max(x + width + 1, thumbRect.x + thumbRect.width + 1);
        final int maxY = Math.max(y + height + 1, thumbRect.y + thumbRect.height + 1);

        thumbRect.setBounds(x, y, width, height);
        scrollbar.repaint(minX, minY, maxX - minX, maxY - minY);
    }

    protected void paintTrack(final Graphics g, final JComponent c, final Rectangle r) {
        // Drawing uses track-local coordinates; the translate at the end undoes this.
        g.translate(r.x, r.y);

        if (c.isEnabled()) {
            if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                g.setColor(darkShadowColor);
                // Vertical track: dark lines down both sides, with a shadow line just inside the
                // left edge and one across the top.
                g.drawLine(0, 0, 0, r.height - 1);
                g.drawLine(r.width - 1, 0, r.width - 1, r.height - 1);
                g.setColor(shadowColor);
                g.drawLine(1, 0, 1, r.height - 1);
                g.drawLine(1, 0, r.width - 2, 0);
            }
            else {
                g.setColor(darkShadowColor);
                g.drawLine(0, 0, r.width - 1, 0);
                g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
                g.setColor(shadowColor);
                g.drawLine(0, 1, r.width - 1, 1);
                g.drawLine(0, 2, 0, r.height - 2);
            }
        }
        else {
            SmoothUtils.drawDisabledBorder(g, 0, 0, r.width, r.height);
        }

        g.translate(-r.x, -r.y);
    }

    protected void paintThumb(final Graphics g, final JComponent c, final Rectangle r) {
        if (c.isEnabled()) {
            g.translate(r.x, r.y);
            g.setColor(currentThumbColor);
            if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                // The fill starts at (2,2) and is width-3 by height-3, leaving the top-left two
                // pixels for the outline and highlight and the bottom-right pixel for the outline.
                g.fillRect(2, 2, r.width - 3, r.height - 3);

                g.setColor(thumbLightShadowColor);
                g.drawRect(0, 0, r.width - 1, r.height - 1);

                g.setColor(thumbHighlightColor);
                g.drawLine(1, 1, r.width - 2, 1);
                g.drawLine(1, 1, 1, r.height - 2);

                // The grip area sits 3 px in from the left and 4 px down, and is 5 px narrower and
                // 6 px shorter than the thumb.
                paintThumbLines(g, c, 3, 4, r.width - 5, r.height - 6, false);

                g.setColor(shadowColor);
                // thumbRect is the same rectangle as r here, so this shadow row lies at y =
                // height, one pixel below the outline.
                g.fillRect(2, thumbRect.height, thumbRect.width - 3, 1);

                // The 3D effect is offset by one more pixel, which is why the final translate
                // subtracts r.x + 1 and r.y + 1.
                g.translate(1, 1);
                SmoothUtils.drawFast3DEffectHorizontalLight(g, r.width - 2, r.height - 2);
            }
            else {
                g.fillRect(2, 2, r.width - 3, r.height - 3);

                g.setColor(thumbLightShadowColor);
                g.drawRect(0, 0, r.width - 1, r.height - 1);

                g.setColor(thumbHighlightColor);
                g.drawLine(1, 1, r.width - 2, 1);
                g.drawLine(1, 1, 1, r.height - 2);

                paintThumbLines(g, c, 3, 4, r.width - 5, r.height - 6, true);

                g.setColor(shadowColor);
                g.fillRect(thumbRect.width, 2, 1, thumbRect.height - 3);

                g.translate(1, 1);
                SmoothUtils.drawFast3DEffectVerticalLight(g, r.width - 2, r.height - 2);
            }

            g.translate(-r.x - 1, -r.y - 1);
        }
    }

    protected Color getThumbColor() {
        return thumbColor;
    }

    protected void paintThumbLines(final Graphics g, final JComponent c, final int x, final int y, final int width,
            final int height, final boolean horizontal) {
        int lineWidth;
        int lineHeight;

        // Clamps each extent to 14; for example, a grip width of 12 stays 12 and a grip height of
        // 94 becomes 14.
        if (MAX_TUMB_LINE_WIDTH < width) {
            lineWidth = MAX_TUMB_LINE_WIDTH;
        }
        else {
            lineWidth = width;
        }

        if (MAX_TUMB_LINE_WIDTH < height) {
            lineHeight = MAX_TUMB_LINE_WIDTH;
        }
        else {
            lineHeight = height;
        }

        if (horizontal) {
            // Center horizontally
            final int xStart = x + ((width - lineWidth) >> 1);
            final int yStart = 3;
            // i grows by 3 per pass (i++ plus 2), so each pass draws a highlight column and a
            // shadow column next to it, then skips one; for a lineWidth of 14, i takes 0, 3, 6, 9
            // and 12.
            for (int i = 0; i < lineWidth; i = i + 2) {
                g.setColor(thumbHighlightColor);
                g.fillRect(xStart + i++, yStart, 1, lineHeight);

                g.setColor(thumbLightShadowColor);
                g.fillRect(xStart + i, yStart + 1, 1, lineHeight);
            }
        }
        else {
            // Center vertically
            final int xStart = 3;
            final int yStart = y + ((height - lineHeight) >> 1);
            // The shadow rows are shifted one pixel right, so shortening both rows by one keeps
            // the pair within the original lineWidth columns.
            lineWidth--;
            // The same three-step pattern as above, applied to rows: a highlight row, a shadow row
            // below it, then a gap.
            for (int i = 0; i < lineHeight; i = i + 2) {
                g.setColor(thumbHighlightColor);
                g.fillRect(xStart, yStart + i++, lineWidth, 1);

                g.setColor(thumbLightShadowColor);
                g.fillRect(xStart + 1, yStart + i, lineWidth, 1);
            }
        }
    }

    protected class SmoothTrackListener extends TrackListener {
        /**
         * True while the pointer is over the thumb, so mouseMoved repaints only when that changes.
         */
        private boolean entered;

        protected SmoothTrackListener() {
            super();
        }

        public void mouseExited(final MouseEvent e) {
            super.mouseExited(e);

            final Component c = (Component) e.getSource();
            if (c.isEnabled()) {
                currentThumbColor = getThumbColor();
                entered = false;
                c.repaint();
            }
        }

        public void mouseMoved(final MouseEvent e) {
            super.mouseMoved(e);

            // The event point and thumbRect are both in scroll bar coordinates, so contains can
            // compare them directly.
            final Rectangle thumbRect = getThumbBounds();
            final Component c = (Component) e.getSource();
            if (thumbRect.contains(e.getPoint())) {
                if (!entered) {
                    currentThumbColor = thumbRolloverBackground;
                    entered = true;
                    c.repaint();
                }
            }
            else {
                if (entered) {
                    currentThumbColor = getThumbColor();
                    entered = false;
                    c.repaint();
                }
            }
        }

        public void mousePressed(final MouseEvent e) {
            super.mousePressed(e);

            final Component c = (Component) e.getSource();
            if (c.isEnabled()) {
                // Pressing resets the thumb to its normal color for the drag, but leaves entered
                // unchanged, so mouseReleased can restore the rollover color.
                currentThumbColor = getThumbColor();
                c.repaint();
            }
        }

        public void mouseReleased(final MouseEvent e) {
            super.mouseReleased(e);

            final Component c = (Component) e.getSource();
            if (c.isEnabled()) {
                if (entered) {
                    currentThumbColor = thumbRolloverBackground;
                    c.repaint();
                }
            }
        }

    }

}
