package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Clear" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class ClearAction extends CommonAction {

	public ClearAction() {
		ActionUtils.loadResources(this, "ClearAction");
	}

	public ClearAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public ClearAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
