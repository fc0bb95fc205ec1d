/*
 * Supplies the three English splash screen messages, for loading, initializing libraries and
 * finished, as a key-to-string table read by ListResourceBundle.
 */
package net.brirabex.swing.resources.bundles;

import java.util.ListResourceBundle;

/**
 * English (United States) splash resourcebundle.
 */
public final class SplashResources extends ListResourceBundle {

	//--------------------------------------------------------------

	private static final Object[][] CONTENTS = {
		{ "Splash.messageLoad",                       "Loading..." } ,
		{ "Splash.messageInitializing",               "Initializing libraries" } ,
		{ "Splash.messageFinished",                   "Finished" }
	};

	//--------------------------------------------------------------

	protected Object[][] getContents() {
		// Returns the static array for ListResourceBundle to copy into its lookup map on first
		// use.
		return CONTENTS;
	}

	//--------------------------------------------------------------

} // class SplashResources
