/*
 * Static registry and tracker for Swing look-and-feels, built around one listener on UIManager.
 * initialize() must run first: it registers that listener, finds the Windows look-and-feel class
 * by reflection, sets the Metal and XP flags, fills the name-to-class map and may apply the class
 * from the swing.defaultlaf property. Every later "lookAndFeel" change goes through
 * propertyChange. That clears the cached control colors, records the new look-and-feel, updates
 * the flags and then calls the registered LookAndFeelChangeListeners. The setters report failures
 * through provideErrorFeedback instead of throwing.
 */
package net.brirabex.swing.plaf;

import java.awt.Color;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

import net.brirabex.LibraryInfo;
import net.brirabex.swing.plaf.smooth.SmoothLookAndFeel;
import net.brirabex.util.GPTools;
import net.brirabex.util.SimpleHashMap;
import net.brirabex.util.ref.SimpleSoftHashMap;
import net.brirabex.util.ref.WeakArrayList;

/**
 * <p>
 * LookAndFeelManager is a container for useful Look-and-Feel-related information.
 * </p>
 */
public final class LookAndFeelManager implements PropertyChangeListener {
    /**
     * initialize reads this property; if it names a class other than the active one, that class is
     * applied.
     */
    public static final String SWING_DEFAULT_LAF = "swing.defaultlaf";

    /**
     * Maps the display name of a look-and-feel to its class name; read by getLnFClassName,
     * isLnFInstalled and the two iterators.
     */
    private static final SimpleHashMap INSTALLED_LOOK_AND_FEELS;
    private static final WeakArrayList LOOK_AND_FEEL_LISTENERS;
    /**
     * Caches each UI class's reflective createUI Method, so getComponentUI looks it up only once
     * per class.
     */
    private static final SimpleSoftHashMap UI_CACHE = new SimpleSoftHashMap();
    private static final Class[] CREATE_UI_TYPES = new Class[]{JComponent.class};
    /**
     * One-slot template; getComponentUI clones it per call so calls never share the slot holding
     * the component.
     */
    private static final Object[] CREATE_UI_ARGS = new Object[1];
    /**
     * The single registered listener instance; being non-null also marks initialize as already
     * done.
     */
    private static LookAndFeelManager lnfListener;
    /**
     * Lazily read from UIManager defaults and reset to null on each look-and-feel change, so the
     * next read sees the new value.
     */
    private static Color controlColor;
    private static Color controlDarkShadow;
    /**
     * Null when the Windows look-and-feel class cannot be loaded; detectLnF then never reports an
     * XP theme.
     */
    private static Class windowLnFClass;
    private static Method isClassicWindows;
    private static boolean winXPThemed;
    /**
     * Both flags are written only by detectLnF and stay false until initialize has run.
     */
    private static boolean metalLnF;

    static {
        LOOK_AND_FEEL_LISTENERS = new WeakArrayList(30);
        INSTALLED_LOOK_AND_FEELS = new SimpleHashMap();
    }

    private LookAndFeelManager() {
    }//LookAndFeelManager()


