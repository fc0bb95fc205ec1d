package net.brirabex.swing.preferences;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.metal.MetalThemeManager;
import net.brirabex.swing.plaf.smooth.SmoothLookAndFeel;
import net.brirabex.swing.plaf.smooth.SmoothThemeManager;
import net.brirabex.swing.resources.BuiltInResources;
import net.brirabex.util.ref.WeakCache;

/**
 * <p>
 *   Preferences group for LookAndFeel preferences. It automatically
 *    applies look and feel changes to registered components
 * </p>
 */
public final class PlafPreferences extends AbstractPreferencesGroup implements LookAndFeelChangeListener
{
    public static final String RK_GROUP_NAME = "LnFGroupName";

    // Preference keys of the selected LnF
    public static final String PLAF_NAME = "plafname";
    public static final String PLAF_CLASS_NAME = "plafclassname";
    public static final String PLAF_THEME = "plaftheme";

    /**
     * Package-visible because PlafPreferencesPanel reads it directly. It stays null until
     * getInstance is first called.
     */
    static PlafPreferences instance;

    //
    // PRIVATE CONSTRUCTOR. USED IN ORDER TO IMPLEMENT THE SINGLETON PATTERN
    //

    private PlafPreferences()
    {
        // The group name comes from the resource bundle, while getGroupTitle returns a fixed
        // English string.
        super("lookandfeel", BuiltInResources.INSTANCE.getResourceBundle(PersistentPreferences.RESOURCES).getString(RK_GROUP_NAME));
        LookAndFeelManager.addLnFListener(this);
    }

    //
    //  STATICS
    //

    //
    // Creates the group in  a lazy fashion
    //
    public static PlafPreferences getInstance()
    {
        if (instance == null)
        {
            // The constructor registers this instance as a look-and-feel listener, so only the
            // first call registers it.
            instance = new PlafPreferences();
        }

        return instance;
    }

    //
    // Checks if preferences are initialized and ready to use
    //
    public static boolean initialized()
    {
        // True once getInstance has been called.
        return instance != null;
    }

    //
    //  OPERATIONS
    //

    //
    //  An interested component may register in
    //  order to get notified on LnF change
    //
    
    public void addLnFChangeComponent(final Component lnfTarget)
    {
        // Registered components are refreshed on each look-and-feel change while updates are
        // enabled.
        lnfTargets.put(lnfTarget);
    }

    //
    //  Does an interested component has already been registered
    //
    
    public boolean hasLnFChangeComponent(final Component lnfTarget)
    {
        return lnfTargets.contains(lnfTarget);
    }

    //
    // The default preference values
    //

    
    public String[] getDefaultPreferences()
    {
        // Keys and values alternate, with keys at even positions. A theme of -1 means no theme is
        // applied.
        return new String[]
        { PLAF_NAME, "Smooth", PLAF_CLASS_NAME,
        		(smoothLookAndFeelClass == null ? (smoothLookAndFeelClass = PlafPreferences.loadClass("net.brirabex.swing.plaf.smooth.SmoothLookAndFeel")) : smoothLookAndFeelClass).getName(), 
        		PLAF_THEME, String.valueOf(-1) };
    }

    //
    //  The PreferencesDialog shows this title as caption
    //

    
    public String getGroupTitle()
    {
        return "Look and Feel Preferences";
    }

    
    public PreferencesPanel getGroupPanel(final JComponent owner)
    {
        return new PlafPreferencesPanel(owner, preferences);
    }

    //
    //  This method loads the look and feel class name from storage. For each available themed L&F,
    // the associated theme is loaded and set. It does NOT set the look and feel. It populates the system
    // property "swing.defaultlaf" and lets the look and feel initialization take care of the rest.
    //
    
    public boolean install()
    {
        // Acts only when super.install returns true and swing.defaultlaf was not set at startup,
        // e.g. by -Dswing.defaultlaf=...
        boolean requested = super.install();

        // only if the super class succeeded
        // and no look and feel has been specified on startup
        if (requested && System.getProperty("swing.defaultlaf") == null)
        {
            String lnfClassName = preferences.get(PLAF_CLASS_NAME, null);

            if (lnfClassName != null)
            {
                int theme = preferences.getInt(PLAF_THEME, -1);

                // -1 is stored when the theme combo was disabled. In that case only the class name
                // is applied.
                if (theme != -1)
                {
                    // Set the current theme
                    if (lnfClassName.equals((smoothLookAndFeelClass == null ? (smoothLookAndFeelClass = PlafPreferences.loadClass("net.brirabex.swing.plaf.smooth.SmoothLookAndFeel")) : smoothLookAndFeelClass).getName()))
                    {
                        // The theme is set now, before the look and feel is created from
                        // swing.defaultlaf.
                        SmoothLookAndFeel.setCurrentTheme(SmoothThemeManager.getTheme(theme));
                    }
                    else if (lnfClassName.equals((metalLookAndFeelClass == null ? (metalLookAndFeelClass = PlafPreferences.loadClass("javax.swing.plaf.metal.MetalLookAndFeel")) : metalLookAndFeelClass).getName()))
                    {
                        MetalLookAndFeel.setCurrentTheme(MetalThemeManager.getTheme(theme));
                    }
                }

                // Only sets a property. It takes effect only if UIManager has not yet chosen its
                // look and feel.
                System.setProperty("swing.defaultlaf", lnfClassName);
            }
        }

        return requested;
    }

    //
    // Whenever the look and feel is changed, the update is immediately applied to all
    // components which have been registered by {@code addLnFChangeComponent(Component c)}.
    //
    
    public void lookAndFeelChanged(final LookAndFeel oldLnF, final LookAndFeel newLnF)
    {
        updateTargets();
    }

    void setCanUpdateLnFTargets(final boolean canUpdate)
    {
        // The panel turns this off in update() and turns it back on in applyChanges or
        // cancelChanges.
        canUpdateLnFTargets = canUpdate;
    }

    //
    // Apply the look and feel to all registered components
    //
    
    void updateTargets()
    {
        // While the flag is false, look-and-feel previews in the open dialog are not pushed to
        // registered components.
        if (canUpdateLnFTargets)
        {
            if (!lnfTargets.empty())
            {
                // Apply L&F for all registered components
                for (final Iterator it = lnfTargets.iterator(); it.hasNext();)
                {
                    final Component cmp = (Component) it.next();
                    SwingUtilities.updateComponentTreeUI(cmp);
                }
            }
        }
    }

    //
    //  MEMBERS
    //

    
    private final WeakCache lnfTargets = new WeakCache(5);

    //
    //  Flag that indicates, that LnF preferences are currently being manipulated
    //  and our interested components shouldn't be notified yet
    //
    private boolean canUpdateLnFTargets = true;

    /**
     * Loaded by name on first use and then reused.
     */
    static Class smoothLookAndFeelClass;
    
    static Class metalLookAndFeelClass;
    
    // ----------------------
    // Helper Class Loader
    // ----------------------
    private static Class loadClass(String className)
    {
        try
        {
            // ClassNotFoundException is wrapped in an unchecked NoClassDefFoundError so this
            // helper can be used inside expressions.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
