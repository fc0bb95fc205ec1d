/*
 * Supplies a Metal theme that overrides only the three primary colors, each held in a fixed static
 * ColorUIResource; all other colors and fonts come unchanged from DefaultMetalTheme.
 */
package net.brirabex.swing.plaf.metal.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Emerald metal theme.
 * 
 * @see MetalTheme
 */
public class EmeraldTheme extends DefaultMetalTheme {

    // Primary colors
    protected static final ColorUIResource PRIMARY_1 = new ColorUIResource(51, 142, 71);
    /**
     * Each primary is the previous one plus 51 in every channel, e.g. red goes 51, 102, 153.
     */
    protected static final ColorUIResource PRIMARY_2 = new ColorUIResource(102, 193, 122);
    protected static final ColorUIResource PRIMARY_3 = new ColorUIResource(153, 244, 173);

    /** The constructor. */
    public EmeraldTheme() {
    }

    /**
     * MetalThemeManager keys its name map by this string.
     */
    public String getName() {
        return "Emerald";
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
