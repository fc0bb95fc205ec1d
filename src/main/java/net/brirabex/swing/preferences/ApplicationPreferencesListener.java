package net.brirabex.swing.preferences;

/**
 * This interface defines application preferences' listeners.
 */

public interface ApplicationPreferencesListener {

	/**
	 * Called by {@link ApplicationPreferences} when preferences are altered during application
	 * life cycle.
	 * @param key of the property that has changed.
	 * @param oldValue is the old property value if applicable.
	 * @param newValue is the new property value.
	 */
	void preferenceChanged(String key, Object oldValue, Object newValue);
	
}//End of ApplicationPreferencesListener.java
