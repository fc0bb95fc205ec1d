/*
 * Checks that a JWxMultilineLabel built from an icon paints that icon. It paints the label into an
 * image and reads one pixel of the icon's red square.
 */
package net.brirabex.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JWxMultilineLabelTest {

	@Test
	void anIconLabelShowsItsIcon() throws Exception {
		Icon icon = new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(Color.RED);
				g.fillRect(x, y, 16, 16);
			}
			public int getIconWidth() { return 16; }
			public int getIconHeight() { return 16; }
		};
		SwingUtilities.invokeAndWait(() -> {
			JWxMultilineLabel label = new JWxMultilineLabel(icon);
			// A new component is 0 by 0 and would paint nothing, so the label is first given its
			// preferred size.
			label.setSize(label.getPreferredSize());
			BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.createGraphics();
			label.paint(g);
			g.dispose();
			// Pixel (8, 8) is red only if the 16 by 16 square's top-left corner lies within 8
			// pixels of the label's origin on each axis.
			assertEquals(Color.RED.getRGB(), image.getRGB(8, 8));
		});
	}
}
