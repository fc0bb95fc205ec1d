/*
 * Opaque panel with a BorderLayout whose background is filled with a FastGradientPaint built from
 * a secondary colour and the normal background. Changing the secondary colour repaints the panel
 * and fires a bound property event under SECONDARY_BACKGROUND.
 */
package net.brirabex.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import net.brirabex.swing.graphics.FastGradientPaint;

public class JWxLogoPanel extends JPanel {

    public final static String SECONDARY_BACKGROUND = "secondaryBackground";

    private Color secondaryBackground;


    public JWxLogoPanel() {
        this(Color.WHITE);
    }

    public JWxLogoPanel(Color secondaryBackground) {
        super(new BorderLayout());
        this.secondaryBackground = secondaryBackground;
    }

    public Color getSecondaryBackground() {
        // A null secondary colour falls back to the background, so both ends of the paint use the
        // same colour.
        if (secondaryBackground == null) {
            return this.getBackground();
        }
        return secondaryBackground;
    }

    public void setSecondaryBackground(Color secondaryBackground) {
        Color oldValue = this.secondaryBackground;
        this.secondaryBackground = secondaryBackground;
        super.repaint();
        // The old value is the raw field, so it may be null even when the getter returned the
        // background.
        firePropertyChange(SECONDARY_BACKGROUND, oldValue, secondaryBackground);
    }

    protected void paintComponent(Graphics g) {
        // A non-opaque panel paints nothing itself.
        if (isOpaque()) {
            Graphics2D g2d = (Graphics2D)g;
            g2d.setPaint(new FastGradientPaint(getSecondaryBackground(), getBackground(),
                                               false));
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
