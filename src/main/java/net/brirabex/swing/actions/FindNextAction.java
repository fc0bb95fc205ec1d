package net.brirabex.swing.actions;

/**
 * The standard "Find Next" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class FindNextAction extends CommonAction {

	public FindNextAction() {
		ActionUtils.loadResources(this, "FindNextAction");
	}
}
