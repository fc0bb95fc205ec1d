/*
 * Paints menu bars. update fills the whole bar with its background, whether or not it is opaque,
 * then calls paint, which applies the theme's rendering policy and draws the vertical light 3D
 * effect.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * A {@code MenuBarUI} for Smooth.
 */

public class SmoothMenuBarUI extends BasicMenuBarUI {
  
  public static ComponentUI createUI(JComponent x) {
    return new SmoothMenuBarUI();
    }
    
public void paint(Graphics g, JComponent c) {
  SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
  net.brirabex.swing.plaf.smooth.SmoothUtils.drawFast3DEffectVerticalLight(g, c);
}

public void update(Graphics g, JComponent c) {
  g.setColor(c.getBackground());
  g.fillRect(0, 0, c.getWidth(), c.getHeight());
  paint(g, c);
}

}
