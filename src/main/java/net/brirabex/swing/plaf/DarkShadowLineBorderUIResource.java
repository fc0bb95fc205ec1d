package net.brirabex.swing.plaf;

import java.awt.Color;

import javax.swing.plaf.UIResource;

import net.brirabex.swing.borders.DarkShadowLineBorder;

/**
 * DarkShadowLineBorderUIResource is an extension of net.brirabex.swing.borders.DarkShadowLineBorder
 * that implements the UIResource
 * interface.
 *
 */
public class DarkShadowLineBorderUIResource extends DarkShadowLineBorder implements UIResource
{
    /**
     * Implementing UIResource lets UI delegates replace this border on a look-and-feel change,
     * while a border the application set itself is left in place.
     */
    private static final long serialVersionUID = 3609150037636881557L;

	/**
	 * Shared instance of a DarkShadowLineBorderUIResource.
	 */
	public static final DarkShadowLineBorderUIResource SHARED_INSTANCE = new DarkShadowLineBorderUIResource();


    /**
     * Creates a border with the default settings.
     */
    public DarkShadowLineBorderUIResource()
	{
		// Uses the superclass defaults; the shared instance above is built through this
		// constructor, so one border object can be reused by many components.
		super();
	}


    /**
     * Creates a border with the specified thickness.
     */
    public DarkShadowLineBorderUIResource(final int thickness)
	{
		super(thickness);
	}


	/**
	 * Creates a border with the specified thickness and corner rounding.
	 */
	public DarkShadowLineBorderUIResource(final int thickness, final boolean roundCorners)
	{
		super(thickness, roundCorners);
	}


    /**
     * Creates a border with the specified color.
     */
    public DarkShadowLineBorderUIResource(final Color foreground)
	{
		super(foreground);
	}


    /**
     * Creates a border with the specified color and thickness.
     */
    public DarkShadowLineBorderUIResource(final Color foreground, final int thickness)
	{
		super(foreground, thickness);
	}


	/**
	 * Creates a border with the specified color, thickness and corner rounding.
	 */
	public DarkShadowLineBorderUIResource(final Color foreground, final int thickness, final boolean roundCorners)
	{
		super(foreground, thickness, roundCorners);
	}
}
