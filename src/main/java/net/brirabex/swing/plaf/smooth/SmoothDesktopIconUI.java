/*
 * Desktop icon delegate that shows an internal-frame title pane as the icon. Its width comes from
 * the DesktopIcon.width default. Its height is the pane's minimum height plus the frame border's
 * top and bottom insets. Preferred, minimum and maximum sizes are all equal. installComponents
 * creates the pane that getMinimumSize reads.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDesktopIconUI;

public class SmoothDesktopIconUI
    extends BasicDesktopIconUI
{
	public static ComponentUI createUI(JComponent c)
    {
        return new SmoothDesktopIconUI();
    }

	public Dimension getPreferredSize(JComponent c)
    {
		return getMinimumSize(c);
	}

	/**
	 * With a pane minimum height of 18 and border insets of 3, the height is 24; the width is
	 * always the configured default.
	 */
	public Dimension getMinimumSize(JComponent c)
    {
		Dimension dim = new Dimension(iconPane.getMinimumSize());
        Border border  = frame.getBorder();
		if (border != null)
        {
			Insets insets = border.getBorderInsets(frame);
			dim.height += insets.bottom + insets.top;
		}
		dim.width = width;
		return dim;
	}

	public Dimension getMaximumSize(JComponent c)
    {
		return getMinimumSize(c);
	}

	private int width;
	private JComponent iconPane;

	protected void installDefaults()
    {
		super.installDefaults();
        width =
            UIManager.getInt("DesktopIcon.width");
	}

	protected void installComponents()
    {
		iconPane = new SmoothInternalFrameTitlePane(frame);
		desktopIcon.setLayout(new BorderLayout());
		desktopIcon.add(iconPane, BorderLayout.CENTER);
        desktopIcon.setBorder(SmoothBorders.getInternalFrameBorder());
	}

	protected void uninstallComponents()
    {
		// The pane is detached and cleared so the component keeps no reference to it after
		// uninstall.
		desktopIcon.remove(iconPane);
		desktopIcon.setLayout(null);
		iconPane = null;
	}
}
