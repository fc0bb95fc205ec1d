package net.brirabex.swing.actions;

/**
 * The standard "Preferences" action. Its name, icon, mnemonic, accelerator and descriptions come
 * from the ActionResources bundle; subclasses implement <code>actionPerformed</code>.
 */
public abstract class PreferencesAction extends CommonAction {

	public PreferencesAction() {
		ActionUtils.loadResources(this, "ActionPreferences");
	}
}
