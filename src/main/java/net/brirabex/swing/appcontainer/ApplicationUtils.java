package net.brirabex.swing.appcontainer;

import net.brirabex.LibraryInfo;
import net.brirabex.awt.AwtTools;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.smooth.SmoothLookAndFeel;

/**
 * Helpers for starting applications.
 */
public final class ApplicationUtils {

	private ApplicationUtils() {}

	/**
	 * Initializes the library: loads its platform information, takes the screen values and lists
	 * Smooth, the library's own look and feel, also in a start that never built it.
	 */
	public static void initLabrary() {
		if (LibraryInfo.INITIALIZED) {
			AwtTools.initialize();
		}
		SmoothLookAndFeel smooth = new SmoothLookAndFeel();
		LookAndFeelManager.installLookAndFeel(smooth.getName(), smooth.getClass().getName());
	}
}
