package net.brirabex.swing.actions;

import javax.swing.Icon;

/**
 * The standard "Undo" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class UndoAction extends CommonAction {

	public UndoAction() {
		ActionUtils.loadResources(this, "UndoAction");
	}

	public UndoAction(String name) {
		this(name, null);
	}

	/**
	 * The given name and icon replace the bundle's; <code>null</code> keeps the bundle's.
	 */
	public UndoAction(String name, Icon icon) {
		this();
		ActionUtils.replaceValues(this, name, icon);
	}
}
