/*
 * Builds a preferences panel that stacks three titled boxes in one column: the MJVM echo checkbox,
 * the inherited startup-splash checkbox and the inherited store-preferences checkbox. Only the
 * echo box is owned here and tied to the MJVM_CONSOLE_ECHO key: update reads it into the box and
 * applyChanges writes it back, each after the superclass handles its own boxes.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.brirabex.swing.preferences.GeneralPreferencesPanel;

/**
 * Class represents general preferences panel for MJVM.
 */
final class MJVMGeneralPreferencesPanel extends GeneralPreferencesPanel {
    /**
     * Check box, when set, the echo is switched on,
     * otherwise echo is switched off.
     */
    private final JCheckBox jcbEchoOn;
    
    /**
     * Constructor.
     * @param pref preferences object.
     */
    public MJVMGeneralPreferencesPanel(Preferences pref) {
        super(pref);

        add(jcbStorepreferences);
        add(jcbShowSplash);

        // One Insets instance is shared as the margin of all three checkboxes, so they line up
        // inside their boxes.
        Insets insets = new Insets(8, 10, 12, 2);

        jcbEchoOn = new JCheckBox("echo on");
        jcbEchoOn.setMargin(insets);
        JPanel jpEcho = new JPanel(new BorderLayout());
        jpEcho.setBorder(new TitledBorder("MJVM"));
        jpEcho.add(jcbEchoOn, BorderLayout.WEST);
        // Grid rows 0, 1 and 2 each get weighty 0.33, so extra height is split about equally among
        // the three boxes.
        addComponent(jpEcho, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, null, 1.0, 0.33);

        jcbShowSplash.setMargin(insets);
        JPanel jpSplash = new JPanel(new BorderLayout());
        jpSplash.setBorder(new TitledBorder("Startup"));
        jpSplash.add(jcbShowSplash, BorderLayout.WEST);
        addComponent(jpSplash, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, null, 1.0, 0.33);

        jcbStorepreferences.setMargin(insets);
        JPanel jpStorePreferences = new JPanel(new BorderLayout());
        jpStorePreferences.setBorder(new TitledBorder("Settings"));
        jpStorePreferences.add(jcbStorepreferences, BorderLayout.WEST);
        addComponent(jpStorePreferences, 0, 2, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                null, 1.0, 0.33);

        // Runs last because update touches jcbEchoOn, which would still be null before its
        // assignment above.
        update();
    }


    /**
     * Apply changes from panel to preferences node
     */
    public void applyChanges() {
    	super.applyChanges();
    	preferences.putBoolean(
    			MJVMGeneralPreferences.MJVM_CONSOLE_ECHO,
                jcbEchoOn.isSelected());
   }
    
    /**
     * update the panel to the state of the attached 
     * Preferences node.
     */
    public void update() {
        super.update();
        // A missing key yields false, matching the default MJVMGeneralPreferences lists for this
        // key.
        jcbEchoOn.setSelected(preferences.getBoolean(
        		MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false));
    }
}
