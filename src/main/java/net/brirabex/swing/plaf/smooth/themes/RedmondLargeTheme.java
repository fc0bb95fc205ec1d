/*
 * Enlarges the fonts of RedmondTheme and keeps everything else it inherits. The six font accessors
 * here return bold fonts derived from the FontUtils defaults, at 13 points for ordinary text and
 * 15 points for fixed-width text. deriveFont(int, float) keeps the family and sets both style and
 * size. MENU_FONT, CONTROL_FONT and WINDOW_TITLE_FONT are one shared instance, so menus, controls,
 * system and user text and window titles all look identical.
 */
package net.brirabex.swing.plaf.smooth.themes;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

import net.brirabex.swing.graphics.FontUtils;

public class RedmondLargeTheme extends RedmondTheme {

////////////////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////////////////

  // Fonts
  private static final FontUIResource MENU_FONT = new FontUIResource(FontUtils.DEFAULT_FONT.deriveFont(Font.BOLD, 13.0f));
  private static final FontUIResource CONTROL_FONT = MENU_FONT;
  private static final FontUIResource WINDOW_TITLE_FONT = CONTROL_FONT;
  /**
   * The fixed-width font is derived separately and stays 2 points larger than the 13-point text
   * font.
   */
  private static final FontUIResource MONOSPACED_FONT = new FontUIResource(FontUtils.DEFAULT_FIXED_FONT.deriveFont(Font.BOLD, 15.0f));

////////////////////////////////////////////////////////////////////////////
// Accessors
////////////////////////////////////////////////////////////////////////////
  
  /**
   * Returns the name of this theme.
   */
  public String getName() {
    return "Redmond Large";
  }

////////////////////////////////////////////////////////////////////////////
// Fonts
////////////////////////////////////////////////////////////////////////////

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
    return CONTROL_FONT;
  }

  public FontUIResource getWindowTitleFont() {
    return WINDOW_TITLE_FONT;
  }
  
  public FontUIResource getFixedFont() {
    return MONOSPACED_FONT;
  }

}
