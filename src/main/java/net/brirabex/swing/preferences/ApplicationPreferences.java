package net.brirabex.swing.preferences;

import net.brirabex.util.SimpleHashMap;
import net.brirabex.util.ref.WeakArrayList;

/**
 * This class serves as convenience store for application preferences.
 * Preferences are typically used in settings panels (preferences panels) and users'
 * options. They are held during application life cycle and can hold any kind of object.
 * Methods used for accessing those preferences are {@link #get(String)} or methods
 * for getting particular value types ({@link #getString(String)},
 * {@link #getFloat(String, float)}, {@link #getDouble(String, double)}.
 * To set the values one of the following methods can be used.<br>
 * <ul>
 * 		<li>First alternative {@link #put(String, Object)} is typical, generic method putting object into preferences.</li>
 * 		<li>Second alternative {@link #putArgs(String[])} can be used to set application start
 * 			up preferences, as for example: primary file, required functionality marks etc.</li>
 * </ul>
 * ApplicationPreferences is static class without instantiation, so all methods are static.
 */

public final class ApplicationPreferences {

	/**
	 * Private constants
	 */
	
	/** Application preferences store. */
	private static final SimpleHashMap PREFERENCES = new SimpleHashMap();
	
	/** Application preferences change listeners list. */
	private static final WeakArrayList LISTENERS = new WeakArrayList();
	
	/** Command line arguments set flag. */
	private static boolean argsSet = false;

	/**
	 * Private constructor
	 */
	private ApplicationPreferences() {
		super();
	}
	
	/**
	 * Registers application preferences change listener.
	 * @param listener to be added.
	 */
	public static void addListener(final ApplicationPreferencesListener listener) {
		// Entries for listeners that have since been cleared read back as null and are dropped by
		// firePreferenceChanged().
		LISTENERS.add(listener);
	}

	/**
	 * Removes registered application preferences change listener.
	 * @param listener to be removed.
	 */
	public static void removeListener(final ApplicationPreferencesListener listener) {
		LISTENERS.remove(listener);
	}	
	
	/**
	 * @return count of stored preferences.
	 */
	public static int count() {
		return PREFERENCES.size();
	}
	
	/**
	 * Returns true if this collection of preferences is empty.
	 * @return true if this collection of preferences is empty.
	 */
	public static boolean empty() {
		return PREFERENCES.empty();
	}

	/**
	 * @param key to be searched.
	 * @return true if collection contains requested key.
	 */
	public static boolean contains(String key) {
		return PREFERENCES.containsKey(key);
	}//End of contains(String)
	
	/**
	 * @param key to be looked up.
	 * @return the object associated with the key.
	 */
	public static Object get(final String key) {
		return PREFERENCES.get(key);
	}//End of get(String)
	
	/** 
	 * Gets preference associated with key as String.
	 * @return string value stored under key or <code>null</code>
	 * if the value is missing or isn't a String.
	 */
	public static String getString(String key) {
		Object value = PREFERENCES.get(key);
		// A value of another type gives null; no conversion is attempted.
		return (value instanceof String)?((String) value):null;
	}//End of getString(String)

	/** Gets String preference value.
	 * @return string value stored under key defined
	 * by <code>key</code> parameter or <code>stringIfMissing</code>
	 * value if <code>key</code> isn't defined in this object
	 *
	 */
	public static String getString(String key, String stringIfMissing) {
		Object value = PREFERENCES.get(key);
		return (value instanceof String)?((String) value):stringIfMissing;
	}//End of getString(String, String)
	
	/** Gets boolean preference value.
	 * @return flag value stored under key defined
	 * by <code>key</code> parameter or <code>flagIfMissing</code>
	 * value if <code>key</code> isn't defined in this object
	 *
	 */
	public static boolean getBoolean(String key, boolean flagIfMissing) {
		Object value = PREFERENCES.get(key);
		return (value instanceof Boolean)?((Boolean) value):flagIfMissing;
	}//End of getBoolean(String, boolean)
	
	/** Gets int preference value.
	 * @return int value stored under key defined
	 * by <code>key</code> parameter or <code>intIfMissing</code>
	 * value if <code>key</code> isn't defined in this object
	 *
	 */
	public static int getInteger(String key, int intIfMissing) {
		Object value = PREFERENCES.get(key);
		// Values from putArgs are Strings or Boolean.TRUE, so "--size=10" makes getInteger("size",
		// 0) return 0.
		return (value instanceof Integer)?((Integer) value):intIfMissing;
	}//End of getInteger(String, int)
	
