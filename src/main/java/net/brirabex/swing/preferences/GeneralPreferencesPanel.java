/*
 * Swing panel base that ties two check boxes to the store-preferences and show-splash boolean keys
 * of a Preferences node. update() copies the stored values into the boxes, and applyChanges()
 * writes the box states back. The panel also listens to the store box, so toggling it enables or
 * disables the splash box.
 */
package net.brirabex.swing.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;

import net.brirabex.swing.resources.BuiltInResources;

public abstract class GeneralPreferencesPanel
	extends
		PreferencesPanel
	implements
		ActionListener {

	protected JCheckBox jcbStorepreferences;
	protected JCheckBox jcbShowSplash;
	
	/**
	 * Creates the general preferences check boxes.
	 */
	protected GeneralPreferencesPanel(Preferences preferences) {
		super(preferences);
		
		ResourceBundle prefsResources = BuiltInResources.INSTANCE.getResourceBundle("PreferenceResources"); 
				
		this.jcbStorepreferences	= new JCheckBox(prefsResources.getString(
													"PersistentPreferences.rememberChanges"));
		// Only the store box gets this panel as its listener, so actionPerformed sees no events
		// from the splash box.
		jcbStorepreferences.addActionListener(this);
		this.jcbShowSplash			= new JCheckBox(prefsResources.getString(
													"PersistentPreferences.turnOffSplash"));
	}//End of GeneralPreferencesPanel(Preferences)

	/**
	 * @see net.brirabex.swing.preferences.PreferencesPanel#update()
	 */
	public void update() {
		
		/** Storepreferences */
		boolean isPrefsEnabled = preferences.getBoolean(GeneralPreferences.STORE_PREFERENCES, false);
		jcbStorepreferences.setSelected(isPrefsEnabled);
		
		/** Show splash */
		boolean showSplash = preferences.getBoolean(GeneralPreferences.SHOW_SPLASH, true);
		jcbShowSplash.setSelected(showSplash);
		// With storing off and splash on, the splash box is disabled. If splash is already off,
		// the box stays editable so it can be turned back on.
		jcbShowSplash.setEnabled(!showSplash || isPrefsEnabled);
	}
	
	/**
	 * @see net.brirabex.swing.preferences.PreferencesPanel#applyChanges()
	 */
	public void applyChanges() {
		
		/** Store preferences flag */
		preferences.putBoolean(GeneralPreferences.STORE_PREFERENCES, jcbStorepreferences.isSelected());
		/** Show splash flag */
		preferences.putBoolean(GeneralPreferences.SHOW_SPLASH, jcbShowSplash.isSelected());
	}
	
	/**
	 * @see net.brirabex.swing.preferences.PreferencesPanel#cancelChanges()
	 */
	public void cancelChanges() {
		//Nothing yet
	}

	/**
	 * Handle jcbStorepreferences actions
	 */
	public void actionPerformed(ActionEvent e) {
		// Unlike update(), a toggle here makes the splash box editable only while storing is
		// selected.
		if(jcbStorepreferences==e.getSource())
			jcbShowSplash.setEnabled(jcbStorepreferences.isSelected());
	}
	
}//End of GeneralPreferencesPanel.java
