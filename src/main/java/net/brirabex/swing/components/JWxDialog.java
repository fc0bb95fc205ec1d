/*
 * JDialog that installs a JWxRootPane, by default centers itself on first show, and routes
 * component and window events to overridable on* hooks. dialogInit picks screen or owner
 * centering; show() applies it once and then switches to POSITION_CUSTOM, as does setLocation, so
 * later shows keep the current location. block, release and the status bar methods forward to the
 * glass pane or root pane only when these have the Wx types. A DialogAdapter forwards events to
 * the hooks, of which onResize holds the minimum size and onDeactivated may clear menus.
 */
package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.MenuSelectionManager;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.patch.PatchManager;

public class JWxDialog extends JDialog
{
	/**
	 * Placement modes read by show(); the two centering modes apply once and are then replaced by
	 * POSITION_CUSTOM.
	 */
	public static final int POSITION_DEFAULT = 0;
	public static final int POSITION_SCREEN_CENTER = 1;
	public static final int POSITION_PARENT_CENTER = 2;
	public static final int POSITION_CUSTOM = 3;

	/**
	 * Neither field has an initializer, so the values dialogInit assigns while the JDialog
	 * constructor runs are not reset afterwards.
	 */
	private int              position;
	private DialogAdapter    dialogAdapter;

	public JWxDialog()
	{
		super((Frame) null, false);
	}

	public JWxDialog(Frame owner)
	{
		super(owner, false);
	}

	public JWxDialog(Frame owner, boolean modal)
	{
		super(owner, null, modal);
	}

	public JWxDialog(Frame owner, String title)
	{
		super(owner, title, false);
	}

	public JWxDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public JWxDialog(Dialog owner)
	{
		super(owner, false);
	}

	public JWxDialog(Dialog owner, boolean modal)
	{
		super(owner, null, modal);
	}

	public JWxDialog(Dialog owner, String title)
	{
		super(owner, title, false);
	}

	public JWxDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public JWxRootPane getJWxRootPane()
	{
		// Null if the root pane is not a JWxRootPane, for example when a subclass overrides
		// createRootPane; the status bar methods then do nothing or return null.
		return rootPane instanceof JWxRootPane? (JWxRootPane) rootPane : null;
	}

	public JWxStatusBar getJWxStatusBar()
	{
		JWxRootPane rootPane = getJWxRootPane();
		return rootPane != null? rootPane.getJWxStatusBar() : null;
	}

	public void setJWxStatusBar(JWxStatusBar jwxStatusBar)
	{
		JWxRootPane rootPane = getJWxRootPane();
		if (rootPane != null)
			rootPane.setJWxStatusBar(jwxStatusBar);
	}

	public int getDialogPositon()
	{
		return position;
	}

	public void setDialogPosition(int position)
	{
		// Takes effect at the next show(); POSITION_DEFAULT, POSITION_CUSTOM or any other value
		// leaves the location as it is.
		this.position = position;
	}

	/**
	 * Blocks this component. This method will also block the corresponding GlassPane is present
	 * (see {@link net.brirabex.swing.components.JWxGlassPane JWxGlassPane}).
	 */
	public void block()
	{
		Component glassPane = getGlassPane();
		if (glassPane instanceof JWxGlassPane)
			((JWxGlassPane) glassPane).block();
	}

	/**
	 * Releases this component. This method will also release the corresponding GlassPane is present
	 * (see {@link net.brirabex.swing.components.JWxGlassPane JWxGlassPane}).
	 */
	public void release()
	{
		Component glassPane = getGlassPane();
		if (glassPane instanceof JWxGlassPane)
			((JWxGlassPane) glassPane).release();
	}

	public void show()
	{
		// For an owned dialog the first show centers it on the owner; hidden and shown again, it
		// reappears where it was left.
		switch (position)
		{
		case POSITION_SCREEN_CENTER:
			AwtTools.screenCenterWindow(this);
			position = POSITION_CUSTOM;
			break;

		case POSITION_PARENT_CENTER:
			AwtTools.parentCenterWindow(this);
			position = POSITION_CUSTOM;
			break;

		default:
			break;
		}
		super.show();
	}

