package net.brirabex.swing.plaf.smooth;

import net.brirabex.swing.plaf.smooth.themes.DesertTheme;
import net.brirabex.swing.plaf.smooth.themes.LightGrayTheme;
import net.brirabex.swing.plaf.smooth.themes.NativeTheme;
import net.brirabex.swing.plaf.smooth.themes.RedmondLargeTheme;
import net.brirabex.swing.plaf.smooth.themes.RedmondTheme;
import net.brirabex.util.SimpleHashMap;

/**
 * This class manages themes.
 */
public final class SmoothThemeManager {
    
   /**
    * All members are static, so the class is never instantiated.
    */
   private SmoothThemeManager() {
        super();
    }

    /**
     * Returns a default theme.
     * <p>
     * The default theme is the first theme in use.
     *
     * @return A default theme.
     * 
     * @see #getThemeCount
     * @see #getTheme(int)
     * @see #getTheme(String)
     */
    public static SmoothTheme getDefaultTheme() {
        // Reads slot 0 directly, without the range check that getTheme(int) applies.
        return smoothThemes[0];
    }

    /**
     * Returns the number of themes in use.
     * 
     * @return The number of themes in use.
     * 
     * @see #getDefaultTheme
     * @see #getTheme(int)
     * @see #getTheme(String)
     * @see #addTheme(SmoothTheme)
     * @see #removeTheme(SmoothTheme)
     * @see #removeTheme(int)
     */
    public static int getThemeCount() {
        return count;
    }

    /**
     * Returns the theme specified by the specified index.
     * <p>
     * If the specified index is out of range
     * {@link IllegalArgumentException} will be thrown out.
     *
     * @param index The index of the <code>SmoothTheme</code> to be found.
     *
     * @return The theme specified by the specified index.
     *
     * @throws IllegalArgumentException If the specified index is out of range.
     * 
     * @see #getDefaultTheme
     * @see #getTheme(String)
     * @see #getThemeCount
     */
    public static SmoothTheme getTheme(int index) {
        if (index < 0 || index >= count) {
            throw new IllegalArgumentException("Invalid theme index");
        }
        
        return smoothThemes[index];
    }

    /**
     * Returns the theme specified by the specified name.
     * 
     * @param name The name of the <code>SmoothTheme</code> to be look for.
     * 
     * @return The theme specified by the specified name.
     * 
     * @see #getDefaultTheme
     * @see #getTheme(int)
     * @see #getThemeCount
     */
    public static SmoothTheme getTheme(String name) {
        // The name map is kept in step with the array by addTheme and both removeTheme methods.
        return (SmoothTheme)SMOOTH_THEMES_HASH.get(name);
    }

    /**
     * Adds a new theme to this manager and will be regarded as one of themes
     * in use if it is supported and not included in it--you can check it with
     * {@link SmoothTheme#equals}.
     * 
     * @param theme A new {@link SmoothTheme} to be added.
     * 
     * @see #removeTheme(SmoothTheme)
     * @see #removeTheme(int)
     */
    public static void addTheme(final SmoothTheme theme) {
        // Null and unsupported themes are ignored silently, so only supported themes ever enter
        // the list.
        if (theme == null || !theme.isSupported()) {
            return;
        }

        // Duplicates are found with equals, not by name, and the search is linear in the number of
        // themes.
        for (int i = 0; i < count; i++) {
            if (smoothThemes[i].equals(theme)) {
                return;
            }
        }

        // Grow first so that slot count exists before the post-increment store.
        ensureCapacity(count + 1);
        smoothThemes[count++] = theme;

        SMOOTH_THEMES_HASH.put(theme.getName(), theme);
    }

    /**
     * Removes the specified theme from this manager.
     * 
     * @param theme A {@link SmoothTheme} to be removed.
     * 
     * @see #addTheme(SmoothTheme)
     * @see #removeTheme(int)
     */
    public static void removeTheme(final SmoothTheme theme) {
        if (theme == null) {
            return;
        }

        // Only the first equal theme is removed; addTheme keeps entries distinct, so there is at
        // most one.
        for (int i = 0; i < count; i++) {
            if (smoothThemes[i].equals(theme)) {
                removeTheme(i);

                return;
            }
        }
    }

