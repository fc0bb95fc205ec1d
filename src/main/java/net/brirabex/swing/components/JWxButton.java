/*
 * JButton that turns mouse and action notifications into overridable on* hooks. Mouse events are
 * enabled in init, and processMouseEvent hands entered, exited, clicked, pressed and released
 * events to the hooks before JButton's own handling. fireActionPerformed calls onAction before the
 * registered listeners. The entered and exited hooks keep mouseIn, which onEnabled reads to
 * restore rollover.
 */
package net.brirabex.swing.components;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class JWxButton extends JButton
{
	/**
	 * Kept only by the default entered and exited hooks; an override that skips super leaves it
	 * stale.
	 */
	private boolean mouseIn;

	public JWxButton()
	{
		super();
	}

	public JWxButton(Action a)
	{
		super(a);
	}

	public JWxButton(Icon icon)
	{
		super(icon);
	}

	public JWxButton(String text)
	{
		super(text);
	}

	public JWxButton(String text, Icon icon)
	{
		super(text, icon);
	}

	public JWxButton(Icon icon, String tooltip)
	{
		super("", icon);
		if (tooltip != null && tooltip.length() > 0)
			setToolTipText(tooltip);
	}

	public JWxButton(String text, String tooltip)
	{
		super(text);
		if (tooltip != null && tooltip.length() > 0)
			setToolTipText(tooltip);
	}

	public JWxButton(String text, String tooltip, Icon icon, Icon rolloverIcon)
	{
		super(text, icon);
		if (tooltip != null && tooltip.length() > 0)
			setToolTipText(tooltip);
		if (rolloverIcon != null)
			setRolloverIcon(rolloverIcon);
	}

	public boolean isMouseIn()
	{
		return mouseIn;
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		onEnabled(enabled);
	}

	protected void onEnabled(boolean enabled)
	{
		// No new MOUSE_ENTERED arrives when a button is enabled under a pointer that has not
		// moved, so rollover is set here from the tracked flag.
		if (enabled && isMouseIn())
			getModel().setRollover(true);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		switch (e.getID())
		{
		case MouseEvent.MOUSE_ENTERED:
			onMouseEntered(e);
			break;

		case MouseEvent.MOUSE_EXITED:
			onMouseExited(e);
			break;

		case MouseEvent.MOUSE_CLICKED:
			onMouseClicked(e);
			break;

		case MouseEvent.MOUSE_PRESSED:
			onMousePressed(e);
			break;

		case MouseEvent.MOUSE_RELEASED:
			onMouseReleased(e);
			break;
		}
		// The hooks see the event first; super still runs for every event ID, so normal pressing
		// keeps working.
		super.processMouseEvent(e);
	}

	protected void onMouseEntered(MouseEvent e)
	{
		mouseIn = true;
	}

	protected void onMouseExited(MouseEvent e)
	{
		mouseIn = false;
	}

	protected void onMouseClicked(MouseEvent e)
	{
	}

	protected void onMousePressed(MouseEvent e)
	{
	}

	protected void onMouseReleased(MouseEvent e)
	{
	}

	protected void fireActionPerformed(ActionEvent e)
	{
		onAction(e);
		super.fireActionPerformed(e);
	}

	protected void init(String text, Icon icon)
	{
		super.init(text, icon);
		// Lets processMouseEvent receive mouse events even when no MouseListener is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	protected void onAction(ActionEvent e)
	{
	}
}
