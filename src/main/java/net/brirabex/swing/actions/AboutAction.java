package net.brirabex.swing.actions;

/**
 * The standard "About" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class AboutAction extends CommonAction {

	public AboutAction() {
		ActionUtils.loadResources(this, "AboutAction");
	}
}
