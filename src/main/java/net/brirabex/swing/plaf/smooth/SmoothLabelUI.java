/*
 * Paints labels with Metal's label painting after applying the current Smooth theme's rendering
 * policy to the graphics context. One stateless instance is shared by every label.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

/**
 * A {@code LabelUI} for Smooth.
 */

public class SmoothLabelUI extends MetalLabelUI {

  private static final SmoothLabelUI SHARED_INSTANCE = new SmoothLabelUI(); 
    
  public static ComponentUI createUI(JComponent c) {
        return SHARED_INSTANCE;
    }
  
  public void paint(Graphics g, JComponent c) {
  SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
    super.paint(g, c);
    }
}
