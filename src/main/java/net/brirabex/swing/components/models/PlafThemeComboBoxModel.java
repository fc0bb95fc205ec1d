/*
 * Supplies a shared combo-box model that lists the themes of the active look and feel: the Metal
 * themes when Metal is current, the Smooth themes when Smooth is current, and a single NO_THEME
 * entry otherwise. Each theme is wrapped in a ThemeWrapper so the box shows its name, and the
 * model remembers the last choice for each of the two families. Picking an item installs that
 * theme and re-applies the look and feel through LookAndFeelManager, while look-and-feel change
 * notifications recompute the state through updateModel. All state is guarded by the listeners
 * list's monitor, and getInstance hands out one soft-cached instance.
 */
package net.brirabex.swing.components.models;

import java.lang.ref.SoftReference;

import javax.swing.ComboBoxModel;
import javax.swing.LookAndFeel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.metal.MetalThemeManager;
import net.brirabex.swing.plaf.smooth.SmoothLookAndFeel;
import net.brirabex.swing.plaf.smooth.SmoothTheme;
import net.brirabex.swing.plaf.smooth.SmoothThemeManager;
import net.brirabex.util.ref.WeakArrayList;

@SuppressWarnings("all")
public final class PlafThemeComboBoxModel implements ComboBoxModel, LookAndFeelChangeListener {
    
    /**
     * Shown as the only entry, and as the selection, when the current look and feel is neither
     * Metal nor Smooth.
     */
    public static final String NO_THEME = "None";
    
    /**
     * Created during class initialisation, so loading the class already builds a model and
     * registers it for look-and-feel changes; the soft reference lets the collector drop it when
     * memory runs short.
     */
    private static SoftReference cachedInstance =
        new SoftReference(new PlafThemeComboBoxModel());
    
    /**
     * Both arrays are built once in the constructor, so themes added to the managers later do not
     * appear.
     */
    private final ThemeWrapper[] metalThemes;
    private final ThemeWrapper[] smoothThemes;
    
    private Object selectedObject;
    /**
     * Last selection per family, restored by updateModel when that look and feel becomes current
     * again.
     */
    private Object metalSelectedObject;
    private Object smoothSelectedObject;
    
    /**
     * 0 while Metal is current, 1 for Smooth, 2 for anything else; only updateModel sets it, and
     * it drives getSize, getElementAt and setSelectedItem.
     */
    private int lnfIndex;
    /**
     * Cleared while setSelectedItem installs a theme, so change notifications raised by that
     * install are ignored instead of re-running updateModel in the middle of the selection.
     */
    private boolean updateEnabled;
    
    private final WeakArrayList listeners;
    
 // ---------------------------------------------------------------------------
    
    private PlafThemeComboBoxModel() {
        super();
        
        final int metalThemeCount = MetalThemeManager.getThemeCount();
        this.metalThemes = new ThemeWrapper[metalThemeCount];
        
        for (int i = 0; i < metalThemeCount; i++) {
            this.metalThemes[i] = new ThemeWrapper(MetalThemeManager.getTheme(i));
        }
        
        final int smoothThemeCount = SmoothThemeManager.getThemeCount();
        this.smoothThemes = new ThemeWrapper[smoothThemeCount];
        
        for (int i = 0; i < smoothThemeCount; i++) {
            this.smoothThemes[i] = new ThemeWrapper(SmoothThemeManager.getTheme(i));
        }
        
        this.updateEnabled = true;
        
        // Index 0 requires each manager to report at least one theme; with a count of zero these
        // lines throw ArrayIndexOutOfBoundsException.
        this.metalSelectedObject = this.metalThemes[0];
        this.smoothSelectedObject = this.smoothThemes[0];
        
        this.listeners = new WeakArrayList(12);
        
        // Sets lnfIndex and the selection for the look and feel current at construction; the
        // listener list is empty here, so the event it fires reaches nobody.
        updateModel();
        LookAndFeelManager.addLnFListener(this);
    }
    
 // ---------------------------------------------------------------------------
    
