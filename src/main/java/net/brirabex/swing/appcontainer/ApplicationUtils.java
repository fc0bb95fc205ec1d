package net.brirabex.swing.appcontainer;

import net.brirabex.LibraryInfo;
import net.brirabex.awt.AwtTools;

/**
 * Helpers for starting applications.
 */
public final class ApplicationUtils {

	private ApplicationUtils() {}

	/**
	 * Initializes the library: loads its platform information and takes the screen values.
	 */
	public static void initLabrary() {
		if (LibraryInfo.INITIALIZED) {
			AwtTools.initialize();
		}
	}
}
