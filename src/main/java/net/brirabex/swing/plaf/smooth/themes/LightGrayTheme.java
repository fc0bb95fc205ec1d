/*
 * Recolors DefaultSmoothTheme into a neutral gray scheme. It overrides only the six primary and
 * secondary colors, the rollover foreground and the two menu item backgrounds, and every other
 * value is inherited unchanged. Both menu item backgrounds are derived from SECONDARY_3, darkened
 * by 0.14 for the left and brightened by 0.2 for the right. Editing SECONDARY_3 therefore shifts
 * both menu colors as well.
 */
package net.brirabex.swing.plaf.smooth.themes;

import javax.swing.plaf.ColorUIResource;

import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.AlphaColorUIResource;
import net.brirabex.swing.plaf.smooth.DefaultSmoothTheme;

public class LightGrayTheme extends DefaultSmoothTheme {

////////////////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////////////////
  private static final ColorUIResource PRIMARY_1 = new ColorUIResource(42,42,74);
  private static final ColorUIResource PRIMARY_2 = new ColorUIResource(130,140,170);
  private static final ColorUIResource PRIMARY_3 = new ColorUIResource(220,220,240);
  private static final ColorUIResource SECONDARY_1 = new ColorUIResource(130,130,130);
  private static final ColorUIResource SECONDARY_2 = new ColorUIResource(160,160,160);
  private static final ColorUIResource SECONDARY_3 = new ColorUIResource(210,210,210);
  private static final AlphaColorUIResource ROLLOVER_FOREGROUND = new AlphaColorUIResource(95,54,199);
  /**
   * Static fields are initialized in declaration order, so these two derived colors must stay
   * below SECONDARY_3, which they read when the class loads.
   */
  private static final AlphaColorUIResource MENU_ITEM_LEFT_BACKGROUND = GraphicUtils.darkerColorUIResource(SECONDARY_3, 0.14f);
  private static final AlphaColorUIResource MENU_ITEM_RIGHT_BACKGROUND = GraphicUtils.brighterColorUIResource(SECONDARY_3, 0.2f);
////////////////////////////////////////////////////////////////////////////
// Accessors
////////////////////////////////////////////////////////////////////////////
  /**
   * Returns the name of this theme.
   */
  public String getName() {
    // The display name is the only value in this class that is not a color.
    return "Light Gray";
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
   * Replaces the inherited rollover foreground with the fixed color (95,54,199); the rollover
   * background and factors stay inherited.
   */
  public AlphaColorUIResource getRolloverForeground() {
    return ROLLOVER_FOREGROUND;
  }
  
  public AlphaColorUIResource getMenuItemLeftBackground() {
    return MENU_ITEM_LEFT_BACKGROUND;
  }
  
  public AlphaColorUIResource getMenuItemRightBackground() {
    return MENU_ITEM_RIGHT_BACKGROUND;
  }
}
