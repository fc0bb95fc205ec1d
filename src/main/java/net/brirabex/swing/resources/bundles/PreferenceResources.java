/*
 * Supplies the English labels for the preferences dialog through ListResourceBundle, returned
 * unchanged. Two group names use keys without a dot prefix. The dialog's title, button texts,
 * tooltips, help table-of-contents entry and option texts sit under the PersistentPreferences
 * prefix.
 */
package net.brirabex.swing.resources.bundles;

import java.util.ListResourceBundle;

/**
 * English (United States) preferences resourcebundle.
 */
public final class PreferenceResources extends ListResourceBundle {

	//--------------------------------------------------------------

	private static final Object[][] CONTENTS = {
		{ "GPGroupName",           "General" },
		{ "LnFGroupName",          "Look & Feel" },
		{ "PersistentPreferences.title",                 "Preferences" },
		{ "PersistentPreferences.applyButtonText",       "Apply" },
		{ "PersistentPreferences.applyButtonToolTip",    "Apply changes" },
		{ "PersistentPreferences.cancelButtonText",      "Cancel" },
		{ "PersistentPreferences.cancelButtonToolTip",   "Cancel changes" },
		{ "PersistentPreferences.helpButtonText",        "Help" },
		{ "PersistentPreferences.helpButtonToolTip",     "Show help" },
		{ "PersistentPreferences.helpTOC",               "Preferences" },
		{ "PersistentPreferences.rememberChanges",       "remember changes" },
		{ "PersistentPreferences.turnOffSplash",         "show spash (depends on \"remember changes\")" }
	};

	//--------------------------------------------------------------

	protected Object[][] getContents() {
		// Returns the static array. Lookups must use the exact key text, so the two group names
		// are found only as GPGroupName and LnFGroupName with no prefix. A key not listed here
		// throws MissingResourceException.
		return CONTENTS;
	}

	//--------------------------------------------------------------

} // class PreferenceResources
