package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Redo" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class RedoAction extends CommonAction {

	public RedoAction() {
		ActionUtils.loadResources(this, "RedoAction");
	}

	public RedoAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public RedoAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
