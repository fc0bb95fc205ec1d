/*
 * Sets seven rendering hints on a Graphics2D so that rendering, color rendering and alpha blending
 * favour quality and images scale bicubically, while antialiasing, fractional font metrics and
 * dithering are off.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

import net.brirabex.swing.plaf.RenderingPolicy;

/**
 * A rendering policy.
 *
 * @see RenderingPolicy
 *
 */
public class DefaultSmoothRenderingPolicy implements RenderingPolicy {

    /** The constructor. */
    public DefaultSmoothRenderingPolicy() {
    }

    /**
     * Each call replaces any earlier value for its key on g2d, so the hints affect only painting
     * done through g2d after apply returns.
     */
    public void apply(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

    }

}
