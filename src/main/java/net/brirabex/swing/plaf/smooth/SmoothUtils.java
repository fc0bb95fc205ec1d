/*
 * Static painting helpers for the smooth look and feel, built from theme colors read from
 * SmoothLookAndFeel on every call. Most helpers make one or two FastGradientPaint objects from
 * those colors and fill rectangles on the Graphics, cast to Graphics2D. The 3D-effect helpers
 * split the area into two halves, shading reflection to light to shadow, or the reverse in the
 * inverse variants. The flat variants instead put short gradient bands at the ends around a solid
 * middle. The gradient helpers save the current Paint and set it back, and the translating ones
 * undo their translate, so the caller's paint and origin come back unchanged; the border helpers
 * draw with plain colors and leave the last color set.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import net.brirabex.swing.graphics.FastGradientPaint;
import net.brirabex.swing.plaf.AlphaColorUIResource;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class SmoothUtils {
  private SmoothUtils() {
  }

  /**
   * fully transparent white
   */
  private static final Color TRANSLUCENT_COLOR = new Color(255, 255, 255, 0);

  /**
   * Fills the rectangle with a gradient from the light shadow color to the fully transparent
   * color, so the band fades into whatever lies beneath. vertical goes straight to
   * FastGradientPaint to pick the direction. translateX and translateY are used as the rectangle's
   * top-left corner, not applied through translate. The caller's Paint is captured first and set
   * back after the fill.
   */
  public static void drawFastTranShadowGradient(Graphics g, boolean vertical,
      int translateX, int translateY, int width, int height) {
    Graphics2D g2 = (Graphics2D) g;
    Paint paint = g2.getPaint();

    AlphaColorUIResource componentGradientShadowLight =
        SmoothLookAndFeel.getComponentGradientShadowLight();
    g2.setPaint(new FastGradientPaint(componentGradientShadowLight,
        TRANSLUCENT_COLOR, vertical));
    g2.fillRect(translateX, translateY, width, height);

    g2.setPaint(paint);
  }

  /**
   * Reverses the color order of drawFastTranShadowGradient: transparent first, then the full
   * shadow color from getComponentGradientShadow rather than the light shadow.
   */
  public static void drawFastInvTranShadowGradient(Graphics g,
      boolean vertical, int translateX, int translateY, int width, int height) {
    Graphics2D g2 = (Graphics2D) g;
    Paint paint = g2.getPaint();

    AlphaColorUIResource componentGradientTran =
        SmoothLookAndFeel.getComponentGradientShadow();
    g2.setPaint(new FastGradientPaint(TRANSLUCENT_COLOR,
        componentGradientTran, vertical));
    g2.fillRect(translateX, translateY, width, height);
    g2.setPaint(paint);
  }

  /**
   * Same pattern, with the reflection color fading to transparent.
   */
  public static void drawFastTranReflectGradient(Graphics g, boolean vertical,
      int translateX, int translateY, int width, int height) {
    Graphics2D g2 = (Graphics2D) g;
    Paint paint = g2.getPaint();

    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflection();
    g2.setPaint(new FastGradientPaint(componentGradientReflection,
        TRANSLUCENT_COLOR, vertical));
    g2.fillRect(translateX, translateY, width, height);

    g2.setPaint(paint);
  }

  /**
   * Delegates with the component's current size, so it paints from the Graphics origin, not from
   * the component's location.
   */
  public static void drawFast3DEffectVertical(Graphics g, Component c) {
    int w = c.getWidth();
    int h = c.getHeight();
    drawFast3DEffectVertical(g, w, h);
  }

  /**
   * The top half shades reflection to the base gradient color and the bottom half base color to
   * shadow, both with vertical=true. The two halves share the middle color, so they meet without a
   * visible step. Each half is h>>1 rows high; for example, h=24 gives two 12-row fills at y=0 and
   * y=12.
   */
  public static void drawFast3DEffectVertical(Graphics g, int w, int h) {
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflection();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientColor();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadow();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientReflection,
            componentGradientLight, true);
    int h2 = h >> 1;// half hight
    g2.setPaint(paint);
    g2.fillRect(0, 0, w, h2);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientShadow,
            true);
    g2.setPaint(paint);
    g2.fillRect(0, h2, w, h2);
    g2.setPaint(savePaint);
  }

  /**
   * Inverse of drawFast3DEffectVertical: the same three colors in flipped order, shadow to light
   * on top and light to reflection below. It paints by itself instead of delegating, and its body
   * matches drawFastInv3DEffectVertical(Graphics, int, int), so keep the two in step when changing
   * colors.
   */
  public static void drawInv3DEffectVertical(Graphics g, Component c) {
    int w = c.getWidth();
    int h = c.getHeight();
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflection();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientColor();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadow();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientShadow, componentGradientLight,
            true);
    int h2 = h >> 1;// half hight
    g2.setPaint(paint);
    g2.fillRect(0, 0, w, h2);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientReflection,
            true);
    g2.setPaint(paint);
    g2.fillRect(0, h2, w, h2);
    g2.setPaint(savePaint);
  }

  /**
   * Width/height form of the inverse vertical effect, painted at the Graphics origin.
   */
  public static void drawFastInv3DEffectVertical(Graphics g, int w, int h) {
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflection();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientColor();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadow();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientShadow, componentGradientLight,
            true);
    int h2 = h >> 1;// half hight
    g2.setPaint(paint);
    g2.fillRect(0, 0, w, h2);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientReflection,
            true);
    g2.setPaint(paint);
    g2.fillRect(0, h2, w, h2);
    g2.setPaint(savePaint);
  }

  /**
   * Horizontal form: vertical=false and the split is by width, with the left half going reflection
   * to light and the right half light to shadow. For example, w=40 fills x 0-19 and then x 20-39
   * over the full height.
   */
  public static void drawFast3DEffectHorizontal(Graphics g, Component c) {
    int w = c.getWidth();
    int h = c.getHeight();
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflection();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientColor();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadow();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientReflection,
            componentGradientLight, false);
    int w2 = w >> 1;// half width
    g2.setPaint(paint);
    g2.fillRect(0, 0, w2, h);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientShadow,
            false);
    g2.setPaint(paint);
    g2.fillRect(w2, 0, w2, h);
    g2.setPaint(savePaint);
  }

  /**
   * Same as the Component overload, but with an explicit size.
   */
  public static void drawFast3DEffectHorizontal(Graphics g, int w, int h) {
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflection();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientColor();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadow();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientReflection,
            componentGradientLight, false);
    int w2 = w >> 1;// half width
    g2.setPaint(paint);
    g2.fillRect(0, 0, w2, h);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientShadow,
            false);
    g2.setPaint(paint);
    g2.fillRect(w2, 0, w2, h);
    g2.setPaint(savePaint);
  }

  /**
   * Light variant of the vertical 3D effect: the same two-half layout, with colors from the
   * reflection-light, light and shadow-light getters.
   */
  public static void drawFast3DEffectVerticalLight(Graphics g, Component c) {
    int w = c.getWidth();
    int h = c.getHeight();
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflectionLight();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadowLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientReflection,
            componentGradientLight, true);
    int h2 = h >> 1;// half hight
    g2.setPaint(paint);
    g2.fillRect(0, 0, w, h2);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientShadow,
            true);
    g2.setPaint(paint);
    g2.fillRect(0, h2, w, h2);
    g2.setPaint(savePaint);
  }

  public static void drawFast3DEffectVerticalLight(Graphics g, int w, int h) {
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflectionLight();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadowLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientReflection,
            componentGradientLight, true);
    int h2 = h >> 1;// half hight
    g2.setPaint(paint);
    g2.fillRect(0, 0, w, h2);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientShadow,
            true);
    g2.setPaint(paint);
    g2.fillRect(0, h2, w, h2);
    g2.setPaint(savePaint);
  }

  /**
   * Inverse light effect: shadow light to light on top, then light to reflection light below.
   */
  public static void drawFastInv3DEffectVerticalLight(Graphics g, Component c) {
    int w = c.getWidth();
    int h = c.getHeight();
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflectionLight();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadowLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientShadow, componentGradientLight,
            true);
    int h2 = h >> 1;// half hight
    g2.setPaint(paint);
    g2.fillRect(0, 0, w, h2);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientReflection,
            true);
    g2.setPaint(paint);
    g2.fillRect(0, h2, w, h2);
    g2.setPaint(savePaint);
  }

  /**
   * @see #drawFastInv3DEffectVerticalLight(Graphics, Component).
   */
  public static void drawFastInvFlat3DEffectVerticalLight(Graphics g, Component c) {
    // Takes its size from the component and paints from the Graphics origin.
    int w = c.getWidth();
    int h = c.getHeight();
    int h2 = h >> 1;// half height
    // gradient bands at top and bottom, at most 20 pixels high
    int hgUP =  20 < h2 ?
      20 : h2;
    // The bottom band has the same height as the top band.
    int hgDown = hgUP;
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflectionLight();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadowLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientShadow, componentGradientLight,
            true);
    
    g2.setPaint(paint);
    g2.fillRect(0, 0, w, hgUP);
    
    // On a Graphics2D, setColor replaces the current Paint with this solid color, so the middle is
    // flat rather than a gradient. It runs from hgUP down to the bottom edge and is partly covered
    // by the band drawn next.
    g2.setColor(componentGradientLight);
    g2.fillRect(0, hgUP, w, h - hgUP);

    paint =
      new FastGradientPaint(componentGradientLight, componentGradientReflection,
          true);
    g2.setPaint(paint);
    // Drawn last so it sits over the solid fill. For h=100: h2=50 and hgUP=20, so the top gradient
    // covers rows 0-19, the solid fill rows 20-99, and this band starts at row 80 and is 21 rows
    // high. For h=30 the 20-pixel cap does not apply: hgUP=15, so the top band covers rows 0-14
    // and this band starts at row 15.
    g2.fillRect(0, h - hgDown, w, hgDown+1);
    
    // Restores the caller's Paint, which also undoes the setColor above.
    g2.setPaint(savePaint);
  }

  /**
   * {@link #drawFastInvFlat3DEffectVerticalLight(Graphics, Component)}.<br/>
   * draw in pos: (x, y) and (x + w, y + h).
   */
  public static void drawFastInvFlat3DEffectVerticalLight(Graphics g, int x, int y, int w, int h) {
    AlphaColorUIResource componentGradientReflection =
          SmoothLookAndFeel.getComponentGradientReflectionLight();
      AlphaColorUIResource componentGradientLight =
          SmoothLookAndFeel.getComponentGradientLight();
      AlphaColorUIResource componentGradientShadow =
          SmoothLookAndFeel.getComponentGradientShadowLight();

      Graphics2D g2 = (Graphics2D) g;
      Paint savePaint = g2.getPaint();

      Paint paint =
          new FastGradientPaint(componentGradientShadow, componentGradientLight,
              true);
      // Unlike the Component version, this form has no flat middle and no 20-pixel cap: it paints
      // two gradient halves. The second half is h2+1 high; for example, h=21 gives h2=10, so the
      // fills cover rows 0-9 and 10-20.
      int h2 = h >> 1;// half hight
      // Moves the origin to (x,y) so the fills can use zero-based coordinates.
      g2.translate(x, y);
      g2.setPaint(paint);
      g2.fillRect(0, 0, w, h2);

      paint =
          new FastGradientPaint(componentGradientLight, componentGradientReflection,
              true);
      g2.setPaint(paint);
      g2.fillRect(0, h2, w, h2 + 1);
      g2.setPaint(savePaint);
      // Undoes the translate after the paint is restored, putting the caller's origin back.
      g2.translate(-x, -y);
  }

  /**
   * Draws at the origin; x and y are not applied.
   */
  public static void drawFastInvFlat3DEffectVertical(Graphics g, int x, int y,
      int w, int h) {
    // Uses the same banding as drawFastInvFlat3DEffectVerticalLight(Graphics, Component), with the
    // regular shadow, gradient color and reflection getters instead of the Light ones. The size
    // comes from w and h.
    int h2 = h >> 1;// half height
    // gradient bands at top and bottom, at most 20 pixels high
    int hgUP = 20 < h2 ? 20
        : h2;
    int hgDown = hgUP;
    AlphaColorUIResource componentGradientReflection = SmoothLookAndFeel
        .getComponentGradientReflection();
    AlphaColorUIResource componentGradientLight = SmoothLookAndFeel
        .getComponentGradientColor();
    AlphaColorUIResource componentGradientShadow = SmoothLookAndFeel
        .getComponentGradientShadow();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint = new FastGradientPaint(componentGradientShadow,
        componentGradientLight, true);

    g2.setPaint(paint);
    g2.fillRect(0, 0, w, hgUP);

    // The solid middle: setColor replaces the gradient paint set just above.
    g2.setColor(componentGradientLight);
    g2.fillRect(0, hgUP, w, h - hgUP);

    paint = new FastGradientPaint(componentGradientLight,
        componentGradientReflection, true);
    g2.setPaint(paint);
    g2.fillRect(0, h - hgDown, w, hgDown + 1);

    g2.setPaint(savePaint);
  }

  /**
   * Light horizontal effect, split at w>>1 like drawFast3DEffectHorizontal.
   */
  public static void drawFast3DEffectHorizontalLight(Graphics g, Component c) {
    int w = c.getWidth();
    int h = c.getHeight();
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflectionLight();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadowLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientReflection,
            componentGradientLight, false);
    int w2 = w >> 1;// half width
    g2.setPaint(paint);
    g2.fillRect(0, 0, w2, h);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientShadow,
            false);
    g2.setPaint(paint);
    g2.fillRect(w2, 0, w2, h);
    g2.setPaint(savePaint);
  }

  public static void drawFast3DEffectHorizontalLight(Graphics g, int w, int h) {
    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflectionLight();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadowLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientReflection,
            componentGradientLight, false);
    int w2 = w >> 1;// half width
    g2.setPaint(paint);
    g2.fillRect(0, 0, w2, h);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientShadow,
            false);
    g2.setPaint(paint);
    g2.fillRect(w2, 0, w2, h);
    g2.setPaint(savePaint);
  }

  /**
   * @see #drawFastInvFlat3DEffectVerticalLight(Graphics, Component).
   */
  public static void drawFastInvFlat3DEffectHorizontalLight(Graphics g,
      Component c) {
    // Horizontal inverse light effect: shadow light to light on the left half, then light to
    // reflection light on the right. Unlike its vertical namesake, it has no flat middle and no
    // 20-pixel cap.
    int w = c.getWidth();
    int h = c.getHeight();

    AlphaColorUIResource componentGradientReflection =
        SmoothLookAndFeel.getComponentGradientReflectionLight();
    AlphaColorUIResource componentGradientLight =
        SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientShadow =
        SmoothLookAndFeel.getComponentGradientShadowLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientShadow,
            componentGradientLight, false);
    int w2 = w >> 1;// half width
    g2.setPaint(paint);
    g2.fillRect(0, 0, w2, h);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientReflection,
            false);
    g2.setPaint(paint);
    // The right half is w2+1 wide. For example, w=11 gives w2=5, so the left half covers columns
    // 0-4 and the right half columns 5-10, and odd widths are fully covered.
    g2.fillRect(w2, 0, w2 + 1, h);
    g2.setPaint(savePaint);
  }
  /**
   * {@link #drawFastInvFlat3DEffectHorizontalLight(Graphics, Component)}.<br/>
   * draw in pos: (x, y).
   */
  public static void drawFastInvFlat3DEffectHorizontalLight(Graphics g, int x, int y,
      int w, int h) {
    // These colors are fetched in the reverse order of the other methods; each is only read, so
    // the order does not change the result.
    AlphaColorUIResource componentGradientShadow =
      SmoothLookAndFeel.getComponentGradientShadowLight();
    AlphaColorUIResource componentGradientLight =
      SmoothLookAndFeel.getComponentGradientLight();
    AlphaColorUIResource componentGradientReflection =
      SmoothLookAndFeel.getComponentGradientReflectionLight();

    Graphics2D g2 = (Graphics2D) g;
    Paint savePaint = g2.getPaint();

    Paint paint =
        new FastGradientPaint(componentGradientShadow,
            componentGradientLight, false);
    int w2 = w >> 1;// half width
    // Shifts the origin so the fills start at (x,y); the shift is undone at the end, after the
    // paint is restored.
    g2.translate(x, y);
    g2.setPaint(paint);
    g2.fillRect(0, 0, w2, h);

    paint =
        new FastGradientPaint(componentGradientLight, componentGradientReflection,
            false);
    g2.setPaint(paint);
    g2.fillRect(w2, 0, w2 + 1, h);
    g2.setPaint(savePaint);
    g2.translate(-x, -y);
  }

  /**
   * Translates once and calls drawFlush3DBorder at 0,0. It then draws shadow lines one pixel in
   * along the left and top edges, over the highlight rectangle's left and top edges, which leaves
   * the inner top-left dark.
   */
  public static void drawPressed3DBorder(Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);
    drawFlush3DBorder(g, 0, 0, w, h);
    g.setColor(SmoothLookAndFeel.getControlShadow());
    g.drawLine(1, 1, 1, h - 2);
    g.drawLine(1, 1, w - 2, 1);
    g.translate(-x, -y);
  }

  /**
   * drawRect outlines w+1 by h+1 pixels, so w-2 keeps the dark rectangle in columns 0 to w-2, and
   * the highlight rectangle, offset by one, in columns 1 to w-1. Together they fill the w×h box,
   * with dark on the outer top-left and highlight on the outer bottom-right. Order matters: the
   * highlight is drawn second, so it wins where the two outlines cross. For example, with w=10 the
   * dark edges sit at x=0 and x=8 and the highlight edges at x=1 and x=9.
   */
  public static void drawFlush3DBorder(Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);
    g.setColor(SmoothLookAndFeel.getControlDarkShadow());
    g.drawRect(0, 0, w - 2, h - 2);
    g.setColor(SmoothLookAndFeel.getControlHighlight());
    g.drawRect(1, 1, w - 2, h - 2);
    g.setColor(SmoothLookAndFeel.getControl());
    // Two short diagonals in the plain control color at the bottom-left and top-right corners,
    // where the dark and highlight edges meet.
    g.drawLine(0, h - 1, 1, h - 2);
    g.drawLine(w - 1, 0, w - 2, 1);
    g.translate(-x, -y);
  }

  /**
   * A plain one-color outline: since drawRect spans width+1 pixels, w-1 and h-1 keep it inside
   * w×h. It is drawn at (x,y) directly, without a translate.
   */
  public static void drawDisabledBorder(Graphics g, int x, int y, int w, int h) {
    g.setColor(SmoothLookAndFeel.getControlShadow());
    g.drawRect(x, y, w - 1, h - 1);
  }
}
