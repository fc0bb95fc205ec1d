/*
 * Lets the user pick a look and feel and theme, preview them, and then store or undo the choice.
 * The combo boxes may change the live look and feel while the dialog is open, so update() first
 * blocks PlafPreferences from re-skinning its registered components and records the current look
 * and feel and theme. applyChanges() writes the current state into the preferences, while
 * cancelChanges() puts the recorded state back. Both of them then re-enable and run the target
 * updates and clear the recorded state, so update() must run before either one is called again.
 */
package net.brirabex.swing.preferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import net.brirabex.swing.borders.ThinBevelBorder;
import net.brirabex.swing.components.JWxPlafComboBox;
import net.brirabex.swing.components.JWxPlafThemeComboBox;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.LookAndFeelPreview;
import net.brirabex.swing.plaf.metal.MetalThemeManager;
import net.brirabex.swing.plaf.smooth.SmoothLookAndFeel;
import net.brirabex.swing.plaf.smooth.SmoothTheme;

/**
 * <p>
 *  JPanel that contains a LookAndFeelPreview and a JWxPlafComboBox used
 *  to apply a look and feel
 * </p>
 */
final class PlafPreferencesPanel extends PreferencesPanel
{
    //
    //  CONSTRUCTION
    //

    
    public PlafPreferencesPanel(final JComponent lnfOwner, final Preferences prefs)
    {
        super(prefs);

        // Both combo boxes are given the owner component passed in by
        // PlafPreferences.getGroupPanel.
        final JWxPlafComboBox jcbPlaf = new JWxPlafComboBox(lnfOwner);
        jcbThemes = new JWxPlafThemeComboBox(lnfOwner);

        // Look and feel selection
        addComponent(new JLabel("Look and Feel"), 0, 0, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 5),
                0.9, 0.0);
        addComponent(jcbPlaf, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 5), 1.0, 0.0);

        // Now the themes part
        addComponent(new JLabel("Theme"), 1, 0, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 2), 1.1, 0.0);
        addComponent(jcbThemes, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 2), 1.0, 0.0);

        addComponent(new JLabel("Preview"), 0, 2, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 3),
                1.0, 0.0);

        // Add a new panel that contains a scrollable lnfPreview, and add that panel
        final JPanel lnfPreviewPanel = new JPanel(new BorderLayout());

        // Configure panel's appearance
        lnfPreviewPanel.setBorder(BorderFactory.createCompoundBorder(new ThinBevelBorder(ThinBevelBorder.TYPE_LOWERED),
                new EmptyBorder(3, 3, 3, 3)));
        lnfPreviewPanel.setPreferredSize(new Dimension(0, 140));
        lnfPreviewPanel.setMaximumSize(getPreferredSize());

        lnfPreviewPanel.add(new JScrollPane(new LookAndFeelPreview()));
        // The preview spans both grid columns and is the only component with vertical weight, so
        // it takes up any extra height.
        addComponent(lnfPreviewPanel, 0, 3, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,
                3, 3, 3), 1.0, 1.0);

        // save current lnf
        update();
    }

    //
    //  OPERATIONS
    //

    
    public void update()
    {
        // Until the flag is set back, PlafPreferences.lookAndFeelChanged does nothing, so
        // switching look and feel in the combo boxes leaves the registered components as they are.
        PlafPreferences.instance.setCanUpdateLnFTargets(false);

        // Cache references for later fallback
        oldLnF = UIManager.getLookAndFeel();
        // Only one of the two theme fields is recorded, depending on which look and feel is
        // active; for any other look and feel neither is set.
        if (oldLnF instanceof SmoothLookAndFeel)
        {
            oldSmoothTheme = SmoothLookAndFeel.getCurrentSmoothTheme();
        }
        else if (oldLnF instanceof MetalLookAndFeel)
        {
            oldMetalTheme = MetalThemeManager.getCurrentMetalTheme();
        }
    }

    //
    // Apply changes made by user and configure the L&F peferences. A call to this
    // method immediatly applies the changes to all registered components
    //

    
    public void applyChanges()
    {
        final LookAndFeel lnf = UIManager.getLookAndFeel();

        // Store the new lnf classname
        preferences.put(PlafPreferences.PLAF_CLASS_NAME, lnf.getClass().getName());

        // save theme state
        final int themeIndex;
        // An index of -1 matches the default in PlafPreferences and makes its install() skip
        // setting a theme on the next start.
        if (jcbThemes.isEnabled())
        {
            themeIndex = jcbThemes.getSelectedIndex();
        }
        else
        {
            themeIndex = -1;
        }

        preferences.putInt(PlafPreferences.PLAF_THEME, themeIndex);
        // For example, Metal with theme index 2 is stored as "Metal2", and Metal with the theme
        // box disabled is stored as "Metal-1".
        preferences.put(PlafPreferences.PLAF_NAME, lnf.getName().concat(String.valueOf(themeIndex)));

        final PlafPreferences lnfGroup = PlafPreferences.instance;
        lnfGroup.setCanUpdateLnFTargets(true);
        // Re-skins every registered component once with the choice that is now stored, since these
        // updates were held back while the dialog was open.
        lnfGroup.updateTargets();

        // clear fields
        oldLnF = null;
        oldMetalTheme = null;
        oldSmoothTheme = null;
    }

    
    public void cancelChanges()
    {
        final LookAndFeel lnf = UIManager.getLookAndFeel();
        
        // oldLnF must have been recorded by update(), because applyChanges and cancelChanges both
        // set it back to null.
        if (oldLnF.equals(lnf))
        {
            // The theme is reinstalled only if it actually differs from the recorded one.
            // setNewThemeLookAndFeel then installs the same look and feel again so the restored
            // theme takes effect.
            if (oldSmoothTheme != null && (oldSmoothTheme != SmoothLookAndFeel.getCurrentSmoothTheme()))
            {
                SmoothLookAndFeel.setCurrentTheme(oldSmoothTheme);
                LookAndFeelManager.setNewThemeLookAndFeel(lnf);
                final PlafPreferences lnfGroup = PlafPreferences.instance;
                lnfGroup.setCanUpdateLnFTargets(true);
                lnfGroup.updateTargets();
            }
            else if (oldMetalTheme != null && (oldMetalTheme != MetalThemeManager.getCurrentMetalTheme()))
            {
                MetalLookAndFeel.setCurrentTheme(oldMetalTheme);
                LookAndFeelManager.setNewThemeLookAndFeel(lnf);
                final PlafPreferences lnfGroup = PlafPreferences.instance;
                lnfGroup.setCanUpdateLnFTargets(true);
                lnfGroup.updateTargets();
            }
        }
        else
        {
            if (oldSmoothTheme != null)
            {
                // The Smooth theme is set before the look and feel is switched back, so that
                // Smooth is installed with its recorded theme.
                SmoothLookAndFeel.setCurrentTheme(oldSmoothTheme);
            }
            LookAndFeelManager.setLookAndFeel(oldLnF);
            // Leaving Smooth puts back the Metal theme it found, so the saved Metal theme is set
            // only now, and the look and feel installed again with it.
            if (oldMetalTheme != null && oldMetalTheme != MetalThemeManager.getCurrentMetalTheme())
            {
                MetalLookAndFeel.setCurrentTheme(oldMetalTheme);
                LookAndFeelManager.setNewThemeLookAndFeel(oldLnF);
            }

            final PlafPreferences lnfGroup = PlafPreferences.instance;
            lnfGroup.setCanUpdateLnFTargets(true);
            lnfGroup.updateTargets();
        }

        // The flag is set back even when nothing needed restoring, such as an unchanged look and
        // feel and theme, so that later look and feel changes reach the registered components
        // again.
        PlafPreferences.instance.setCanUpdateLnFTargets(true);

        oldLnF = null;
        oldMetalTheme = null;
        oldSmoothTheme = null;
    }

    //
    //  MEMBERS
    //

    // Theme selection combo box
    private final JWxPlafThemeComboBox jcbThemes;

    // Fallback for canceled changes
    private transient LookAndFeel oldLnF;

    /**
     * Holds the Metal theme that update() recorded, used by cancelChanges to restore it.
     */
    private transient MetalTheme oldMetalTheme;

    private transient SmoothTheme oldSmoothTheme;
}
