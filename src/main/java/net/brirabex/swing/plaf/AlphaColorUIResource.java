/*
 * Color subclass that also carries the UIResource marker, so Swing treats these colors as
 * look-and-feel defaults that a new look-and-feel may replace. Each constructor passes its
 * arguments straight to the matching Color constructor.
 */
package net.brirabex.swing.plaf;

import java.awt.Color;

import javax.swing.plaf.UIResource;

/**
 * <p>
 * An extension of Color that implements UIResource.
 * <p>
 */
public class AlphaColorUIResource extends Color implements UIResource {
    private static final long serialVersionUID = 5556388097930034592L;

	public AlphaColorUIResource(final int rgb) {
		super(rgb);
	}

	/**
	 * When hasalpha is true, bits 24-31 of rgb are the alpha; when false, the color is fully
	 * opaque.
	 */
	public AlphaColorUIResource(final int rgb, final boolean hasalpha) {
		super(rgb, hasalpha);
	}

	public AlphaColorUIResource(final float r, final float g, final float b) {
		super(r, g, b);
	}

	public AlphaColorUIResource(final float r, final float g, final float b, final float a) {
		super(r, g, b, a);
	}

	public AlphaColorUIResource(final int r, final int g, final int b) {
		super(r, g, b);
	}

	public AlphaColorUIResource(final int r, final int g, final int b, final int a) {
		super(r, g, b, a);
	}

	public AlphaColorUIResource(final Color c) {
		// Alpha is copied explicitly, so a translucent source color stays translucent.
		super(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	}
}
