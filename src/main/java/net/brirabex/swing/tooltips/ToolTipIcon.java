package net.brirabex.swing.tooltips;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * This class draws a little icon at left or right side of the tool tip to mark the source component!
 */
final class ToolTipIcon
    extends Component
{
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -7186206828455313242L;

    /**
     * Bottom left with 1px middle margin?
     */
    private static final int TTI_BOTTOM_LEFT = 1;

    /**
     * Top right with 3px middle margin?
     */
    private static final int TTI_TOP_RIGHT = 2;

    /**
     * Top left with 1px middle margin?
     */
    private static final int TTI_TOP_LEFT = 3;

    /**
     * Preferred and minimum/maximum ToolTipIcon width (left and right).
     */
    private static final int ICON_WIDTH = 11;

    /**
     * Preferred and minimum/maximum ToolTipIcon height.
     */
    private static final int ICON_HEIGHT = 18;

    /**
     * Cached shape for painting top left with 1px middle margin direction.
     */
    private final Shape topLeftArrow;

    /**
     * Cached shape for painting top right with 3px middle margin direction.
     */
    private final Shape topRightArrow;

    /**
     * Cached shape for painting bottom left with 1px middle margin direction.
     */
    private final Shape bottomLeftArrow;

    /**
     * Cached shape for painting bottom right with 3px middle margin direction.
     */
    private final Shape bottomRightArrow;

    /**
     * Prefered size object.
     */
    private final Dimension prefSize = new Dimension(ICON_WIDTH, ICON_HEIGHT);

    /**
     * Last foreground color test for lazy cached color.
     */
    private Color lastFG;

    /**
     * Cached lightend foreground color.
     */
    private Color foregroundLight;

    /**
     * Current position to paint the icon.
     */
    private int position;

    /**
     * Creates a new left/right button shape.
     *
     * @param horizontal <code>true</code> for left-right position otherwise <code>false</code> for top-down position.
     */
    ToolTipIcon(final boolean horizontal)
    {
        final GeneralPath arrow = new GeneralPath();
        AffineTransform at;

        // L-shaped arrow in an 8x10 box: a stem at x 0..1 from y 0 to 8, a shaft along y 5..8, and
        // a head pointing right with its tip at x 8. This unmirrored shape is the bottom right
        // variant.
        arrow.moveTo(8F, 6F);
        arrow.lineTo(5F, 3F);
        arrow.lineTo(5F, 5F);
        arrow.lineTo(1F, 5F);
        arrow.lineTo(1F, 0F);
        arrow.lineTo(0F, 0F);
        arrow.lineTo(0F, 7F);
        arrow.lineTo(1F, 8F);
        arrow.lineTo(5F, 8F);
        arrow.lineTo(5F, 10F);
        arrow.lineTo(8F, 7F);
        arrow.lineTo(8F, 6F);

        setHorizontalArrow(horizontal);

        bottomRightArrow = arrow;
        // Mirroring moves the shape to negative coordinates (x -8..0 or y -10..0); paint shifts it
        // back by 8 on the mirrored axis.
        at = new AffineTransform( /*Invert X*/-1F, 0F, 0F, 1F, 0F, 0F);
        bottomLeftArrow = at.createTransformedShape(arrow);
        at = new AffineTransform( /*Invert Y*/1F, 0F, 0F, -1F, 0F, 0F);
        topRightArrow = at.createTransformedShape(arrow);
        at = new AffineTransform( /*Invert X*/-1F, 0F, 0F, 1F, 0F, 0F);
        // Built from topRightArrow, so it is mirrored on both axes.
        topLeftArrow = at.createTransformedShape(topRightArrow);
    }

    /**
     * Setter: <code>true</code>: left-right position; <code>false</code>: top-down position.
     *
     * @param horizontal Position indication into parent component bounds.
     */
    public void setHorizontalArrow(final boolean horizontal)
    {
        if (horizontal)
        {
            // position holds two bits: 1 (TTI_TOP_LEFT >>> 1, horizontal) and 2 (TTI_TOP_RIGHT,
            // top). So 0 is bottom right, 1 bottom left, 2 top right and 3 top left, matching the
            // switch in paint.
            position |= TTI_TOP_LEFT >>> 1;
        }
        else
        {
            position &= ~(TTI_TOP_LEFT >>> 1);
        }
    }

    /**
     * Setter: <code>true</code>: top part of component; <code>false</code>: bottom part of component.
     *
     * @param top Position indication into parent component bounds.
     */
    public void setTopArrow(final boolean top)
    {
        if (top)
        {
            position |= TTI_TOP_RIGHT;
        }
        else
        {
            position &= ~TTI_TOP_RIGHT;
        }
    }

    /**
     * {@link Component#paint(java.awt.Graphics)}
     */
    @Override
    public void paint(final Graphics g)
    {
        final Graphics2D g2d;
        final Component parent;
        Shape arrow;
        Color foreground;
        int x;
        int y;

        if (g instanceof Graphics2D)
        {
            g2d = (Graphics2D)g;
            parent = getParent();
            if (parent == null)
            {
                foreground = Color.BLACK;
            }
            else
            {
                foreground = parent.getForeground();
            }
            // The lightened color is recomputed only when the parent foreground changes; on the
            // first paint lastFG is null, so it is always computed.
            if (foreground.equals(lastFG) == false)
            {
                foregroundLight = GraphicUtils.brighterColor(foreground, 0.25F);
                lastFG = foreground;
            }
            // With the icon height of 18 this gives y = 9 - 8 = 1 for bottom arrows and 9 - 2 = 7
            // for top arrows; right arrows sit 3 px in, left ones 1 px.
            switch (position)
            {
                case TTI_BOTTOM_LEFT:
                    arrow = bottomLeftArrow;
                    x = 1;
                    y = (getHeight() >> 1) - 8;
                    g2d.translate(8, 0);
                    break;
                case TTI_TOP_RIGHT:
                    arrow = topRightArrow;
                    x = 3;
                    y = (getHeight() >> 1) - 2;
                    g2d.translate(0, 8);
                    break;
                case TTI_TOP_LEFT:
                    arrow = topLeftArrow;
                    x = 1;
                    y = (getHeight() >> 1) - 2;
                    g2d.translate(8, 8);
                    break;
                default:
                    // bottom right
                    arrow = bottomRightArrow;
                    x = 3;
                    y = (getHeight() >> 1) - 8;
            }
            // Adds to the shift made in the case, so the mirrored shapes land in the same box as
            // the unmirrored one.
            g2d.translate(x, y);
            g2d.setColor(foregroundLight);
            g2d.fill(arrow);
            // The outline is drawn one pixel left of the fill, leaving a lighter edge on the
            // right.
            g2d.translate(-1, 0);
            g2d.setColor(foreground);
            g2d.draw(arrow);
        }
    }

    /**
     * {@link Component#getPreferredSize()}
     */
    @Override
    public Dimension getPreferredSize()
    {
        // A new Dimension on each call, so callers cannot change prefSize.
        return new Dimension(prefSize);
    }

    /**
     * {@link Component#getMinimumSize()}
     */
    @Override
    public Dimension getMinimumSize()
    {
        // Minimum and maximum equal the preferred 11x18, so layouts never stretch the icon.
        return getPreferredSize();
    }

    /**
     * {@link Component#getMaximumSize()}
     */
    @Override
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }
}
