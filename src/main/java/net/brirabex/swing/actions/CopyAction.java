package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Copy" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class CopyAction extends CommonAction {

	public CopyAction() {
		ActionUtils.loadResources(this, "ActionCopy");
	}

	public CopyAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public CopyAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
