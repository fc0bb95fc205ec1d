package net.brirabex.swing.plaf.smooth;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import net.brirabex.swing.graphics.FontUtils;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.AlphaColorUIResource;

/**
 * The "Dark gray" metal theme.
 *
 * @see SmoothTheme
 */
public class DefaultSmoothTheme extends SmoothTheme {

    // The Primary colors
    protected static final ColorUIResource WHITE = new ColorUIResource(250, 250, 250);
    /**
     * WHITE is 250 per channel, so getWhite hands Metal an off-white.
     */
    protected static final ColorUIResource BLACK = new ColorUIResource(0, 0, 0);

    /**
     * The primaries run from dark (22,22,54) to light (210,210,230) with a bluish tint.
     */
    protected static final ColorUIResource PRIMARY_1 = new ColorUIResource(22, 22, 54);
    protected static final ColorUIResource PRIMARY_2 = new ColorUIResource(110, 110, 130);
    protected static final ColorUIResource PRIMARY_3 = new ColorUIResource(210, 210, 230);

    // The Secondary colors.
    protected static final ColorUIResource SECONDARY_1 = new ColorUIResource(100, 100, 100);
    /**
     * The secondaries are neutral grays at 100, 130 and 180.
     */
    protected static final ColorUIResource SECONDARY_2 = new ColorUIResource(130, 130, 130);
    protected static final ColorUIResource SECONDARY_3 = new ColorUIResource(180, 180, 180);

    // The gradient Colors
    protected static final AlphaColorUIResource COMPONENT_GRADIENT_COLOR =
        new AlphaColorUIResource(250, 250, 250, 40);

    /**
     * The reflection is a translucent white and the shadow a translucent black; only alpha sets
     * their strength.
     */
    protected static final AlphaColorUIResource COMPONENT_GRADIENT_REFLECTION =
        new AlphaColorUIResource(255, 255, 255, 166);

    protected static final AlphaColorUIResource COMPONENT_GRADIENT_COLOR_SHADOW =
        new AlphaColorUIResource(0, 0, 0, 88);

    // Light gradient colors
    protected static final AlphaColorUIResource COMPONENT_GRADIENT_COLOR_LIGHT =
        new AlphaColorUIResource(250, 250, 250, 20);

    /**
     * The light variants lower alpha: colour 40 to 20, reflection 166 to 83, shadow 88 to 38.
     */
    protected static final AlphaColorUIResource COMPONENT_GRADIENT_REF_LIGHT =
        new AlphaColorUIResource(255, 255, 255, 83);

    protected static final AlphaColorUIResource COMPONENT_GRADIENT_SHADOW_LIGHT =
        new AlphaColorUIResource(0, 0, 0, 38);

    /**
     * This one constant both derives ROLLOVER_BACKGROUND and is returned by
     * getRollOverBackgroundFactor, so the two stay consistent.
     */
    protected static final float ROLLOVER_BACKGROUND_FACTOR = 0.15f;
    /**
     * This is built during static initialization from SECONDARY_3, which therefore must be
     * declared above it.
     */
    protected static final AlphaColorUIResource ROLLOVER_BACKGROUND =
        GraphicUtils.brighterColorUIResource(SECONDARY_3, ROLLOVER_BACKGROUND_FACTOR);

    protected static final AlphaColorUIResource ROLLOVER_FOREGROUND =
        new AlphaColorUIResource(75, 14, 199);

    /**
     * A factor of 1.0 is returned by getRollOverForegroundFactor.
     */
    protected static final float ROLLOVER_FOREGROUND_FACTOR = 1.0f;

    // The background color to place under foregrounds on rollover.
    protected static final AlphaColorUIResource ROLLOVER_MASK_COLOR =
        new AlphaColorUIResource(20, 40, 250, 33);

    // The background constants.
    protected static final AlphaColorUIResource MENU_ITEM_LEFT_BACKGROUND =
        GraphicUtils.darkerColorUIResource(SECONDARY_3, 0.170f);

    /**
     * The menu item's left strip is SECONDARY_3 darkened by 0.17, and the right area is
     * SECONDARY_3 brightened by 0.3.
     */
    protected static final AlphaColorUIResource MENU_ITEM_RIGHT_BACKGROUND =
        GraphicUtils.brighterColorUIResource(SECONDARY_3, 0.300f);

    /**
     * This width is returned by getMenuItemLeftBackgroundWidth.
     */
    protected static final int MENU_ITEM_LEFT_BACKGROUND_WIDTH = 24;

