package net.brirabex.swing.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base class of the library's actions. It sets the usual values of an action at construction;
 * subclasses may set the inherited <code>enabled</code> field in their constructors.
 */
public abstract class CommonAction extends AbstractAction {

	public CommonAction(String name) {
		super(name);
	}

	public CommonAction(String name, Icon icon, int mnemonic, String shortDescription) {
		this(name, icon, mnemonic, null, shortDescription);
	}

	public CommonAction(String name, Icon icon, int mnemonic, KeyStroke accelerator, String shortDescription) {
		super(name, icon);
		putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
		putValue(ACCELERATOR_KEY, accelerator);
		putValue(SHORT_DESCRIPTION, shortDescription);
	}

	/**
	 * Used by the standard actions, which take their values from the ActionResources bundle.
	 */
	CommonAction() {
		super();
	}
}