    public static PlafThemeComboBoxModel getInstance() {
        // Locks on the class object, loaded by name on first use, so concurrent callers cannot
        // both see a cleared reference and build two models.
        synchronized((modelClass == null) ?
            (modelClass = loadClass("net.brirabex.swing.components.models.PlafThemeComboBoxModel")) :
            modelClass )
        {
            PlafThemeComboBoxModel ref = (PlafThemeComboBoxModel)cachedInstance.get();
            
            // The soft reference was cleared, so a new model is built, and its constructor
            // registers it as a look-and-feel listener again.
            if (ref == null) {
                ref = new PlafThemeComboBoxModel();
                cachedInstance = new SoftReference(ref);
            }
            return ref;
        }
    }
    
 // ---------------------------------------------------------------------------
    
    public void setSelectedItem(Object object) {
        synchronized(listeners) {
            // Acts only when the new item differs by equals, null included; re-selecting the
            // current theme installs nothing.
            if (((selectedObject != null) && !selectedObject.equals(object)) ||
                    (selectedObject == null && object != null) )
            {
                // ---- Update the selected object
                selectedObject = object;
                
                // ---- Disable update of this model
                updateEnabled = false;
                
                // ---- Switch which array we're using
                switch (lnfIndex) {
                
                case 0:
                    // ---- Update the selection in the
                    // ---- Metal case.
                    metalSelectedObject = selectedObject;
                    
                    // An already Metal-based look and feel is kept, otherwise a fresh
                    // MetalLookAndFeel is used; the theme is set before the look and feel is
                    // re-applied so that it takes the new theme.
                    LookAndFeel lnf = LookAndFeelManager.getCurrentLookAndFeel();
                    if (!(lnf instanceof MetalLookAndFeel)) {
                        lnf = new MetalLookAndFeel();
                    }
                    // The item must be a ThemeWrapper, as entries from metalThemes are; any other
                    // object throws ClassCastException.
                    MetalLookAndFeel.setCurrentTheme(((ThemeWrapper)selectedObject).getMetalTheme());
                    
                    // ---- Re-set the theme system
                    LookAndFeelManager.setNewThemeLookAndFeel(lnf);
                    break;
                    
                case 1:
                    // ---- Update the selection in the
                    // ---- Smooth LookAndFeel case
                    
                    smoothSelectedObject = selectedObject;
                    
                    // As in the Metal case, a current Metal-based look and feel is reused, and a
                    // new SmoothLookAndFeel is created only otherwise.
                    lnf = LookAndFeelManager.getCurrentLookAndFeel();
                    if (!(lnf instanceof MetalLookAndFeel)) {
                        lnf = new SmoothLookAndFeel();
                    }
                    // getSmoothTheme casts the wrapped theme, which holds for entries taken from
                    // smoothThemes.
                    SmoothLookAndFeel.setCurrentTheme(((ThemeWrapper)selectedObject).getSmoothTheme());
                    
                    // ---- Re-set the theme system
                    LookAndFeelManager.setNewThemeLookAndFeel(lnf);
                    break;
                    
                // With no themed look and feel only the stored selection changes; nothing is
                // installed.
                default:
                    break;
                }
                
                // ---- Re-enable the update system
                updateEnabled = true;
            }
            // Fires even when the selection did not change, so listeners hear of every call.
            fireContentsChanged();
        }
    }

 // ---------------------------------------------------------------------------
    
    public Object getSelectedItem() {
        synchronized(listeners) {
            return selectedObject;
        }
    }
    
 // ---------------------------------------------------------------------------
    
    public int getSize() {
        synchronized(listeners) {
            switch (lnfIndex) {
            case 0: return metalThemes.length;
            case 1: return smoothThemes.length;
            case 2: return 1;
            default: break;
            }
        }
        // Reached when lnfIndex holds none of the three known values; such a state reports a
        // single entry.
        return 1;
    }
    
 // ---------------------------------------------------------------------------
    
    public Object getElementAt(int index) {
        synchronized(listeners) {
            switch (lnfIndex) {
            // The index is not range-checked; one outside the array throws
            // ArrayIndexOutOfBoundsException.
            case 0: return metalThemes[index];
            case 1: return smoothThemes[index];
            default: break;
            }
            // For any other look and feel every index maps to NO_THEME, matching the size of 1
            // reported by getSize.
            return NO_THEME;
        }
    }
    
 // ---------------------------------------------------------------------------
    
    public void addListDataListener(ListDataListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }
    
 // ---------------------------------------------------------------------------
    
