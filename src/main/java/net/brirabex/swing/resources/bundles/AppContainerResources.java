/*
 * Supplies the English strings for the application error dialog and its stack-trace details window
 * as a fixed key-to-string table read by ListResourceBundle. The values are returned unchanged,
 * including the leading space in both titles.
 */
package net.brirabex.swing.resources.bundles;

import java.util.ListResourceBundle;

/**
 * English (United States) app container resourcebundle.
 */
public final class AppContainerResources extends ListResourceBundle {

	//--------------------------------------------------------------

	private static final Object[][] CONTENTS = {
		{ "ErrorDialog.title",
			" Error" },
		{ "ErrorDialog.exceptionMessage",
			"An unexpected application error has occured." },
		{ "ErrorDialog.terminateMessage",
			"Program should be terminated!" },
		{ "ErrorDialog.terminatedMessage",
			"Program is terminated!" },
		{ "ErrorDialog.optionsMessage",
			"Options:" },
		{ "ErrorDialog.terminate",
			"Terminate" },
		{ "ErrorDialog.ignore",
			"Ignore" },
		{ "ErrorDialog.details",
			"Details" },
		{ "StackTrace.title",
			" Error Details" }
	};

	//--------------------------------------------------------------

	@Override
	protected Object[][] getContents() {
		// Returns the static array, which ListResourceBundle loads into its lookup map on first
		// use; asking for a key not listed here throws MissingResourceException.
		return CONTENTS;
	}

	//--------------------------------------------------------------

} // class AppContainerResources
