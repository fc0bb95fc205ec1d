package net.brirabex.swing.components.models;

import java.lang.ref.SoftReference;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.LookAndFeel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.util.SimpleStringList;
import net.brirabex.util.ref.WeakArrayList;

/**
 * <p><code>PlafComboBoxModel</code> is a class that supplies
 * a ComboBoxModel to the application that contains all of
 * the available and installed LookAndFeel names.</p>
 *
 * <p>The model updates itself if the LookAndFeel of the application
 * changes.</p>
 *
 * <p><code>PlafComboBoxModel</code> cannot be extended.</p>
 *
 * @see net.brirabex.swing.plaf.LookAndFeelManager
 */

public final class PlafComboBoxModel implements ComboBoxModel, LookAndFeelChangeListener {
    
    // The cached instance of this class for use
    // in JFC components (i.e. JComboBox)
    private static SoftReference cachedInstance =
        new SoftReference(new PlafComboBoxModel());
    
    // Private reference to the collection of LookAndFeel-
    // supplied names that will be shown in the lists
    private final SimpleStringList lnfNames;
    
    // Private collection of ListDataListeners
    private final WeakArrayList listeners;
    
    // Selected LookAndFeel object
    private Object selectedObject;
    
    // Enables or disables updating this model
    // from the lookAndFeelChanged notification.
    private boolean updateEnabled;
    
 // ---------------------------------------------------------------------------
    
    /*
     * Constructs an instance of the PlafComboBoxModel class
     */
    
    private PlafComboBoxModel() {
        super();
        
        updateEnabled = true;
        
        lnfNames      = new SimpleStringList(5);
        listeners     = new WeakArrayList(12);
        
        // The list is filled before this object registers with LookAndFeelManager.
        updateModel();
        LookAndFeelManager.addLnFListener(this);
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Retrieves an instance of this model for use in a JFC component.
     */
    
    public static PlafComboBoxModel getInstance() {
        // The lock is this class's Class object, looked up once by name and kept in modelClass. It
        // guards both reading and replacing the cached instance.
        synchronized((modelClass == null) ?
            (modelClass = loadClass("net.brirabex.swing.components.models.PlafComboBoxModel")) :
            modelClass )
        {
            // The reference may have been cleared; a null here means the old model was collected.
            PlafComboBoxModel ref = (PlafComboBoxModel)cachedInstance.get();
            
            if (ref == null) {
                ref = new PlafComboBoxModel();
                cachedInstance = new SoftReference(ref);
            }
            return ref;
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Sets the LookAndFeel that is selected in the combobox.
     * <p/>
     * This function updates the current LookAndFeel for the
     * entire application.
     *
     * @param object The LookAndFeel to select. This must be one of the
     *               names from the list supplied.
     */
    
    public void setSelectedItem(Object object) {
        synchronized(listeners) {
            // This only acts when the new item differs from the current one by equals, so
            // selecting the current name again does not reinstall it.
            if (((selectedObject != null) && !selectedObject.equals(object)) ||
                    (selectedObject == null && object != null) )
            {
                // ---- Update the selected object
                selectedObject = object;
                
                // ---- Disable update of this model
                updateEnabled = false;
                
                // ---- Set the installed LookAndFeel and update
                // ---- this object.
                LookAndFeelManager.setInstalledLookAndFeel(
                    selectedObject.toString()
                );
                
                // ---- Re-enable the update system
                updateEnabled = true;
                
                // ---- Fire the update to listeners
                fireContentsChanged();
            }
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Returns the currently selected LookAndFeel name.
     */
    
    public Object getSelectedItem() {
        // Every accessor locks on the listeners list, so reads see the state left by
        // setSelectedItem and lookAndFeelChanged.
        synchronized(listeners) {
            return selectedObject;
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Returns the number of elements in the list.
     */
    
    public int getSize() {
        synchronized(listeners) {
            return lnfNames.size();
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Returns the name of the LookAndFeel specified by
     * <code>index</code>.
     *
     * @param index The index of the LookAndFeel name.
     *
     * @see net.brirabex.util.SimpleStringList
     */
    
    public Object getElementAt(int index) {
        synchronized(listeners) {
            return lnfNames.get(index);
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Adds a ListDataListener to this model.
     *
     * @param listener The ListDataListener to add.
     */
    
    public void addListDataListener(ListDataListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Removes the specified ListDataListener from this model.
     * <p/>
     * If the listener is not found, this function does nothing.
     *
     * @param listener The ListDataListener to remove.
     */
    
    public void removeListDataListener(ListDataListener listener) {
        synchronized(listeners) {
            listeners.remove(listener);
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Notifies this model that the LookAndFeel of the
     * current installed application LookAndFeel has changed.
     * <p/>
     * This notification drives updating the model and the models
     * that currently use this object as the list model.
     *
     * @param oldLookAndFeel The LookAndFeel that was installed prior to the change.
     * @param newLookAndFeel The LookAndFeel that was installed after the change.
     */
    
    public void lookAndFeelChanged(LookAndFeel oldLookAndFeel, LookAndFeel newLookAndFeel) {
        synchronized(listeners) {
            // List is only updated if another LookAndFeel is
            // not in the process of being installed
            
            if (updateEnabled) {
                // Attempts to get the index of this LookAndFeel
                // name in the model.
                final int lnfIndex = lnfNames.indexOf(newLookAndFeel.getName());
                
                // A name not yet in the list is appended at the end without sorting. The list
                // stays out of order until updateModel runs again.
                if (lnfIndex == -1) {
                    // This LookAndFeel was not found in the model,
                    // so it is added.
                    
                    lnfNames.add(newLookAndFeel.getName());
                    
                    // And select the new object.
                    selectedObject = newLookAndFeel.getName();
                    
                } else {
                    // Select the name already stored in the model
                    
                    selectedObject = lnfNames.get(lnfIndex);
                }
                
                // Fires the new model contents to the listeners
                fireContentsChanged();
            }
        }
    }
    
 // ---------------------------------------------------------------------------
    
    /**
     * Updates this model to the current LookAndFeel.
     */
    
    private void updateModel() {
        // The list is rebuilt from scratch and sorted. The selection is then set to the name of
        // the current look and feel.
        lnfNames.clear();
        
        for (Iterator i = LookAndFeelManager.lnfNames(); i.hasNext(); ) {
            lnfNames.add((String)i.next());
        }
        
        lnfNames.sort();
        selectedObject = (Object)LookAndFeelManager.getCurrentLookAndFeel().getName();
        fireContentsChanged();
    }
    
 // ---------------------------------------------------------------------------
    
    /*
     * Fires a ListDataEvent to the stored collection of listeners
     * signalling that this model has been updated.
     * <p/>
     * If a listener is not referenced, it's removed from the
     * active collection.
     */
    
    private void fireContentsChanged() {
        // Index -1 for both ends of the CONTENTS_CHANGED event means the whole list may have
        // changed.
        final ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
        final WeakArrayList listeners = this.listeners;
        
        boolean updateRefs = false;
        
        // Updates the contents of all listeners
        for (int i = listeners.size() - 1; i >= 0; i--) {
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
    
    /*
     * Loads a class from the given String representation of the class.
     */
    
    static Class loadClass(final String name) {
        try {
            // A missing class is rethrown as NoClassDefFoundError with the original cause. This is
            // an unchecked error, so the call can sit inside the synchronized expression.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

 // ---------------------------------------------------------------------------
    
    private static Class modelClass;
}
