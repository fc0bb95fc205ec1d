/*
 * Draws a one-pixel dark line along the bottom edge, and for the RAISED type also a lighter line
 * along the left and top edges. initColors reads the dark shadow and a brightened control color
 * from LookAndFeelManager at construction and on each lookAndFeelChanged call. setHighlightColor
 * overrides the light color until it is set back to null.
 */
package net.brirabex.swing.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;

/**
 * Basic Title border.
 * Looks like Titled Border, but can be one side only.
 */
public class TitleBorder extends AbstractBorder implements LookAndFeelChangeListener {

  public static final int RAISED = 0;

  public static final int FLAT = 2;

  /**
   * Insets take (top, left, bottom, right): RAISED reserves the top, left and bottom pixels for
   * its three lines, and FLAT reserves only the bottom one.
   */
  private static final Insets INSETS_RAISED = new Insets(1, 1, 1, 0);
  private static final Insets INSETS_FLAT = new Insets(0, 0, 1, 0);

  private int type;

  private Color defhighlight;
  private Color highlight;
  private Color darkShadow;

  public TitleBorder() {
    this(FLAT);
  }

  public TitleBorder(int type) {
    this.type = type;
    initColors();
    LookAndFeelManager.addLnFListener(this);
  }

  public Color getHighlightColor() {
    return highlight;
  }

  public void setHighlightColor(Color highlight) {
    this.highlight = highlight;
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
    // Any type other than RAISED, FLAT included, gets the bottom-only insets and paints only the
    // bottom line.
    if (type == RAISED) {
      return (Insets)INSETS_RAISED.clone();
    }
    return (Insets)INSETS_FLAT.clone();
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    Insets src = (type == RAISED) ? INSETS_RAISED : INSETS_FLAT;
    insets.set(src.top, src.left, src.bottom, src.right);
    return insets;
  }

  public boolean isBorderOpaque() {
    return true;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    if (type == RAISED) {
      paintRaisedBevel(c, g, x, y, w, h);
    }
    // Draw the bottom line
    g.setColor(darkShadow);
    g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
  }

  protected void initColors() {
    darkShadow = LookAndFeelManager.getControlDarkShadow();
    if (darkShadow == null) {
      darkShadow = Color.BLACK;
    }
    defhighlight = LookAndFeelManager.getControlColor();
    if (defhighlight == null) {
      // When there is no control color, the fallback gray is used as it is and is not brightened.
      defhighlight = Color.gray;
    } else {
      defhighlight = defhighlight.brighter();
    }
  }

  protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int w, int h) {
    Color old = g.getColor();
    g.translate(x, y);
    if (highlight == null) {
      g.setColor(defhighlight);
    } else {
      g.setColor(highlight);
    }
    // The left line runs the full height and the top line starts at x=1, so the corner pixel is
    // drawn only once.
    g.drawLine(0, 0, 0, h - 1);
    g.drawLine(1, 0, w - 1, 0);
    g.translate(-x, -y);
    g.setColor(old);
  }
}
