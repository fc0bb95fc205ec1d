package net.brirabex.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * An action with a selected state, kept as a Boolean under the key "selected". Menus
 * ({@link net.brirabex.swing.components.JWxMenu}) and tool bars
 * ({@link net.brirabex.swing.components.JWxToolBar}) show it as a check item or a toggle button
 * that follows the state.
 */
public abstract class SelectableAction extends CommonAction {

	/** The key of the selected state, the one the menus and tool bars look for. */
	private static final String SELECTED = "selected";

	public SelectableAction(String name, Icon icon, int mnemonic, KeyStroke accelerator, String shortDescription) {
		super(name, icon, mnemonic, accelerator, shortDescription);
		putValue(SELECTED, Boolean.FALSE);
	}

	/**
	 * Called after the state has changed through {@link #actionPerformed(ActionEvent)} or
	 * {@link #actionSelectPerformed(ActionEvent, boolean)}.
	 *
	 * @param e the event, may be <code>null</code>
	 * @param newState the new state
	 */
	public abstract void selectActionPerformed(ActionEvent e, boolean newState);

	/**
	 * Sets the state, then calls {@link #selectActionPerformed(ActionEvent, boolean)}.
	 */
	public void actionSelectPerformed(ActionEvent e, boolean newState) {
		setSelected(newState);
		selectActionPerformed(e, newState);
	}

	/**
	 * Sets the state without calling {@link #selectActionPerformed(ActionEvent, boolean)}.
	 */
	public void setSelected(boolean newState) {
		putValue(SELECTED, Boolean.valueOf(newState));
	}

	/**
	 * Toggles the state.
	 */
	public void actionPerformed(ActionEvent e) {
		actionSelectPerformed(e, !Boolean.TRUE.equals(getValue(SELECTED)));
	}
}
