package net.brirabex.swing.preferences;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;

import net.brirabex.swing.actions.PreferencesAction;
import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.util.SimpleArrayList;
import net.brirabex.util.ref.SimpleSoftValueHashMap;
import net.brirabex.xml.preferences.XMLPreferencesFactory;

/**
 * <p>
 *    Application preferences and the preferences dialog showing all registered preference groups.
 *    Utilizes java.util.prefs.Preferences for storing application preferences.
 * </p>
 * <p>
 *    Unless native preferences are requested on initialization, preferences are stored
 *    through the {@link XMLPreferencesFactory}.
 * </p>
 * <p>
 *    Each implementation of PreferencesGroup must be registered
 *    in order to become part of application preferences dialog.
 * </p>
 *
 * @see net.brirabex.xml.preferences.XMLPreferencesFactory
 * @see net.brirabex.swing.preferences.PreferencesGroup
 * @see net.brirabex.swing.preferences.AbstractPreferencesGroup
 * @see net.brirabex.swing.preferences.PreferencesPanel
 */
public final class PersistentPreferences implements LookAndFeelChangeListener
{
    // Resource Keys
    public static final String RESOURCES                = "PreferenceResources";
    public static final String RK_TITLE                 = "PersistentPreferences.title";
    public static final String RK_APPLY_BUTTON_TEXT     = "PersistentPreferences.applyButtonText";
    public static final String RK_APPLY_BUTTON_TOOLTIP  = "PersistentPreferences.applyButtonToolTip";
    public static final String RK_CANCEL_BUTTON_TEXT    = "PersistentPreferences.cancelButtonText";
    public static final String RK_CANCEL_BUTTON_TOOLTIP = "PersistentPreferences.cancelButtonToolTip";
    public static final String RK_HELP_BUTTON_TEXT      = "PersistentPreferences.helpButtonText";
    public static final String RK_HELP_BUTTON_TOOLTIP   = "PersistentPreferences.helpButtonToolTip";
    public static final String RK_HELP_TOPIC            = "PersistentPreferences.helpTOC";
    public static final String RK_REMEMBER_CHANGES      = "PersistentPreferences.rememberChanges";
    public static final String RK_SHOW_SPLASH           = "PersistentPreferences.turnOffSplash";

    // Preferences
    static String title;
    static Preferences userPreferences;
    static Preferences systemPreferences;
    static SimpleArrayList prefGroups = new SimpleArrayList(4);

    // Flag to indicate, that look and feel has been changed
    static boolean lnfChanged;

    // Flag to indicate which api to use for storing preferences
    static boolean useNatevePreferences;

    //
    //  PRIVATE CONSTRUCTOR
    //

    private PersistentPreferences()
    {
        // prevent clients from creating instances
    }

    //
    //  LISTENERS
    //

    //
    //  Changes in the look and feel are applied to the cached preferences dialogs when they are shown next
    //
    public void lookAndFeelChanged(final LookAndFeel oldLF, final LookAndFeel newLF)
    {
        lnfUpdatedDialogs.clear();
        lnfChanged = true;
    }
    
    //
    //  OPERATIONS
    //
    
    public static void initialize(boolean natevePreferences, final String prefsName, final String userNode )
    {
        initialize(natevePreferences, prefsName, userNode, null);
    }
    