    /**
     * Initializes the <code>LookAndFeelManager</code> and installs a property change listener to the default
     * <code>UIManager</code>.
     */
    public static void initialize() {
        // The null check makes repeated initialize calls no-ops.
        if (lnfListener == null) {
            lnfListener = new LookAndFeelManager();
            UIManager.addPropertyChangeListener(lnfListener);

            final LookAndFeel currentLookAndFeel = UIManager.getLookAndFeel();
            windowLnFClass = GPTools.getClassForName("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            if (windowLnFClass != null)
                try {
                    // A failed lookup leaves isClassicWindows null; detectLnF's catch then turns
                    // the XP flag to false.
                    isClassicWindows = windowLnFClass.getMethod("isClassicWindows");
                } catch (final Throwable e) {
                }

            // detectLnF must come before grabInstalledLnFs, because that method reads winXPThemed
            // to decide whether to skip the "Windows Classic" entry.
            detectLnF(currentLookAndFeel);
            grabInstalledLnFs();

            final String lnfClassName1 = currentLookAndFeel.getClass().getName();
            final String lnfClassName2 = System.getProperty(SWING_DEFAULT_LAF);
            // The listener is already registered at this point, so this switch reaches
            // propertyChange and the listeners like any other change.
            if (lnfClassName2 != null && !lnfClassName1.equals(lnfClassName2))
                setLookAndFeel(lnfClassName2);
        }
    }//initialize()


    public static void addLnFListener(final LookAndFeelChangeListener listener) {
        LOOK_AND_FEEL_LISTENERS.add(listener);
    }//addLnFListener(LookAndFeelChangeListener)


    public static void removeLnFListener(final LookAndFeelChangeListener listener) {
        LOOK_AND_FEEL_LISTENERS.remove(listener);
    }//removeLnFListener(LookAndFeelChangeListener)


    public static String getLnFClassName(final String lookAndFeelName) {
        // Returns null for a null or unregistered name.
        return lookAndFeelName != null ? (String) INSTALLED_LOOK_AND_FEELS.get(lookAndFeelName) : null;
    }//getLnFClassName(String)


    public static boolean isLnFInstalled(final String lookAndFeelName) {
        return lookAndFeelName != null && INSTALLED_LOOK_AND_FEELS.containsKey(lookAndFeelName);
    }//isLnFInstalled(String)


    public static void installLookAndFeel(final String lookAndFeelName, final String lookAndFeelClassName) {
        // The first class registered under a name is kept, and later calls with the same name are
        // ignored.
        if (lookAndFeelName != null && lookAndFeelClassName != null && !INSTALLED_LOOK_AND_FEELS.containsKey(lookAndFeelName))
            INSTALLED_LOOK_AND_FEELS.put(lookAndFeelName, lookAndFeelClassName);
    }//installLookAndFeel(String, String)


    public static Iterator lnfNames() {
        return INSTALLED_LOOK_AND_FEELS.keys();
    }//lnfNames()


    public static Iterator lnfClasses() {
        return INSTALLED_LOOK_AND_FEELS.values();
    }//lnfClasses()


    public static LookAndFeel getCurrentLookAndFeel() {
        return UIManager.getLookAndFeel();
    }//getCurrentLookAndFeel()


    public static String getCurrentLookAndFeelName() {
        return UIManager.getLookAndFeel().getName();
    }//getCurrentLookAndFeelName()


    public static void setInstalledLookAndFeel(final String lookAndFeelName) {
        try {
            // Unknown names do nothing; a known name is applied only when its class differs from
            // the active one.
            final String lnfClassName = getLnFClassName(lookAndFeelName);
            if (lnfClassName != null)
                setNewLookAndFeel(lnfClassName);
        } catch (final Throwable t) {
            // Any failure ends in the current look-and-feel's error feedback rather than an
            // exception to the caller.
            UIManager.getLookAndFeel().provideErrorFeedback(null);
        }
    }//setInstalledLookAndFeel(String)


    public static void setLookAndFeel(final String className) {
        try {
            UIManager.setLookAndFeel(className);
        } catch (final Throwable t) {
            UIManager.getLookAndFeel().provideErrorFeedback(null);
        }
    }//setLookAndFeel(String)


    public static void setLookAndFeel(final LookAndFeel lookAndFeel) {
        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (final Throwable t) {
            UIManager.getLookAndFeel().provideErrorFeedback(null);
        }
    }//setLookAndFeel(LookAndFeel)


    public static void setNewLookAndFeel(final String className) {
        final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        // Compares class names, so asking for the class that is already active does not reinstall
        // it.
        if (className != null && !className.equals(lookAndFeel.getClass().getName()))
            setLookAndFeel(className);
    }//setNewLookAndFeel(String)


    public static void setNewLookAndFeel(final LookAndFeel lookAndFeel) {
        // Uses the look-and-feel's equals, so only an instance that is not equal to the current
        // one gets installed.
        if (lookAndFeel != null && !lookAndFeel.equals(UIManager.getLookAndFeel()))
            setLookAndFeel(lookAndFeel);
    }//setNewLookAndFeel(LookAndFeel)


    /**
     * Sets a new Look-and-Feel. The specified Look-and-Feel gets installed no matter
     * if it already is the current Look-and-Feel, and the listeners are notified.
     */
    public static void setNewThemeLookAndFeel(final LookAndFeel lookAndFeel) {
        // With the instance already current, UIManager reports no change, so the cache reset and
        // notification here are what tell listeners; with a different instance, propertyChange
        // also fires and listeners hear of it twice.
        setLookAndFeel(lookAndFeel);
        controlColor = controlDarkShadow = null;
        fireLnFChanged(lookAndFeel, lookAndFeel);
    }//setNewThemeLookAndFeel(LookAndFeel)


    public static void setSystemLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (final Throwable t) {
            UIManager.getLookAndFeel().provideErrorFeedback(null);
        }
    }//setSystemLookAndFeel()


