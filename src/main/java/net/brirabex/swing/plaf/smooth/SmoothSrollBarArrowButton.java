/*
 * Paints a scroll bar arrow button by hand. It draws a face whose color follows the pressed and
 * rollover state, a shadow outline, a triangle of lines pointing in the set direction and, when
 * the button is not pressed, a highlight edge and a light 3D effect. processMouseEvent keeps the
 * rollover flag current and repaints on enter and exit. Sizes come from the width passed at
 * construction, which sets the button's thickness across the bar, while its length along the bar
 * is always 16.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * JButton object for use in the arrow buttons of a ScrollBar. The arrow
 * points in one of four directions.
 *
 */

public class SmoothSrollBarArrowButton extends JButton
{
	/**
	 * Compared against NORTH, SOUTH, EAST and WEST; any other value paints no arrow and is sized
	 * like EAST and WEST.
	 */
	private int direction;
	private final int scrollBarWidth;
	private final Color shadowColor;
	private final Color highlightColor;
	private boolean rollover;

	/**
	 * Enabling mouse events makes processMouseEvent run even when no listeners are attached, and
	 * the rollover flag relies on that. The two colors are read from UIManager only once, here.
	 */
	public SmoothSrollBarArrowButton(final int direction, final int width)
	{
		super();
		setRequestFocusEnabled(false);
		setDefaultCapable(false);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		disableEvents(AWTEvent.FOCUS_EVENT_MASK);
		setDirection(direction);
		scrollBarWidth = width;
		shadowColor = UIManager.getColor("ScrollBar.darkShadow");
		highlightColor = UIManager.getColor("ScrollBar.highlight");
	}

	/** Returns the direction of the arrow */
	public int getDirection()
	{
		return direction;
	}

	/**
	 * Sets the direction of the Arrow.
	 * @param direction of the Arrow Button
	 */
	public void setDirection(final int direction)
	{
		this.direction = direction;
	}

	/**
	 * Returns the preferred size of the button.
	 */
	public Dimension getPreferredSize()
	{
		final Dimension dimension;
		switch(direction)
		{
			case SOUTH:
			case NORTH:
				// For a vertical bar the button is as wide as the bar and 16 pixels tall; the
				// horizontal cases swap the two.
				dimension = new Dimension(scrollBarWidth, 16);
				break;
		
			case EAST:
			case WEST:
				dimension = new Dimension(16, scrollBarWidth);
				break;
			
			default:
				dimension = new Dimension(16, scrollBarWidth);
				break;
		}
		return dimension;
	}

	/**
	 * Returns the same value as getPreferredSize.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Returns a huge maximum size.
	 */
	public Dimension getMaximumSize() {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void paint(final Graphics g)
	{
		final boolean isEnabled = getParent().isEnabled();
		final ButtonModel buttonModel = getModel();
		final boolean isPressed = buttonModel.isPressed();

		final ColorUIResource arrowColor;

		if(isEnabled)
		{
			arrowColor = SmoothLookAndFeel.getControlInfo();
		}
		else
		{
			arrowColor = SmoothLookAndFeel.getControlDisabled();
		}

		final int width = getWidth();
		final int height = getHeight();
		final int innerWidth = width - 2;
		final int innerHeight = height - 2;
		// Sets the triangle's depth in lines. For example, a 16-pixel bar gives (16 + 1) / 4 = 4
		// lines.
		final int arrowSize = (scrollBarWidth + 1) / 4;
		final int startY;
		final int startX;
		final int endX;
		
		if (isPressed)
		{
			g.setColor(SmoothLookAndFeel.getControlShadow());
		}
		else if (rollover)
		{
			g.setColor(SmoothLookAndFeel.getRolloverBackground());
		}
		else
		{
			g.setColor(SmoothLookAndFeel.getControl());
		}
		g.fillRect(1, 1, innerWidth, innerHeight);

		g.setColor(shadowColor);
		g.drawRect(0, 0, width-1, height - 1);

		// paint the arrow
		switch(direction)
		{
		
			case NORTH:
				// Rows grow one pixel on each side going down from a 2-pixel tip. For a 16x16
				// button with arrowSize 4: startY = (17 - 4) >> 1 = 6 and startX = 7, so row 0
				// spans x 7..8 at y 6 and row 3 spans x 4..11 at y 9.
				startY = (height + 1 - arrowSize) >> 1;
				startX = (width >> 1) - 1;
				endX = startX + 1;
				g.setColor(arrowColor);
				for(int i = 0; i < arrowSize; i++)
				{
					g.drawLine(startX-i, startY+i, endX+i, startY+i);
				}
				break;
		
			case EAST:
				startY = (height >> 1) - 1;
				startX = ((width - arrowSize) >>1) + arrowSize - 1;
				g.setColor(arrowColor);
				// Here endX holds a y value, one below startY. Each column moves one pixel left
				// and grows one pixel up and down, so the 2-pixel tip sits on the right.
				endX = startY + 1;
				for(int i = 0; i < arrowSize; i++)
				{
					g.drawLine(startX - i, startY - i, startX - i, endX + i);
				}
				break;
		
			case SOUTH:
				// startY is the bottom row, where the tip is, and the rows widen going upward.
				startY = ((height + 1 - arrowSize) >> 1) + arrowSize - 1;
				startX = (width >> 1) - 1;
				endX = startX + 1;
				g.setColor(arrowColor);
				for(int i = 0; i < arrowSize; i++)
				{
					g.drawLine(startX-i, startY-i, endX+i, startY-i);
				}
				break;
		
			case WEST:
				startX = (width + 1 - arrowSize) >> 1;
				startY = (height >> 1) - 1;
				endX = startY + 1;
				g.setColor(arrowColor);
				for(int i = 0; i < arrowSize; i++)
				{
					g.drawLine(startX+i, startY-i, startX+i, endX+i);
				}
				break;
				
		}

		// The top and left highlight lines and the light effect are left out while the button is
		// pressed.
		if (!isPressed)
		{
			g.setColor(highlightColor);
			g.fillRect(1, 1, innerWidth, 1);
			g.fillRect(1, 1, 1, innerHeight);
			// The shift puts the effect's origin inside the 1-pixel outline, and the matching
			// translate(-1, -1) puts the Graphics back the way the caller passed it.
			g.translate(1,1);
	
			switch(direction)
			{
				case NORTH:
				case SOUTH:
					SmoothUtils.drawFast3DEffectHorizontalLight(g, innerWidth, innerHeight);
					break;
					
				default:
					SmoothUtils.drawFast3DEffectVerticalLight(g, innerWidth, innerHeight);
					break;
			}
			g.translate(-1, -1);
		}
	}

	protected void processMouseEvent(final MouseEvent e)
	{
		// The superclass runs first, so normal button handling still happens before the rollover
		// flag changes.
		super.processMouseEvent(e);
		
		switch(e.getID())
		{
			case MouseEvent.MOUSE_ENTERED:
				rollover = true;
				repaint();
				break;
				
			case MouseEvent.MOUSE_EXITED:
				rollover = false;
				repaint();
				break;
		}
	}
}
