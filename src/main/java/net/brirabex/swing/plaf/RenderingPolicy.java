/*
 * Single-method contract that configures a given Graphics2D before drawing.
 */
package net.brirabex.swing.plaf;

import java.awt.Graphics2D;

public interface RenderingPolicy
{
    public abstract void apply(final Graphics2D g2d);
}
