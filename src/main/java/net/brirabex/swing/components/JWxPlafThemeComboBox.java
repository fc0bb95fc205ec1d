package net.brirabex.swing.components;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;

import net.brirabex.swing.components.models.PlafThemeComboBoxModel;
import net.brirabex.swing.plaf.UIUpdater;

/**
 * Theme chooser backed by PlafThemeComboBoxModel.getInstance(). It is enabled only while a real
 * theme is selected.
 */
public final class JWxPlafThemeComboBox extends JComboBox {

    /** Bound component. */
    private UIUpdater uiUpdater;

    private Object selectedObject;


    /**
     * Creates a new combo-box with no component in it.
     */
    public JWxPlafThemeComboBox() {
        this(null);
    }

    /**
     * Creates a new combo-box bound to the given component.
     *
     * @param comp Component to update when a new look-and-feel is selected
     */
    public JWxPlafThemeComboBox(Component comp) {
        super(PlafThemeComboBoxModel.getInstance());
        this.setComponent(comp);
        Object item = this.getSelectedItem();
        // Sets the initial enabled state. contentsChanged only covers later model changes.
        this.setEnabled((item != null) && !item.equals(PlafThemeComboBoxModel.NO_THEME));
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
     * Enables the combo-box only while a theme is selected.
     *
     * @param e Event
     */
    public void contentsChanged(ListDataEvent e) {
        // Runs whenever the model reports a change. A null selection or NO_THEME disables the box.
        super.contentsChanged(e);
        Object item = this.getSelectedItem();
        this.setEnabled((item != null) && !item.equals(PlafThemeComboBoxModel.NO_THEME));
    }

    /**
     * Sets the item to be displayed as "selected". When the look-and-feel gets
     * changed, the current bound component gets updated.
     *
     * @param item Item object describing the new look-and-feel
     */
    public void setSelectedItem(Object item) {
        // Acts only on a real change, compared by equals. An unchanged or repeated null selection
        // triggers no refresh.
        selectedObject = this.getSelectedItem();
        if ((selectedObject != null && !selectedObject.equals(item)) ||
            (selectedObject == null && item != null)) {
            super.setSelectedItem(item);
            selectedObject = item;
            if (uiUpdater != null) {
                // The bound component is refreshed later on the event thread, after this call
                // returns.
                SwingUtilities.invokeLater(uiUpdater);
            }
        }
    }
}
