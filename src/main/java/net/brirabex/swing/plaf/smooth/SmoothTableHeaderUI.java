/*
 * Table header UI whose update fills an opaque header with its background and a vertical 3D
 * effect, then calls paint, which applies the rendering policy before the basic painting.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * BasicTableHeaderUI implementation
 *
 */
public class SmoothTableHeaderUI extends BasicTableHeaderUI
{
	public static ComponentUI createUI(final JComponent h)
	{
		return new SmoothTableHeaderUI();
	}

	public void paint(final Graphics g, final JComponent c)
	{
		SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
		super.paint(g, c);
	}

	public void update(final Graphics g, final JComponent c)
	{
		if(c.isOpaque())
		{
			g.setColor(c.getBackground());
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
			SmoothUtils.drawFast3DEffectVertical(g, c);
		}
		// paint still runs for a header that is not opaque, just without the fill.
		paint(g, c);
	}
}
