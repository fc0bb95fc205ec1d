/*
 * Builds a smooth-look theme from the host desktop: colors come from java.awt.SystemColor and
 * fonts from Toolkit desktop properties. All values are read once when the class loads, and the
 * accessors then return the same static instances. Many colors are blank finals assigned in the
 * static block, which runs after the field initializers above it, so the block can reuse the light
 * gradient constants and SECONDARY_3. Wrapping a SystemColor in ColorUIResource copies its RGB
 * value at that moment, so later changes to the desktop colors are not picked up.
 */
package net.brirabex.swing.plaf.smooth.themes;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import net.brirabex.swing.graphics.FontUtils;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.AlphaColorUIResource;
import net.brirabex.swing.plaf.smooth.SmoothTheme;

public final class NativeTheme extends SmoothTheme {

  //////////////////////////////////////////////////////////////////////////
  // Constants

  //////////////////////////////////////////////////////////////////////////
  // Colors
  private static final ColorUIResource WHITE = new ColorUIResource(SystemColor.text);
  /**
   * getWhite and getBlack return the platform's text background and text color, so on a dark
   * desktop scheme WHITE may be the darker of the two.
   */
  private static final ColorUIResource BLACK = new ColorUIResource(SystemColor.textText);
  /**
   * PRIMARY_1 is the only primary color not taken from the desktop; it is the fixed
   * Color.darkGray.
   */
  private static final ColorUIResource PRIMARY_1 = new ColorUIResource(Color.darkGray);  
  private static final ColorUIResource PRIMARY_2 = new ColorUIResource(SystemColor.scrollbar);
  private static final ColorUIResource PRIMARY_3 = new ColorUIResource(SystemColor.info);
  /**
   * brighterColor is applied to the live SystemColor before wrapping, so the stored value is a
   * snapshot of the brightened color.
   */
  private static final ColorUIResource SECONDARY_1 = new ColorUIResource(
      GraphicUtils.brighterColor(SystemColor.controlDkShadow, 0.3f));
  private static final ColorUIResource SECONDARY_2 = new ColorUIResource(
      GraphicUtils.brighterColor(SystemColor.controlShadow, 0.3f));
  private static final ColorUIResource SECONDARY_3 = new ColorUIResource(SystemColor.control);
  /**
   * Assigned in the static block to the light variants themselves, so each normal gradient getter
   * returns the very object its light getter returns.
   */
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR;
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_REFLECTION;
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_SHADOW;
  // Light Colors
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_LIGHT = new AlphaColorUIResource(250,250,250,20);
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_REF_LGHT = new AlphaColorUIResource(255,255,255,83);
  private static final AlphaColorUIResource CMP_GRADIENT_COLOR_SHADOW_LGHT = new AlphaColorUIResource(0,0,0,28);

  
  /**
   * The same factor builds ROLLOVER_BACKGROUND in the static block and is returned by
   * getRollOverBackgroundFactor.
   */
  private static final float ROLLOVER_BACKGROUND_FACTOR = 0.1f;
  private static final AlphaColorUIResource ROLLOVER_BACKGROUND;
  private static final float ROLLOVER_FOREGROUND_FACTOR = 1.0f;
  private static final AlphaColorUIResource ROLLOVER_FOREGROUND;
  private static final AlphaColorUIResource ROLLOVER_MASK_COLOR;
  private static final AlphaColorUIResource MENU_ITEM_LEFT_BACKGROUND; 
  private static final AlphaColorUIResource MENU_ITEM_RIGHT_BACKGROUND; 
  private static final int MENU_ITEM_LEFT_BGD_WIDTH = 24;
  private static final AlphaColorUIResource INTERNAL_FRAME_TITLE_PANE_ABG1;
  private static final AlphaColorUIResource INTERNAL_FRAME_TITLE_PANE_ABG2;
  private static final AlphaColorUIResource ACTIVE_TITLE_FOREGROUND;
  private static final AlphaColorUIResource INACTIVE_TITLE_FOREGROUND;
  private static final ColorUIResource DESKTOP_COLOR;

  // Fonts
  private static FontUIResource MENU_FONT;
  private static final FontUIResource CONTROL_FONT;
  private static FontUIResource WINDOW_TITLE_FONT;
  private static final FontUIResource MONOSPACED_FONT;



// Static Initializers

