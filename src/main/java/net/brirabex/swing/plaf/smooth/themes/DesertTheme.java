/*
 * Defines the Desert color and font scheme for the smooth look and feel. Colors and fonts are
 * built once when the class loads, and each accessor returns the same shared instance on every
 * call. Among the colors only ROLLOVER_BACKGROUND is computed, by brightening SECONDARY_3 with
 * ROLLOVER_BACKGROUND_FACTOR, so its declaration must stay below both. The ColorUIResource and
 * FontUIResource wrappers mark the values as look-and-feel defaults. Swing replaces such defaults
 * when the look and feel changes, unlike colors and fonts an application sets directly on a
 * component.
 */
package net.brirabex.swing.plaf.smooth.themes;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import net.brirabex.swing.graphics.FontUtils;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.AlphaColorUIResource;
import net.brirabex.swing.plaf.smooth.SmoothTheme;

public class DesertTheme extends SmoothTheme {

  //////////////////////////////////////////////////////////////////////////
  // Constants

  //////////////////////////////////////////////////////////////////////////
  // Colors
  private static final ColorUIResource PRIMARY_1 = new ColorUIResource(62, 62, 94);
  private static final ColorUIResource PRIMARY_2 = new ColorUIResource(148, 168, 201);
  private static final ColorUIResource PRIMARY_3 = new ColorUIResource(208, 221, 237);
  private static final ColorUIResource SECONDARY_1 = new ColorUIResource(128, 128, 128);
  private static final ColorUIResource SECONDARY_2 = new ColorUIResource(189, 190, 176);
  private static final ColorUIResource SECONDARY_3 = new ColorUIResource(236, 233, 216);
  private static final ColorUIResource WHITE = new ColorUIResource(255,255,255);
  /**
   * BLACK is a dark gray of (40,40,40), not pure black, and getBlack hands out this value.
   */
  private static final ColorUIResource BLACK = new ColorUIResource(40,40,40);
  private static final ColorUIResource FOCUS_COLOR = new ColorUIResource(110, 110, 130);
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR = new AlphaColorUIResource(250,250,250,40);
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_REFLECTION = new AlphaColorUIResource(255,255,255,166);
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_SHADOW = new AlphaColorUIResource(0,0,0,88);
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_LIGHT = new AlphaColorUIResource(250,250,250,20);
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_REF_LGHT = new AlphaColorUIResource(255,255,255,83);
  /**
   * Each light gradient variant is its own constant here, e.g. the light shadow (64,64,0,30)
   * differs from the normal shadow (0,0,0,88) in both hue and last component.
   */
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_SHADOW_LGHT = new AlphaColorUIResource(64,64,0,30);

  /**
   * This factor is applied to ROLLOVER_BACKGROUND below and is also returned by
   * getRollOverBackgroundFactor, so both stay consistent when it is edited.
   */
  private static final float ROLLOVER_BACKGROUND_FACTOR = 0.08f;
  /**
   * Static fields are initialized top to bottom, so SECONDARY_3 and the factor must be declared
   * above; referring to them from an earlier line would not compile.
   */
  private static final AlphaColorUIResource ROLLOVER_BACKGROUND = GraphicUtils.brighterColorUIResource(SECONDARY_3, ROLLOVER_BACKGROUND_FACTOR);
  /**
   * Unlike the background factor, this value is not applied to any color in this class;
   * ROLLOVER_FOREGROUND below is a literal color.
   */
  private static final float ROLLOVER_FOREGROUND_FACTOR = 1.0f;
  private static final AlphaColorUIResource ROLLOVER_FOREGROUND = new AlphaColorUIResource(54, 73, 170);
  private static final AlphaColorUIResource ROLLOVER_MASK_COLOR = new AlphaColorUIResource(20,40,250,33);
  private static final AlphaColorUIResource MENU_ITEM_LEFT_BACKGROUND = new AlphaColorUIResource(196,193,180);
  private static final AlphaColorUIResource MENU_ITEM_RIGHT_BACKGROUND = new AlphaColorUIResource(250,250,250);
  private static final int MENU_ITEM_LEFT_BGD_WIDTH = 24;
  private static final AlphaColorUIResource INTERNAL_FRAME_TITLE_PANE_ABG1 = new AlphaColorUIResource(56, 84, 148);
  private static final AlphaColorUIResource INTERNAL_FRAME_TITLE_PANE_ABG2 = new AlphaColorUIResource(105, 135, 206);
  private static final AlphaColorUIResource ACTIVE_TITLE_FOREGROUND = new AlphaColorUIResource(255, 255, 255);
  private static final AlphaColorUIResource INACTIVE_TITLE_FOREGROUND = new AlphaColorUIResource(170, 170, 170);
  private static final ColorUIResource DESKTOP_COLOR = new ColorUIResource(58, 110, 165);

