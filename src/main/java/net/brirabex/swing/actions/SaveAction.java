package net.brirabex.swing.actions;

/**
 * The standard "Save" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class SaveAction extends CommonAction {

	public SaveAction() {
		ActionUtils.loadResources(this, "SaveAction");
	}

	/**
	 * The given name and short description replace the bundle's.
	 */
	public SaveAction(String name, String shortDescription) {
		this();
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, shortDescription);
	}
}
