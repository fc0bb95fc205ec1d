/*
 * Paints a thin etched line inside the component, at a position chosen by kind. Most kinds draw a
 * pair of one-pixel lines in a lighter and a darker tint of the background, and the simple kinds
 * draw a single line. Every constructor feeds into the five-argument one, which sets the size
 * hints, the kind, which line of the pair is light, and the margins. paintComponent reads the
 * margins to inset the lines from the edges.
 */
package net.brirabex.swing.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * JWxSeparator Creates fancy separators with different style and type.
 */

public class JWxSeparator extends JComponent {
    /**
     * NONE paints only the background. TOP, VERTICAL_CENTER and BOTTOM draw horizontal pairs at
     * that height, and LEFT, HORIZONTAL_CENTER and RIGHT draw vertical pairs at that x. The two
     * SIMPLE kinds draw one centred line.
     */
    public static final int NONE = 0;
    public static final int TOP = 1;
    public static final int VERTICAL_CENTER = 2;
    public static final int BOTTOM = 3;

    public static final int LEFT = 4;
    public static final int HORIZONTAL_CENTER = 5;
    public static final int RIGHT = 6;

    public static final int HORIZONTAL_SIMPLE = 7;
    public static final int VERTICAL_SIMPLE = 8;

    /**
     * When upper is true, the first line of the pair gets the brightened tint and the second the
     * darkened one. When it is false, the tints are swapped.
     */
    public static final boolean UPPER = true;
    public static final boolean LOWER = false;

    protected int kind;
    protected boolean upper;
    protected Insets margins;

    public JWxSeparator() {
        this(new Dimension(1, 4));
    }

    public JWxSeparator(Dimension dimension) {
        this(dimension, new Insets(1, 1, 1, 1));
    }

    /**
     * This constructor passes upper as true, while the Dimension-based constructors default it to
     * false.
     */
    public JWxSeparator(int kind) {
        this(kind, true);
    }

    public JWxSeparator(int kind, boolean upper) {
        this(new Dimension(1, 4), new Insets(1, 1, 1, 1), kind, upper);
    }

    public JWxSeparator(Dimension s, Insets margins) {
        this(s, margins, TOP);
    }

    public JWxSeparator(Dimension s, Insets margins, int kind) {
        this(s, margins, kind, false);
    }

    public JWxSeparator(Dimension s, Insets margins, int kind, boolean upper) {
        this(s, margins, kind, upper, false);
    }

    /**
     * Preferred and minimum sizes are set only when s is non-null. fixed_size also sets s as the
     * maximum, so layouts cannot stretch the separator beyond it.
     */
    public JWxSeparator(Dimension s, Insets margins, int kind, boolean upper,
            boolean fixed_size) {
        this.upper = upper;
        this.kind = kind;

        setDoubleBuffered(true); // makes smooth refreshes
        if (s != null) {
            setPreferredSize(s);
            setMinimumSize(s);
        }
        if (fixed_size) {
            setMaximumSize(s);
        }

        // Null margins become zero insets, so paintComponent can read them without a null check.
        if (margins != null) {
            this.margins = margins;
        } else {
            this.margins = new Insets(0, 0, 0, 0);
        }

    }

    public static JWxSeparator createFlat(Dimension d) {
        return new JWxSeparator(d, null, NONE, false);
    }

    public static JWxSeparator createSimpleVertical(Dimension d) {
        return new JWxSeparator(d, new Insets(1, 1, 1, 1), VERTICAL_SIMPLE,
                false);
    }

    public static JWxSeparator createSimpleHorizontal(Dimension d) {
        return new JWxSeparator(d, new Insets(1, 1, 1, 1), HORIZONTAL_SIMPLE,
                false);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // After the background has been painted, NONE stops here and draws no line.
        if (kind == NONE)
            return;

        Color bc = getBackground();
        Color upperColor;
        Color lowerColor;
        if (upper) {
            upperColor = GraphicUtils.brighterColor(bc, 0.6f);
            lowerColor = GraphicUtils.darkerColor(bc, 0.3f);
        } else {
            lowerColor = GraphicUtils.brighterColor(bc, 0.6f);
            upperColor = GraphicUtils.darkerColor(bc, 0.3f);
        }

        int w = getWidth();
        int h = getHeight();

        // These are the right and bottom limits of the drawing area. drawLine includes both end
        // points, so lines reach column r and row b.
        int r = w - margins.right;
        int b = h - margins.bottom;

        int rb = r - 1;
        int tb = margins.top + 1;
        int lb = margins.left + 1;
        // The centres use the full size and ignore the margins. Example: w=10, h=4 and margins of
        // 1 give r=9, b=3, cy=2 and cyb=3, so VERTICAL_CENTER draws rows 2 and 3 from x=1 to x=9.
        int cx = (w >> 1); // divides by 2
        int cxb = cx + 1;
        int cy = (h >> 1);
        int cyb = cy + 1;

        switch (kind) {

        case TOP:
            g.setColor(upperColor);
            g.drawLine(margins.left, margins.top, r, margins.top);
            g.setColor(lowerColor);
            g.drawLine(margins.left, tb, r, tb);
            break;
        case VERTICAL_CENTER:
            g.setColor(upperColor);
            g.drawLine(margins.left, cy, r, cy);
            g.setColor(lowerColor);
            g.drawLine(margins.left, cyb, r, cyb);
            break;
        case BOTTOM:
            g.setColor(upperColor);
            g.drawLine(margins.left, b - 1, r, b - 1);
            g.setColor(lowerColor);
            g.drawLine(margins.left, b, r, b);
            break;
        case LEFT:
            g.setColor(upperColor);
            g.drawLine(margins.left, margins.top, margins.left, b);
            g.setColor(lowerColor);
            g.drawLine(lb, margins.top, lb, b);
            break;
        case HORIZONTAL_CENTER:
            g.setColor(upperColor);
            g.drawLine(cx, margins.top, cx, b);
            g.setColor(lowerColor);
            g.drawLine(cxb, margins.top, cxb, b);
            break;
        case RIGHT:
            g.setColor(upperColor);
            g.drawLine(rb, margins.top, rb, b);
            g.setColor(lowerColor);
            g.drawLine(r, margins.top, r, b);
            break;
        // Simple kinds draw only upperColor. Both factories pass upper as false, so their line is
        // the darkened tint.
        case HORIZONTAL_SIMPLE:
            g.setColor(upperColor);
            g.drawLine(margins.left, cy, r, cy);
            break;
        case VERTICAL_SIMPLE:
            g.setColor(upperColor);
            g.drawLine(cx, margins.top, cx, b);
            break;
        }
    }
}
