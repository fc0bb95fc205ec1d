package net.brirabex.swing.graphics;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.plaf.AlphaColorUIResource;

/**
 * 
 * Static graphic helper methods
 * 
 */
public final class GraphicUtils {

    private GraphicUtils() {
    }

    /**
     * 
     * Helper method - brighten the color and reduce its saturation.
     * 
     * @param c
     * @param perc
     *            0..1
     * @param alpha
     *            0..255
     * @return new corlor
     * 
     */
    public static Color brighterColor(Color c, float perc, int alpha) {
        if (c == null) return null;

        // must be 0..1 in the function
        if (perc < .0f) {
            perc = .0f;
        }
        // Clamping keeps saturation and brightness inside 0..1 in the formulas below.
        if (perc > 1f) {
            perc = 1f;
        }

        // get hsb from rgb
        int RGB = c.getRGB();

        // getRGB packs the color as 0xAARRGGBB; the source alpha is dropped here and replaced by
        // the alpha argument.
        int r = (RGB >> 16) & 0xFF;
        int g = (RGB >> 8) & 0xFF;
        int b = RGB & 0xFF;

        float[] hsb = Color.RGBtoHSB(r, g, b, null);

        // modify brightness
        float h = hsb[0];
        // Saturation is scaled by (1 - perc) and the hue is kept. Saturation 0.8 with perc 0.5
        // becomes 0.4, and perc 1 yields a gray.
        float s = hsb[1] - (hsb[1] * perc);
        // Brightness moves the fraction perc of the way toward 1: br + perc * (1 - br). With br
        // 0.4 and perc 0.5 this gives 0.7, and perc 1 always gives full brightness.
        float br = hsb[2] + perc - perc * hsb[2];

        // get rgb from hsb (has only opaqu)
        int historgb = Color.HSBtoRGB(h, s, br);
        // HSBtoRGB always sets the top byte to 0xFF, so it is cleared here before the requested
        // alpha is ORed in.
        historgb = historgb & 0x00FFFFFF;

        // add proper alpha
        // set alpha
        int acol = (alpha & 0xFF) << 24;
        // Only the low 8 bits of alpha are kept, so 256 wraps to 0 and -1 becomes 255 instead of
        // being clamped.
        acol = historgb | acol;

        // The true flag makes Color take the top byte as alpha instead of forcing the color
        // opaque.
        return new Color(acol, true);
    }

    /**
     * 
     * Helper method - brighten the color and reduce its saturation.
     * 
     * @param c
     * @param brightperc
     *            0..1
     * @param alpha
     *            0..1
     * @return new color
     */
    public static Color brighterColor(Color c, float brightperc, float alpha) {
        // must be 0..1 in the function
        if (alpha < .0f) {
            alpha = .0f;
        }
        // After clamping, alpha * 255 lies in 0..255 and is truncated, so 0.5 maps to 127 and 1
        // maps to 255.
        if (alpha > 1f) {
            alpha = 1f;
        }

        // call brighter function
        return brighterColor(c, brightperc, (int) (alpha * 255));
    }

    /**
     * 
     * Helper method - brighten the color keeping its alpha.
     * 
     * @param c
     * @param perc
     *            0..1
     * @return new color
     */
    public static Color brighterColor(Color c, float perc) {
        // c must not be null here, because its alpha is read before the null check in the
        // three-argument form.
        return brighterColor(c, perc, c.getAlpha());
    }

    /**
     * 
     * Helper method - brighten the color and reduce its saturation.
     * 
     * @param c
     * @param perc
     *            0..1
     * @param alpha
     *            0..255
     * @return new corlor
     * 
     */
    public static AlphaColorUIResource brighterColorUIResource(Color c, float perc, int alpha) {
        // Same computation as brighterColor(Color, float, int); only the returned type differs.
        if (c == null) return null;

        // must be 0..1 in the function
        if (perc < .0f) {
            perc = .0f;
        }
        if (perc > 1f) {
            perc = 1f;
        }

        // get hsb from rgb
        int RGB = c.getRGB();

        int r = (RGB >> 16) & 0xFF;
        int g = (RGB >> 8) & 0xFF;
        int b = RGB & 0xFF;

        float[] hsb = Color.RGBtoHSB(r, g, b, null);

        // modify brightness
        float h = hsb[0];
        float s = hsb[1] - (hsb[1] * perc);
        float br = hsb[2] + perc - perc * hsb[2];

        // get rgb from hsb (has only opaqu)
        int historgb = Color.HSBtoRGB(h, s, br);
        historgb = historgb & 0x00FFFFFF;

        // add proper alpha
        // set alpha
        int acol = (alpha & 0xFF) << 24;
        acol = historgb | acol;

        return new AlphaColorUIResource(acol, true);
    }

