/*
 * Text field UI that applies the look and feel's rendering policy before the basic painting and
 * draws its own background, adding an inverted flat 3D effect on opaque fields.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

public class SmoothTextFieldUI extends BasicTextFieldUI
{
	/**
	 * Creates a UI for a JTextField.
	 *
	 * @param tf  A JTextField object
	 * @return The UI object
	 */

	public static ComponentUI createUI(final JComponent tf)
	{
		return new SmoothTextFieldUI();
	}

	protected void paintSafely(final Graphics g)
	{
		SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
		super.paintSafely(g);
	}

	protected void paintBackground(final Graphics g)
	{
		final JTextComponent jtextcomponent = getComponent();
		g.setColor(jtextcomponent.getBackground());
		// The fill starts at (1, 1), so the top row and left column are not painted here; the
		// effect is drawn only when the field is opaque.
		g.fillRect(1, 1, jtextcomponent.getWidth() - 1, jtextcomponent.getHeight() - 1);
		if(jtextcomponent.isOpaque())
		{
			SmoothUtils.drawFastInvFlat3DEffectVerticalLight(g, jtextcomponent);
		}
	}
}