    // Internal frame title panes.
    protected static final AlphaColorUIResource INTERNAL_FRAME_TITLE_PANE_ABG1 =
        new AlphaColorUIResource(56, 84, 148);
    /**
     * Internal frame title panes use a darker blue ABG1 and a lighter blue ABG2.
     */
    protected static final AlphaColorUIResource INTERNAL_FRAME_TITLE_PANE_ABG2 =
        new AlphaColorUIResource(105, 135, 206);

    protected static final AlphaColorUIResource ACTIVE_TITLE_FOREGROUND =
        new AlphaColorUIResource(255, 255, 255);

    /**
     * Inactive titles use a mid gray, while active titles use pure white.
     */
    protected static final AlphaColorUIResource INACTIVE_TITLE_FOREGROUND =
        new AlphaColorUIResource(170, 170, 170);

    // Desktop color.
    protected static final ColorUIResource DESKTOP_COLOR = new ColorUIResource(120, 120, 120);

    // The fonts.
    protected static final FontUIResource MENU_FONT = new FontUIResource(FontUtils.DEFAULT_FONT);
    /**
     * This is the bold form of FontUtils.DEFAULT_FONT. Menus keep the default font unchanged.
     */
    protected static final FontUIResource CONTROL_FONT =
        new FontUIResource(FontUtils.DEFAULT_FONT.deriveFont(Font.BOLD));
    /**
     * This is the same instance as CONTROL_FONT, so changing the control font also changes window
     * titles.
     */
    protected static final FontUIResource WINDOW_TITLE_FONT = CONTROL_FONT;
    /**
     * Returned by getFixedFont.
     */
    protected static final FontUIResource MONOSPACED_FONT =
        new FontUIResource(FontUtils.DEFAULT_FIXED_FONT);

    /** The constructor. */
    public DefaultSmoothTheme() {
    }

    /**
     * Retrieves the name of this metal theme.
     *
     * @return 		The name of this metal theme.
     */
    public String getName() {
        // The theme is identified by this name.
        return "Dark gray";
    }

    /**
     * Returns the white color.
     *
     * @return 		The white color.
     */
    protected ColorUIResource getWhite() {
        return WHITE;
    }

    /**
     * Returns the black color.
     *
     * @return 		The black color.
     */
    protected ColorUIResource getBlack() {
        return BLACK;
    }

    /**
     * Returns the primary 1 color.
     *
     * @return 		The primary 1 color.
     */
    protected ColorUIResource getPrimary1() {
        return PRIMARY_1;
    }

    /**
     * Returns the primary 2 color.
     *
     * @return 		The primary 2 color.
     */
    protected ColorUIResource getPrimary2() {
        return PRIMARY_2;
    }

    /**
     * Returns the primary 3 color.
     *
     * @return 		The primary 3 color.
     */
    protected ColorUIResource getPrimary3() {
        return PRIMARY_3;
    }

    /**
     * Returns the secondary 1 color.
     *
     * @return 		The secondary 1 color.
     */
    protected ColorUIResource getSecondary1() {
        return SECONDARY_1;
    }

    /**
     * Returns the secondary 2 color.
     *
     * @return 		The secondary 2 color.
     */
    protected ColorUIResource getSecondary2() {
        return SECONDARY_2;
    }

    /**
     * Returns the secondary 3 color.
     *
     * @return 		The secondary 3 color.
     */
    protected ColorUIResource getSecondary3() {
        return SECONDARY_3;
    }

    /**
     * Returns the rollover background factor.
     *
     * @return 		The rollover background factor.
     */
    public float getRollOverBackgroundFactor() {
        // The same factor was used to derive ROLLOVER_BACKGROUND.
        return ROLLOVER_BACKGROUND_FACTOR;
    }

    /**
     * Returns whether this theme is supported.
     *
     * @return 		Always true.
     */
    public boolean isSupported() {
        // This is unconditionally true; there is no platform check.
        return true;
    }

    /**
     * Returns the rollover background color.
     *
     * @return 		The rollover background color.
     */
    public AlphaColorUIResource getRolloverBackground() {
        return ROLLOVER_BACKGROUND;
    }

    /**
     * Returns the rollover foreground factor.
     *
     * @return 		The rollover foreground factor.
     */
    public float getRollOverForegroundFactor() {
        return ROLLOVER_FOREGROUND_FACTOR;
    }

    /**
     * Return the rollover foreground color.
     * @return 		The rollover foreground.
     */
    public AlphaColorUIResource getRolloverForeground() {
        return ROLLOVER_FOREGROUND;
    }

    /**
     * Returns the rollover mask color.
     * @return 		The rollover mask color;
     */
    public AlphaColorUIResource getRolloverMaskColor() {
        return ROLLOVER_MASK_COLOR;
    }

