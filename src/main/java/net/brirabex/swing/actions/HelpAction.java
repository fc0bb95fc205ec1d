package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Help" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class HelpAction extends CommonAction {

	public HelpAction() {
		ActionUtils.loadResources(this, "HelpAction");
	}

	public HelpAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public HelpAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
