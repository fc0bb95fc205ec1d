/*
 * Starts the virtual machine's GUI. It supplies GUIApplication with an MJVMConsole as the main
 * window, plus the splash image, the preference groups, the help contents and an extra I/O warm-up
 * step. exec loads and runs the file named by the last argument when more than one argument is
 * given, then shows the console and brings it to the front.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Window;
import java.io.IOException;

import javax.swing.ImageIcon;

import net.brirabex.swing.appcontainer.GUIApplication;
import net.brirabex.swing.help.SimpleHelp;
import net.brirabex.swing.preferences.PersistentPreferences;
import net.brirabex.swing.preferences.PlafPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJIOManager;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVM;

/**
 * MJVMConsoleLauncher.
 *
 */
public final class MJVMConsoleLauncher extends GUIApplication {	

	/**
	 * Create a new MJVMConsoleLauncher.
	 *
	 * @param args String[]
	 * @throws CloneNotSupportedException if can not clone
	 */
	public MJVMConsoleLauncher(String[] args) throws CloneNotSupportedException { // NOPMD
		super("MJVM", "MicroJava Virtula Machine", "1.0.0 (2008-06-02)", "Example Faculty (www.faculty.example)",
				MJResourceManager.INSTANCE, args);
	}
	
	/**{@inheritDoc} */
	public void exec() {
		// The cast holds because createMainWindow returns an MJVMConsole.
		final MJVMConsole mjvmConsole = (MJVMConsole) mainWindow;
		// The first argument is --gui; only an argument after it names a file.
		if (args.length > 1) {
			try { // NOPMD
				final MJVM mjvm = mjvmConsole.getMJVM();
				// With arguments "--gui prog.mjb", prog.mjb is loaded and run at once, before the
				// window becomes visible.
				mjvm.load(args[args.length - 1]);
				mjvm.run();
			} catch (IOException e) { // NOPMD
				// A load failure is printed in the console's error style, and the window is still
				// shown afterwards.
				mjvmConsole.printlnError("Error loading file: ");
				mjvmConsole.printlnError(e.getMessage());
			}
		}
		mjvmConsole.setVisible(true);
		mjvmConsole.toFront();
	}

	/**{@inheritDoc} */
	protected Window createMainWindow() {
		return new MJVMConsole();
	}

	/**{@inheritDoc} */
	protected ImageIcon getSplashImage() {
		return guiResourceManager.getImageIcon("MJVMSplash.png");
	}

	/**{@inheritDoc} */
	protected int getSplashUpdatesCount() {
		return 2;
	}
	
	/**{@inheritDoc} */
	protected void addPreferenceGroups() {
		// Registers the general VM preferences and the look-and-feel preferences.
		PersistentPreferences.addPreferenceGroup(MJVMGeneralPreferences.INSTANCE);
		PersistentPreferences.addPreferenceGroup(PlafPreferences.getInstance());
	}
	
	/**{@inheritDoc} */
	protected void initHelp() {
		SimpleHelp.setHelp("Help", guiResourceManager.getHelpURL("MJVM/MJVMHelpTOC.xml"));
	}
	
	/**{@inheritDoc} */
	protected boolean warmUp() {
		// Short-circuit evaluation runs MJIOManager.warmUp only when the superclass warm-up
		// returns true.
		return super.warmUp() && MJIOManager.warmUp();
	}
}
