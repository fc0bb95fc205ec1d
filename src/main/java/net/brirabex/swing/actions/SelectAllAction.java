package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Select All" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class SelectAllAction extends CommonAction {

	public SelectAllAction() {
		ActionUtils.loadResources(this, "SelectAllAction");
	}

	public SelectAllAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public SelectAllAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