    public static void initialize(boolean natevePreferences, final String prefsName, final String userNode, final String systemNode )
    {
        // The title doubles as the initialized flag. It is set once here and never cleared, so a
        // second call always throws.
        if (PersistentPreferences.title != null)
        {
            throw new IllegalArgumentException("PersistentPreferences are already initialized");
        }

        // This check runs before any field is set, so a null name leaves the class uninitialized
        // and every later call fails in checkInit.
        if (prefsName == null)
        {
            throw new IllegalArgumentException("Null preferences name");
        }

        // set user specified title
        PersistentPreferences.title = prefsName;
        // Stored so that the shutdown hook later uses the same storage strategy chosen here.
        PersistentPreferences.useNatevePreferences = natevePreferences;
        
        // The XML factory is set up before the user and system nodes below are looked up. The file
        // path is relative, so "MyApp" gives "myapp.cfg" in the working directory.
        if (!useNatevePreferences)
        {
            try
            {
                XMLPreferencesFactory.initialize(null, new File(prefsName.toLowerCase().concat(".cfg")));
            }
            catch (BackingStoreException e)
            {
                // The failure is only printed. Initialization continues and the title stays set.
                System.out.println("Could not initialize preferences");
            }
        }

        // Either node may be left null. The matching getter then returns null and the shutdown
        // hook skips it.
        if (userNode != null)
        {
            userPreferences = Preferences.userRoot().node(userNode);
        }

        if (systemNode != null)
        {
            systemPreferences = Preferences.systemRoot().node(systemNode);
        }

        // Registers the single private instance. Because initialization can only succeed once, the
        // listener is added exactly once.
        LookAndFeelManager.addLnFListener(lnfListener);
    }

    /**
     * Throws IllegalStateException before initialize. Returns null if no user node was given.
     */
    public static Preferences getUserPreferences()
    {
        checkInit();
        return userPreferences;
    }

    public static Preferences getSystemPreferences()
    {
        checkInit();
        return systemPreferences;
    }

    /**
     * Each call returns a new action, but all of them show the same cached dialogs.
     */
    public static Action getPreferencesAction()
    {
        checkInit();
        return new PreferencesActionShow();
    }
    
    public static void addPreferenceGroup(PreferencesGroup prefGroup)
    {
        if (prefGroup == null)
        {
            throw new IllegalArgumentException("Null preferences group");
        }

        checkInit();

        // install the group and append it
        prefGroup.install();
        // Tabs are built only when a dialog is created, so a group added now does not appear in an
        // already cached dialog.
        prefGroups.add(prefGroup);
    }

    public static void addPreferenceGroup(PreferencesGroup prefGroup, final int index)
    {
        if (prefGroup == null)
        {
            throw new IllegalArgumentException("Null preferences group");
        }

        checkInit();

        // install the group and insert it at the given index
        prefGroup.install();
        // The position follows SimpleArrayList.insert. New dialogs show tabs in list order.
        prefGroups.insert(index, prefGroup);
    }

    public static void removePreferenceGroup(PreferencesGroup prefGroup)
    {
        if (prefGroup == null)
        {
            throw new IllegalArgumentException("Null preferences group");
        }

        checkInit();

        // Removing a group that was never added throws rather than being ignored. The group is
        // uninstalled only after it leaves the list.
        if (!prefGroups.contains(prefGroup))
        {
            throw new IllegalArgumentException("Preferences group is not installed");
        }

        // perform removal and such
        prefGroups.remove(prefGroup);
        prefGroup.uninstall();
    }

    //
    //  Show the preferences dialog. Dialogs are cached per active window; if the look and feel
    //  has been modified since, SwingUtilities.updateComponentTreeUI(dialog) is called
    //  before showing the window.
    //
    public static void show()
    {
        checkInit();

        PreferencesDialog prefDialog = null;
        // Dialogs are cached per active window. With no active window, or one that is neither a
        // Dialog nor a Frame, nothing is shown.
        final Window key = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();

        if (key != null)
        {
            // The lookup may return null even for a window seen before. A null result simply
            // builds a new dialog.
            prefDialog = (PreferencesDialog) dialogCache.get(key);
        }

        if (prefDialog == null)
        {
            if (key instanceof Dialog)
            {
                prefDialog = new PreferencesDialog((Dialog) key, title);
            }
            else if (key instanceof Frame)
            {
                prefDialog = new PreferencesDialog((Frame) key, title);
            }
            else
            {
                return;
            }

            // A freshly built dialog already uses the current look and feel, so lnfChanged is left
            // untouched here.
            dialogCache.put(key, prefDialog);
        }
        else
        {
            // in case that the look and feel has been modified, update tree UI
            if (lnfChanged && !lnfUpdatedDialogs.containsKey(prefDialog))
            {
                SwingUtilities.updateComponentTreeUI(prefDialog);
                lnfUpdatedDialogs.put(prefDialog, Boolean.TRUE);
            }

            // update all preference panels
            prefDialog.updatePanels();
        }

        // The dialog is modal, so this call blocks until the dialog is closed.
        prefDialog.setVisible(true);
    }