    /**
     * Returns the component gradient reflection.
     *
     * @return 		The component gradient reflection.
     */
    public AlphaColorUIResource getComponentGradientReflection() {
        return COMPONENT_GRADIENT_REFLECTION;
    }

    /**
     * Returns the component gradient shadow.
     *
     * @return 		The component gradient shadow.
     */
    public AlphaColorUIResource getComponentGradientShadow() {
        return COMPONENT_GRADIENT_COLOR_SHADOW;
    }

    /**
     * Returns the component gradient color.
     *
     * @return 		The component gradient color.
     */
    public AlphaColorUIResource getComponentGradientColor() {
        return COMPONENT_GRADIENT_COLOR;
    }

    /**
     * Returns the light component gradient reflection.
     *
     * @return 		The light component gradient reflection.
     */
    public AlphaColorUIResource getComponentGradientReflectionLight() {
        return COMPONENT_GRADIENT_REF_LIGHT;
    }

    /**
     * Returns the light component gradient shadow.
     *
     * @return 		The light component gradient shadow.
     */
    public AlphaColorUIResource getComponentGradientShadowLight() {
        return COMPONENT_GRADIENT_SHADOW_LIGHT;
    }

    /**
     * Returns the light component gradient color.
     *
     * @return 		The light component gradient color.
     */
    public AlphaColorUIResource getComponentGradientLight() {
        return COMPONENT_GRADIENT_COLOR_LIGHT;
    }

    /**
     * Returns the menu item left background color.
     *
     * @return 		The menu item left background color.
     */
    public AlphaColorUIResource getMenuItemLeftBackground() {
        return MENU_ITEM_LEFT_BACKGROUND;
    }

    /**
     * Returns the menu item right background color.
     *
     * @return 		The menu item right background color.
     */
    public AlphaColorUIResource getMenuItemRightBackground() {
        return MENU_ITEM_RIGHT_BACKGROUND;
    }

    /**
     * Returns the menu item left background width.
     *
     * @return 		The menu item left background width.
     */
    public int getMenuItemLeftBackgroundWidth() {
        return MENU_ITEM_LEFT_BACKGROUND_WIDTH;
    }

    /**
     * Returns the desktop color.
     *
     * @return The desktop color.
     */
    public ColorUIResource getDesktopColor() {
        return DESKTOP_COLOR;
    }

    /**
     * Returns the internal frame title pane ABG1 color.
     *
     * @return The internal frame title pane ABG1 color.
     */
    public AlphaColorUIResource getInternalFrameTitlePaneABG1() {
        return INTERNAL_FRAME_TITLE_PANE_ABG1;
    }

    /**
     * Returns the internal frame title pane ABG2 color.
     *
     * @return The internal frame title pane ABG2 color.
     */
    public AlphaColorUIResource getInternalFrameTitlePaneABG2() {
        return INTERNAL_FRAME_TITLE_PANE_ABG2;
    }

    /**
     * Returns the active title foreground color.
     *
     * @return The active title foreground color.
     */
    public AlphaColorUIResource getActiveTitleForeground() {
        return ACTIVE_TITLE_FOREGROUND;
    }

    /**
     * Returns the inactive title foreground color.
     *
     * @return The inactive title foreground color.
     */
    public AlphaColorUIResource getInactiveTitleForeground() {
        return INACTIVE_TITLE_FOREGROUND;
    }

    /**
     * Retrieves the metal themes fixedfont.
     *
     * @return 		The metal themes fixedfont.
     */
    public FontUIResource getFixedFont() {
        return MONOSPACED_FONT;
    }

    /**
     * Retrieves the metal themes controltextfont.
     *
     * @return 		The metal themes controltextfont.
     */
    public FontUIResource getControlTextFont() {
        return CONTROL_FONT;
    }

    /**
     * Retrieves the metal themes menutextfont.
     *
     * @return 		The metal themes menutextfont.
     */
    public FontUIResource getMenuTextFont() {
        return MENU_FONT;
    }

    /**
     * Retrieves the metal themes systemtextfont.
     *
     * @return 		The metal themes systemtextfont.
     */
    public FontUIResource getSystemTextFont() {
        // System text and user text both share the bold control font.
        return CONTROL_FONT;
    }

    /**
     * Retrieves the metal themes usertextfont.
     *
     * @return 		The metal themes usertextfont.
     */
    public FontUIResource getUserTextFont() {
        return CONTROL_FONT;
    }

    /**
     * Retrieves the metal themes windowtitlefont.
     *
     * @return 		The metal themes windowtitlefont.
     */
    public FontUIResource getWindowTitleFont() {
        return WINDOW_TITLE_FONT;
    }

}
