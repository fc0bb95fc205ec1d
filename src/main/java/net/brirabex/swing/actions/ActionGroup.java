package net.brirabex.swing.actions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.SwingPropertyChangeSupport;

/**
 * A group of actions of which one is current, for instance one edit action per tab of a tabbed
 * pane. The group shows and performs its current action: its values, enabled state and property
 * changes are those of the current action, and menu items and buttons made from the group follow
 * whichever action is current.
 */
public class ActionGroup implements Action {

	/** Values whose change is passed on when another action becomes current. */
	private static final String[] KEYS = {
		NAME, SHORT_DESCRIPTION, LONG_DESCRIPTION, SMALL_ICON,
		ACCELERATOR_KEY, MNEMONIC_KEY, ACTION_COMMAND_KEY
	};

	private final List actions = new ArrayList();

	private final SwingPropertyChangeSupport changeSupport = new SwingPropertyChangeSupport(this);

	/** Passes the current action's property changes on as the group's. */
	private final PropertyChangeListener forwarder = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			changeSupport.firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
		}
	};

	/** The current action, or null. */
	private Action current;

	/** The index of the current action, or -1. */
	private int currentIndex = -1;

	public ActionGroup() {
	}

	/**
	 * Adds an action at the end of the group.
	 */
	public void addAction(Action action) {
		actions.add(action);
	}

	/**
	 * Removes the action at the given index. If it was current, the action that takes its place
	 * (or else the new last one) becomes current.
	 */
	public void removeAction(int index) {
		actions.remove(index);
		if (index < currentIndex) {
			currentIndex--;
		} else if (index == currentIndex) {
			selectCurrentAction(Math.min(index, actions.size() - 1));
		}
	}

	public int getActionCount() {
		return actions.size();
	}

	/**
	 * Makes the action at the given index current; -1 leaves the group without one.
	 */
	public void selectCurrentAction(int index) {
		final Action old = current;
		currentIndex = index;
		current = (index < 0) ? null : (Action) actions.get(index);
		if (current == old) {
			return;
		}
		if (old != null) {
			old.removePropertyChangeListener(forwarder);
		}
		if (current != null) {
			current.addPropertyChangeListener(forwarder);
		}
		// Components made from the group take the values of the new current action.
		for (int i = 0; i < KEYS.length; i++) {
			changeSupport.firePropertyChange(KEYS[i],
					(old == null) ? null : old.getValue(KEYS[i]),
					(current == null) ? null : current.getValue(KEYS[i]));
		}
		changeSupport.firePropertyChange("enabled",
				old != null && old.isEnabled(), current != null && current.isEnabled());
	}

	public Object getValue(String key) {
		return (current == null) ? null : current.getValue(key);
	}

	public void putValue(String key, Object value) {
		if (current != null) {
			current.putValue(key, value);
		}
	}

	public boolean isEnabled() {
		return current != null && current.isEnabled();
	}

	public void setEnabled(boolean b) {
		if (current != null) {
			current.setEnabled(b);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (current != null) {
			current.actionPerformed(e);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
}
