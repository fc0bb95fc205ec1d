package net.brirabex.swing.actions;

/**
 * The standard "Replace" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class ReplaceAction extends CommonAction {

	public ReplaceAction() {
		ActionUtils.loadResources(this, "ReplaceAction");
	}
}
