package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

public class SmoothTextAreaUI extends BasicTextAreaUI
{
	/**
	 * Creates a UI for a JTextArea.
	 *
	 * @param ta  A JTextArea object
	 * @return The UI object
	 */

	public static ComponentUI createUI(final JComponent ta)
	{
		return new SmoothTextAreaUI();
	}

	protected void paintSafely(final Graphics g)
	{
		// Hints from the look and feel's policy are set before the basic text painting. This
		// requires g to be a Graphics2D.
		SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
		super.paintSafely(g);
	}
}