  //////////////////////////////////////////////////////////////////////////
  // Fonts
  private static final FontUIResource MENU_FONT = new FontUIResource(FontUtils.DEFAULT_FONT);
  /**
   * deriveFont(int) keeps the family and size of the default font and only changes the style to
   * bold.
   */
  private static final FontUIResource CONTROL_FONT = new FontUIResource(FontUtils.DEFAULT_FONT.deriveFont(Font.BOLD));
  /**
   * Shares the CONTROL_FONT instance rather than a copy, so window titles are bold as well.
   */
  private static final FontUIResource WINDOW_TITLE_FONT = CONTROL_FONT;
  private static final FontUIResource MONOSPACED_FONT = new FontUIResource(FontUtils.DEFAULT_FIXED_FONT);

////////////////////////////////////////////////////////////////////////////
// Accessors
////////////////////////////////////////////////////////////////////////////
  /**
   * Returns the name of this theme.
   */
  public String getName() {
    return "Desert";
  }

  protected ColorUIResource getWhite() {
    return WHITE;
  }

  protected ColorUIResource getBlack() {
    return BLACK;
  }

  protected ColorUIResource getPrimary1() {
    return PRIMARY_1;
  }

  protected ColorUIResource getPrimary2() {
    return PRIMARY_2;
  }

  protected ColorUIResource getPrimary3() {
    return PRIMARY_3;
  }

  protected ColorUIResource getSecondary1() {
    return SECONDARY_1;
  }

  protected ColorUIResource getSecondary2() {
    return SECONDARY_2;
  }

  protected ColorUIResource getSecondary3() {
    return SECONDARY_3;
  }

  /**
   * Returns true unconditionally, with no platform check.
   */
  public boolean isSupported() {
    return true;
  }
  
////////////////////////////////////////////////////////////////////////////
// Colors
////////////////////////////////////////////////////////////////////////////
  public ColorUIResource getFocusColor() {
    return FOCUS_COLOR;
  }
  
  /**
   * Returns the factor already used to build ROLLOVER_BACKGROUND, not a separate setting.
   */
  public float getRollOverBackgroundFactor() {
    return ROLLOVER_BACKGROUND_FACTOR;
  }

  public AlphaColorUIResource getRolloverBackground() {
    return ROLLOVER_BACKGROUND;
  }

  public float getRollOverForegroundFactor() {
    return ROLLOVER_FOREGROUND_FACTOR;
  }

  public AlphaColorUIResource getRolloverForeground() {
    return ROLLOVER_FOREGROUND;
  }

  public AlphaColorUIResource getRolloverMaskColor() {
    return ROLLOVER_MASK_COLOR;
  }

  public AlphaColorUIResource getComponentGradientReflection() {
    return CMP_GRADIENT_COLOR_REFLECTION;
  }
  
  public AlphaColorUIResource getComponentGradientShadow() {
    return CMP_GRADIENT_COLOR_SHADOW;
  }
  
  /**
   * The normal gradient color (250,250,250,40) and its light variant (250,250,250,20) share RGB
   * and differ only in the last component.
   */
  public AlphaColorUIResource getComponentGradientColor() {
    return CMP_GRADIENT_COLOR;
  }

  public AlphaColorUIResource getComponentGradientReflectionLight() {
    return CMP_GRADIENT_COLOR_REF_LGHT;
  }

  public AlphaColorUIResource getComponentGradientShadowLight() {
    return CMP_GRADIENT_COLOR_SHADOW_LGHT;
  }

  public AlphaColorUIResource getComponentGradientLight() {
    return CMP_GRADIENT_COLOR_LIGHT;
  }


  public AlphaColorUIResource getMenuItemLeftBackground() {
    return MENU_ITEM_LEFT_BACKGROUND;
  }
  
  public AlphaColorUIResource getMenuItemRightBackground() {
    return MENU_ITEM_RIGHT_BACKGROUND;
  }
  
  /**
   * Returned unchanged from the constant, 24, for every caller.
   */
  public int getMenuItemLeftBackgroundWidth() {
    return MENU_ITEM_LEFT_BGD_WIDTH;
  }

  public ColorUIResource getDesktopColor() {
    return DESKTOP_COLOR;
  }
  
  public AlphaColorUIResource getInternalFrameTitlePaneABG1() {
    return INTERNAL_FRAME_TITLE_PANE_ABG1;
  }

  public AlphaColorUIResource getInternalFrameTitlePaneABG2() {
    return INTERNAL_FRAME_TITLE_PANE_ABG2;
  }

  public AlphaColorUIResource getActiveTitleForeground() {
    return ACTIVE_TITLE_FOREGROUND;
  }

  public AlphaColorUIResource getInactiveTitleForeground() {
    return INACTIVE_TITLE_FOREGROUND;
  }

////////////////////////////////////////////////////////////////////////////
// Fonts
////////////////////////////////////////////////////////////////////////////

  public FontUIResource getFixedFont() {
    return MONOSPACED_FONT;
  }

  public FontUIResource getControlTextFont() {
    return CONTROL_FONT;
  }

  public FontUIResource getMenuTextFont() {
    return MENU_FONT;
  }

  /**
   * System and user text reuse CONTROL_FONT, so only menu and fixed-width text get fonts other
   * than the bold control font.
   */
  public FontUIResource getSystemTextFont() {
    return CONTROL_FONT;
  }

  public FontUIResource getUserTextFont() {
    return CONTROL_FONT;
  }

  /**
   * Returns the same object as getControlTextFont, because WINDOW_TITLE_FONT aliases CONTROL_FONT.
   */
  public FontUIResource getWindowTitleFont() {
    return WINDOW_TITLE_FONT;
  }

}