    /**
     * 
     * Helper method - brighten the color and reduce its saturation.
     * 
     * @param c
     * @param brightperc
     *            0..1
     * @param alpha
     *            0..1
     * @return new color
     */
    public static AlphaColorUIResource brighterColorUIResource(Color c, float brightperc, float alpha) {
        // must be 0..1 in the function
        if (alpha < .0f) {
            alpha = .0f;
        }
        if (alpha > 1f) {
            alpha = 1f;
        }

        // call brighter function
        return brighterColorUIResource(c, brightperc, (int) (alpha * 255));
    }

    /**
     * 
     * Helper method - brighten the color keeping its alpha.
     * 
     * @param c
     * @param perc
     *            0..1
     * @return new color
     */
    public static AlphaColorUIResource brighterColorUIResource(Color c, float perc) {
        // c must not be null here, because its alpha is read before any check.
        return brighterColorUIResource(c, perc, c.getAlpha());
    }

    /**
     * 
     * Helper method - darken the color and reduce its saturation.
     * 
     * @param c
     * @param perc
     *            0..1
     * @param alpha
     *            0..255
     * @return new corlor
     * 
     */
    public static Color darkerColor(Color c, float perc, int alpha) {
        // Same steps as brighterColor except for the brightness formula below.
        if (c == null) return null;

        // must be 0..1 in the function
        if (perc < .0f) {
            perc = .0f;
        }
        if (perc > 1f) {
            perc = 1f;
        }

        // get hsb from rgb
        int RGB = c.getRGB();

        int r = (RGB >> 16) & 0xFF;
        int g = (RGB >> 8) & 0xFF;
        int b = RGB & 0xFF;

        float[] hsb = Color.RGBtoHSB(r, g, b, null);

        // modify brightness
        float h = hsb[0];
        float s = hsb[1] - (hsb[1] * perc);
        // Brightness and saturation are scaled by the same factor (1 - perc). Brightness 0.8 with
        // perc 0.25 becomes 0.6, and perc 1 always yields black.
        float br = hsb[2] - (hsb[2] * perc);

        // get rgb from hsb (has only opaqu)
        int historgb = Color.HSBtoRGB(h, s, br);
        historgb = historgb & 0x00FFFFFF;

        // add proper alpha
        // set alpha
        int acol = (alpha & 0xFF) << 24;
        acol = historgb | acol;

        return new Color(acol, true);
    }

    /**
     * 
     * Helper method - darken the color and reduce its saturation.
     * 
     * @param c
     * @param darkerperc
     *            0..1
     * @param alpha
     *            0..1
     * @return new color
     */
    public static Color darkerColor(Color c, float darkerperc, float alpha) {
        // must be 0..1 in the function
        if (alpha < .0f) {
            alpha = .0f;
        }
        if (alpha > 1f) {
            alpha = 1f;
        }

        // call darker function
        return darkerColor(c, darkerperc, (int) (alpha * 255));
    }

    /**
     * 
     * Helper method - darken the color keeping its alpha.
     * 
     * @param c
     * @param perc
     *            0..1
     * @return new color
     */
    public static Color darkerColor(Color c, float perc) {
        // c must not be null here, because its alpha is read before any check.
        return darkerColor(c, perc, c.getAlpha());
    }

    /**
     * 
     * Helper method - darken the color and reduce its saturation.
     * 
     * @param c
     * @param perc
     *            0..1
     * @param alpha
     *            0..255
     * @return new corlor
     * 
     */
    public static AlphaColorUIResource darkerColorUIResource(Color c, float perc, int alpha) {
        // Same computation as darkerColor(Color, float, int); only the returned type differs.
        if (c == null) return null;

        // must be 0..1 in the function
        if (perc < .0f) {
            perc = .0f;
        }
        if (perc > 1f) {
            perc = 1f;
        }

        // get hsb from rgb
        int RGB = c.getRGB();

        int r = (RGB >> 16) & 0xFF;
        int g = (RGB >> 8) & 0xFF;
        int b = RGB & 0xFF;

        float[] hsb = Color.RGBtoHSB(r, g, b, null);

        // modify brightness
        float h = hsb[0];
        float s = hsb[1] - (hsb[1] * perc);
        float br = hsb[2] - (hsb[2] * perc);

        // get rgb from hsb (has only opaqu)
        int historgb = Color.HSBtoRGB(h, s, br);
        historgb = historgb & 0x00FFFFFF;

        // add proper alpha
        // set alpha
        int acol = (alpha & 0xFF) << 24;
        acol = historgb | acol;

        return new AlphaColorUIResource(acol, true);
    }

