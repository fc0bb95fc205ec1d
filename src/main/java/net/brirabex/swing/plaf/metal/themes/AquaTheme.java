package net.brirabex.swing.plaf.metal.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The "Aqua" metal theme.
 * 
 * @see MetalTheme
 */
public class AquaTheme extends DefaultMetalTheme {

    // Primary colors
    protected static final ColorUIResource PRIMARY_1 = new ColorUIResource(102, 153, 153);
    /**
     * Shades of aqua, from dark to light. The secondary colours come from DefaultMetalTheme.
     */
    protected static final ColorUIResource PRIMARY_2 = new ColorUIResource(128, 192, 192);
    protected static final ColorUIResource PRIMARY_3 = new ColorUIResource(159, 235, 235);

    /** The constructor. */
    public AquaTheme() {
    }

    /**
     * MetalThemeManager indexes this theme under this name.
     */
    public String getName() {
        return "Aqua";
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
