/*
 * Entry point that builds the assembler GUI application and passes it to AppContainer.run. The
 * overridden hooks supply the main frame, splash image, splash update count, preference groups,
 * help contents and an extra warm-up step.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.awt.Window;

import javax.swing.ImageIcon;

import net.brirabex.swing.appcontainer.AppContainer;
import net.brirabex.swing.appcontainer.GUIApplication;
import net.brirabex.swing.help.SimpleHelp;
import net.brirabex.swing.preferences.PersistentPreferences;
import net.brirabex.swing.preferences.PlafPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJIOManager;

public final class MJAsmEditor extends GUIApplication {

	/**
	 * @throws CloneNotSupportedException
	 */
	private MJAsmEditor(String[] args) throws CloneNotSupportedException {
		// Passes the short name, title, version text, vendor text, resource manager and the
		// command-line arguments to the application base.
		super("MJAsm",
	              "MicroJava Assembler",
	              "1.0.0 (2008-06-02)",
	              "Example Org (www.vendor.example)",
	              MJResourceManager.INSTANCE,
	              args);
	}

	@Override
	protected Window createMainWindow() {
		return new MJAsmEditorFrame();
	}

	@Override
	protected ImageIcon getSplashImage() {
		return guiResourceManager.getImageIcon("MJAsmSplash.png");
	}

	@Override
	protected int getSplashUpdatesCount() {
		// This must match the number of splash progress updates made during startup.
		return 2;
	}

	@Override
	protected void addPreferenceGroups() {
		// The assembler group is registered first, so it comes before the look-and-feel group.
		PersistentPreferences.addPreferenceGroup(MJAsmGeneralPreferences.INSTANCE);
		PersistentPreferences.addPreferenceGroup(PlafPreferences.getInstance());
	}

	@Override
	protected void initHelp() {
		SimpleHelp.setHelp("Help", guiResourceManager.getHelpURL("MJAsmHelpTOC.xml"));
	}

	@Override
	protected boolean warmUp() {
		// Because of the short-circuit, MJIOManager.warmUp runs only when the inherited warm-up
		// succeeds; a false from either aborts.
		return super.warmUp() && MJIOManager.warmUp();
	}

	public static void main(String[] args) throws CloneNotSupportedException {
		AppContainer.run(new MJAsmEditor(args));
	}

}