    /**
     * 
     * Helper method - darken the color and reduce its saturation.
     * 
     * @param c
     * @param darkerperc
     *            0..1
     * @param alpha
     *            0..1
     * @return new color
     */
    public static AlphaColorUIResource darkerColorUIResource(Color c, float darkerperc, float alpha) {
        // must be 0..1 in the function
        if (alpha < .0f) {
            alpha = .0f;
        }
        if (alpha > 1f) {
            alpha = 1f;
        }

        // call darker function
        return darkerColorUIResource(c, darkerperc, (int) (alpha * 255));
    }

    /**
     * 
     * Helper method - darken the color keeping its alpha.
     * 
     * @param c
     * @param perc
     *            0..1
     * @return new color
     */
    public static AlphaColorUIResource darkerColorUIResource(Color c, float perc) {
        // c must not be null here, because its alpha is read before any check.
        return darkerColorUIResource(c, perc, c.getAlpha());
    }

    /**
     * 
     * Helper method - generate a translucent color; alpha values outside
     * 0..254 return the color unchanged
     * 
     * @param col
     * @param alpha
     * @return new color
     */
    public static Color getTranslucentColor(Color col, int alpha) {
        if (col == null) return null;

        // Alpha 255 and any out-of-range value return col itself, not a copy. Otherwise the source
        // alpha is replaced.
        if (alpha >= 0 && alpha < 255) {
            return new Color(col.getRed(), col.getGreen(), col.getBlue(), alpha);
        }
        return col;
    }

    /**
     * 
     * Helper method - returns color that is inverted of the parameter - rgb -
     * !rgb alpha is not processed - for better color visibility only
     * 
     * @param col
     * @return color
     */
    public static Color invertColor(Color col) {
        // col must not be null. The one-argument Color constructor ignores the top byte, so the
        // result is always opaque; 0xFF102030 becomes 0xFFEFDFCF.
        int fg = col.getRGB();
        // just swap colors
        return new Color((~fg) | (fg & 0xFF000000));
    }

    /**
     * 
     * Filld a Shape with gradient BUT will use alpha to create transparency
     * 
     * @param gfx
     * @param shape
     * @param startP
     * @param startC
     * @param endP
     * @param endC
     * @param alpha
     *            - 0..1
     */
    public static void fillAlphaGradient(Graphics gfx, Shape shape, Point2D startP, Color startC, Point2D endP, Color endC,
            float alpha) {
        // Anything other than a Graphics2D is left unpainted, without an error.
        if (gfx instanceof Graphics2D) {
            Graphics2D gfx2D = (Graphics2D) gfx;

            // The plain fill is used when only one color is given or AwtTools.isTrueColorModel()
            // reports false. With both colors null nothing is drawn, and the alpha argument has no
            // effect on this path.
            if ((startC == null || endC == null) || !AwtTools.isTrueColorModel()) {
                // if no start or no end color fall back to a plain fill (one
                // color)
                if (startC != null || endC != null) {
                    // The caller's color is put back after the plain fill.
                    Color ocol = gfx.getColor();
                    if (startC == null)
                        gfx2D.setColor(endC);
                    else gfx2D.setColor(startC);

                    gfx2D.fill(shape);

                    // set it back
                    gfx.setColor(ocol);
                }
            } else {// normal operation
                // Paint and composite are saved so the caller's Graphics2D is left as it was after
                // the fill. AlphaComposite.getInstance throws IllegalArgumentException for alpha
                // outside 0..1.
                Paint opaint = gfx2D.getPaint();
                Composite ocomposite = gfx2D.getComposite();

                // compose alpha
                gfx2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

                // create new gradient paint
                GradientPaint gp = new GradientPaint(startP, startC, endP, endC);
                // This GradientPaint is acyclic, so beyond startP and endP the fill keeps the end
                // colors.
                gfx2D.setPaint(gp);

                // Finally render our rectangle
                gfx2D.fill(shape);

                // restore
                gfx2D.setComposite(ocomposite);

                // reset paint
                gfx2D.setPaint(opaint);
            }
        }
    }

