package net.brirabex.swing.actions;

/**
 * The standard "Save As" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class SaveAsAction extends CommonAction {

	public SaveAsAction() {
		ActionUtils.loadResources(this, "SaveAsAction");
	}
}
