package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Divider whose one-touch buttons paint plain black triangles in place of the basic arrow buttons.
 */
public class SmoothSplitPaneDivider extends BasicSplitPaneDivider
{
	/**
	 * Creates a split pane divider.
	 *
	 * @param ui BasicSplitPaneUI instance this divider is being used in.
	 */
	public SmoothSplitPaneDivider(final BasicSplitPaneUI ui)
	{
		super(ui);
	}

	/**
	 * Creates and returns a button to collapse the left component.
	 *
	 * @return the left one-touch widget
	 */
	protected JButton createLeftOneTouchButton()
	{
		return new OneTouchLeftButton();
	}

	/**
	 * Creates and returns a button to collapse the right component.
	 *
	 * @return the right one-touch widget
	 */
	protected JButton createRightOneTouchButton()
	{
		return new OneTouchRightButton();
	}

	/**
	 * Access method of the splitPane this divider belongs to.
	 */
	protected JSplitPane getSplitPane()
	{
		return splitPane;
	}

	/**
	 * Access method to the divider's current orientation.
	 */
	protected int getOrientation()
	{
		return orientation;
	}

	/** Draws a dark triangle in the direction of the components */
	protected class OneTouchLeftButton extends JButton
	{
		public OneTouchLeftButton()
		{
			setMinimumSize(new Dimension(6, 6));
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setFocusPainted(false);
			setBorderPainted(false);
			setRequestFocusEnabled(false);
		}

		/**
		 * Every border is dropped, including the one installed when the UI is set, so the button
		 * never has one.
		 */
		public void setBorder(Border border)
		{
			// ignore to avoid overwriting from setUI
		}

		/**
		 * Always false, so the one-touch buttons never take keyboard focus.
		 */
		public boolean isFocusable()
		{
			return false;
		}

		public void paint(Graphics g)
		{
			// Until the divider belongs to a split pane, nothing is painted, not even the
			// background.
			if (getSplitPane() == null)
			{
				return;
			}
			int maxArrowHeight = 6;
			int cSize2;
			int[] xp = new int[3];
			int[] yp = new int[3];

			g.setColor(getBackground());
			g.fillRect(0,0,getWidth(),getHeight());

			g.setColor(Color.BLACK);
			if (getOrientation() == JSplitPane.VERTICAL_SPLIT)
			{
				// Draw the arrow pointing upwards
				cSize2 = Math.min(getHeight(), maxArrowHeight);

				// The arrow size is capped at 6 pixels. For a button 10 pixels high, cSize2 = 6,
				// giving an apex at (6,0) and a base from (0,6) to (12,6).
				xp[0] = cSize2;
				xp[1] = 0;
				xp[2] = cSize2 << 1;
				yp[0] = 0;
				yp[2] = cSize2;
				yp[1] = cSize2;
				g.drawPolygon(xp, yp, 3);
			}
			else
			{
				// Draw the arrow pointing to the left
				cSize2 = Math.min(getWidth(), maxArrowHeight);

				// For a button 4 pixels wide, cSize2 = 4, giving an apex at (0,4) and a base along
				// x = 4 from y = 0 to y = 8.
				xp[2] = cSize2;
				xp[0] = cSize2;
				xp[1] = 0;
				yp[0] = 0;
				yp[1] = cSize2;
				yp[2] = cSize2 << 1;
			}
			g.fillPolygon(xp, yp, 3);
		}
	}


	/** Draws a dark triangle in the direction of the components */
	protected class OneTouchRightButton extends JButton
	{
		public OneTouchRightButton()
		{
			setMinimumSize(new Dimension(6, 6));
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setFocusPainted(false);
			setBorderPainted(false);
			setRequestFocusEnabled(false);
		}

		public void setBorder(Border border)
		{
			// ignore to avoid overwriting from setUI
		}

		public boolean isFocusable()
		{
			return false;
		}

		public void paint(Graphics g)
		{
			if (getSplitPane() == null)
			{
				return;
			}
			int maxArrowHeight = 6;
			int cSize2;
			int[] xp = new int[3];
			int[] yp = new int[3];

			g.setColor(getBackground());
			g.fillRect(0,0,getWidth(),getHeight());
			// The fill color is set after the branches, so both shapes below are filled black.
			if (getOrientation() == JSplitPane.VERTICAL_SPLIT)
			{
				// Draw the arrow pointing downwards
				cSize2 = Math.min(getHeight(), maxArrowHeight);

				// For a 10-pixel height, the points are (6,6), (12,0) and (0,0), so the apex is at
				// the bottom.
				xp[0] = cSize2;
				xp[1] = cSize2 << 1;
				xp[2] = 0;
				yp[0] = cSize2;
				yp[2] = 0;
				yp[1] = 0;
			}
			else
			{
				// Draw the arrow pointing to the right
				cSize2 = Math.min(getWidth(), maxArrowHeight);

				// For a 4-pixel width, the points are (0,0), (4,4) and (0,8), so the apex is at
				// the right.
				xp[2] = 0;
				xp[0] = 0;
				xp[1] = cSize2;
				yp[0] = 0;
				yp[1] = cSize2;
				yp[2] = cSize2 << 1;
			}
			g.setColor(Color.BLACK);
			g.fillPolygon(xp, yp, 3);
		}
	}
}