    public static void setCrossPlatformLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (final Throwable t) {
            UIManager.getLookAndFeel().provideErrorFeedback(null);
        }
    }//setCrossPlatformLookAndFeel()


    public static void setDefaultLookAndFeel() {
        try {
            // The library's SmoothLookAndFeel is what counts as the default here.
            UIManager.setLookAndFeel(new SmoothLookAndFeel());
        } catch (final Throwable t) {
            UIManager.getLookAndFeel().provideErrorFeedback(null);
        }
    }//setDefaultLookAndFeel()


    public static Color getControlColor() {
        // If UIManager has no "control" color this stays null and the lookup repeats on the next
        // call.
        if (controlColor == null)
            controlColor = UIManager.getColor("control");
        return controlColor;
    }//getControlColor()


    public static Color getControlDarkShadow() {
        if (controlDarkShadow == null)
            controlDarkShadow = UIManager.getColor("controlDkShadow");
        return controlDarkShadow;
    }//getControlDarkShadow()


    /**
     * Builds a fresh UI delegate for the component from the current defaults without installing
     * it; returns null for a null component, an unknown UI class ID or any reflection failure.
     */
    public static ComponentUI getComponentUI(final JComponent component) {
        if (component != null) {
            final String uiClassID = component.getUIClassID();
            final Class uiClass = UIManager.getDefaults().getUIClass(uiClassID);

            if (uiClass != null)
                try {
                    final Object[] createUIArgs = CREATE_UI_ARGS.clone();
                    // A cache hit skips getMethod and goes straight to the invocation below.
                    Method createUI = (Method) UI_CACHE.get(uiClass);
                    if (createUI == null) {
                        // Looks up the public createUI(JComponent) method that Swing UI classes
                        // provide.
                        createUI = uiClass.getMethod("createUI", CREATE_UI_TYPES);
                        if (createUI != null) {
                            UI_CACHE.put(uiClass, createUI);
                            createUIArgs[0] = component;
                            // The receiver is null because createUI is invoked as a static method;
                            // any exception it throws is swallowed below and yields null.
                            return (ComponentUI) createUI.invoke(null, createUIArgs);
                        } else
                            return null;
                    }
                    createUIArgs[0] = component;
                    return (ComponentUI) createUI.invoke(null, createUIArgs);
                } catch (final Throwable t) {
                }
        }

        return null;
    }//getComponentUI(JComponent)


    public static boolean isMetalLookAndFeel() {
        return metalLnF;
    }//isMetalLookAndFeel()


    public static boolean isWinXPThemed() {
        return winXPThemed;
    }//isWinXPThemed()


    public void propertyChange(final PropertyChangeEvent evt) {
        // Other UIManager properties are ignored.
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            // Caches are cleared before listeners run, so a listener calling getControlColor gets
            // the new look-and-feel's value.
            controlColor = controlDarkShadow = null;
            final LookAndFeel newLookAndFeel = (LookAndFeel) evt.getNewValue();
            // Registers the new look-and-feel under its name unless that name is already present.
            installLookAndFeel(newLookAndFeel.getName(), newLookAndFeel.getClass().getName());
            // Flags are updated before notification, so listeners see the correct
            // isMetalLookAndFeel and isWinXPThemed.
            detectLnF(newLookAndFeel);
            fireLnFChanged((LookAndFeel) evt.getOldValue(), (LookAndFeel) evt.getNewValue());
        }
    }//propertyChange(PropertyChangeEvent)


    /**
     * Classes that fail to load or construct through the system class loader, and unsupported
     * ones, are skipped silently.
     */
    private static void grabInstalledLnFs() {
        final UIManager.LookAndFeelInfo[] lookAndFeelInfos = UIManager.getInstalledLookAndFeels();
        String lookAndFeelName;
        // On Windows with Java 1.5+ and no active XP theme, the "Windows Classic" entry is left out
        boolean skipClassic = LibraryInfo.IS_JAVA_15_OR_HIGHER && LibraryInfo.OS_WINDOWS && !winXPThemed;

        // Walking backwards with put means that when a name appears twice, the earlier entry wins:
        // for [A→x, A→y], index 1 stores y and then index 0 overwrites it with x.
        for (int i = lookAndFeelInfos.length - 1; i >= 0; i--)
            try {
                final LookAndFeel lookAndFeel = (LookAndFeel) Class.forName(
                        lookAndFeelInfos[i].getClassName(), true, ClassLoader.getSystemClassLoader()).newInstance();
                if (lookAndFeel.isSupportedLookAndFeel()) {
                    lookAndFeelName = lookAndFeelInfos[i].getName();
                    if (!skipClassic || !"Windows Classic".equals(lookAndFeelName))
                        INSTALLED_LOOK_AND_FEELS.put(lookAndFeelName, lookAndFeelInfos[i].getClassName());
                }
            } catch (final Throwable t) {
            }
    }//grabInstalledLnFs()


    private static boolean winXPThemeActive() {
        // Null when the desktop provides no such property, which counts as no theme.
        final Boolean themeActive = (Boolean) Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
        if (themeActive == null)
            return false;
        else if ((boolean) themeActive && System.getProperty("swing.noxp") == null)
            return true;
        else
            return false;
    }//winXPThemeActive()


    private static void detectLnF(final LookAndFeel lookAndFeel) {
        final Class lnfClazz = lookAndFeel.getClass();
        // Exact class match: a subclass of MetalLookAndFeel counts as not Metal, and a subclass of
        // the Windows class never counts as XP themed.
        if (lnfClazz == MetalLookAndFeel.class) {
            metalLnF = true;
            winXPThemed = false;
        } else {
            metalLnF = false;
            if (lnfClazz == windowLnFClass) {
                winXPThemed = winXPThemeActive();
                if (winXPThemed)
                    try {
                        // An active desktop theme is still overridden when the look-and-feel
                        // reports classic mode; a reflection failure clears the flag.
                        winXPThemed = !((Boolean) isClassicWindows.invoke(lnfClazz)).booleanValue();
                    } catch (final Throwable t) {
                        winXPThemed = false;
                    }
            } else
                winXPThemed = false;
        }
    }//detectLnF(LookAndFeel)


    private static void fireLnFChanged(final LookAndFeel oldLookAndFeel, final LookAndFeel newLookAndFeel) {
        boolean expunge = false;
        // A null entry marks a listener that is no longer held; cleanup waits until after the loop
        // so the indices stay valid while iterating.
        for (int i = LOOK_AND_FEEL_LISTENERS.size() - 1; i >= 0; i--) {
            final LookAndFeelChangeListener listener = (LookAndFeelChangeListener) LOOK_AND_FEEL_LISTENERS.get(i);
            if (listener == null)
                expunge = true;
            else
                listener.lookAndFeelChanged(oldLookAndFeel, newLookAndFeel);
        }
        if (expunge)
            LOOK_AND_FEEL_LISTENERS.expungeStaleReferences();
    }//fireLnFChanged(LookAndFeel, LookAndFeel)
}
