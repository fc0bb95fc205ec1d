package net.brirabex.swing.graphics;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Arrays;

/**
 * The paint context of a {@link FastGradientPaint}: a linear gradient from the start color to the
 * end color across the device rectangle, top to bottom or left to right. The colors of all rows
 * (or columns) are computed once, when the context is created.
 */
final class FastGradientPaintContext implements PaintContext {

    /**
     * Non-premultiplied ARGB, whatever model was asked for, so translucent colors keep their alpha.
     */
    private static final ColorModel RGB_MODEL = ColorModel.getRGBdefault();

    /**
     * One ARGB value per row (vertical) or per column (horizontal) of the rectangle.
     */
    private final int[] colors;
    private final int origin;
    private final boolean isVertical;

    FastGradientPaintContext(ColorModel cm, Rectangle r, int startARGB, int endARGB,
            boolean vertical) {
        isVertical = vertical;
        origin = vertical ? r.y : r.x;
        // An empty rectangle still gets one color, so getRaster always has a value to use.
        int size = Math.max(1, vertical ? r.height : r.width);
        colors = new int[size];
        int last = Math.max(1, size - 1);
        for (int i = 0; i < size; i++) {
            // Each channel moves linearly, so the first entry is the start color and the last one
            // the end color.
            int argb = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int s = (startARGB >>> shift) & 0xFF;
                int e = (endARGB >>> shift) & 0xFF;
                argb |= (s + (e - s) * i / last) << shift;
            }
            colors[i] = argb;
        }
    }

    public void dispose() {
    }

    public ColorModel getColorModel() {
        return RGB_MODEL;
    }

    public Raster getRaster(int x, int y, int w, int h) {
        WritableRaster raster = RGB_MODEL.createCompatibleWritableRaster(w, h);
        int[] data = ((DataBufferInt) raster.getDataBuffer()).getData();
        int max = colors.length - 1;
        for (int row = 0; row < h; row++) {
            int offset = row * w;
            if (isVertical) {
                // Pixels outside the rectangle take the nearest end color.
                int argb = colors[Math.min(max, Math.max(0, y + row - origin))];
                Arrays.fill(data, offset, offset + w, argb);
            } else {
                for (int col = 0; col < w; col++) {
                    data[offset + col] = colors[Math.min(max, Math.max(0, x + col - origin))];
                }
            }
        }
        return raster;
    }
}
