/*
 * Paints a one-pixel bevel that is raised or lowered, as set by the type given at construction.
 * Its colors come from the component's background: getHighlightColor brightens it and
 * getShadowColor darkens it by fixed factors. The two colors go to GraphicUtils.draw2ColorsRect in
 * opposite order for the two types. When the background equals the look and feel's control color,
 * the result is cached. initColors clears that cache and reloads the control color at construction
 * and on each lookAndFeelChanged call.
 */
package net.brirabex.swing.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;

/**
 * 1 pixel bevel Border.
 */
public class ThinBevelBorder extends AbstractBorder implements LookAndFeelChangeListener {

  public static final int TYPE_RAISED = 0;

  public static final int TYPE_LOWERED = 1;

  private static final long serialVersionUID = -4536653645385803975L;

  private static final Insets INSETS = new Insets(1, 1, 1, 1);

  /**
   * Each shared instance is created on its first request and then reused by every later caller.
   */
  private static Border sheredRaisedInstance;
  private static Border sharedLoweredInstance;

  /**
   * Get the shared instance.
   * @return the shared lowered border
   */
  public static Border getSharedLoweredInstance() {
    if (sharedLoweredInstance == null) {
      sharedLoweredInstance = new ThinBevelBorder(TYPE_LOWERED);
    }
    return sharedLoweredInstance;
  }

  /**
   * Get the shared instance.
   * @return the shared raised border
   */
  public static Border getSheredRaisedInstance() {
    if (sheredRaisedInstance == null) {
      sheredRaisedInstance = new ThinBevelBorder(TYPE_RAISED);
    }
    return sheredRaisedInstance;
  }

  protected final int type;

  protected float highlightFactor;
  protected float shadowFactor;

  protected Color background;
  protected Color highlight;
  protected Color shadow;

  public ThinBevelBorder(int type) {
    // Default factors: 0.9 to brighten the highlight and 0.3 to darken the shadow.
    this(type, 0.9f, 0.3f);
  }

  public ThinBevelBorder(int type, float hightlightfactor, float shadowFactor) {
    this.type = type;
    highlightFactor = hightlightfactor;
    this.shadowFactor = shadowFactor;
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

  public boolean isBorderOpaque() {
    return true;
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
    // A type other than TYPE_RAISED or TYPE_LOWERED paints nothing, yet the insets stay at 1 on
    // each side.
    if (type == TYPE_RAISED) {
      paintRaisedBevel(c, g, x, y, w, h);
    } else if (type == TYPE_LOWERED) {
      paintLoweredBevel(c, g, x, y, w, h);
    }
  }

  protected void initColors() {
    // Nulling both cached colors makes the next paint derive them from the current control color.
    shadow = null;
    highlight = null;
    background = LookAndFeelManager.getControlColor();
    if (background == null) {
      background = Color.gray;
    }
  }

  protected Color getShadowColor(Component c) {
    Color backg = c.getBackground();
    // Only a component whose background equals the control color gets the cached shadow; any other
    // background is darkened anew on each call.
    if (background.equals(backg)) {
      if (shadow == null) {
        shadow = GraphicUtils.darkerColor(backg, shadowFactor);
      }
      return shadow;
    }
    return GraphicUtils.darkerColor(backg, shadowFactor);
  }

  protected Color getHighlightColor(Component c) {
    Color backg = c.getBackground();
    if (background.equals(backg)) {
      if (highlight == null) {
        highlight = GraphicUtils.brighterColor(background, highlightFactor);
      }
      return highlight;
    }
    return GraphicUtils.brighterColor(backg, highlightFactor);
  }

  protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int w, int h) {
    GraphicUtils.draw2ColorsRect(g, x, y, w, h, getHighlightColor(c), getShadowColor(c));
  }

  protected void paintLoweredBevel(Component c, Graphics g, int x, int y, int w, int h) {
    GraphicUtils.draw2ColorsRect(g, x, y, w, h, getShadowColor(c), getHighlightColor(c));
  }

}
