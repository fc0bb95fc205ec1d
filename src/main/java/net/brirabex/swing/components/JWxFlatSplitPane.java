/*
 * JSplitPane with a 6-pixel divider and no border that collapses the divider while either side is
 * hidden and restores it when both are visible again. A SplitComponentAdapter on the current left
 * and right components routes hide and show events here, and the setters move it from the old
 * component to the new one. On hide, the divider position is saved in lastDividerLocation and the
 * divider size set to 0; on show, divsize and the saved location are reapplied. setUI suspends
 * setDividerSize, and a null UI installs BasicWxFlatSplitPaneUI.
 */
package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.SplitPaneUI;

import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.basic.BasicWxFlatSplitPaneUI;

public class JWxFlatSplitPane extends JSplitPane
{
	private static final EmptyBorder EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);
	private static final String      UI_CLASS_ID   = "WxFlatSplitPaneUI";
	private boolean                  blockDividerSize;
	/**
	 * Last size accepted by setDividerSize; collapsing sets the real size to 0 through super, so
	 * this value is what onComponentShow restores.
	 */
	private int                      divsize;
	private final ComponentListener  cl;

	public JWxFlatSplitPane()
	{
		this(HORIZONTAL_SPLIT, false, new JButton(UIManager.getString("SplitPane.leftButtonText")), new JButton(UIManager.getString("SplitPane.rightButtonText")));
	}

	public JWxFlatSplitPane(int newOrientation)
	{
		this(newOrientation, false);
	}

	public JWxFlatSplitPane(int newOrientation, boolean newContinuousLayout)
	{
		this(newOrientation, newContinuousLayout, null, null);
	}

	public JWxFlatSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent)
	{
		this(newOrientation, false, newLeftComponent, newRightComponent);
	}

	public JWxFlatSplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent)
	{
		super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
		setDividerSize(6);
		setBorder(EMPTY_BORDER);

		cl = new SplitComponentAdapter();

		// The JSplitPane constructor ran the overridden setters while cl was still null, so
		// listeners are attached here; removing first keeps a single registration.
		Component leftComponent = getLeftComponent();
		if (leftComponent != null)
		{
			leftComponent.removeComponentListener(cl);
			leftComponent.addComponentListener(cl);
		}
		Component rightComponent = getRightComponent();
		if (rightComponent != null)
		{
			rightComponent.removeComponentListener(cl);
			rightComponent.addComponentListener(cl);
		}
	}

	public void setLeftComponent(Component comp)
	{
		Component old = getLeftComponent();
		if (old != null && cl != null)
			old.removeComponentListener(cl);
		super.setLeftComponent(comp);
		if (comp != null && cl != null)
			comp.addComponentListener(cl);
	}

	public void setRightComponent(Component comp)
	{
		Component old = getRightComponent();
		if (old != null && cl != null)
			old.removeComponentListener(cl);
		super.setRightComponent(comp);
		if (comp != null && cl != null)
			comp.addComponentListener(cl);
	}

	public void setDividerSize(int divsize)
	{
		// Ignored while setUI runs, so installing a UI cannot replace divsize or the current
		// divider size.
		if (!blockDividerSize)
		{
			this.divsize = divsize;
			super.setDividerSize(divsize);
		}
	}

	public String getUIClassID()
	{
		return UI_CLASS_ID;
	}

	public void updateUI()
	{
		setUI((SplitPaneUI) LookAndFeelManager.getComponentUI(this));
	}

	public void setUI(SplitPaneUI ui)
	{
		blockDividerSize = true;
		if (ui == null)
			super.setUI(new BasicWxFlatSplitPaneUI());
		else
			super.setUI(ui);
		blockDividerSize = false;
	}

	protected void onComponentShow(ComponentEvent e)
	{
		if (rightComponent != null && leftComponent != null && rightComponent.isVisible() && leftComponent.isVisible())
		{
			// With no saved location the right or bottom side gets its preferred size: a width of
			// 500 and a preferred width of 120 give 380.
			if (lastDividerLocation <= 0)
			{
				if (orientation == HORIZONTAL_SPLIT)
					lastDividerLocation = getWidth() - rightComponent.getPreferredSize().width;
				else
					lastDividerLocation = getHeight() - rightComponent.getPreferredSize().height;
			}

			// Going through super restores the visible divider without touching divsize or the
			// block flag.
			super.setDividerSize(divsize);
			setDividerLocation(lastDividerLocation);
		}
	}

	protected void onComponentHide(ComponentEvent e)
	{
		// Saves where the divider is now: horizontal width 500, zero insets, right width 120 and
		// divider 6 give 500-120-6+1 = 375; when the other side is hidden, its left or top extent
		// plus the leading inset is used.
		Insets insets = getInsets();
		if (orientation == HORIZONTAL_SPLIT)
		{
			Component rc = getRightComponent();
			if (rc == e.getComponent())
				lastDividerLocation = getWidth() - rc.getWidth() - insets.left - insets.right - getDividerSize() + 1;
			else
				lastDividerLocation = getLeftComponent().getWidth() + insets.left;
		}
		else
		{
			Component bc = getBottomComponent();
			if (bc == e.getComponent())
				lastDividerLocation = getHeight() - bc.getHeight() - insets.top - insets.bottom - getDividerSize() + 1;
			else
				lastDividerLocation = getTopComponent().getHeight() + insets.top;
		}
		// Collapses the divider through super so divsize keeps the size to restore.
		super.setDividerSize(0);
	}

	final class SplitComponentAdapter implements ComponentListener
	{
		public void componentHidden(ComponentEvent e)
		{
			onComponentHide(e);
		}

		public void componentShown(ComponentEvent e)
		{
			onComponentShow(e);
		}

		public void componentResized(ComponentEvent e)
		{
		}

		public void componentMoved(ComponentEvent e)
		{
		}
	}
}