	public void setLocation(int x, int y)
	{
		super.setLocation(x, y);
		// An explicit move cancels pending centering, so a location set before the first show is
		// kept.
		position = POSITION_CUSTOM;
	}

	public final void showError(String title, Object message)
	{
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public final void showWarning(String title, Object message)
	{
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
	}

	public final void showInformation(String title, Object message)
	{
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	protected JRootPane createRootPane()
	{
		return new JWxRootPane(true);
	}

	protected void dialogInit()
	{
		super.dialogInit();
		// A dialog with no owner, as from the no-argument constructor, centers on the screen; an
		// owned one centers on its owner.
		if (getOwner() == null)
			position = POSITION_SCREEN_CENTER;
		else
			position = POSITION_PARENT_CENTER;

		// Created here rather than in a field initializer, because this runs inside the superclass
		// constructor.
		dialogAdapter = new DialogAdapter();
		addDialogListeners();
	}

	/**
	 * Only component and window listeners are added, so onStateChanged, onGainedFocus and
	 * onLostFocus are not reached unless an override also registers the adapter for state and
	 * focus events.
	 */
	protected void addDialogListeners()
	{
		addComponentListener(dialogAdapter);
		addWindowListener(dialogAdapter);
	}

	protected void onResize(ComponentEvent e)
	{
		// Grows each dimension that is below the minimum: with a 200x100 minimum, a 150x120 resize
		// becomes 200x120.
		Dimension min = getMinimumSize();
		if (min != null)
		{
			Dimension current = getSize();
			if (current.width < min.width)
				current.width = min.width;
			if (current.height < min.height)
				current.height = min.height;
			setSize(current);
		}
	}

	protected void onMoved(ComponentEvent e)
	{
	}

	protected void onShown(ComponentEvent e)
	{
	}

	protected void onHidden(ComponentEvent e)
	{
	}

	protected void onOpened(WindowEvent e)
	{
	}

	protected void onClosing(WindowEvent e)
	{
	}

	protected void onClosed(WindowEvent e)
	{
	}

	protected void onIconified(WindowEvent e)
	{
	}

	protected void onDeiconified(WindowEvent e)
	{
	}

	protected void onActivated(WindowEvent e)
	{
	}

	protected void onDeactivated(WindowEvent e)
	{
		// Clears any open menu path when the dialog loses activation, only when the PatchManager
		// flag is set.
		if (PatchManager.APPLAY_PATCH_14)
			MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	protected void onStateChanged(WindowEvent e)
	{
	}

	protected void onGainedFocus(WindowEvent e)
	{
	}

	protected void onLostFocus(WindowEvent e)
	{
	}

	/**
	 * Forwards each listener callback unchanged to the matching on* hook.
	 */
	final class DialogAdapter implements ComponentListener, WindowListener, WindowStateListener, WindowFocusListener
	{
		public void componentShown(ComponentEvent e)
		{
			onShown(e);
		}

		public void componentResized(ComponentEvent e)
		{
			onResize(e);
		}

		public void componentMoved(ComponentEvent e)
		{
			onMoved(e);
		}

		public void componentHidden(ComponentEvent e)
		{
			onHidden(e);
		}

		public void windowOpened(WindowEvent e)
		{
			onOpened(e);
		}

		public void windowClosing(WindowEvent e)
		{
			onClosing(e);
		}

		public void windowClosed(WindowEvent e)
		{
			onClosed(e);
		}

		public void windowIconified(WindowEvent e)
		{
			onIconified(e);
		}

		public void windowDeiconified(WindowEvent e)
		{
			onDeiconified(e);
		}

		public void windowActivated(WindowEvent e)
		{
			onActivated(e);
		}

		public void windowDeactivated(WindowEvent e)
		{
			onDeactivated(e);
		}

		public void windowStateChanged(WindowEvent e)
		{
			onStateChanged(e);
		}

		public void windowGainedFocus(WindowEvent e)
		{
			onGainedFocus(e);
		}

		public void windowLostFocus(WindowEvent e)
		{
			onLostFocus(e);
		}
	}
}