    public void removeListDataListener(ListDataListener listener) {
        synchronized(listeners) {
            listeners.remove(listener);
        }
    }
    
 // ---------------------------------------------------------------------------
    
    public void lookAndFeelChanged(LookAndFeel oldLookAndFeel, LookAndFeel newLookAndFeel) {
        synchronized(listeners) {
            // Skipped while setSelectedItem is installing a theme; otherwise the whole state is
            // recomputed from the look and feel now current.
            if (updateEnabled) updateModel();
        }
    }
    
 // ---------------------------------------------------------------------------
    
    private void fireContentsChanged() {
        // The indices -1, -1 mark the whole list as changed rather than a range.
        final ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
        final WeakArrayList listeners = this.listeners;
        
        boolean updateRefs = false;
        
        // Updates the contents of all listeners
        for (int i = listeners.size() - 1; i >= 0; i--) {
            // A null entry means the weakly held listener has been collected; such entries are
            // only flagged here and purged after the loop, so indices stay valid while iterating.
            final ListDataListener listener = (ListDataListener)listeners.get(i);
            
            // If the listener has been collected, remove it
            if (listener == null) updateRefs = true;
            else {
                listener.contentsChanged(event);
            }
        }
        // If any of the listeners were not referenced, remove them
        if (updateRefs) listeners.expungeStaleReferences();
    }
    
 // ---------------------------------------------------------------------------
    
    private void updateModel() {
        // Only the look and feel's name picks the family, so a subclass reporting another name
        // gets NO_THEME.
        final LookAndFeel lnf = LookAndFeelManager.getCurrentLookAndFeel();
        final String name = lnf.getName();
        
        if ("Metal".equals(name)) {
            this.lnfIndex = 0;
            // Selects the wrapper of the theme actually in use and stores it as the Metal choice;
            // if no wrapper matches, the previous Metal choice is kept.
            selectedObject = metalSelectedObject =
                themeInUse(metalThemes, MetalThemeManager.getCurrentMetalTheme(), metalSelectedObject);
        } else if ("Smooth".equals(name)) {
            this.lnfIndex = 1;
            // Same as the Metal branch, matching against the current Smooth theme and keeping the
            // previous Smooth choice when none matches.
            selectedObject = smoothSelectedObject =
                themeInUse(smoothThemes, SmoothLookAndFeel.getCurrentSmoothTheme(), smoothSelectedObject);
        } else {
            this.lnfIndex = 2;
            selectedObject = NO_THEME;
        }
        fireContentsChanged();
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * The entry of themes that wraps the theme in use, or fallback when none does.
     */
    private static Object themeInUse(final ThemeWrapper[] themes, final MetalTheme theme, final Object fallback) {
        for (int i = 0; i < themes.length; i++) {
            // Compares by identity, so only the very object wrapped here matches: if the current
            // theme is the one wrapped at index 2, themes[2] is returned, and an equal but
            // distinct theme object yields the fallback.
            if (themes[i].getMetalTheme() == theme) return themes[i];
        }
        return fallback;
    }
    
 // ---------------------------------------------------------------------------
    
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as the unchecked NoClassDefFoundError, keeping the
            // original exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
 // ---------------------------------------------------------------------------
    
    static final class ThemeWrapper {
        
        /**
         * May be null, in which case toString yields an empty string.
         */
        private final MetalTheme theme;
        
     // ---------------------------------------------------------------------------
        
        public ThemeWrapper(final MetalTheme theme) {
            this.theme = theme;
        }
        
     // ---------------------------------------------------------------------------
        
        public MetalTheme getMetalTheme() {
            return this.theme;
        }
        
     // ---------------------------------------------------------------------------
        
        public SmoothTheme getSmoothTheme() {
            // Throws ClassCastException unless the wrapped theme is a SmoothTheme, so it is only
            // meant for entries from smoothThemes.
            return (SmoothTheme)this.theme;
        }
        
     // ---------------------------------------------------------------------------
        
        public String toString() {
            if (this.theme == null) return "";
            // JComboBox's default renderer shows this text, so the theme's name is what the user
            // sees for the entry.
            return this.theme.getName();
        }
    }
    
 // ---------------------------------------------------------------------------
    
    private static Class modelClass;
}
