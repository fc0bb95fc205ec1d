/*
 * Singleton preference group for the editor; it supplies default key/value pairs, its title and
 * the panel that edits them.
 */
package yu.ac.bg.etf.ri4pp.mjtools.bce;

import javax.swing.JComponent;

import net.brirabex.swing.preferences.GeneralPreferences;
import net.brirabex.swing.preferences.PreferencesPanel;
import net.brirabex.util.CommonConstants;

import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMGeneralPreferences;

public final class MJBytecodeGeneralPreferences
    extends GeneralPreferences
{
    public static final MJBytecodeGeneralPreferences INSTANCE;

    static {
        INSTANCE = new MJBytecodeGeneralPreferences();
    }


    /**
     * Assigned in a static block after INSTANCE is built, so it is still null while that
     * constructor runs.
     */
    public static final String MJBCE_ALWAYS_NEW_MJVM;

    static {
        MJBCE_ALWAYS_NEW_MJVM = "AlwaysCreateNewMJVM";
    }



    private MJBytecodeGeneralPreferences()
    {
    }

    public String[] getDefaultPreferences()
    {
        // Asks for four extra slots and fills the last four as two key/value pairs, console echo
        // false and always-new-MJVM true, stored as strings.
        String[] dp = super.getDefaultPreferences(4);
        int offset = dp.length-4;

        dp[offset + 0] = MJVMGeneralPreferences.MJVM_CONSOLE_ECHO;
        dp[offset + 1] = CommonConstants.STRING_FALSE;

        dp[offset + 2] = MJBCE_ALWAYS_NEW_MJVM;
        dp[offset + 3] = CommonConstants.STRING_TRUE;

        return dp;
    }


    public String getGroupTitle()
    {
        return "General Preferences";
    }

    public PreferencesPanel getGroupPanel(JComponent component)
    {
        return new MJBytecodeGeneralPreferencesPanel(preferences);
    }
}
