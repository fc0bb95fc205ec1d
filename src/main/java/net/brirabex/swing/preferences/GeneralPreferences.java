package net.brirabex.swing.preferences;

import java.util.Locale;

import net.brirabex.LibraryInfo;
import net.brirabex.swing.resources.BuiltInResources;
import net.brirabex.util.CommonConstants;
import net.brirabex.util.GPTools;

public abstract class GeneralPreferences
	extends 
		AbstractPreferencesGroup {
	
	/**
	 * Options' group name resource key
	 */
	public static final String RK_GROUP_NAME		= "GPGroupName";

	/**
	 * Keys written as defaults by getDefaultPreferences(int).
	 */
	public static final String STORE_PREFERENCES	= "storepreferences";
	public static final String SHOW_SPLASH			= "showsplash";
	public static final String LOCALE				= "locale";
	
	/**
	 *	Protected constructor of this class.
	 */
	protected GeneralPreferences() {
		
		/**
		 * Root node name and localized group name
		 */
		super("", BuiltInResources.INSTANCE.getResourceBundle("PreferenceResources").getString(RK_GROUP_NAME));		
	}//End of GeneralPreferences()
	
	protected GeneralPreferences(String nodeName) {
		super(nodeName,BuiltInResources.INSTANCE.getResourceBundle("PreferenceResources").getString(RK_GROUP_NAME));
	}//End of GeneralPreferences(String)
	
	protected GeneralPreferences(String nodeName, String groupName) {
		super(nodeName, groupName);
	}//End of GeneralPreferences(String, String)

	/**
	 * @see net.brirabex.swing.preferences.AbstractPreferencesGroup#install()
	 */
	public boolean install() {
		/**
		 * Loading General Preferences has to initialize
		 * Automatic storing features of Persistent Preferences
		 */
		PersistentPreferences.installShutdownHook();		
		boolean result = super.install();
		if(result) {
			/**
			 * Set current system locale
			 */
			String locale = preferences.get(LOCALE, null);
			if(locale!=null) {
				Locale.setDefault(GPTools.parseLocale(locale));
			}
		}
		return result;
	}
	
	protected String[] getDefaultPreferences(int masterClassCount) {
		// Slots 6 onward are left null for the caller to fill. masterClassCount must be even, or
		// install() rejects the odd-length array.
		String[] defaultPreferences = new String[6+masterClassCount]; /** attn. Increment amount of predefined by added params */
		defaultPreferences[0] = STORE_PREFERENCES;
		defaultPreferences[1] = CommonConstants.STRING_FALSE;
		defaultPreferences[2] = LOCALE;
		defaultPreferences[3] = LibraryInfo.LOCALE_DEFAULT.toString();
		defaultPreferences[4] = SHOW_SPLASH;
		defaultPreferences[5] = CommonConstants.STRING_TRUE; 
			
		return defaultPreferences;
	
	}//End of getDefaultPreferences()
	
}//End of GeneralPreferences.java