  static {
    // Only the font lookups below use the toolkit; the colors read SystemColor directly.
    Toolkit toolkit = Toolkit.getDefaultToolkit();

    // Colors
    // Component Gradients
    CMP_GRADIENT_COLOR = CMP_GRADIENT_COLOR_LIGHT;
    CMP_GRADIENT_COLOR_REFLECTION = CMP_GRADIENT_COLOR_REF_LGHT;
    CMP_GRADIENT_COLOR_SHADOW = CMP_GRADIENT_COLOR_SHADOW_LGHT;

    ROLLOVER_BACKGROUND = GraphicUtils.brighterColorUIResource(SECONDARY_3, ROLLOVER_BACKGROUND_FACTOR);
    // Rollover text uses the desktop text color captured in BLACK rather than a fixed hue.
    ROLLOVER_FOREGROUND = new AlphaColorUIResource(BLACK);
    ROLLOVER_MASK_COLOR = new AlphaColorUIResource(0,20,200,33);
    // The left menu area is the control color brightened by 0.1, while the right area below uses
    // the window background.
    MENU_ITEM_LEFT_BACKGROUND = new AlphaColorUIResource(GraphicUtils.brighterColor(SystemColor.control, 0.1f));
    MENU_ITEM_RIGHT_BACKGROUND = new AlphaColorUIResource(SystemColor.window);
    INTERNAL_FRAME_TITLE_PANE_ABG1 = new AlphaColorUIResource(SystemColor.activeCaption);
    // The title pane pair runs from the active caption color to the same color brightened by 0.6.
    INTERNAL_FRAME_TITLE_PANE_ABG2 = new AlphaColorUIResource(GraphicUtils.brighterColor(
    		SystemColor.activeCaption, 0.6f));
    ACTIVE_TITLE_FOREGROUND = new AlphaColorUIResource(SystemColor.activeCaptionText);
    INACTIVE_TITLE_FOREGROUND = new AlphaColorUIResource(SystemColor.inactiveCaptionText);
    DESKTOP_COLOR = new ColorUIResource(SystemColor.desktop);
    // Fonts
    Font menuFont = (Font) toolkit.getDesktopProperty("win.menu.font");
    if (menuFont == null) {
      MENU_FONT = new FontUIResource(FontUtils.DEFAULT_FONT);
    } else {
      MENU_FONT = new FontUIResource(menuFont);
    }
    // Control, system and user text all share the menu font instance, so they follow the desktop
    // menu font when one is found.
    CONTROL_FONT = MENU_FONT;

    // The caption font is looked up separately with the same null fallback, so titles may differ
    // from menu and control text.
    Font titleFont = (Font) toolkit.getDesktopProperty("win.frame.captionFont");
    if (titleFont == null) {
      WINDOW_TITLE_FONT = new FontUIResource(FontUtils.DEFAULT_FONT);
    } else {
      WINDOW_TITLE_FONT = new FontUIResource(titleFont);
    }
    // The fixed-width font never comes from the desktop; it is always the FontUtils default.
    MONOSPACED_FONT = new FontUIResource(FontUtils.DEFAULT_FIXED_FONT);

  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Accessors
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Returns the name of this theme.
   */
  public String getName() {
    return "Native";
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
   * True on every platform, since each desktop lookup above has a fallback.
   */
  public boolean isSupported() {
    return true;
  }
  
////////////////////////////////////////////////////////////////////////////
// Colors
////////////////////////////////////////////////////////////////////////////
  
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
   * Returns the same object as getComponentGradientLight, because the static block aliases the two
   * fields.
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

  public int getMenuItemLeftBackgroundWidth() {
    return MENU_ITEM_LEFT_BGD_WIDTH;
  }

  /**
   * Returns the desktop background captured at class load, not the current SystemColor.desktop.
   */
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

  public FontUIResource getSystemTextFont() {
    return CONTROL_FONT;
  }

  public FontUIResource getUserTextFont() {
    // Returns the menu font instance through the CONTROL_FONT alias.
    return CONTROL_FONT;
  }

  public FontUIResource getWindowTitleFont() {
    return WINDOW_TITLE_FONT;
  }

}
