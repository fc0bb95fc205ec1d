/*
 * Supplies one English string, the text for the JWxTabbedPane.xicon.tooltip key, through
 * ListResourceBundle.
 */
package net.brirabex.swing.resources.bundles;

import java.util.ListResourceBundle;

/**
 * English (United States) tabbed pane resourcebundle.
 */
public class JWxTabbedPaneResources extends ListResourceBundle {

	//--------------------------------------------------------------

	private static final Object[][] CONTENTS = {
		{ "JWxTabbedPane.xicon.tooltip",
			"Close" }
	};

	//--------------------------------------------------------------

	protected Object[][] getContents() {
		// Returns the one-entry static array. This class is not final, so a subclass may override
		// getContents.
		return CONTENTS;
	}

	//--------------------------------------------------------------

} // class JWxTabbedPaneResources
