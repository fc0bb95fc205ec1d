package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import javax.swing.JComponent;

import net.brirabex.swing.preferences.GeneralPreferences;
import net.brirabex.swing.preferences.PreferencesPanel;
import net.brirabex.util.CommonConstants;

/**
 * Class represents general preferences for MJVM
 *
 */
public final class MJVMGeneralPreferences extends GeneralPreferences {

    /**
     * An instance of MJVM preferences;
     */
    public static final MJVMGeneralPreferences INSTANCE = new MJVMGeneralPreferences();

    /**
     * Constructor.
     */
    private MJVMGeneralPreferences() {
    }

    /**
     * Preferences key of echo
     */
    public static final String MJVM_CONSOLE_ECHO = "MJVMConsoleEcho";

    /**
     * Returns an array of default preferences.
     * - keys,
     * - default values
     * 
     * @return array of default preferences
     */
    public String[] getDefaultPreferences() {
        // Defaults are a flat array of key/value pairs. Asking super for 2 extra slots leaves the
        // last two for the echo key and its default value.
        String[] defaultPreferences = super.getDefaultPreferences(2);
        int length = defaultPreferences.length - 2;
        defaultPreferences[length] = MJVM_CONSOLE_ECHO;
        // Echo is off by default, which matches the false fallback in
        // MJVMGeneralPreferencesPanel.update.
        defaultPreferences[length + 1] = CommonConstants.STRING_FALSE;
        return defaultPreferences;
    }

    /**
     * Returns title for this preferences group
     *
     * @return group title
     */
    public String getGroupTitle() {
        return "General Preferences";
    }

    /**
     * Returns JPanel associated to GeneralPreferences.
     *
     * @return preferences panel
     */
    public PreferencesPanel getGroupPanel(JComponent parent) {
        return new MJVMGeneralPreferencesPanel(preferences);
    }
}
