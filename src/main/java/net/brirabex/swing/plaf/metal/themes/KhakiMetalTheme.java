/*
 * Supplies a Metal theme that replaces all six palette colors, three primary and three secondary,
 * with khaki shades, each getter returning one shared static ColorUIResource.
 */
package net.brirabex.swing.plaf.metal.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The "Khaki" metal theme.
 * 
 * @see MetalTheme
 */
public class KhakiMetalTheme extends DefaultMetalTheme {

    // Primary colors
    protected static final ColorUIResource PRIMARY_1 = new ColorUIResource(87, 87, 47);
    /**
     * Primary shades grow lighter in order: PRIMARY_1 is the darkest, PRIMARY_3 the lightest.
     */
    protected static final ColorUIResource PRIMARY_2 = new ColorUIResource(159, 151, 111);
    protected static final ColorUIResource PRIMARY_3 = new ColorUIResource(199, 183, 143);

    // Secondary colors
    /**
     * Unlike Ruby and Emerald, the secondary colours (backgrounds among them) are khaki too.
     */
    protected static final ColorUIResource SECONDARY_1 = new ColorUIResource(111, 106, 79);
    /**
     * The secondary shades grow lighter in the same order as the primary ones.
     */
    protected static final ColorUIResource SECONDARY_2 = new ColorUIResource(183, 171, 131);
    protected static final ColorUIResource SECONDARY_3 = new ColorUIResource(231, 215, 183);

    /** The constructor. */
    public KhakiMetalTheme() {
    }

    /**
     * Overrides the name inherited from DefaultMetalTheme.
     */
    public String getName() {
        return "Khaki";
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

    /**
     * Overriding these getters too replaces the inherited secondary colors, not just the primary
     * ones.
     */
    protected ColorUIResource getSecondary1() {
        return SECONDARY_1;
    }

    protected ColorUIResource getSecondary2() {
        return SECONDARY_2;
    }

    protected ColorUIResource getSecondary3() {
        return SECONDARY_3;
    }

}
