/*
 * Declares a named, titled settings group tied to a Preferences node, with a panel factory taking
 * an accessory parent and boolean install and uninstall operations.
 */
package net.brirabex.swing.preferences;

import java.util.prefs.Preferences;

import javax.swing.JComponent;

public interface PreferencesGroup {

    public String getGroupName();
    public String getGroupTitle();
    public Preferences getPreferences();
    public PreferencesPanel getGroupPanel(JComponent accessoryParent);
    
    public boolean install();
    public boolean uninstall();
}
