package net.brirabex.swing.plaf.metal;

import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import net.brirabex.LibraryInfo;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.metal.themes.AquaTheme;
import net.brirabex.swing.plaf.metal.themes.EmeraldTheme;
import net.brirabex.swing.plaf.metal.themes.KhakiMetalTheme;
import net.brirabex.swing.plaf.metal.themes.RubyTheme;
import net.brirabex.swing.plaf.metal.themes.TinyTheme;
import net.brirabex.util.SimpleHashMap;

import sun.awt.AppContext;

/**
 * A utility class for manager metal themes.
 *
 * @see MetalTheme
 * @see DefaultMetalTheme
 *
 */
public final class MetalThemeManager {

    /**
     * Looked up by name and held as a Class, so this class still loads where OceanTheme is absent.
     * It stays null when the lookup was skipped or failed.
     */
    private static Class OCEAN_THEME;

    /** Maps theme names to the installed metal themes. */
    private static final SimpleHashMap METAL_THEMES_HASH;

    /** A default set of metal themes and all the additionally installed ones. */
    private static MetalTheme[] metalThemes;

    /** The number of available themes. */
    private static int count;

    /** The constructor. */
    private MetalThemeManager() {
    }

    static {

        Class c = null;
        // The probe runs only on 1.5 or higher. Any Throwable from the lookup is swallowed and
        // leaves c null.
        if (LibraryInfo.IS_JAVA_15_OR_HIGHER)
            try {
                c = Class.forName("javax.swing.plaf.metal.OceanTheme");
            } catch (Throwable t) {
            }

        if (c == null) {
            OCEAN_THEME = null;
        } else {
            OCEAN_THEME = c;
        }

        // OCEAN_THEME must be assigned before this call, because craeteMetalThemes reads it to
        // decide whether Ocean heads the list.
        metalThemes = craeteMetalThemes();
        count = metalThemes.length;
        // Names are the keys. If two themes share a name, getTheme(String) returns whichever was
        // put last.
        METAL_THEMES_HASH = new SimpleHashMap(count);
        for (int i = 0; i < count; i++) {
            MetalTheme theme = metalThemes[i];
            METAL_THEMES_HASH.put(theme.getName(), theme);
        }

    }

    /**
     * Retrieves the default metal theme, the first one installed.
     *
     * @return		The default metal theme.
     */
    public static MetalTheme getDefaultTheme() {
        // This is Ocean when it could be instantiated, otherwise DefaultMetalTheme. After
        // removeTheme(0) it is whichever theme moved into slot 0, and null once every theme has
        // been removed.
        return metalThemes[0];
    }

    /**
     * Retrieves the number of metal themes installed.
     *
     * @return		The number of metal themes installed.
     */
    public static int getThemeCount() {
        return count;
    }

    /**
     * Retrieves the metal theme specified by the parameter.
     *
     * @param		index	Specifies which metal theme to return.
     * @return		A metal theme.
     */
    public static MetalTheme getTheme(int index) {
        // The bound is count, not the array length; slots past count are spare capacity.
        if (index >= 0 && index < count)
            return metalThemes[index];
        else
            throw new IllegalArgumentException("Invalid theme index");
    }

    /**
     * Retrieves the metal theme of the specified name.
     *
     * @return		A metal theme.
     */
    public static MetalTheme getTheme(String name) {
        return (MetalTheme) METAL_THEMES_HASH.get(name);
    }

    /**
     * Installs a new metal theme.
     *
     * @param 		theme		The metal theme to add to the list of
     * 							installed metal themes.
     */
    public static void addTheme(MetalTheme theme) {

        if (theme == null)
            return;

        // Duplicates are detected with equals, not by name. A distinct theme with an existing name
        // is still added and takes over that name's mapping.
        for (int i = 0; i < count; i++)
            if (metalThemes[i].equals(theme))
                return;

        // Growing first guarantees that index count is a free slot before it is written and
        // incremented.
        ensureCapacity(count + 1);
        metalThemes[count++] = theme;
        METAL_THEMES_HASH.put(theme.getName(), theme);

    }

    /**
     * Removes the specified metal theme.
     *
     * @param 		theme		The metal theme.
     */
    public static void removeTheme(MetalTheme theme) {

        if (theme == null)
            return;

        // Only the first equal entry is removed.
        for (int i = 0; i < count; i++)
            if (metalThemes[i].equals(theme)) {
                removeTheme(i);
                return;
            }

    }

