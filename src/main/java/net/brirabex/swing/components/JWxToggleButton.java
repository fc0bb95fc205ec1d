/*
 * A toggle button that turns Swing's mouse, action and enabled events into protected hooks that
 * subclasses override. Entering and leaving the mouse sets a flag, so re-enabling the button while
 * the pointer is inside restores rollover. Its selected state follows an action's "selected"
 * value: this is read once when the action is configured, and later changes arrive through a
 * wrapped property listener.
 */
package net.brirabex.swing.components;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Special ToggleButton which introduces overridable hooks for actions,
 * mouse events and changes of the enabled state of the button.<br>
 * The selected state can also be taken from the "selected" value of its action.
 *  
 */
public class JWxToggleButton extends JToggleButton {
	
	/**
	 * Indicates that the mouse cursor is inside this component.
	 */
	private boolean mouseIn;

	public JWxToggleButton() {
		super("", (Icon)null, false);
	}

	public JWxToggleButton(final Action a) {
		super(a);
	}

	public JWxToggleButton(final Icon icon) {
		super("", icon);
	}

	public JWxToggleButton(final String text) {
		super(text, (Icon)null);
	}

	public JWxToggleButton(final String text, final Icon icon) {
		super(text, icon, false);
	}

	public JWxToggleButton(final String text, final Icon icon, final boolean selected) {
		super(text, icon, selected);
	}

	/**
	 * The tooltip is applied only when it is non-null and non-empty.
	 */
	public JWxToggleButton(final String text, final String tooltip, final Icon icon, boolean selected) {
		super(text, icon, selected);
		if (tooltip != null && tooltip.length() != 0) {
			setToolTipText(tooltip);
		}
	}
	
	public JWxToggleButton(final String text, final Icon icon, final Icon rolloverIcon) {
		super(text, icon);
		if (rolloverIcon != null) {
			setRolloverIcon(rolloverIcon);
		}
	}
	
	public JWxToggleButton(final String text, final String tooltip, final Icon icon, final Icon rolloverIcon) {
		super(text, icon);
		if (tooltip != null && tooltip.length() != 0) {
			setToolTipText(tooltip);
		}
		if (rolloverIcon != null) {
			setRolloverIcon(rolloverIcon);
		}
	}

	public boolean isMouseIn() {
		return mouseIn;
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		onEnabled(enabled);
	}
	
	/**
	 * The hooks run before super handles the event, so a subclass sees each event before the
	 * button model reacts to it.
	 */
	protected void processMouseEvent(final MouseEvent e) {
		switch (e.getID()) {
			case MouseEvent.MOUSE_CLICKED:
				onMouseClicked(e);
				break;
			case MouseEvent.MOUSE_ENTERED:
				onMouseEntered(e);
				break;
			case MouseEvent.MOUSE_EXITED:
				onMouseExited(e);
				break;
			case MouseEvent.MOUSE_PRESSED:
				onMousePressed(e);
				break;
			case MouseEvent.MOUSE_RELEASED:
				onMouseReleased(e);
				break;
		}
		super.processMouseEvent(e);
	}
	
	/**
	 * onAction runs before any registered ActionListener is notified.
	 */
	protected void fireActionPerformed(final ActionEvent e) {
		onAction(e);
		super.fireActionPerformed(e);
	}
	
	/**
	 * Only a Boolean value under "selected" changes the state; a missing or non-Boolean value is
	 * ignored.
	 */
	protected void configurePropertiesFromAction(final Action a) {
		super.configurePropertiesFromAction(a);
		final Object v = a.getValue("selected");
		if (v instanceof Boolean) {
			setSelected(((Boolean)v).booleanValue());
		}
	}
	
	/**
	 * The action holds this listener. A weak reference to the button keeps the action from holding
	 * the button alive, and once the button is collected the "selected" handling is skipped.
	 */
	protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
		final PropertyChangeListener pcl = super.createActionPropertyChangeListener(a);
		final WrappedPropertyChangeListener w = new WrappedPropertyChangeListener(pcl);
		w.button = new WeakReference<JWxToggleButton>(this);
		return w;
	}

	
	/**
	 * Enabling mouse events makes processMouseEvent, and so the hooks, receive mouse events even
	 * when no mouse listener is registered.
	 */
	protected void init(String text, Icon icon) {
		super.init(text, icon);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	protected void onAction(final ActionEvent e) {
		// to be overwritten
	}
	
	/**
	 * When the button is re-enabled with the pointer already inside, rollover is set again. Only
	 * enabling does this.
	 */
	protected void onEnabled(boolean enabled) {
		if (enabled) {
			if (isMouseIn()) {
				getModel().setRollover(true);
			}
		}
	}

	protected void onMouseEntered(final MouseEvent e) {
		mouseIn = true;
	}
	
	protected void onMouseExited(final MouseEvent e) {
		mouseIn = false;
	}
	
	protected void onMouseClicked(final MouseEvent e) {
		// to be overwritten
	}
	
	protected void onMousePressed(final MouseEvent e) {
		// to be overwritten
	}
	
	protected void onMouseReleased(final MouseEvent e) {
		// to be overwritten
	}

	static final class WrappedPropertyChangeListener implements PropertyChangeListener {
		
		private final PropertyChangeListener pcl;
		
		private WeakReference<JWxToggleButton> button;
		
		public WrappedPropertyChangeListener(final PropertyChangeListener pcl) {
			super();
			this.pcl = pcl;
		}

		/**
		 * The standard listener runs first. A "selected" change then sets the button's state, but
		 * only when the new value is a Boolean and the button is still reachable.
		 */
		public void propertyChange(final PropertyChangeEvent e) {
			pcl.propertyChange(e);
			final JWxToggleButton b = button == null ? null : button.get();
			if (b != null && "selected".equals(e.getPropertyName())) {
				final Object v = e.getNewValue();
				if (v instanceof Boolean) {
					b.setSelected(((Boolean)v).booleanValue());
				}
			}
		}
		
	}
}
