package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Cut" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class CutAction extends CommonAction {

	public CutAction() {
		ActionUtils.loadResources(this, "CutAction");
	}

	public CutAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public CutAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
