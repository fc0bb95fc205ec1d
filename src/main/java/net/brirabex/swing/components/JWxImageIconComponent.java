/*
 * Shows one ImageIcon, either at its natural size offset by the insets or stretched to fill the
 * component. setImageIcon derives a fixed size from the icon's pixel size, and the three size
 * getters all return it. When the component is on screen, the root pane is then revalidated so the
 * layout picks up the new size.
 */
package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class JWxImageIconComponent extends JComponent {

    /** ImageIcon to draw on this component. */
    private ImageIcon image;

    /** Flag whether to resize image to fit parent panel. */
    private boolean resizeable;

    /** Preferred size for this component. */
    private Dimension prefSize;


    public JWxImageIconComponent() {
        this(null);
    }

    public JWxImageIconComponent(ImageIcon image) {
        setImageIcon(image);
    }

    public ImageIcon getImageIcon() {
        return image;
    }

    public void setImageIcon(ImageIcon image) {
        this.image = image;
        // A null icon gives a zero size, and painting falls back to the superclass.
        if (image == null) {
            prefSize = new Dimension();
        } else {
            prefSize = new Dimension(image.getIconWidth(), image.getIconHeight());
        }
        // Force the size for LayoutManager
        setSize(prefSize);
        // The revalidation is skipped until the component is showing, since there is no laid-out
        // hierarchy to update before then.
        if (isVisible() && isShowing()) {
            Component root = SwingUtilities.getRootPane(this);
            if (root != null) {
                root.validate();
            }
        }
    }

    public boolean isResizeable() {
        return this.resizeable;
    }

    public void setResizeable(boolean resizeable) {
        this.resizeable = resizeable;
    }

    public void paintComponent(Graphics g) {
        if (image == null) {
            super.paintComponent(g);
        } else {
            // Stretching uses the full width and height from the origin and ignores insets.
            if (resizeable) {
                g.drawImage(image.getImage(), 0, 0, this.getWidth(), this.getHeight(), this);
            } else {
                int x = 0;
                int y = 0;

                Insets insets = this.getInsets();
                if (insets != null) {
                    x = insets.left;
                    y = insets.top;
                }
                g.drawImage(image.getImage(), x, y, image.getIconWidth(), image.getIconHeight(), this);
            }
        }
    }

    public Dimension getPreferredSize() {
        // The field is cloned so that callers can't change the stored size in place.
        return (Dimension)prefSize.clone();
    }

    /**
     * Minimum and maximum equal the preferred size, so layouts that honour them keep the icon's
     * exact size.
     */
    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return this.getPreferredSize();
    }
}