    /**
     * Removes the specified metal theme.
     *
     * @param 		index		The index of the metal theme to remove.
     */
    public static void removeTheme(int index) {

        if (index < 0 || index >= count)
            return;

        METAL_THEMES_HASH.remove(metalThemes[index].getName());
        // Example: count 6, index 2 shifts the 3 entries at 3..5 one place left.
        int numMoved = count - index - 1;
        if (numMoved > 0)
            System.arraycopy(metalThemes, index + 1, metalThemes, index, numMoved);
        // The vacated last slot is cleared so the array keeps no reference to the moved theme.
        metalThemes[--count] = null;

    }

    /**
     * Returns the userdefined metal theme for all Metal L&Fs.
     *
     * @return 		The userdefined metal theme.
     */
    public static MetalTheme getCurrentMetalTheme() {
        //returns current theme explicitly set by
        //MetalLookAndFeel.setCurrentTheme(metalTheme)
        MetalTheme theme = null;
        // AppContext is an internal API. Any failure here is swallowed, and the first installed
        // theme is used instead.
        try {
            theme = (MetalTheme) AppContext.getAppContext().get("currentMetalTheme");
        } catch (Throwable t) {
        }

        if (theme == null)
            theme = metalThemes[0];
        return theme;

    }

    /**
     * Returns whether the current metal theme is Ocean.
     *
     * @return 		True, if the current metal theme is Ocean.
     */
    public static boolean isCurrentOcean() {
        // This is false without Ocean support or when the current look and feel is not Metal.
        if ((OCEAN_THEME == null) || !(LookAndFeelManager.getCurrentLookAndFeel() instanceof MetalLookAndFeel))
            return false;
        try {
            MetalTheme theme = (MetalTheme) AppContext.getAppContext().get("currentMetalTheme");
            // isAssignableFrom also accepts subclasses of OceanTheme. No explicitly set theme
            // gives false.
            return (theme != null) && OCEAN_THEME.isAssignableFrom(theme.getClass());
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Increases the capacity of the internal themes array, if necessary.
     * An arraysize is increased by three-halves if necessary.
     *
     * @param 		minCapacity 	The desired minimum capacity.
     */
    private static void ensureCapacity(int minCapacity) {
        int oldCapacity = metalThemes.length;
        if (minCapacity > oldCapacity) {
            MetalTheme[] oldData = metalThemes;
            // This grows by about half plus one: 6 gives (18 >> 1) + 1 = 10, and 0 gives 1. It is
            // raised to minCapacity when that is larger.
            int newCapacity = (3 * oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity)
                newCapacity = minCapacity;
            metalThemes = new MetalTheme[newCapacity];
            // Only the count live entries are copied; the rest of the new array stays null.
            System.arraycopy(oldData, 0, metalThemes, 0, count);
        }
    }


    /**
     * Creates all metal themes.
     *
     * @return An array of metal theme instances.
     */
    private static MetalTheme[] craeteMetalThemes() {

        MetalTheme[] themes = craeteBuiltInMetalThemes();

        MetalTheme theme = null;
        if (OCEAN_THEME != null) {
            try {
                 // If instantiation fails, Ocean is left out and DefaultMetalTheme becomes index
                 // 0.
                 theme = (MetalTheme)OCEAN_THEME.newInstance();
            } catch (Throwable t) {
            }
        }

        if (theme == null)
            return themes;

        // Ocean goes first so that it becomes the default theme.
        MetalTheme[] allThemes = new MetalTheme[themes.length + 1];
        allThemes[0] = theme;
        System.arraycopy(themes, 0, allThemes, 1, themes.length);

        return allThemes;

    }

    /**
     * Creates all built-in metal themes.
     *
     * @return An array of built-in metal theme instances.
     */
    private static MetalTheme[] craeteBuiltInMetalThemes() {
        // This order fixes the theme indices; with no Ocean, index 0 is DefaultMetalTheme.
        return new MetalTheme[] {
            new DefaultMetalTheme(),
            new AquaTheme(),
            new KhakiMetalTheme(),
            new EmeraldTheme(),
            new RubyTheme(),
            new TinyTheme()
        };

    }

}
