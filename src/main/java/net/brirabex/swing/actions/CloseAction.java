package net.brirabex.swing.actions;

/**
 * The standard "Close" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class CloseAction extends CommonAction {

	public CloseAction() {
		ActionUtils.loadResources(this, "CloseAction");
	}
}
