package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Paste" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class PasteAction extends CommonAction {

	public PasteAction() {
		ActionUtils.loadResources(this, "PasteAction");
	}

	public PasteAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public PasteAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
