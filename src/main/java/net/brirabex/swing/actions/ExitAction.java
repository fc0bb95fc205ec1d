package net.brirabex.swing.actions;

/**
 * The standard "Exit" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class ExitAction extends CommonAction {

	public ExitAction() {
		ActionUtils.loadResources(this, "ExitAction");
		// The bundle spells this one key differently.
		ActionUtils.loadResource(this, MNEMONIC_KEY, "ActionExit.memonicKey");
	}
}
