package net.brirabex.swing.plaf.smooth.themes;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import net.brirabex.swing.graphics.FontUtils;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.AlphaColorUIResource;
import net.brirabex.swing.plaf.smooth.SmoothTheme;

/**
 * Smooth theme with greyish controls and blue title bars.
 */

public class RedmondTheme
	extends
		SmoothTheme {

	/**
	 * Define the theme at this point
	 */

	/** White color (contrast color) */
	private final static ColorUIResource WHITE				= new ColorUIResource(250, 250, 250);
	/** Black color (contrast color) */
	private final static ColorUIResource BLACK				= new ColorUIResource( 0,  0,  0);

	/** Primary blue color */
	private final static ColorUIResource	PRIMARY_1			= new ColorUIResource( 42, 42, 74);
	/** Primary desaturated medium brightness color */
	private final static ColorUIResource	PRIMARY_2			= new ColorUIResource(130,140,170);
	/** Primary desaturated high brightness color */
	private final static ColorUIResource	PRIMARY_3			= new ColorUIResource(220,220,240);

	/** Secondary grey color */
	private final static ColorUIResource	SECONDARY_1			= new ColorUIResource(130,130,130);
	/** Secondary desaturated (grey/brown) medium brightness color */
	private final static ColorUIResource	SECONDARY_2			= new ColorUIResource(160,160,160);
	/** Secondary desaturated (grey/brown) high brightness color */
	private final static ColorUIResource	SECONDARY_3			= new ColorUIResource(212,208,200);

	/**
	 * Themes specific components colors
	 */

	/** Light gradient main color */
	private final static AlphaColorUIResource	CMP_GRADIENT_COLOR_LIGHT			= new AlphaColorUIResource(250,250,250,20);
	/** Light gradient secondary reflection color */
	private final static AlphaColorUIResource	CMP_GRADIENT_COLOR_REF_LGHT			= new AlphaColorUIResource(255,255,255,53+30);
	/** Light gradient secondary shadow color */
	private final static AlphaColorUIResource	CMP_GRADIENT_COLOR_SHADOW_LGHT		= new AlphaColorUIResource(  0,  0,  0,28);

	/** Gradient main color (shared with the light variant) */
	private final static AlphaColorUIResource	CMP_GRADIENT_COLOR					= CMP_GRADIENT_COLOR_LIGHT;
	/** Gradient secondary reflection color (shared with the light variant) */
	private final static AlphaColorUIResource	CMP_GRADIENT_COLOR_REFLECTION		= CMP_GRADIENT_COLOR_REF_LGHT;
	/** Gradient secondary shadow color (shared with the light variant) */
	private final static AlphaColorUIResource	CMP_GRADIENT_COLOR_SHADOW			= CMP_GRADIENT_COLOR_SHADOW_LGHT;

	/**
	 * Rollover colors
	 */
	private final static float						ROLLOVER_BACKGROUND_FACTOR			= 0.1f;
	/**
	 * SECONDARY_3 must stay declared above this line: a static initializer may not use a later
	 * static field by its simple name, so moving it down stops compilation.
	 */
	private final static AlphaColorUIResource		ROLLOVER_BACKGROUND					=
														GraphicUtils.brighterColorUIResource(SECONDARY_3, ROLLOVER_BACKGROUND_FACTOR);
	/**
	 * This factor is only handed out by getRollOverForegroundFactor(); ROLLOVER_FOREGROUND below
	 * is not derived from it.
	 */
	private final static float						ROLLOVER_FOREGROUND_FACTOR			= 1.0f;
	/**
	 * Plain opaque black, fixed rather than computed from the secondary palette like the rollover
	 * background.
	 */
	private final static AlphaColorUIResource		ROLLOVER_FOREGROUND					=
														new AlphaColorUIResource(  0,  0,  0);

	/** Alpha blended Mask color */
	private final static AlphaColorUIResource		ROLLOVER_MASK_COLOR					= new AlphaColorUIResource(  0, 20,200,33);		//Blue mask

	/** Menu Item's left background color - darker */
	private final static AlphaColorUIResource		MENU_ITEM_LEFT_BACKGROUND			=
														GraphicUtils.darkerColorUIResource(SECONDARY_3, 0.1f);
	/** Enabled background - brighter */
	private final static AlphaColorUIResource		MENU_ITEM_RIGHT_BACKGROUND			= GraphicUtils.brighterColorUIResource(SECONDARY_3, 0.3f);
	/** Fixed (in pixels) width of left part of menu item */
	private final static int						MENU_ITEM_LEFT_BGD_WIDTH			= 24;

	/** Internal Frame title pane gradient colors */
	private final static AlphaColorUIResource		INTERNAL_FRAME_TITLE_PANE_ABG1		= new AlphaColorUIResource( 56, 84,148);
	/**
	 * Second stop of the title pane gradient; each channel is higher than in ABG1 (105 vs 56 red),
	 * so it is the lighter end.
	 */
	private final static AlphaColorUIResource		INTERNAL_FRAME_TITLE_PANE_ABG2		= new AlphaColorUIResource(105,135,206);

	/**
	 * Active and inactive title text differ only in brightness: pure white versus mid grey 170.
	 */
	private final static AlphaColorUIResource		ACTIVE_TITLE_FOREGROUND				= new AlphaColorUIResource(255,255,255);
	private final static AlphaColorUIResource		INACTIVE_TITLE_FOREGROUND			= new AlphaColorUIResource(170,170,170);

	/**
	 * Opaque fill for the desktop behind internal frames.
	 */
	private final static ColorUIResource 			DESKTOP_COLOR						= new ColorUIResource( 58,110,165);

	/** Fonts definitions. */

	/** Default font for menubars, menuitems, checkbox menuitems, radiobutton menuitems */
	private final static FontUIResource MENU_FONT = new FontUIResource(FontUtils.DEFAULT_FONT);
	/** Default font for buttons. */
	private final static FontUIResource CONTROL_FONT = MENU_FONT;
	/** Font for window title. */
	private final static FontUIResource WINDOW_TITLE_FONT = new FontUIResource(FontUtils.DEFAULT_FONT.deriveFont(Font.BOLD));
	/** Default font for fixed text. */
	private final static FontUIResource MONOSPACED_FONT = new FontUIResource(FontUtils.DEFAULT_FIXED_FONT);

	/**
	 * All colors and fonts are static constants, so every instance of this theme shares them.
	 */
	public RedmondTheme() {
		super();
	}

	/**
	 * The name shown when themes are listed.
	 */
	public String getName() {
		return "Redmond";
	}


	/**
	 * Provide Contrast and Two-Tone Colors for this theme
	 */
	protected ColorUIResource getWhite() {
		// The contrast white is off-white, 250 on every channel rather than 255.
		return WHITE;
	}

	protected ColorUIResource getBlack() {
		return BLACK;
	}

	protected ColorUIResource getPrimary1() {
		return PRIMARY_1;
	}

	protected ColorUIResource getPrimary2()	{
		return PRIMARY_2;
	}

	protected ColorUIResource getPrimary3()	{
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
	 * No platform check: this theme always reports itself usable.
	 */
	public boolean isSupported() {
		return true;
	}

	////////////////////////////////////////////////////////////////////////////
	/**
	 * Theme specialized methods
	 */


	/** Returns ROLLOVER_BACKGROUND_FACTOR. */
	public float getRollOverBackgroundFactor() {
		return ROLLOVER_BACKGROUND_FACTOR;
	}
	/** Returns ROLLOVER_BACKGROUND. */
	public AlphaColorUIResource getRolloverBackground() {
		return ROLLOVER_BACKGROUND;
	}
	/** Returns ROLLOVER_FOREGROUND_FACTOR. */
	public float getRollOverForegroundFactor() {
		return ROLLOVER_FOREGROUND_FACTOR;
	}
	/** Returns ROLLOVER_FOREGROUND. */
	public AlphaColorUIResource getRolloverForeground() {
		return ROLLOVER_FOREGROUND;
	}
	/** Returns ROLLOVER_MASK_COLOR with proper alpha (low level) to be Alpha blended with actual background */
	public AlphaColorUIResource getRolloverMaskColor() {
		// Alpha 33 of 255, about 13%, so the blue only tints the background it is drawn over.
		return ROLLOVER_MASK_COLOR;
	}

	public AlphaColorUIResource getComponentGradientReflection() {
		// The normal and light gradient getters return the same instances, because the non-light
		// constants are aliases; giving one variant its own color means replacing the alias, not
		// editing the light value. The reflection alpha is 53+30 = 83.
		return CMP_GRADIENT_COLOR_REFLECTION;
	}

	public AlphaColorUIResource getComponentGradientShadow() {
		return CMP_GRADIENT_COLOR_SHADOW;
	}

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
	 * Width in pixels of the darker left strip of a menu item, painted with
	 * getMenuItemLeftBackground().
	 */
	public int getMenuItemLeftBackgroundWidth() {
		return MENU_ITEM_LEFT_BGD_WIDTH;
	}

	/**
	 * @see net.brirabex.swing.plaf.smooth.SmoothTheme#getDesktopColor()
	 */
	public ColorUIResource getDesktopColor() {
		return DESKTOP_COLOR;
	}


	/**
	 * @see net.brirabex.swing.plaf.smooth.SmoothTheme#getInternalFrameTitlePaneABG1()
	 */
	public AlphaColorUIResource getInternalFrameTitlePaneABG1() {
		return INTERNAL_FRAME_TITLE_PANE_ABG1;
	}

	/**
	 * @see net.brirabex.swing.plaf.smooth.SmoothTheme#getInternalFrameTitlePaneABG2()
	 */
	public AlphaColorUIResource getInternalFrameTitlePaneABG2() {
		return INTERNAL_FRAME_TITLE_PANE_ABG2;
	}

	public AlphaColorUIResource getActiveTitleForeground()
	{
		return ACTIVE_TITLE_FOREGROUND;
	}

	public AlphaColorUIResource getInactiveTitleForeground()
	{
		return INACTIVE_TITLE_FOREGROUND;
	}

    /**
     * Returns the fixed-width font used 
     */
	public FontUIResource getFixedFont() {
		return MONOSPACED_FONT;
	}

    /**
     * Returns font used for controls, like text field etc.
     */
	public FontUIResource getControlTextFont() {
		// CONTROL_FONT is the same object as MENU_FONT, so control, menu, system and user text all
		// share one font; changing one changes all four.
		return CONTROL_FONT;
	}

    /**
     * Returns font used for in menus.
     */
	public FontUIResource getMenuTextFont() {
		return MENU_FONT;
	}

    /**
     * Returns font used for system messages.
     */
	public FontUIResource getSystemTextFont() {
		return CONTROL_FONT;
	}

    /**
     * Returns font used for user input text.
     */
	public FontUIResource getUserTextFont() {
		return CONTROL_FONT;
	}

    /**
     * Returns font used for window title.
     */
	public FontUIResource getWindowTitleFont() {
		return WINDOW_TITLE_FONT;
	}

}
//End Of File