    /**
     * Removes a theme specified by the specified index from this manager.
     * This method does nothing if the specified index is not a valid one.
     * 
     * @param index The index of the {@link SmoothTheme} to be found.
     * 
     * @see #addTheme(SmoothTheme)
     * @see #removeTheme(SmoothTheme)
     */
    public static void removeTheme(final int index) {
        if (index >= 0 && index < count) {
            // The name mapping is removed before the shift, while smoothThemes[index] still holds
            // the theme being removed.
            SMOOTH_THEMES_HASH.remove(smoothThemes[index].getName());

            // Number of later elements to shift left. For example, count 5 and index 1 give 3, so
            // slots 2..4 move to 1..3. For the last index it is 0 and no copy is made.
            int moved = count - index - 1;

            if (moved > 0) {
                System.arraycopy(smoothThemes, index + 1, smoothThemes, index,
                    moved);
            }

            // The freed last slot is cleared so the array keeps no reference to the removed theme;
            // capacity never shrinks.
            smoothThemes[--count] = null;
        }
    }

    /**
     * Grows to about 1.5 times plus one: capacity 6 becomes 10 and capacity 0 becomes 1. Only the
     * first count elements are copied.
     */
    private static void ensureCapacity(final int minCapacity) {
        int oldCapacity = smoothThemes.length;

        if (minCapacity > oldCapacity) {
            SmoothTheme[] oldData = smoothThemes;
            int newCapacity = (oldCapacity * 3) / 2 + 1;

            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }

            smoothThemes = new SmoothTheme[newCapacity];
            System.arraycopy(oldData, 0, smoothThemes, 0, count);
        }
    }

    /**
     * A list of themes in use. Its capacity may exceed {@link #count}; it is
     * grown by {@link #ensureCapacity} when needed.
     */
    private static SmoothTheme[] smoothThemes = craeteSmoothThemes();

    /**
     * The number of themes. It is always equal to or less than the length of
     * {@link #smoothThemes}.
     */
    private static int count = smoothThemes.length;

    /**
     * A hash table of the all themes. It is used to improve the search
     * performance of the theme specified by the specified name.
     */
    private static final SimpleHashMap SMOOTH_THEMES_HASH = new SimpleHashMap(
            count);
    static {
        // Runs after the field initializers above in textual order, so smoothThemes and the map
        // already exist. This local count shadows the field.
        int count = smoothThemes.length;

        for (int i = 0; i < count; i++) {
            SmoothTheme theme = smoothThemes[i];

            SMOOTH_THEMES_HASH.put(theme.getName(), theme);
        }
    }

    /**
     * Creates all supported theme objects.
     * 
     * @return All created theme objects.
     */
    private static SmoothTheme[] craeteSmoothThemes() {
        // The first pass counts supported themes and nulls out the unsupported ones in place.
        SmoothTheme[] smoothThemes = craeteBuiltInSmoothThemes();

        int count = 0;

        for (int i = smoothThemes.length - 1; i >= 0; i--) {
            if (smoothThemes[i].isSupported()) {
                count++;
            } else {
                smoothThemes[i] = null;
            }
        }

        // When every theme is supported, the built-in array is returned as it is, without a copy.
        if (count == smoothThemes.length) {
            return smoothThemes;
        } else {
            SmoothTheme[] newSmoothThemes = new SmoothTheme[count];
            
            // Fills the compacted array from the end and skips nulled slots, so supported themes
            // keep their built-in order.
            int from = smoothThemes.length - 1;
            
            for (int i = count - 1; i >= 0; i--) {
                while (from > 0 && smoothThemes[from] == null) {
                    from--;
                }
                
                newSmoothThemes[i] = smoothThemes[from--];
            }

            return newSmoothThemes;
        }
    }

    /**
     * Creates all built-in theme objects.
     * 
     * @return All created theme objects.
     */
    private static SmoothTheme[] craeteBuiltInSmoothThemes() {
        // This order fixes theme indices; the first supported entry becomes the default theme.
        return new SmoothTheme[] { 
            new DefaultSmoothTheme(),
            new LightGrayTheme(), 
            new DesertTheme(), 
            new RedmondTheme(),
            new RedmondLargeTheme(), 
            new NativeTheme()
        };
    }
}
