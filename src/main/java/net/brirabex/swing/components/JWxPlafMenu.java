package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.UIUpdater;

/**
 * Radio-button menu listing the look-and-feel names from LookAndFeelManager. It keeps the
 * selection in step with changes made elsewhere and can refresh a bound component.
 */
public final class JWxPlafMenu extends JMenu implements LookAndFeelChangeListener {

    /** Additional actionlistener. */
    private ActionListener menuListener;

    /** Default actionlistener. */
    private ActionListener defMenuListener;

    /** Button group to group the individual items. */
    private ButtonGroup buttonGroup;

    /** Updater to auto-update the bound component after setting a new look-and-feel. */
    UIUpdater uiUpdater;

    /** Flag to disallow updates, when updating the menu's items without user interaction. */
    boolean updateEnabled;


    /**
     * Creates a new menu without any component bound.
     *
     * @param text Menu text
     */
    public JWxPlafMenu(String text) {
        this(text, null, null);
    }

    /**
     * Creates a new menu without any component bound.
     *
     * @param text           Menu text
     * @param menuListener   Optional menu listener to notify
     */
    public JWxPlafMenu(String text, ActionListener menuListener) {
        this(text, null, menuListener);
    }

    /**
     * Creates a new menu to bind the given component to.
     *
     * @param text Menu text
     * @param comp Component to update with the look-and-feel
     */
    public JWxPlafMenu(String text, Component comp) {
        this(text, comp, null);
    }

    /**
     * Creates a new menu to bind the given component to.
     *
     * @param text           Menu text
     * @param comp           Component to update with the look-and-feel
     * @param menuListener   Optional menu listener to notify
     */
    public JWxPlafMenu(String text, Component comp, ActionListener menuListener) {
        super(text);

        this.setComponent(comp);

        this.menuListener = menuListener;

        // The listener and group must exist before initMenu, which attaches them to every item.
        defMenuListener = new MenuActionListener();
        buttonGroup = new ButtonGroup();

        initMenu();

        // Enabled and registered only after the items exist, so change notifications never see a
        // half-built menu.
        this.updateEnabled = true;
        LookAndFeelManager.addLnFListener(this);
    }

    /**
     * Sets the component this menu should be bound to.
     *
     * @param comp Component to update with the look-and-feel
     */
    public void setComponent(Component comp) {
        if (comp == null) {
            uiUpdater = null;
        } else {
            uiUpdater = new UIUpdater(comp);
        }
    }

    /**
     * Returns the component this menu is bound to.
     *
     * @return Component this menu is bound to
     */
    public Component getComponent() {
        if (uiUpdater == null) {
            return null;
        }
        return uiUpdater.getComponent();
    }

    /**
     * Initialises the menu.
     */
    protected void initMenu() {
        Iterator lnfIter = LookAndFeelManager.lnfNames();
        String lnfName = LookAndFeelManager.getCurrentLookAndFeelName();
        JMenuItem item;
        while (lnfIter.hasNext()) {
            // The item's text is the look-and-feel name. It also serves as the default action
            // command that MenuActionListener installs.
            item = new JRadioButtonMenuItem((String)lnfIter.next());
            if (menuListener != null) {
                item.addActionListener(menuListener);
            }
            item.addActionListener(defMenuListener);
            item.setSelected(lnfName.equals(item.getText()));
            buttonGroup.add(item);
            this.add(item);
        }
    }

    /**
     * Listener fired when the look-and-feel gets changed elsewhere.
     *
     * @param oldLnF Old look-and-feel
     * @param newLnF New look-and-feel
     */
    public void lookAndFeelChanged(LookAndFeel oldLnF, LookAndFeel newLnF) {
        // False while this menu installs a look-and-feel itself. The clicked item is already
        // selected then, and no items need changing.
        if (updateEnabled) {
            String lnfName = newLnF.getName();
            JMenuItem item;
            for (int i = 0; i < this.getItemCount(); i++) {
                item = this.getItem(i);
                if (lnfName.equals(item.getText())) {
                    // The ButtonGroup deselects the previously selected item.
                    item.setSelected(true);
                    return;
                }
            }
            // If the menu hasn't found the new look-and-feel, add it
            item = new JRadioButtonMenuItem(lnfName);
            if (menuListener != null) {
                item.addActionListener(menuListener);
            }
            item.addActionListener(defMenuListener);
            item.setSelected(lnfName.equals(item.getText()));
            buttonGroup.add(item);
            this.add(item);
        }
    }

    /**
     * Updates the look-and-feel and schedules the update
     * of the bound component.
     */
    final class MenuActionListener implements ActionListener {

        /**
         * Action to install the chosen look-and-feel.
         *
         * @param e Event
         */
        public void actionPerformed(ActionEvent e) {
            updateEnabled = false;
            // The action command is the item text, which is the look-and-feel name. Updates from
            // the change callback are blocked while this call runs.
            LookAndFeelManager.setInstalledLookAndFeel(e.getActionCommand());
            updateEnabled = true;
            if (uiUpdater != null) {
                // The bound component is refreshed after this event has finished.
                SwingUtilities.invokeLater(uiUpdater);
            }
        }
    }
}
