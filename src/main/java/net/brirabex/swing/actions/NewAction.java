package net.brirabex.swing.actions;

/**
 * The standard "New" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class NewAction extends CommonAction {

	public NewAction() {
		ActionUtils.loadResources(this, "NewAction");
	}
}
