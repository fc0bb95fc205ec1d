package net.brirabex.swing.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.LookAndFeel;
import javax.swing.border.LineBorder;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;

/**
 * Line border in the look and feel's control dark shadow color. Only the no-argument and thickness
 * constructors register for look-and-feel changes; the explicit-color constructors keep their
 * color.
 */
public class DarkShadowLineBorder extends LineBorder implements LookAndFeelChangeListener {

  public static final DarkShadowLineBorder SHARED_INSTANCE = new DarkShadowLineBorder();

  private static final long serialVersionUID = 7389691207677511251L;

  protected final Insets insets;

  public DarkShadowLineBorder() {
    // LineBorder gets a null color and a thickness of 1 here. initColors replaces the null color
    // right away.
    super(null);
    initColors();
    // Insets are built once from thickness, so any constructor that changes thickness afterwards
    // must reset them.
    insets = new Insets(thickness, thickness, thickness, thickness);
    LookAndFeelManager.addLnFListener(this);
  }

  /**
   * Creates a border of the look and feel's dark shadow color with the specified
   * <code>thickness</code>.
   * @param thickness an int specifying the width in pixels
   */
  public DarkShadowLineBorder(int thickness) {
    this();
    this.thickness = thickness;
    // Without this the insets would still report the thickness of 1 set by this().
    insets.set(thickness, thickness, thickness, thickness);
  }

  /**
   * Creates a border of the look and feel's dark shadow color with the specified
   * <code>thickness</code>, with rounded corners if specified.
   * @param thickness an int specifying the width in pixels
   * @param roundedCorners a boolean specifying whether or not corners should
   *          be round
   */
  public DarkShadowLineBorder(int thickness, boolean roundedCorners) {
    this();
    this.thickness = thickness;
    this.roundedCorners = roundedCorners;
    insets.set(thickness, thickness, thickness, thickness);
  }

  /**
   * Creates a line border with the specified <code>color</code> and a thickness = 1
   * @param color the color of the border
   */
  public DarkShadowLineBorder(Color color) {
    this(color, 1, false);
  }

  /**
   * Creates a line border with the specified <code>color</code> and <code>thickness</code>
   * @param color the color of the border
   * @param thickness the thickness of the border
   */
  public DarkShadowLineBorder(Color color, int thickness) {
    this(color, thickness, false);
  }

  /**
   * Creates a line border with the specified <code>color</code>, the
   * <code>thickness</code>, and whether the corners are rounded.
   * @param color the color of the border
   * @param thickness the thickness of the border
   * @param roundedCorners A boolean specifying whether or not the corners
   *          should be round.
   */
  public DarkShadowLineBorder(Color color, int thickness, boolean roundedCorners) {
    super(color, thickness, roundedCorners);
    insets = new Insets(thickness, thickness, thickness, thickness);
  }

  public Insets getBorderInsets(Component c) {
    // Returns a copy so a caller editing the result cannot change the insets this border reports.
    return (Insets)insets.clone();
  }

  /*
   * (non-Javadoc)
   * @see net.brirabex.swing.plaf.LookAndFeelChangeListener#lookAndFeelChanged(javax.swing.LookAndFeel,
   * javax.swing.LookAndFeel)
   */
  public void lookAndFeelChanged(LookAndFeel oldLookAndFeel, LookAndFeel newLookAndFeel) {
    initColors();
  }

  protected void initColors() {
    // Falls back to black when the manager supplies no dark shadow color.
    lineColor = LookAndFeelManager.getControlDarkShadow();
    if (lineColor == null) {
      lineColor = Color.BLACK;
    }
  }
}
