/*
 * Theme menu whose radio items follow the current look-and-feel: Metal themes when its name is
 * "Metal", Smooth themes when it is "Smooth", and otherwise no items and disabled. The items for
 * both families are built once in the constructor and kept in two button groups. updateMenu fills
 * the menu from one group and records the family in lnfIndex. Picking an item installs that theme
 * through LookAndFeelManager and then queues the bound component's updater on the event thread. It
 * listens for look-and-feel changes and rebuilds unless it made the change itself.
 */
package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.UIUpdater;
import net.brirabex.swing.plaf.metal.MetalThemeManager;
import net.brirabex.swing.plaf.smooth.SmoothLookAndFeel;
import net.brirabex.swing.plaf.smooth.SmoothTheme;
import net.brirabex.swing.plaf.smooth.SmoothThemeManager;

/**
 * A menu containing the themes of the current Metal or Smooth
 * look-and-feel.
 */
public final class JWxPlafThemeMenu extends JMenu
    implements ActionListener, LookAndFeelChangeListener {

    /**
     * Each group owns every item of its family, so an item and its selection outlive removeAll in
     * updateMenu.
     */
    private ButtonGroup metalGroup;
    private ButtonGroup smootOfficeGroup;

    /**
     * False only while actionPerformed installs a theme, so that lookAndFeelChanged skips the
     * rebuild during the menu's own change.
     */
    private boolean updateEnabled;

    /** Currently displayed look-and-feel. */
    private int lnfIndex;

    /**
     * Null when no component is bound, and then nothing is queued after a theme change.
     */
    private UIUpdater uiUpdater;


    public JWxPlafThemeMenu(String text) {
        this(text, null, null);
    }

    public JWxPlafThemeMenu(String text, ActionListener listener) {
        this(text, null, listener);
    }

    public JWxPlafThemeMenu(String text, Component comp) {
        this(text, comp, null);
    }

    public JWxPlafThemeMenu(String text, Component comp, ActionListener listener) {
        super(text);

        this.setComponent(comp);

        metalGroup = new ButtonGroup();
        JRadioButtonMenuItem menuItem;
        MetalTheme theme;
        // Items are only grouped here; updateMenu adds the ones for the current family to the
        // menu.
        for (int i = 0; i < MetalThemeManager.getThemeCount(); i++) {
            theme = MetalThemeManager.getTheme(i);
            menuItem = new JRadioButtonMenuItem(theme.getName());
            if (listener != null) {
                menuItem.addActionListener(listener);
            }
            // The optional external listener is added before this menu's own listener on each
            // item.
            menuItem.addActionListener(this);
            metalGroup.add(menuItem);
        }

        smootOfficeGroup = new ButtonGroup();
        SmoothTheme stheme;
        for (int i = 0; i < SmoothThemeManager.getThemeCount(); i++) {
            stheme = SmoothThemeManager.getTheme(i);
            menuItem = new JRadioButtonMenuItem(stheme.getName());
            if (listener != null) {
                menuItem.addActionListener(listener);
            }
            menuItem.addActionListener(this);
            smootOfficeGroup.add(menuItem);
        }

        // Must run after both groups are filled, because it adds their items. It also sets
        // lnfIndex for the first action.
        this.updateMenu();

        this.updateEnabled = true;
        // The menu registers only once it is fully built, so a change notice can't reach a
        // half-built menu.
        LookAndFeelManager.addLnFListener(this);
    }

    /**
     * @param comp Component to update after selecting a new theme
     */
    public void setComponent(Component comp) {
        if (comp == null) {
            uiUpdater = null;
        } else {
            uiUpdater = new UIUpdater(comp);
        }
    }

    /**
     * @return Component being updated after selecting a new theme
     */
    public Component getComponent() {
        if (uiUpdater == null) {
            return null;
        }
        return uiUpdater.getComponent();
    }

    /**
     * Installs the selected theme and updates the bound component.
     *
     * @param e Event
     */
    public void actionPerformed(ActionEvent e) {
        // lnfIndex comes from the last updateMenu call and selects which family the clicked item's
        // text is looked up in.
        updateEnabled = false;
        switch (lnfIndex) {
        case 0:
            LookAndFeel lnf = LookAndFeelManager.getCurrentLookAndFeel();
            // The current Metal instance is reused. Otherwise a fresh MetalLookAndFeel is created
            // to carry the theme.
            if (!(lnf instanceof MetalLookAndFeel)) {
                lnf = new MetalLookAndFeel();
            }
            MetalLookAndFeel.setCurrentTheme(
                MetalThemeManager.getTheme(((JMenuItem)e.getSource()).getText()));
            LookAndFeelManager.setNewThemeLookAndFeel(lnf);
            break;
        case 1:
            lnf = LookAndFeelManager.getCurrentLookAndFeel();
            if (!(lnf instanceof MetalLookAndFeel)) {
                lnf = new SmoothLookAndFeel();
            }
            SmoothLookAndFeel.setCurrentTheme(
                SmoothThemeManager.getTheme(((JMenuItem)e.getSource()).getText()));
            LookAndFeelManager.setNewThemeLookAndFeel(lnf);
            break;
        // In the other case the menu is empty and disabled, so nothing is installed, though the
        // updater is still queued.
        default:
        }
        updateEnabled = true;
        // The update is queued with invokeLater, so it runs after the current event is processed.
        if (uiUpdater != null) {
            SwingUtilities.invokeLater(uiUpdater);
        }
    }

    /**
     * Update menu when the look-and-feel is changed.
     *
     * @param oldLnF Old look-and-feel
     * @param newLnF Changed look-and-feel
     */
    public void lookAndFeelChanged(LookAndFeel oldLnF, LookAndFeel newLnF) {
        if (updateEnabled) {
            this.updateMenu();
        }
    }

    /**
     * Updates menu items.
     */
    protected void updateMenu() {
        String lnfName = LookAndFeelManager.getCurrentLookAndFeel().getName();
        // The family is chosen by exact name, so a subclass that reports another name falls into
        // the disabled branch.
        if ("Metal".equals(lnfName)) {
            this.removeAll();
            MetalTheme theme = MetalThemeManager.getCurrentMetalTheme();
            // A null current theme becomes "", so no item matches and none is selected.
            String current = theme == null ? "" : theme.getName();
            JMenuItem menuItem;
            for (Enumeration iter = metalGroup.getElements(); iter.hasMoreElements(); ) {
                menuItem = (JMenuItem)iter.nextElement();
                // Each item is selected only if its text equals the current theme's name.
                menuItem.setSelected(menuItem.getText().equals(current));
                this.add(menuItem);
            }
            this.setEnabled(true);
            lnfIndex = 0;
        } else if ("Smooth".equals(lnfName)) {
            this.removeAll();
            SmoothTheme theme = SmoothLookAndFeel.getCurrentSmoothTheme();
            String current = theme == null ? "" : theme.getName();
            JMenuItem menuItem;
            for (Enumeration iter = smootOfficeGroup.getElements(); iter.hasMoreElements(); ) {
                menuItem = (JMenuItem)iter.nextElement();
                menuItem.setSelected(menuItem.getText().equals(current));
                this.add(menuItem);
            }
            this.setEnabled(true);
            lnfIndex = 1;
        } else {
            this.removeAll();
            this.setEnabled(false);
            // Index 2 makes actionPerformed install nothing.
            lnfIndex = 2;
        }
    }
}
