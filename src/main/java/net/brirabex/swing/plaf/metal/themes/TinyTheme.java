package net.brirabex.swing.plaf.metal.themes;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

import net.brirabex.swing.graphics.FontUtils;

/**
 * A metal theme using smaller fonts.
 * 
 * @see MetalTheme
 */
public class TinyTheme extends DefaultMetalTheme {

    // The fonts.
    protected static final FontUIResource TINY_FONT = new FontUIResource(
        FontUtils.DEFAULT_FONT.deriveFont(Font.PLAIN, 11.0f));

    /** The constructor. */
    public TinyTheme() {
    }

    /**
     * Returns the metal themes name.
     * 
     * @return 		The metal themes name.
     */
    public String getName() {
        // This exact string is the key for MetalThemeManager.getTheme(String), so lookups must use
        // this spelling.
        return "Thiny";
    }

    /**
     * Retrieves the metal themes controltextfont.
     *
     * @return 		The metal themes controltextfont.
     */
    public FontUIResource getControlTextFont() {
        // All six text fonts return the same plain 11-point derivation of FontUtils.DEFAULT_FONT,
        // so controls, menus, user text and sub text all render at one size.
        return TINY_FONT;
    }

    /**
     * Retrieves the metal themes systemtextfont.
     *
     * @return 		The metal themes systemtextfont.
     */
    public FontUIResource getSystemTextFont() {
        return TINY_FONT;
    }

    /**
     * Retrieves the metal themes usertextfont.
     *
     * @return 		The metal themes usertextfont.
     */
    public FontUIResource getUserTextFont() {
        return TINY_FONT;
    }

    /**
     * Retrieves the metal themes menutextfont.
     *
     * @return 		The metal themes menutextfont.
     */
    public FontUIResource getMenuTextFont() {
        return TINY_FONT;
    }

    /**
     * Retrieves the metal themes windowtitlefont.
     *
     * @return 		The metal themes windowtitlefont.
     */
    public FontUIResource getWindowTitleFont() {
        // Window titles also get the plain font, not a bold one.
        return TINY_FONT;
    }

    /**
     * Retrieves the metal themes subtextfont.
     *
     * @return 		The metal themes subtextfont.
     */
    public FontUIResource getSubTextFont() {
        return TINY_FONT;
    }

}
