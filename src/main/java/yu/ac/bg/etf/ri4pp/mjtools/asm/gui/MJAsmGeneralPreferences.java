/*
 * Singleton preference group that adds three assembler and MJVM settings to the inherited general
 * defaults and builds its panel from the shared Preferences node.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import javax.swing.JComponent;

import net.brirabex.swing.preferences.GeneralPreferences;
import net.brirabex.swing.preferences.PreferencesPanel;
import net.brirabex.util.CommonConstants;

import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMGeneralPreferences;

public final class MJAsmGeneralPreferences extends GeneralPreferences {

	public static final MJAsmGeneralPreferences INSTANCE = new MJAsmGeneralPreferences();

	public static final String MJASM_VERBOSE = "AssemblerVerbose";

	public static final String MJASM_ALWAYS_NEW_MJVM = "AlwaysCreateNewMJVM";
	
	private MJAsmGeneralPreferences() {
		super();
	}

	@Override
	public String[] getDefaultPreferences() {
		// The last six slots of the returned array are filled here as three key/value pairs,
		// starting at pref.length - 6.
		String[] pref = super.getDefaultPreferences(6);
		int offset = pref.length - 6;
		pref[offset++] = MJASM_VERBOSE;
		pref[offset++] = CommonConstants.STRING_FALSE;
		// This key comes from the MJVM preferences, so the same setting is shared with the VM
		// tool.
		pref[offset++] = MJVMGeneralPreferences.MJVM_CONSOLE_ECHO;
		pref[offset++] = CommonConstants.STRING_FALSE;
		pref[offset++] = MJASM_ALWAYS_NEW_MJVM;
		// Always-create-new defaults to true here, while the panel's update falls back to false
		// when the key is absent.
		pref[offset++] = CommonConstants.STRING_TRUE;
		return pref;
	}

	@Override
	public String getGroupTitle() {
		return "General Preferences";
	}

	@Override
	public PreferencesPanel getGroupPanel(JComponent parent) {
		return new MJAsmGeneralPreferencesPanel(preferences);
	}
}
