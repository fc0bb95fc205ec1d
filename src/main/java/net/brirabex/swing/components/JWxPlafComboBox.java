package net.brirabex.swing.components;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import net.brirabex.swing.components.models.PlafComboBoxModel;
import net.brirabex.swing.plaf.UIUpdater;

/**
 * Look-and-feel chooser backed by PlafComboBoxModel.getInstance(). It optionally refreshes a bound
 * component after a change.
 */
public final class JWxPlafComboBox extends JComboBox {

    /** Bound component. */
    private UIUpdater uiUpdater;

    private Object selectedObject;


    /**
     * Creates a new combo-box with no component in it.
     */
    public JWxPlafComboBox() {
        this(null);
    }

    /**
     * Creates a new combo-box bound to the given component.
     *
     * @param comp Component to update when a new look-and-feel is selected
     */
    public JWxPlafComboBox(Component comp) {
        super(PlafComboBoxModel.getInstance());
        this.setComponent(comp);
    }

    /**
     * Sets the component to update when a new item is selected.
     *
     * @param comp Component to update when a new look-and-feel is selected
     */
    public void setComponent(Component comp) {
        if (comp == null) {
            uiUpdater = null;
        } else {
            uiUpdater = new UIUpdater(comp);
        }
    }

    /**
     * Returns the component this combo-box is bound to.
     *
     * @return Component being updated
     */
    public Component getComponent() {
        if (uiUpdater == null) {
            return null;
        }
        return uiUpdater.getComponent();
    }

    /**
     * Sets the item to be displayed as "selected". When the look-and-feel gets
     * changed, the current bound component gets updated.
     *
     * @param item Item object describing the new look-and-feel
     */
    public void setSelectedItem(Object item) {
        // Acts only when the selection really changes, compared by equals. Re-selecting the same
        // item, or null after null, does nothing.
        selectedObject = this.getSelectedItem();
        if ((selectedObject != null && !selectedObject.equals(item)) ||
            (selectedObject == null && item != null)) {
            super.setSelectedItem(item);
            selectedObject = item;
            if (uiUpdater != null) {
                // The refresh runs later on the event thread, after the current selection event
                // has finished.
                SwingUtilities.invokeLater(uiUpdater);
            }
        }
    }
}
