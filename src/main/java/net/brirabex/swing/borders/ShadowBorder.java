/*
 * Draws a soft drop shadow: a dark outline around the component, then two fading lines of
 * decreasing alpha along the right and bottom, inside insets of 1 at top and left and 3 at bottom
 * and right. initColors takes the colors from LookAndFeelManager at construction and again on each
 * lookAndFeelChanged call, because the constructor registers the border as a listener. getInstance
 * and getUIInstance create shared instances lazily, and instances alive at the same time share one
 * Insets object through a soft reference cache.
 */
package net.brirabex.swing.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.lang.ref.SoftReference;

import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;

public class ShadowBorder extends AbstractBorder implements LookAndFeelChangeListener {

  private static final int ALPHA1 = 150;
  private static final int ALPHA2 = 50;

  /**
   * The collector can clear this only once no border still holds the Insets through its insets
   * field; getCachedInsets then makes a new one.
   */
  private static SoftReference softRefInsets = new SoftReference(new Insets(1, 1, 3, 3));
  private static ShadowBorder instance;
  private static WxShadowBorderUIResource uiInstance;

  public static ShadowBorder getInstance() {
    if (instance == null) {
      instance = new ShadowBorder();
    }
    return instance;
  }

  /**
   * Returns a subclass marked with UIResource, so a look and feel can tell this border apart from
   * one set by application code and replace it.
   */
  public static ShadowBorder getUIInstance() {
    if (uiInstance == null) {
      uiInstance = new WxShadowBorderUIResource();
    }
    return uiInstance;
  }

  /**
   * Possibly the object shared with other instances, so it is never handed out: both
   * getBorderInsets methods copy its values instead.
   */
  private final Insets insets = getCachedInsets();

  private Color background;
  private Color darkShadow;
  private Color lightShadow;
  private Color lighterShadow;

  public ShadowBorder() {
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

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);

    //draw the shadow border
    g.setColor(darkShadow);
    // With w=20 and h=10 the outline covers x 0 to 17 and y 0 to 7. The strips and lines below
    // fill the two columns and two rows left over.
    g.drawRect(0, 0, w - 3, h - 3);

    // draw offset background - bottom right
    if (c.isOpaque()) {
      // The outer two columns and rows are painted in the parent's background, so an opaque
      // component's own background does not show beside the shadow.
      Component parent = c.getParent();
      if (parent == null) {
        g.setColor(background);
      } else {
        g.setColor(parent.getBackground());
      }
      g.fillRect(w - 2, 0, 2, h);
      g.fillRect(0, h - 2, w, 2);
    }

    // draw a couple scanlines to soften shadow - vertical, then horizontal
    g.setColor(lightShadow);
    g.drawLine(w - 2, 1, w - 2, h - 2);
    g.drawLine(1, h - 2, w - 3, h - 2);

    // Now we soften shadows some more
    g.setColor(lighterShadow);
    g.drawLine(w - 1, 2, w - 1, h - 2);
    g.drawLine(2, h - 1, w - 2, h - 1);

    g.translate(-x, -y);
  }

  public Insets getBorderInsets(Component c) {
    return (Insets)insets.clone();
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    Insets i = this.insets;
    insets.left = i.left;
    insets.top = i.top;
    insets.right = i.right;
    insets.bottom = i.bottom;
    return insets;
  }

  /**
   * Initialize the colors used for shadow drawing.
   */
  protected void initColors() {
    background = LookAndFeelManager.getControlColor();
    if (background == null) {
      background = Color.gray;
    }
    darkShadow = LookAndFeelManager.getControlDarkShadow();
    if (darkShadow == null) {
      darkShadow = Color.BLACK;
    }
    // ALPHA1 (150) and ALPHA2 (50) out of 255 keep darkShadow's hue. With black they give about
    // 59% and 20% coverage, so the outermost lines are the faintest.
    lightShadow = new Color(darkShadow.getRed(), darkShadow.getGreen(), darkShadow.getBlue(),
        ALPHA1);
    lighterShadow = new Color(darkShadow.getRed(), darkShadow.getGreen(), darkShadow.getBlue(),
        ALPHA2);
  }

  private static Insets getCachedInsets() {
    Insets insets = (Insets)softRefInsets.get();
    if (insets == null) {
      insets = new Insets(1, 1, 3, 3);
      softRefInsets = new SoftReference(insets);
    }
    return insets;
  }

  public static class WxShadowBorderUIResource extends ShadowBorder implements UIResource {
  }
}
