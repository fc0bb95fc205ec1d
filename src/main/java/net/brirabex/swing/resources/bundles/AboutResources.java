/*
 * Supplies the English text for the about dialog as a fixed key-to-string table that
 * ListResourceBundle reads through getContents. Values are returned exactly as written, so any
 * caller that needs formatted output must format them itself.
 */
package net.brirabex.swing.resources.bundles;

import java.util.ListResourceBundle;

/**
 * English (United States) about dialog resourcebundle.
 */
public final class AboutResources extends ListResourceBundle {

	//--------------------------------------------------------------

	private static final Object[][] CONTENTS = {
		{ "About.title",           "About" },
		{ "About.closeButton",     "Close" },
		{ "About.System.groupName",     "System" },
		{ "About.System.properties",    "Properties:" },
		{ "About.System.propertyName",  "Name" },
		{ "About.System.propertyValue", "Value" },
		{ "About.System.javaHeap",      "Java VM Heap:" },
		{ "About.System.heapAllocated", "Allocated: #0.0 MB" },
		{ "About.System.heapUsed",      "Used: #0.0 MB" }
	};

	//--------------------------------------------------------------

	protected Object[][] getContents() {
		// Returns the shared static array, which ListResourceBundle loads into its own lookup map
		// on the first lookup; a key not listed here throws MissingResourceException. The heap
		// strings keep their #0.0 text, since nothing here formats it.
		return CONTENTS;
	}

	//--------------------------------------------------------------

} // class AboutResources
