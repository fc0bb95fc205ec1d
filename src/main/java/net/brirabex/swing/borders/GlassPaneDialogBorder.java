/*
 * Paints a translucent drop shadow along the bottom and right edges of a component and leaves the
 * top and left untouched. The constructor builds two gradient paints from the look and feel's
 * control and dark shadow colors and registers the border with LookAndFeelManager, so a call to
 * lookAndFeelChanged rebuilds them. paintBorder then fills two strips with those paints under a
 * 0.6 alpha composite.
 */
package net.brirabex.swing.borders;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;

import net.brirabex.swing.graphics.FastGradientPaint;
import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;

public class GlassPaneDialogBorder extends AbstractBorder implements LookAndFeelChangeListener {

  private static final long serialVersionUID = 2055091685828493162L;
  /**
   * Shadow thickness in pixels; it is also the bottom and right inset, so the component's content
   * is laid out clear of both shadow strips.
   */
  private static final int SHADOW_DEPTH = 7;
  private static final int SHADOW_DEPTH_P1 = SHADOW_DEPTH + 1;
  private static final Insets INSETS = new Insets(0, 0, SHADOW_DEPTH, SHADOW_DEPTH);
  /**
   * Source-over at 0.6 alpha lets whatever lies beneath show through the shadow.
   */
  private static final AlphaComposite SHADOW_ALPHA_COMPOSITE = AlphaComposite.getInstance(
      AlphaComposite.SRC_OVER, 0.6f);

  /**
   * Transient, so after deserialization these paints are null until initColors runs again.
   */
  private transient Paint verticalGradientPaint;
  private transient Paint horizontalGradientPaint;

  public GlassPaneDialogBorder() {
    initColors();
    LookAndFeelManager.addLnFListener(this);
  }

  /*
   * (non-Javadoc)
   * @see net.brirabex.swing.plaf.LookAndFeelChangeListener#lookAndFeelChanged(javax.swing.LookAndFeel,
   * javax.swing.LookAndFeel)
   */
  public void lookAndFeelChanged(LookAndFeel oldLookAndFeel, LookAndFeel newLookAndFeel) {
    initColors();
  }

  public Insets getBorderInsets(Component c) {
    return (Insets)INSETS.clone();
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    insets.left = INSETS.left;
    insets.top = INSETS.top;
    insets.right = INSETS.right;
    insets.bottom = INSETS.bottom;
    return insets;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    // Only a Graphics2D can take a composite and a paint, so on any other Graphics nothing is
    // drawn.
    if (g instanceof Graphics2D) {
      Graphics2D g2 = (Graphics2D)g;
      g2.translate(x, y);

      // Paint the translucent gradient shadows along the bottom and right edges
      Composite old = g2.getComposite();
      g2.setComposite(SHADOW_ALPHA_COMPOSITE);
      g2.setPaint(verticalGradientPaint);
      // With w=100 and h=50 this strip starts at x=3, y=43 and is 93 wide and 8 high. The right
      // strip below starts at x=93, y=3 and is 8 wide and 44 high, so the two overlap near the
      // corner.
      g2.fillRect(3, h - SHADOW_DEPTH, w - SHADOW_DEPTH, SHADOW_DEPTH_P1);
      g2.setPaint(horizontalGradientPaint);
      g2.fillRect(w - SHADOW_DEPTH, 3, SHADOW_DEPTH_P1, h - SHADOW_DEPTH + 1);

      g2.translate(-x, -y);
      g2.setComposite(old);
    }
  }

  protected void initColors() {
    Color light = LookAndFeelManager.getControlColor();
    if (light == null) {
      light = Color.gray;
    }
    Color dark = LookAndFeelManager.getControlDarkShadow();
    if (dark == null) {
      dark = Color.darkGray;
    }
    horizontalGradientPaint = new FastGradientPaint(dark, light, false);
    verticalGradientPaint = new FastGradientPaint(dark, light, true);
  }

}
