package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * Title pane of an internal frame (and of its desktop icon): the basic title pane with a Smooth
 * background. An active frame gets a horizontal gradient between the theme's two title colors, an
 * inactive one the control color with the 3D effect. The title and the buttons are the basic ones.
 */
@SuppressWarnings({"serial"})
public class SmoothInternalFrameTitlePane extends BasicInternalFrameTitlePane
{
	public SmoothInternalFrameTitlePane(JInternalFrame f)
	{
		super(f);
	}

	protected void paintTitleBackground(Graphics g)
	{
		SmoothLookAndFeel.getRenderingPolicy(frame.getUI()).apply((Graphics2D) g);

		if (frame.isSelected()) {
			GraphicUtils.drawFastHorizontalGradient(g, SmoothLookAndFeel.getInternalFrameTitlePaneABG1(),
					SmoothLookAndFeel.getInternalFrameTitlePaneABG2(), 0, 0, getWidth(), getHeight());
		} else {
			g.setColor(SmoothLookAndFeel.getControl());
			g.fillRect(0, 0, getWidth(), getHeight());
			SmoothUtils.drawFast3DEffectVertical(g, this);
		}
	}
}
