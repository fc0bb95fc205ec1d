/*
 * Tab pane UI that shades each tab with gradients and highlights the tab under the mouse. A
 * listener installed with the basic listeners tracks the hovered tab in chTabIndex. When the
 * pointer moves to another tab, the old tab gets its saved colors back, and the new tab's colors
 * are saved and replaced by the rollover colors. paint applies the look and feel's rendering
 * policy before the basic painting. Since the background hook draws nothing, paintTabBorder fills
 * and shades each tab according to where the tabs are placed.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import net.brirabex.swing.graphics.GraphicUtils;

public class SmoothTabbedPaneUI extends BasicTabbedPaneUI
{
	private static final int SHADOW_DEPTH = 10;
	private static final int MIN_HEIGHT = 22;

	Color activeTextColor;
	Color tabActiveBackground;
	Color tabNormalBackground;
	Color tabNormalForeground;
	/**
	 * Index of the highlighted tab, or -1 when there is none. Only one tab's normal colors are
	 * saved at a time, in the two fields above.
	 */
	int chTabIndex = -1;
	TabbedPaneMouseListener tabbedPaneMouseListener;

	public static ComponentUI createUI(final JComponent c)
	{
		return new SmoothTabbedPaneUI();
	}

	public void installUI(final JComponent c)
	{
		super.installUI(c);

		activeTextColor = SmoothLookAndFeel.getRolloverForeground();
		// The highlight background is derived from the pane's background once, at install time,
		// using the rollover factor.
		tabActiveBackground = GraphicUtils.brighterColorUIResource(c.getBackground(), SmoothLookAndFeel.getRolloverBackgroundFactor());
	}

	protected void installListeners()
	{
		super.installListeners();
		tabbedPaneMouseListener = new TabbedPaneMouseListener();
		tabPane.addMouseMotionListener(tabbedPaneMouseListener);
		tabPane.addMouseListener(tabbedPaneMouseListener);
	}

	protected void uninstallListeners()
	{
		super.uninstallListeners();
		// Resetting every tab's colors to null also removes any highlight colors still on a
		// hovered tab.
		if(null != tabbedPaneMouseListener)
		{
			tabPane.removeMouseMotionListener(tabbedPaneMouseListener);
			tabPane.removeMouseListener(tabbedPaneMouseListener);
			for(int i = 0; i < tabPane.getTabCount(); i++)
			{
				tabPane.setBackgroundAt(i, null);
				tabPane.setForegroundAt(i, null);
			}
		}
	}

	public void paint(final Graphics g, final JComponent c)
	{
		SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
		super.paint(g, c);
	}

	/**
	 * Left empty because paintTabBorder fills the tab itself.
	 */
	protected void paintTabBackground(final Graphics g, final int tabPlacement, final int tabIndex, final int x, final int y, final int w, final int h, final boolean isSelected)
	{
	}

	protected void paintTabBorder(final Graphics g, final int tabPlacement, final int tabIndex, final int x, final int y, final int w, final int h, final boolean isSelected)
	{
		if(isSelected)
		{
			g.setColor(SmoothLookAndFeel.getControl());
		}
		else
		{
			// An unselected tab uses its own background, which is the highlight color while it is
			// hovered.
			g.setColor(tabPane.getBackgroundAt(tabIndex));
		}
		final int selectedIndex = tabPane.getSelectedIndex();
		// Fill 3D region of tab
		switch(tabPlacement) {
			case LEFT:
				g.fillRect(x + 1, y + 1, w - 2, h - 3);
				SmoothUtils.drawFastTranReflectGradient(g, true, x + 1, y, w - 2, SHADOW_DEPTH);
				super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
				break;
			case BOTTOM:
				g.fillRect(x + 1, y, w - 3, h - 1);
				super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
				// Unselected bottom tabs get a shadow along the top. The tab just after the
				// selected one also gets a shadow on its left edge; for example, with tab 2
				// selected, tab 3 gets it.
				if(tabIndex != selectedIndex)
				{
					SmoothUtils.drawFastTranShadowGradient(g,true, x, y, w, SHADOW_DEPTH);
					if(tabIndex == selectedIndex + 1)
					{
						SmoothUtils.drawFastTranShadowGradient(g,false, x, y, SHADOW_DEPTH, h);
					}
				}
				// Drawn for every bottom tab after the border, over the lowest SHADOW_DEPTH rows.
				SmoothUtils.drawFastInvTranShadowGradient(g,true, x + 1, y + h - SHADOW_DEPTH, w - 3, SHADOW_DEPTH);
				break;
			case RIGHT:
				g.fillRect(x,  y + 1, w - 2, h - 3);
				SmoothUtils.drawFastTranReflectGradient(g, true, x, y, w - 2, SHADOW_DEPTH);
				if(tabIndex != selectedIndex)
				{
					SmoothUtils.drawFastTranShadowGradient(g, false, x, y, SHADOW_DEPTH, h);
				}
				super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
				break;
			case TOP:
			default:
				g.fillRect(x + 1, y + 1, w - 3, h - 1);
				SmoothUtils.drawFastTranReflectGradient(g, true, x + 1, y, w - 2, SHADOW_DEPTH);
				// Only the tab after the selected one gets a left-edge shadow; with tab 0
				// selected, tab 1 gets it.
				if(tabIndex == selectedIndex + 1)
				{
					SmoothUtils.drawFastTranShadowGradient(g,false, x, y, SHADOW_DEPTH, h);
				}
				super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
				break;
		}
	}

	protected int calculateTabHeight(final int tabPlacement, final int tabIndex, final int fontHeight)
	{
		final int calculateTabHeight = super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
		// Only LEFT and RIGHT placements are raised to at least 22. A base height of 18 becomes 22
		// on LEFT but stays 18 on TOP.
		return tabPlacement == TOP || tabPlacement == BOTTOM || MIN_HEIGHT <= calculateTabHeight ? calculateTabHeight : MIN_HEIGHT;
	}

	protected void setHighLights(final int tabIndex)
	{
		// Overwrites the single saved pair, so the previous tab must already be cleared, as
		// mouseMoved does.
		tabNormalBackground = tabPane.getBackgroundAt(tabIndex);
		tabNormalForeground = tabPane.getForegroundAt(tabIndex);
		tabPane.setBackgroundAt(tabIndex, tabActiveBackground);
		tabPane.setForegroundAt(tabIndex, activeTextColor);
	}

	protected void clearHighLights(final int tabIndex)
	{
		// Skips an index at or past the tab count, so the saved colors are never set on a tab that
		// does not exist.
		if(tabIndex < tabPane.getTabCount())
		{
			tabPane.setBackgroundAt(tabIndex, tabNormalBackground);
			tabPane.setForegroundAt(tabIndex, tabNormalForeground);
		}
	}

	protected class TabbedPaneMouseListener implements MouseMotionListener, MouseListener
	{
		public void mouseMoved(final MouseEvent e)
		{
			final JTabbedPane pane = (JTabbedPane)e.getSource();
			if(pane.isEnabled())
			{
				// tabForCoordinate gives -1 when the point is outside every tab.
				final int ntabIndex = tabForCoordinate(pane, e.getX(), e.getY());
				if(0 <= ntabIndex && chTabIndex != ntabIndex)
				{
					// The old tab gets its saved colors back before setHighLights saves the new tab's.
					if(0 <= chTabIndex)
					{
						clearHighLights(chTabIndex);
					}
					setHighLights(ntabIndex);
				}
				else if(0 > ntabIndex && 0 <= chTabIndex)
				{
					clearHighLights(chTabIndex);
				}
				// Stored even when it is -1, so moving off the tabs ends the highlight.
				chTabIndex = ntabIndex;
			}
		}

		public void mouseDragged(MouseEvent e) {}

		public void mouseExited(MouseEvent e)
		{
			// Leaving the pane always restores the hovered tab and resets the index.
			if(0 <= chTabIndex)
			{
				clearHighLights(chTabIndex);
			}
			chTabIndex = -1;
		}

		public void mouseEntered(MouseEvent e) { }
		public void mouseClicked(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
	}
}
