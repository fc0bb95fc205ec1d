package net.brirabex.swing.actions;

/**
 * The standard "Open" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class OpenAction extends CommonAction {

	public OpenAction() {
		ActionUtils.loadResources(this, "OpenAction");
	}

	/**
	 * The given name and short description replace the bundle's.
	 */
	public OpenAction(String name, String shortDescription) {
		this();
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, shortDescription);
	}
}
