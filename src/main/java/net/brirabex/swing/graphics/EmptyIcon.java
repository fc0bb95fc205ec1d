package net.brirabex.swing.graphics;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing; it only takes up room, so items without an icon line up with
 * the others.
 */
public final class EmptyIcon implements Icon {

    /** A 16x16 empty icon. */
    public static final EmptyIcon ICON_16 = new EmptyIcon(16, 16);

    private final int width, height;

    private EmptyIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

}
