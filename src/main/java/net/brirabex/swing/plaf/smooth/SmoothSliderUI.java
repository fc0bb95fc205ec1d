/*
 * Replaces the Metal slider thumb with a hand-drawn pointer shape: it points down on a horizontal
 * slider and right on a vertical one. The outline color depends on whether the slider is enabled,
 * and the fill color depends on focus, enabled state and the rollover flag. SmoothTrackListener
 * sets rollover only when the pointer crosses the thumb edge, clears it on press, and repaints
 * just the thumb bounds. installUI derives thumbRolloverColor from thumbColor after
 * super.installUI has set it.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;
import javax.swing.plaf.metal.MetalSliderUI;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * SmoothLookAndFeel slider UI delegate.
 */
public class SmoothSliderUI extends MetalSliderUI {
    /**
     * Brightened thumbColor, used when a focused, enabled thumb is under the pointer.
     */
    Color thumbRolloverColor;
    /**
     * True while the pointer is over the thumb; SmoothTrackListener writes it and paintThumb reads
     * it.
     */
    boolean rollover;

    public static ComponentUI createUI(final JComponent c) {
        return new SmoothSliderUI();
    }

    public void installUI(final JComponent c) {
        super.installUI(c);
        thumbRolloverColor = GraphicUtils.brighterColor(thumbColor, SmoothLookAndFeel
                .getRolloverBackgroundFactor());
    }

    protected BasicSliderUI.TrackListener createTrackListener(final JSlider slider) {
        return new SmoothTrackListener(slider);
    }

    public void paintThumb(final Graphics g) {
        // Drawing uses thumb-local coordinates; the translate at the end undoes this.
        g.translate(thumbRect.x, thumbRect.y);

        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            // Paint border
            if (slider.isEnabled()) {
                g.setColor(SmoothLookAndFeel.getPrimaryControlInfo());
            }
            else {
                g.setColor(SmoothLookAndFeel.getControlDarkShadow());
            }
            // Outline: a flat top from x 4 to 10, sides at x 3 and 11 down to row 10, and two
            // diagonals that meet at (7,15) to form the downward point.
            g.drawLine(4, 0, 10, 0);
            g.drawLine(3, 1, 3, 10);
            g.drawLine(11, 1, 11, 10);
            g.drawLine(3, 11, 7, 15);
            g.drawLine(7, 15, 11, 11);

            // Paint background
            if (slider.hasFocus() && slider.isEnabled()) {
                if (rollover) {
                    g.setColor(thumbRolloverColor);
                }
                else {
                    g.setColor(thumbColor);
                }
            }
            else {
                if (rollover) {
                    g.setColor(SmoothLookAndFeel.getRolloverBackground());
                }
                else {
                    g.setColor(SmoothLookAndFeel.getControl());
                }
            }
            // A 7-by-11 body, then rows 12 to 14 narrowing to 5, 3 and 1 pixels centered on x 7,
            // filling the point.
            g.fillRect(4, 1, 7, 11);
            g.fillRect(5, 12, 5, 1);
            g.fillRect(6, 13, 3, 1);
            g.fillRect(7, 14, 1, 1);

            // Paint 3D effect
            if (slider.isEnabled()) {
                // The 3D effect is drawn relative to the body's top-left corner (4,1), and only
                // when the slider is enabled.
                g.translate(4, 1);
                SmoothUtils.drawFast3DEffectHorizontalLight(g, 8, 11);
                SmoothUtils.drawFast3DEffectVerticalLight(g, 7, 12);
                g.translate(-4, -1);
            }
        }
        else {
            // Paint border
            if (slider.isEnabled()) {
                g.setColor(SmoothLookAndFeel.getPrimaryControlInfo());
            }
            else {
                g.setColor(SmoothLookAndFeel.getControlDarkShadow());
            }
            // The same shape turned so the point at (15,7) faces right.
            g.drawLine(0, 4, 0, 10);
            g.drawLine(1, 3, 10, 3);
            g.drawLine(1, 11, 10, 11);
            g.drawLine(11, 3, 15, 7);
            g.drawLine(15, 7, 11, 11);

            // Paint background
            if (slider.hasFocus() && slider.isEnabled()) {
                if (rollover) {
                    g.setColor(thumbRolloverColor);
                }
                else {
                    g.setColor(thumbColor);
                }
            }
            else {
                if (rollover) {
                    g.setColor(SmoothLookAndFeel.getRolloverBackground());
                }
                else {
                    g.setColor(SmoothLookAndFeel.getControl());
                }
            }
            // The body, then columns 12 to 14 narrowing to 5, 3 and 1 pixels centered on y 7.
            g.fillRect(1, 4, 11, 7);
            g.fillRect(12, 5, 1, 5);
            g.fillRect(13, 6, 1, 3);
            g.fillRect(14, 7, 1, 1);

            // Paint 3D effect
            if (slider.isEnabled()) {
                g.translate(1, 4);
                SmoothUtils.drawFast3DEffectHorizontalLight(g, 11, 8);
                SmoothUtils.drawFast3DEffectVerticalLight(g, 12, 7);
                g.translate(-1, -4);
            }
        }

        g.translate(-thumbRect.x, -thumbRect.y);
    }

    protected Rectangle getThumbBounds() {
        // Returns the live rectangle, so the listener tests the current thumb position.
        return thumbRect;
    }

    protected class SmoothTrackListener extends BasicSliderUI.TrackListener {
        private final JSlider slider;

        public SmoothTrackListener(final JSlider slider) {
            super();

            this.slider = slider;
        }

        public void mouseExited(final MouseEvent e) {
            super.mouseExited(e);
            // Repaints only when the flag actually changes.
            if (rollover && slider.isEnabled()) {
                rollover = false;
                slider.repaint(getThumbBounds());
            }
        }

        public void mouseMoved(final MouseEvent e) {
            super.mouseMoved(e);
            if (slider.isEnabled()) {
                final Rectangle thumbRect = getThumbBounds();
                // Only a crossing of the thumb edge flips the flag and repaints the thumb area.
                if (thumbRect.contains(e.getPoint())) {
                    if (!rollover) {
                        rollover = true;
                        slider.repaint(thumbRect);
                    }
                }
                else {
                    if (rollover) {
                        rollover = false;
                        slider.repaint(thumbRect);
                    }
                }
            }
        }

        public void mousePressed(final MouseEvent e) {
            super.mousePressed(e);
            if (slider.isEnabled()) {
                // Pressing clears rollover, so the thumb shows its normal fill while being
                // dragged.
                rollover = false;
                slider.repaint(getThumbBounds());
            }
        }

        public void mouseReleased(final MouseEvent e) {
            super.mouseReleased(e);
            // Read after super.mouseReleased has handled the release, so the test uses the thumb's
            // final position.
            final Rectangle thumbRect = getThumbBounds();
            if (slider.isEnabled()) {
                if (thumbRect.contains(e.getPoint())) {
                    rollover = true;
                    slider.repaint(thumbRect);
                }
            }
        }
    }

}
