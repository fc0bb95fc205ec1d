package net.brirabex.swing.preferences;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import net.brirabex.util.SimpleStringMap;

/**
 * A named group of user preferences kept under one node; subclasses supply the default values as a
 * flat key/value array.
 */
public abstract class AbstractPreferencesGroup
	implements
		PreferencesGroup {

	/**
	 * Internal use data
	 */
	
	/** Options' group name. */
	protected final String groupName;
	/** Options' group node name. */
	protected final String nodeName;
	/** Options' group. */
	protected final Preferences preferences;
	
	protected AbstractPreferencesGroup(String nodeName, String groupName) {
		super();
		// An empty name is accepted; Preferences.node("") returns the user preferences node
		// itself.
		if(nodeName==null)
			throw new IllegalArgumentException("Invalid node name");
		this.nodeName = nodeName;
		this.groupName = groupName;
		this.preferences = /** Node of the persistent user preferences */
								PersistentPreferences.getUserPreferences().node(nodeName);
	}
	
	/**
	 * @see net.brirabex.swing.preferences.PreferencesGroup#getGroupName()
	 */
	public String getGroupName() {
		return groupName;
	}

	public Preferences getPreferences() {
		return preferences;
	}
	
	/**
	 * Installs preferences group to persistent preferences.
	 * @return installation result.
	 */
	public boolean install() {
		//Check for default values
		String[] defaultPreferencesArray = getDefaultPreferences();
		
		//No default prefs
		if(defaultPreferencesArray==null ||
			defaultPreferencesArray.length<=0 ||
			defaultPreferencesArray.length%2!=0)
			throw new IllegalStateException("Invalid default preferences");
		
		try {
			// A backing store failure here or while writing is reported as false rather than
			// thrown.
			String[] preferencesKeys = preferences.keys();
			// The defaults array is read in pairs from the end: for length 6 the keys are at 4, 2,
			// 0 and each value follows its key.
			if(preferencesKeys.length==0){
				/** Installing for first time, store default values */
				for(int i=(defaultPreferencesArray.length-2); i>=0; i-=2)
					preferences.put(defaultPreferencesArray[i],defaultPreferencesArray[i+1]);
			} else {
				/**
				 * Node with previously stored data,
				 * store the default values only if they are missing
				 */
				SimpleStringMap existingKeys = new SimpleStringMap(preferencesKeys);
				// Only keys that are missing are written, so values the user already changed
				// survive a reinstall.
				for(int i=(defaultPreferencesArray.length-2); i>=0; i-=2) {
					String key = defaultPreferencesArray[i];
					if(!existingKeys.containsKey(key))
						preferences.put(key, defaultPreferencesArray[i+1]);
				}
			}
			return true;
		} catch (BackingStoreException e) {
			return false;
		}
	}
	
	/**
	 * Uninstalls preferences group. The default valued keys are removed from store,
	 * then the whole group node is removed.
	 * @return uninstallation result
	 */
	public boolean uninstall() {
		String[] defaultPreferencesArray = getDefaultPreferences();
		
		try {
			String[] preferencesKeys = preferences.keys();
			// Default keys are removed first; every other key of the node goes when the node
			// itself is removed.
			if(preferencesKeys.length!=0){		
					SimpleStringMap existingKeys = new SimpleStringMap(preferencesKeys);
					/**
					 * Uninstalling default valued preferences, remove keys from store
					 */
					for(int i=(defaultPreferencesArray.length-2); i>=0; i-=2) {
						String key = defaultPreferencesArray[i];
						if(existingKeys.containsKey(key))
							preferences.remove(key);
					}
			}
			/**
			 * Remove the group node.
			 */
			preferences.removeNode();
			return true;
		} catch (BackingStoreException e) {
			return false;
		}
	}

	/**
	 * Alternating key, value entries; install() throws IllegalStateException if the array is null,
	 * empty or of odd length.
	 */
	protected abstract String[] getDefaultPreferences();

}