    /**
     * 
     * Fill a Shape with gradient
     * 
     * @param gfx
     * @param shape
     * @param startP
     * @param startC
     * @param endP
     * @param endC
     */
    public static void fillGradient(Graphics gfx, Shape shape, Point2D startP, Color startC, Point2D endP, Color endC) {
        // Alpha 1 adds no extra transparency; the alpha of startC and endC still applies.
        fillAlphaGradient(gfx, shape, startP, startC, endP, endC, 1f);
    }

    /**
     * Draw horizontal nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     * @param endPer
     * @param startPer
     */
    public static void drawHorizontalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect, float endPer,
            float startPer) {

        // Color stops sit at fractions of rect.width: width 100 with startPer 0.2 and endPer 0.8
        // gives start and end x of 20 and 80.
        Point2D.Float start2d = new Point2D.Float(rect.width * startPer, rect.y);
        Point2D.Float end2d = new Point2D.Float(rect.width * endPer, rect.y);

        GraphicUtils.fillGradient(graphics, rect, start2d, startColor, end2d, endColor);
    }

    /**
     * Draw horizontal nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     */
    public static void drawHorizontalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect) {
        // endPer 1 places the end color at rect.width.
        drawHorizontalGradient(graphics, startColor, endColor, rect, 1f);
    }

    /**
     * Draw horizontal nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     * @param endPer
     */
    public static void drawHorizontalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect, float endPer) {

        Point2D.Float start2d = new Point2D.Float(rect.x, rect.y);
        Point2D.Float end2d = new Point2D.Float(rect.width * endPer, rect.y);

        GraphicUtils.fillGradient(graphics, rect, start2d, startColor, end2d, endColor);
    }

    /**
     * Draw vertical nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     * @param endPer
     */
    public static void drawVerticalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect, float endPer) {

        Point2D.Float start2d = new Point2D.Float(rect.x, rect.y);
        Point2D.Float end2d = new Point2D.Float(rect.x, rect.height * endPer);

        GraphicUtils.fillGradient(graphics, rect, start2d, startColor, end2d, endColor);
    }

    /**
     * Draw vertical nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     */
    public static void drawVerticalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect) {
        drawVerticalGradient(graphics, startColor, endColor, rect, 1f);
    }

    /**
     * Draw vertical nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     * @param endPer
     * @param startPer
     */
    public static void drawVerticalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect, float endPer,
            float startPer) {

        Point2D.Float start2d = new Point2D.Float(rect.x, rect.height * startPer);
        Point2D.Float end2d = new Point2D.Float(rect.x, rect.height * endPer);

        GraphicUtils.fillGradient(graphics, rect, start2d, startColor, end2d, endColor);

    }

    /**
     * Draw vertical nice gradient in 2 parts (start-middle, middle-end)
     * 
     * @param graphics
     * @param startColor
     * @param middleColor
     * @param endColor
     * @param rect
     * @param endPer
     *            position of the middle color 0..1
     */
    public static void drawVerticalGradient(Graphics graphics, Color startColor, Color middleColor, Color endColor,
            Rectangle rect, float endPer) {

        Point2D.Float start2d = new Point2D.Float(rect.x, rect.y);
        Point2D.Float middle2d = new Point2D.Float(rect.x, rect.height * endPer);
        Point2D.Float end2d = new Point2D.Float(rect.x, rect.height);

        Rectangle rect2 = new Rectangle(rect);
        // Both bands share middle2d, so they meet at middleColor. Each height is truncated: with
        // height 100 and endPer 0.5 each band is 50 rows, and the second starts at rect.y + 50.
        rect2.height = (int) (rect.height * endPer);
        GraphicUtils.fillGradient(graphics, rect2, start2d, startColor, middle2d, middleColor);

        rect2 = new Rectangle(rect);
        rect2.height = (int) (rect.height * (1 - endPer));
        rect2.y = rect.y + (int) (rect.height * endPer);
        GraphicUtils.fillGradient(graphics, rect2, middle2d, middleColor, end2d, endColor);

    }

    /**
     * Draw diagonal nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     */
    public static void drawDiagonalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect) {

        Point2D.Float start2d = new Point2D.Float(rect.x, rect.y);
        Point2D.Float end2d = new Point2D.Float(rect.width, rect.height);

        GraphicUtils.fillGradient(graphics, rect, start2d, startColor, end2d, endColor);

    }

    /**
     * Draw diagonal nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     * @param endPer
     */
    public static void drawDiagonalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect, float endPer) {

        Point2D.Float start2d = new Point2D.Float(rect.x, rect.y);
        Point2D.Float end2d = new Point2D.Float(rect.width * endPer, rect.height * endPer);

        GraphicUtils.fillGradient(graphics, rect, start2d, startColor, end2d, endColor);

    }

    /**
     * Draw diagonal nice gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     * @param endPer
     * @param startPer
     */
    public static void drawDiagonalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect, float endPer,
            float startPer) {

        Point2D.Float start2d = new Point2D.Float(rect.width * startPer, rect.height * startPer);
        // Both points scale width and height by the same fraction. A 200x100 rect with startPer
        // 0.25 and endPer 0.75 goes from (50, 25) to (150, 75).
        Point2D.Float end2d = new Point2D.Float(rect.width * endPer, rect.height * endPer);

        GraphicUtils.fillGradient(graphics, rect, start2d, startColor, end2d, endColor);
    }

    /**
     * 
     * Fill a rectangle with FastGradientPaint
     * 
     * @param gfx
     * @param color2Fill
     * @param toColor
     * @param bounds
     * @param vertical
     */
    public static void drawFastGradient(Graphics gfx, Color color2Fill, Color toColor, Rectangle bounds, boolean vertical) {
        // Unlike fillAlphaGradient, a non-Graphics2D context throws ClassCastException here.
        Graphics2D gfx2D = (Graphics2D) gfx;

        // create new gradient paint
        FastGradientPaint gp = new FastGradientPaint(color2Fill, toColor, vertical);
        // The paint stays set on gfx after return; callers that need their old paint must restore
        // it.
        gfx2D.setPaint(gp);

        gfx2D.fill(bounds);
    }

    /**
     * 
     * Fill a rectangle with FastGradientPaint
     * 
     * @param gfx
     * @param color2Fill
     * @param toColor
     * @param x
     * @param y
     * @param width
     * @param height
     * @param vertical
     */
    public static void drawFastGradient(Graphics gfx, Color color2Fill, Color toColor, int x, int y, int width, int height,
            boolean vertical) {
        // A non-Graphics2D context throws ClassCastException, and the paint stays set on gfx after
        // return.
        Graphics2D gfx2D = (Graphics2D) gfx;

        // create new gradient paint
        FastGradientPaint gp = new FastGradientPaint(color2Fill, toColor, vertical);
        gfx2D.setPaint(gp);

        gfx2D.fillRect(x, y, width, height);
    }

    /**
     * Draw horizontal fast gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     */
    public static void drawFastHorizontalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect) {
        drawFastGradient(graphics, startColor, endColor, rect, false);
    }

    /**
     * Draw horizontal fast gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public static void drawFastHorizontalGradient(Graphics graphics, Color startColor, Color endColor, int x, int y, int width,
            int height) {
        drawFastGradient(graphics, startColor, endColor, x, y, width, height, false);
    }

    /**
     * Draw vertical fast gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param rect
     */
    public static void drawFastVerticalGradient(Graphics graphics, Color startColor, Color endColor, Rectangle rect) {
        drawFastGradient(graphics, startColor, endColor, rect, true);
    }

    /**
     * Draw vertical fast gradient
     * 
     * @param graphics
     * @param startColor
     * @param endColor
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public static void drawFastVerticalGradient(Graphics graphics, Color startColor, Color endColor, int x, int y, int width,
            int height) {
        drawFastGradient(graphics, startColor, endColor, x, y, width, height, true);
    }

    /**
     * 
     * Draw highlighted rectangle
     * 
     * @param gfx
     * @param x
     * @param y
     * @param width
     * @param height
     * @param col1
     * @param col2
     */
    public static void draw2ColorsRect(Graphics gfx, int x, int y, int width, int height, Color col1, Color col2) {
        Color oColor = gfx.getColor();

        // Width and height are reduced so the far edges fall on the last pixel inside the area;
        // width 10 puts the col2 column at x + 9.
        width--;
        height--;

        gfx.setColor(col1);

        // Translating lets the edges use 0-based coordinates; the matching translate below undoes
        // it before the color is restored.
        gfx.translate(x, y);
        gfx.fillRect(0, 0, width, 1);
        gfx.fillRect(0, 0, 1, height);
        // col2 draws the right and bottom edges one pixel longer, so it owns the top-right,
        // bottom-right and bottom-left corner pixels.
        gfx.setColor(col2);
        gfx.fillRect(width, 0, 1, height + 1);
        gfx.fillRect(0, height, width + 1, 1);
        gfx.translate(-x, -y);

        gfx.setColor(oColor);
    }

    /**
     * 
     * Draw lined rect
     * 
     * @param gfx
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public static void draw1PixRoundRect(Graphics gfx, int x, int y, int width, int height) {
        // The four corner pixels are skipped to give a rounded look. The right and bottom edges
        // sit at x + width and y + height. With x 0 and width 10, the top edge covers 1..9 and the
        // right edge is at column 10. Drawn in the current color.
        int px = x + 1;
        int right = x + width;
        int edgeWidth = width - 1;

        int py = y + 1;
        int bottom = y + height;
        int edgeHeight = height - 1;

        // top
        gfx.fillRect(px, y, edgeWidth, 1);

        // right
        gfx.fillRect(right, py, 1, edgeHeight);

        // bottom
        gfx.fillRect(px, bottom, edgeWidth, 1);

        // left
        gfx.fillRect(x, py, 1, edgeHeight);
    }

    /**
     * 
     * Draw lined rect
     * 
     * @param gfx
     * @param rect
     */
    public static void draw1PixRoundRect(Graphics gfx, Rectangle rect) {
        draw1PixRoundRect(gfx, rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * 
     * Draw dashed rect
     * 
     * @param gfx
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public static void drawDashedRect(Graphics gfx, int x, int y, int width, int height) {
        // Dots start one pixel in, step by 2, and never set the corners. With x 0 and width 10,
        // the right edge is column 9 and the top dots are at 1, 3, 5 and 7. A width of 2 or less
        // gives no top or bottom dots.
        int right = x + width - 1;
        int bottom = y + height - 1;

        // top and bottom
        for (int i = x + 1; i < right; i += 2) {
            gfx.fillRect(i, y, 1, 1);
            gfx.fillRect(i, bottom, 1, 1);
        }

        // left and right
        for (int i = y + 1; i < bottom; i += 2) {
            gfx.fillRect(x, i, 1, 1);
            gfx.fillRect(right, i, 1, 1);
        }

    }

    /**
     * 
     * Draws string with the first occurrence of the given char (upper case
     * first, then lower case) underlined; 0 means no underline
     * 
     * @param gf
     * @param txt
     * @param underlineChar
     * @param x
     * @param y
     */
    public static void drawString(Graphics gf, String txt, int underlineChar, int x, int y) {
        int uindex = -1;
        // 0 means no underline, and uindex stays -1.
        if (underlineChar != 0) {
            // The whole string is searched for the upper-case form first, so in "file Font" the
            // char 'f' underlines index 5, not 0. The char cast keeps only the low 16 bits.
            uindex = txt.indexOf(Character.toUpperCase((char) underlineChar));
            if (uindex == -1) uindex = txt.indexOf(Character.toLowerCase((char) underlineChar));
        }

        drawStringUnderlineCharAt(gf, txt, uindex, x, y);
    }

    /**
     * 
     * Draws string with underlined char at @param und - which is the n index of
     * char one wants to underline @param x @param y coordinates of the baseline
     * 
     * @param gf
     * @param txt
     * @param und
     * @param x
     * @param y
     */
    public static void drawStringUnderlineCharAt(Graphics gf, String txt, int und, int x, int y) {
        gf.drawString(txt, x, y);

        // Any index outside the string, including -1, draws only the text.
        if (und >= 0 && und < txt.length()) {
            FontMetrics fm = gf.getFontMetrics();

            // The underline x comes from the width of the text before the character, so it follows
            // proportional fonts.
            int pos = x + fm.stringWidth(txt.substring(0, und));
            int wd = fm.charWidth(txt.charAt(und));
            // The one-pixel line sits just above the bottom of the descent below baseline y.
            gf.fillRect(pos, y + fm.getDescent() - 1, wd, 1);
        }
    }
}
