/*
 * Preference panel with two MJVM checkboxes plus the inherited splash and store-preferences
 * checkboxes, grouped into three titled boxes. update copies stored values into the checkboxes and
 * applyChanges writes them back under the same keys, so both must change together when a key is
 * added.
 */
package yu.ac.bg.etf.ri4pp.mjtools.bce;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.brirabex.swing.preferences.GeneralPreferencesPanel;

import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMGeneralPreferences;

final class MJBytecodeGeneralPreferencesPanel
    extends GeneralPreferencesPanel
{
    private final JCheckBox jcbEchoOn;
    private final JCheckBox jcbAlwaysCreateNew;


    public MJBytecodeGeneralPreferencesPanel(Preferences preferences)
    {
        super(preferences);

        add(jcbStorepreferences);
        add(jcbShowSplash);

        // One Insets object is shared as the margin of all four checkboxes.
        Insets insets = new Insets(8,10,12,2);

        jcbEchoOn = new JCheckBox("echo on");
        jcbEchoOn.setMargin(insets);

        jcbAlwaysCreateNew = new JCheckBox("always create new");
        jcbAlwaysCreateNew.setMargin(insets);

        JPanel jpt = new JPanel(new BorderLayout());
        jpt.setBorder(new TitledBorder("MJVM"));
        jpt.add(jcbEchoOn,BorderLayout.WEST);
        jpt.add(jcbAlwaysCreateNew,BorderLayout.CENTER);
        // The three boxes are added with the same call apart from the second position value, 0, 1
        // and 2, sharing horizontal fill and a third of the vertical weight each.
        addComponent(jpt,0,0,1,1,
                     GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                     null,1.0,0.33);
        jcbShowSplash.setMargin(insets);

        jpt = new JPanel(new BorderLayout());
        jpt.setBorder(new TitledBorder("Startup"));
        jpt.add(jcbShowSplash,BorderLayout.WEST);
        addComponent(jpt,0,1,1,1,
                     GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                     null,1.0,0.33);

        jcbStorepreferences.setMargin(insets);

        jpt = new JPanel(new BorderLayout());
        jpt.setBorder(new TitledBorder("Settings"));
        jpt.add(jcbStorepreferences,BorderLayout.WEST);
        addComponent(jpt,0,2,1,1,
                     GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                     null,1.0,0.33);

        // Called last because it writes into both checkbox fields, which are assigned only above.
        update();
    }


    public void applyChanges()
    {
        super.applyChanges();

        // The echo value is stored under the MJVM preferences' own key name, so both groups read
        // the same setting.
        preferences.putBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO,
                               jcbEchoOn.isSelected());

        preferences.putBoolean(MJBytecodeGeneralPreferences.MJBCE_ALWAYS_NEW_MJVM,
                               jcbAlwaysCreateNew.isSelected());
    }

    public void update()
    {
        super.update();

        // A missing key reads as false for both boxes.
        jcbEchoOn.setSelected(
            preferences.getBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO,
                                   false));

        jcbAlwaysCreateNew.setSelected(
            preferences.getBoolean(MJBytecodeGeneralPreferences.MJBCE_ALWAYS_NEW_MJVM,
                                   false));
    }
}