    //
    //  Sets up a shutdown hook unless it already exists
    //
    public static void installShutdownHook()
    {
        checkInit();
        // The guard keeps the same thread from being registered twice, which
        // Runtime.addShutdownHook rejects with IllegalArgumentException.
        if (shutdownHook == null)
        {
            shutdownHook = new PreferencesShutdownHook();
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        }
    }

    //
    //  Removes the shutdown hook.
    //
    public static void removeShutdownHook()
    {
        checkInit();
        if (shutdownHook != null)
        {
            // Runtime.removeShutdownHook throws IllegalStateException if shutdown is already in
            // progress.
            Runtime.getRuntime().removeShutdownHook(shutdownHook);
            shutdownHook = null;
        }
    }

    //
    //  Checks if preferences have been initialized
    //
    private static void checkInit()
    {
        if (title == null)
        {
            throw new IllegalStateException("Preferences dialog is not initialized.");
        }
    }

    //
    //  FIELDS
    //
    private final static PersistentPreferences lnfListener = new PersistentPreferences();
    /**
     * Null whenever no hook is registered.
     */
    private static PreferencesShutdownHook shutdownHook;

    //
    //  CONSTANTS AND STATICS
    //
    
    private static SimpleSoftValueHashMap dialogCache = new SimpleSoftValueHashMap(5);

    // Cached dialogs already updated to the current look and feel
    private static final Map lnfUpdatedDialogs = new WeakHashMap();

    //
    //  SHUTDOWN HOOK
    //

    //
    //  ShutdownHook implementation to perform storage of preferences
    //
    final static class PreferencesShutdownHook extends Thread
    {
        //
        //  CONSTRUCTION
        //
        
        public PreferencesShutdownHook()
        {
            super("PreferencesShutdownHook");
        }

        //
        //  OPERATIONS
        //
        
        //
        //  called to store preferences in persistent data storage. Preferences are stored only if the
        //  "storepreferences" key is set. Otherwise the native prefs node is removed, or the
        //  preferences file is deleted.
        //
        public void run()
        {
            // The user node is handled before the system node. Either may be null.
            storePreferences(userPreferences);
            storePreferences(systemPreferences);
        }

        public void storePreferences(final Preferences preferences)
        {
            if (preferences != null)
            {
                try
                {
                    // The flag defaults to false, so unless it is set, nothing is kept: the native
                    // node is removed or the XML file is deleted.
                    boolean storeUP = preferences.getBoolean("storepreferences", false);

                    if (useNatevePreferences)
                    {
                        if (!storeUP)
                        {
                            // With the flag set, nothing is called for native preferences.
                            preferences.removeNode();
                        }
                    }
                    else
                    {
                        if (storeUP)
                        {
                            preferences.flush();
                        }
                        else
                        {
                            File prefsFile;
                            
                            if (preferences.isUserNode())
                            {
                                // The file to delete is chosen by node type.
                                prefsFile = XMLPreferencesFactory.getUserPreferencesFile();
                            }
                            else
                            {
                                prefsFile = XMLPreferencesFactory.getSystemPreferencesFile();
                            }
                            
                            // The result of delete is ignored.
                            if (prefsFile != null && prefsFile.exists())
                            {
                                prefsFile.delete();
                            }
                        }
                    }
                }
                catch (BackingStoreException bse)
                {
                    if (preferences.isUserNode())
                    {
                        System.out.println("Could not store user preferences");
                    }
                    else
                    {
                        System.out.println("Could not system user preferences");
                    }
                }
            }
        }
    }

    //
    //  ACTIONS
    //

    final static class PreferencesActionShow extends PreferencesAction
    {
        public void actionPerformed(final ActionEvent evt)
        {
            PersistentPreferences.show();
        }
    }
}
