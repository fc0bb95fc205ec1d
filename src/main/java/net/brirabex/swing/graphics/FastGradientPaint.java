/*
 * A Paint that stores its two end colours as packed ARGB ints plus a direction flag. It hands
 * these, with the device bounds and colour model, to a new FastGradientPaintContext for each
 * rendering request.
 */
package net.brirabex.swing.graphics;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.image.ColorModel;

/**
 * A fast implementation of a gradient paint.
 */
public final class FastGradientPaint implements Paint {
    
    private final int startColor, endColor;
    private final boolean isVertical;

    public FastGradientPaint(Color startColor, Color endColor,
            boolean vertical) {
        this.startColor = startColor.getRGB();
        this.endColor   = endColor.getRGB();
        this.isVertical = vertical;
    }

    public PaintContext createContext(ColorModel cm,
            java.awt.Rectangle deviceBounds,
            java.awt.geom.Rectangle2D userBounds, 
            java.awt.geom.AffineTransform xform, 
            java.awt.RenderingHints hints) {
        return new FastGradientPaintContext(cm, deviceBounds,
                startColor, endColor, isVertical);
    }

    public int getTransparency() {
        // ANDing the ARGB values keeps alpha 0xFF only when both alphas are 0xFF; alphas 0xFF and
        // 0x80 give 0x80, so TRANSLUCENT is reported.
        return (((startColor & endColor) >> 24) & 0xFF) == 0xFF
             ? java.awt.Transparency.OPAQUE
             : java.awt.Transparency.TRANSLUCENT;
    }

}
