package net.brirabex.swing.actions;

/**
 * The standard "Find" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class FindAction extends CommonAction {

	public FindAction() {
		ActionUtils.loadResources(this, "FindAction");
	}
}
