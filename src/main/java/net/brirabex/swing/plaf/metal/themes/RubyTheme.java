/*
 * Supplies a Metal theme that overrides only the three primary colors, each held in a fixed static
 * ColorUIResource; all other colors and fonts come from DefaultMetalTheme.
 */
package net.brirabex.swing.plaf.metal.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The "Ruby" metal theme.
 * 
 * @see MetalTheme
 */
public class RubyTheme extends DefaultMetalTheme {

    // Primary colors
    protected static final ColorUIResource PRIMARY_1 = new ColorUIResource(80, 10, 22);
    /**
     * Green stays 10 in all three primaries, blue steps by 22 (22, 44, 66) and red rises 80, 193,
     * 244.
     */
    protected static final ColorUIResource PRIMARY_2 = new ColorUIResource(193, 10, 44);
    protected static final ColorUIResource PRIMARY_3 = new ColorUIResource(244, 10, 66);

    /** The constructor. */
    public RubyTheme() {
    }

    /**
     * MetalThemeManager keys its name map by this string.
     */
    public String getName() {
        return "Ruby";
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

}