	/** Gets float preference value.
	 * @return float value stored under key defined
	 * by <code>key</code> parameter or <code>floatIfMissing</code>
	 * value if <code>key</code> isn't defined in this object
	 *
	 */	
	public static float getFloat(String key, float floatIfMissing) {
		Object value = PREFERENCES.get(key);
		return (value instanceof Float)?((Float) value):floatIfMissing;
	}

	/** Gets double preference value.
	 * @return double value stored under key defined
	 * by <code>key</code> parameter or <code>doubleIfMissing</code>
	 * value if <code>key</code> isn't defined in this object
	 *
	 */	
	public static double getDouble(String key, double doubleIfMissing) {
		Object value = PREFERENCES.get(key);
		return (value instanceof Double)?((Double) value).doubleValue():doubleIfMissing;
	}//End of getDouble(String, double)
	
	/**
	 * Puts basic object parameters into collection. A <code>null</code> value removes the key.
	 * @param key - this object's key.
	 * @param value - this object's value.
	 */
	public static void put(final String key, final Object value) {
		Object old;
		// A null value removes the key, and listeners then get null as the new value.
		if(value==null)
			old = PREFERENCES.remove(key);  
		else
			old = PREFERENCES.put(key, value);
		// Identity comparison: an equal but distinct object still fires, the same instance does
		// not, and removing an absent key (null to null) fires nothing.
		if(old!=value) {
			//Fire event
			firePreferenceChanged(key, old, value); 
		}
	}//End of put(String, Object)

	/**
	 * Puts application arguments into available preferences collection.
	 * @param args array (same as the one sent in to main application method).
	 */
	public static void putArgs(final String[] args) {
		if(!argsSet && args!=null){
			SimpleHashMap store = PREFERENCES;
			// Walking from the last argument to the first means the earlier one is stored last and
			// wins: "--mode=a --mode=b" leaves "a". Values stored here fire no events.
			for(int i=args.length-1; i>=0; --i) {
				/**
				 * Process only arguments starting with '-'
				 */
				String arg = args[i];
				// Arguments not starting with '-', and a lone "-", are ignored.
				if(arg.length()>1 && arg.charAt(0)=='-') {
					if(arg.charAt(1)=='-') {
						// A bare "--" and anything starting with "---" are ignored.
						if(arg.length()>2 && arg.charAt(2)!='-') {
							// "--size=10" stores the String "10", "--verbose" stores Boolean.TRUE,
							// "--x=" also stores TRUE because split drops the trailing empty part,
							// and "--a=b=c" (three parts) is ignored.
							String[] splited = arg.substring(2, arg.length()).split("=");
							if(splited.length==1)
								store.put(splited[0].trim(), Boolean.TRUE);
							else if(splited.length==2)
								store.put(splited[0].trim(), splited[1].trim());
						}
					} else {
						/**
						 * Single dash: every character is a separate switch
						 */
						for(int j=1; j<arg.length(); ++j)
							store.put(String.valueOf(arg.charAt(j)), Boolean.TRUE);
					}
				}
			}
			// Set even for an empty array, so any later call does nothing.
			argsSet = true;
		}
	}//End of putArgs(String[])
	
	/**
	 * Notifies registered listeners about a preference change.
	 * @param key of the changed preference
	 * @param oldValue previous value
	 * @param newValue new value
	 */
	private static void firePreferenceChanged(final String key, final Object oldValue, final Object newValue) {
		boolean expunge = false;
		WeakArrayList listeners = LISTENERS;
		ApplicationPreferencesListener listener;
		// Stale entries are only marked during the loop and expunged afterwards, so indices do not
		// shift while iterating.
		for(int i=listeners.size()-1; i>=0; --i) {
			if((listener=(ApplicationPreferencesListener) listeners.get(i))==null)
				/** Mark for expunging of null entries */
				expunge = true;
			else
				listener.preferenceChanged(key, oldValue, newValue);
		}
		if(expunge)
			listeners.expungeStaleReferences();
	}
	
}//End of ApplicationPreferences.java
