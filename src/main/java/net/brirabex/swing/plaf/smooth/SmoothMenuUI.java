/*
 * Swing UI delegate that draws and drives a JMenu for the smooth look and feel, built on the
 * smooth menu item delegate. installDefaults stores the component in the menu field and swaps in a
 * 200 ms delay, which uninstallDefaults puts back; the listeners and actions depend on that field.
 * The mouse, drag and key handlers all steer the default MenuSelectionManager by setting selected
 * paths. A submenu's popup opens either at once through appendPath or, after the menu delay,
 * through a one-shot timer that runs PostAction. Mnemonic keystrokes are bound window-wide, so the
 * menu can be opened while it is not showing.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.MenuDragMouseEvent;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

public class SmoothMenuUI extends SmoothMenuItemUI {

    // Shared Listeners
    private static MenuListener sharedMenuListener;

    // Listener for menu events
    MenuListener menuListener;
    // The menu that the delegate is handling
    JMenu menu;
    // The last mnemonic that is in use by a menu or none
    int lastMnemonic;
    // Previous delay and whether opacity was cleared, restored on uninstall
    int oldDelay;
    /**
     * Set only when opacity was cleared by a direct setOpaque call, so uninstallDefaults restores
     * opacity just in that case.
     */
    boolean oldOpaqueSet = false;

    public static ComponentUI createUI(final JComponent c) {
        return new SmoothMenuUI();
    }

    protected String getPropertyPrefix() {
        return "Menu";
    }

    protected void installDefaults() {
        super.installDefaults();
        // The cast assumes the component is a JMenu; the other methods read the menu field, so it
        // must be assigned here before listeners or actions are built.
        menu = (JMenu) menuItem;
        // Only an opaque menu is changed; a menu that is already non-opaque is left as it is and
        // nothing is restored later.
        if (menu.isOpaque()) {
            if (INSTALL_PROPERTY_METHOD == null) {
                oldOpaqueSet = true;
                menu.setOpaque(false);
            } else {
                installProperty(menuItem, "opaque", Boolean.FALSE);
            }
        }
        // The menu's own delay is saved before the 200 ms value is forced; setupPostTimer waits
        // that long before a submenu opens.
        oldDelay = menu.getDelay();
        menu.setDelay(200);
    }

    protected void installListeners() {
        super.installListeners();

        // Both listeners are created only when missing, and uninstallListeners nulls them, so each
        // install after an uninstall builds fresh ones.
        if (propertyChangeListener == null) propertyChangeListener = createPropertyChangeListener(menuItem);
        if (propertyChangeListener != null) menuItem.addPropertyChangeListener(propertyChangeListener);

        if (menuListener == null) menuListener = createMenuListener(menuItem);
        if (menuListener != null) menu.addMenuListener(menuListener);
    }

    protected void installKeyboardActions() {
        super.installKeyboardActions();
        // Binds the mnemonic once at install; later changes arrive through PropertyChangeHandler.
        updateMnemonicBinding();
    }

    // Returns an ActionMap with the bindings for getWhenInFocusedWindow.
    // These bindings that can be triggered without the menu being shown.
    protected ActionMap getActionMap() {
        return createActionMap();
    }

    protected ActionMap createActionMap() {
        final ActionMap map = super.createActionMap();
        if (map != null) {
            // Show the menu
            map.put("selectMenu", new PostAction(menu, true));
        }
        return map;
    }

    protected MouseInputListener createMouseInputListener(final JComponent c) {
        return new SmoothMenuUI.MouseInputHandler();
    }

    protected void paintBackground(final Graphics g, final JMenuItem menuItem) {
        final ButtonModel model = menuItem.getModel();
        final Color oldColor = g.getColor();
        final int menuWidth = menuItem.getWidth();
        final int menuHeight = menuItem.getHeight();
        // A top-level menu paints no background unless it is armed or selected, and then fills a
        // rectangle inset 2 pixels on each side; a 60 by 24 menu gets a 56 by 20 fill at (2, 2).
        if (menu.isTopLevelMenu()) {
            if (model.isArmed() || model.isSelected()) {
                g.setColor(menuItem.getBackground());
                g.fillRect(2, 2, menuWidth - 4, menuHeight - 4);
                g.setColor(oldColor);
            }
        } else {
            // A menu nested in a popup gets the two-tone item background. With width 150 and
            // menuItemLeftBgdWidth 24, the left fill covers x 0 to 24 and the right fill covers x
            // 24 to 150.
            g.setColor(SmoothLookAndFeel.getMenuItemRightBackground());
            g.fillRect(menuItemLeftBgdWidth, 0, menuWidth - menuItemLeftBgdWidth, menuHeight);
            g.setColor(SmoothLookAndFeel.getMenuItemLeftBackground());
            g.fillRect(0, 0, menuItemLeftBgdWidth, menuHeight);
            g.setColor(oldColor);
        }
    }

    protected PropertyChangeListener createPropertyChangeListener(final JComponent c) {
        return new SmoothMenuUI.PropertyChangeHandler();
    }

    protected void uninstallDefaults() {
        // Armed and selected are cleared first, so the menu is left unhighlighted once the
        // delegate is removed.
        menu.setArmed(false);
        menu.setSelected(false);
        // Remove key bindings
        menu.resetKeyboardActions();
        super.uninstallDefaults();
        // Undoes the forced 200 ms by restoring the delay saved in installDefaults.
        menu.setDelay(oldDelay);
        if (oldOpaqueSet) menu.setOpaque(true);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        // Each listener is removed only if present; the fields are then nulled so installListeners
        // creates new ones next time.
        if (propertyChangeListener != null) menuItem.removePropertyChangeListener(propertyChangeListener);
        if (menuListener != null) menu.removeMenuListener(menuListener);
        propertyChangeListener = null;
        menuListener = null;
    }

    protected MenuDragMouseListener createMenuDragMouseListener(final JComponent c) {
        return new SmoothMenuUI.MenuDragMouseHandler();
    }

    protected MenuKeyListener createMenuKeyListener(final JComponent c) {
        return new SmoothMenuUI.MenuKeyHandler();
    }

    public Dimension getMaximumSize(final JComponent c) {
        if (menu.isTopLevelMenu()) {
            final Dimension d = c.getPreferredSize();
            // A top-level menu keeps its preferred width while its height may grow to 32767, so a
            // menu bar layout can stretch it vertically but not widen it.
            return new Dimension(d.width, 32767);
        }
        // Returning null lets the JComponent work out its own maximum size for menus nested in
        // popups.
        return null;
    }

    // Rebinds the window-wide mnemonic keystrokes when the mnemonic changes
    protected void updateMnemonicBinding() {
        final int mnemonic = menuItem.getModel().getMnemonic();
        // Each entry of the Menu.shortcutKeys array is used as a modifier mask combined with the
        // mnemonic key code; a missing array or an unchanged mnemonic leaves the bindings as they
        // are.
        final int[] shortcutKeys = (int[]) UIManager.get("Menu.shortcutKeys");
        if (mnemonic == lastMnemonic || shortcutKeys == null) return;
        // The old keystrokes are removed for every modifier before new ones are added, so
        // switching from one key to another leaves nothing stale; a new mnemonic of 0 only clears
        // them.
        if (lastMnemonic != 0 && windowInputMap != null)
            for (int i = 0; i < shortcutKeys.length; i++)
                windowInputMap.remove(KeyStroke.getKeyStroke(lastMnemonic, shortcutKeys[i], false));
        if (mnemonic != 0) {
            // The window input map is created on the first nonzero mnemonic and installed as the
            // WHEN_IN_FOCUSED_WINDOW map, so the keystrokes fire whenever the menu's window is
            // focused.
            if (windowInputMap == null) {
                windowInputMap = createInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                SwingUtilities.replaceUIInputMap(menuItem, JComponent.WHEN_IN_FOCUSED_WINDOW, windowInputMap);
            }
            // With two modifier masks in the array, one mnemonic yields two press keystrokes, both
            // mapped to selectMenu.
            for (int i = 0; i < shortcutKeys.length; i++)
                windowInputMap.put(KeyStroke.getKeyStroke(mnemonic, shortcutKeys[i], false), "selectMenu");
        }
        // Recorded even when it is 0, so the next call knows which keystrokes to remove.
        lastMnemonic = mnemonic;
    }

    protected void setupPostTimer(final JMenu menu) {
        // Each call starts its own one-shot timer. When it fires, the non-forcing PostAction opens
        // the popup only if this menu is still the last element of the selected path, so moving
        // away during the delay leaves it closed.
        final Timer timer = new Timer(menu.getDelay(), new PostAction(menu, false));
        timer.setRepeats(false);
        timer.start();
    }

    protected MenuListener createMenuListener(final JComponent c) {
        if (sharedMenuListener == null) sharedMenuListener = new MenuHandler();
        return sharedMenuListener;
    }

    /**
     * A mouse input handler for JMenuItem.
     */
    protected class MouseInputHandler implements MouseInputListener {

        public void mouseClicked(final MouseEvent e) {
        }

        public void mousePressed(final MouseEvent e) {
            if (!menu.isEnabled()) return;
            final MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            // Pressing an open top-level menu closes the whole hierarchy. Pressing a closed one
            // selects the path of bar and menu, but only when the parent really is a JMenuBar.
            if (menu.isTopLevelMenu()) {
                if (menu.isSelected())
                    manager.clearSelectedPath();
                else {
                    final Container cnt = menu.getParent();
                    if (cnt != null && cnt instanceof JMenuBar) {
                        final MenuElement[] selectedPath = new MenuElement[2];
                        selectedPath[0] = (MenuElement) cnt;
                        selectedPath[1] = menu;
                        manager.setSelectedPath(selectedPath);
                    }
                }
            }

            // The path is read again after the changes above; after a clear it is empty, so the
            // popup is not reopened and the press acts as a toggle.
            final MenuElement[] selectedPath = manager.getSelectedPath();
            final JPopupMenu pm = menu.getPopupMenu();

            if (selectedPath.length > 0 && selectedPath[selectedPath.length - 1] != pm) {
                // Top-level menus and menus with a delay of 0 append their popup at once; other
                // menus wait for the post timer.
                if (menu.isTopLevelMenu() || menu.getDelay() == 0) {
                    appendPath(selectedPath, menu.getPopupMenu());
                } else {
                    setupPostTimer(menu);
                }
            }
        }

        public void mouseReleased(final MouseEvent e) {
            if (!menu.isEnabled()) return;
            final MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            // The manager passes the release to the element under the pointer; if no element
            // consumes it, the selection is cleared and every open menu closes.
            manager.processMouseEvent(e);
            if (!e.isConsumed()) manager.clearSelectedPath();
        }

        public void mouseEntered(final MouseEvent e) {
            if (!menu.isEnabled()) return;
            final MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            final MenuElement[] selectedPath = manager.getSelectedPath();
            if (menu.isTopLevelMenu()) {
                // Acts only when a menu of the same bar already holds the selection, switching
                // straight to this menu with its popup open; with nothing selected, hovering opens
                // nothing.
                if (selectedPath.length > 0 && selectedPath[0] == menu.getParent()) {
                    final MenuElement[] newPath = new MenuElement[3];
                    // A top level menu's parent is by definition
                    // a JMenubar
                    newPath[0] = (MenuElement) menu.getParent();
                    newPath[1] = menu;
                    newPath[2] = menu.getPopupMenu();
                    manager.setSelectedPath(newPath);
                }
            } else {
                final JPopupMenu pm = menu.getPopupMenu();
                // A submenu whose popup is already the last path element stays as it is. Otherwise
                // it opens now when the delay is 0, or its own path is selected now and the timer
                // opens the popup later.
                if (selectedPath.length <= 0 || selectedPath[selectedPath.length - 1] != pm) {
                    if (menu.getDelay() == 0) {
                        appendPath(getPath(), menu.getPopupMenu());
                    } else {
                        manager.setSelectedPath(getPath());
                        setupPostTimer(menu);
                    }
                }
            }
            // Rollover is set only for an enabled menu, while mouseExited clears it whether or not
            // the menu is enabled.
            menu.getModel().setRollover(true);
        }

        public void mouseExited(final MouseEvent e) {
            menu.getModel().setRollover(false);
        }

        public void mouseDragged(final MouseEvent e) {
            if (!menu.isEnabled()) return;
            MenuSelectionManager.defaultManager().processMouseEvent(e);
        }

        public void mouseMoved(final MouseEvent e) {
        }
    }

    /**
     * Posts a menu's popup in one of two modes chosen at construction: forcing, used by the
     * mnemonic binding, or conditional, used by the delay timer.
     */
    @SuppressWarnings({"serial"})
    protected static class PostAction extends AbstractAction {

        JMenu menu;

        boolean force = false;

        public PostAction(final JMenu m, final boolean shouldForce) {
            menu = m;
            force = shouldForce;
        }

        public void actionPerformed(final ActionEvent e) {
            final MenuSelectionManager msm = MenuSelectionManager.defaultManager();
            // Forcing mode builds the full path from the bar: bar, menu, popup and, when the popup
            // has items, its first item, which starts out selected. Menus not placed directly in a
            // JMenuBar are ignored.
            if (force) {
                final Container cnt = menu.getParent();
                if (cnt != null && cnt instanceof JMenuBar) {
                    MenuElement[] subElements = menu.getPopupMenu().getSubElements();
                    MenuElement[] me;
                    if (subElements.length > 0) {
                        me = new MenuElement[4];
                        me[0] = (MenuElement) cnt;
                        me[1] = menu;
                        me[2] = menu.getPopupMenu();
                        me[3] = subElements[0];
                    } else {
                        me = new MenuElement[3];
                        me[0] = (MenuElement) cnt;
                        me[1] = menu;
                        me[2] = menu.getPopupMenu();
                    }
                    msm.setSelectedPath(me);
                }
            } else {
                // Conditional mode appends the popup only while this menu is still the deepest
                // selected element, the state that mouseEntered leaves before it starts the timer.
                MenuElement[] p = msm.getSelectedPath();
                if (p.length > 0 && p[p.length - 1] == menu) appendPath(p, menu.getPopupMenu());
            }
        }

        public boolean isEnabled() {
            // Ties the action's enabled state to the menu model, so key bindings skip it while the
            // menu is disabled.
            return menu.getModel().isEnabled();
        }
    }

    class PropertyChangeHandler implements PropertyChangeListener {
        public void propertyChange(final PropertyChangeEvent e) {
            // Only mnemonic changes are handled; they rebind the window-wide keystrokes.
            if ("mnemonic".equals(e.getPropertyName())) updateMnemonicBinding();
        }
    }

    protected class MenuDragMouseHandler implements MenuDragMouseListener {

        public void menuDragMouseEntered(final MenuDragMouseEvent e) {
        }

        public void menuDragMouseDragged(final MenuDragMouseEvent e) {
            if (!menuItem.isEnabled()) return;
            final MenuSelectionManager manager = e.getMenuSelectionManager();
            final MenuElement[] path = e.getPath();
            final Point p = e.getPoint();
            // The point is in this item's own coordinates, so the test asks whether the drag is
            // over the menu itself.
            if (p.x >= 0 && p.x < menuItem.getWidth() && p.y >= 0 && p.y < menuItem.getHeight()) {
                final MenuElement[] selectedPath = manager.getSelectedPath();
                final JPopupMenu pm = menu.getPopupMenu();
                if (selectedPath.length <= 0 || selectedPath[selectedPath.length - 1] != pm) {
                    // A MOUSE_DRAGGED event opens the popup at once, as a top-level menu or a
                    // delay of 0 does; other event types set the path and leave the opening to the
                    // post timer.
                    if (menu.isTopLevelMenu() || menu.getDelay() == 0 || e.getID() == MouseEvent.MOUSE_DRAGGED) {
                        appendPath(path, menu.getPopupMenu());
                    } else {
                        manager.setSelectedPath(path);
                        setupPostTimer(menu);
                    }
                }
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                final Component comp = manager.componentForPoint(e.getComponent(), e.getPoint());
                if (comp == null) manager.clearSelectedPath();
            }
        }

        public void menuDragMouseExited(final MenuDragMouseEvent e) {
        }

        public void menuDragMouseReleased(final MenuDragMouseEvent e) {
        }
    }

    /**
     * A basic listener for menu events. Recognized menu events:
     * <ul>
     *   <li>menuSelected  - Menu has been selected
     *   <li>menuDeselected  - Menu has been deselected
     *   <li>menuCanceled  - Menu selection has been canceled
     * </ul>
     */
    @SuppressWarnings({"serial"})
    protected static class MenuHandler implements MenuListener {

        /**
         * Messaged when the menubar menu is selected. This message is ignored.
         */
        public void menuSelected(final MenuEvent e) {
        }

        /**
         * Messaged when the menu is deselected. This message is ignored.
         */
        public void menuDeselected(final MenuEvent e) {
        }

        /**
         * Messaged when the menu selection has been canceled. This message clears the currently selected path from the default menu selection manager.
         */
        public void menuCanceled(final MenuEvent e) {
            final JMenu sourceMenu = (JMenu) e.getSource();
            // The check keeps a cancel on one menu from clearing a selection that belongs to a
            // different menu hierarchy.
            if (MenuSelectionManager.defaultManager().isComponentPartOfCurrentMenu(sourceMenu)) MenuSelectionManager.defaultManager().clearSelectedPath();
        }
    }

    protected class MenuKeyHandler implements MenuKeyListener {

        /**
         * Indexes of the popup's sub-elements whose mnemonic matches lastMnemonic; only the first
         * matches entries are valid.
         */
        int[] indexes;

        /**
         * This handler's own last pressed key, separate from the outer int lastMnemonic used for
         * window bindings.
         */
        char lastMnemonic;

        /**
         * Position in indexes of the match to select on the next press of the same key.
         */
        int firstLetterIndex;

        int matches;

        public void menuKeyTyped(final MenuKeyEvent e) {
            final int mnemonic = menuItem.getMnemonic();
            if (mnemonic == 0) return;
            final MenuElement[] path = e.getPath();
            // A typed key equal to the menu's mnemonic, ignoring case, opens the popup with its
            // first item selected; the event is consumed even when the popup is empty.
            if (Character.toLowerCase((char) mnemonic) == Character.toLowerCase(e.getKeyChar())) {
                final JPopupMenu popupMenu = menu.getPopupMenu();
                final MenuElement[] sub = popupMenu.getSubElements();
                if (sub.length > 0) {
                    final MenuSelectionManager manager = e.getMenuSelectionManager();
                    final MenuElement[] newPath = new MenuElement[path.length + 2];
                    System.arraycopy(path, 0, newPath, 0, path.length);
                    newPath[path.length] = popupMenu;
                    newPath[path.length + 1] = sub[0];
                    manager.setSelectedPath(newPath);
                }
                e.consume();
            }
        }

        public void menuKeyPressed(final MenuKeyEvent e) {
            final char key = e.getKeyChar();
            if (!Character.isLetterOrDigit(key)) return;
            final MenuSelectionManager manager = e.getMenuSelectionManager();
            final MenuElement[] path = e.getPath();
            final MenuElement[] items = manager.getSelectedPath();
            MenuElement item = null;
            // The handler acts only when this menu lies on the selected path, which is searched
            // from the deepest element outward.
            for (int i = items.length - 1; i >= 0; i--) {
                if (items[i] == menuItem) {
                    final JPopupMenu popupMenu = menu.getPopupMenu();
                    final MenuElement[] sub = popupMenu.getSubElements();
                    // The match list is rebuilt only on the first press or when the key changes,
                    // so repeated presses of one key keep their place in the cycle.
                    if (indexes == null || lastMnemonic != key) {
                        matches = 0;
                        firstLetterIndex = 0;
                        indexes = new int[sub.length];
                        for (int j = 0; j < sub.length; j++)
                            if (Character.toLowerCase((char) ((JMenuItem) sub[j]).getMnemonic()) == Character.toLowerCase(key)) indexes[matches++] = j;
                        lastMnemonic = key;
                    }
                    // A single match that is a plain item is clicked after the selection is
                    // cleared; a single match that is a submenu is not opened here.
                    if (matches == 1) {
                        final JMenuItem menuItem = (JMenuItem) sub[indexes[0]];
                        if (!(menuItem instanceof JMenu)) {
                            manager.clearSelectedPath();
                            menuItem.doClick();
                        }
                    } else if (matches != 0) {
                        // Several matches are cycled in order. With mnemonics O, O and S and the
                        // key o, indexes holds 0 and 1 with matches 2; the first press selects
                        // item 0, the second selects item 1, and the third wraps firstLetterIndex
                        // from 2 back to 0 and selects item 0 again.
                        if (firstLetterIndex == matches) firstLetterIndex = 0;
                        item = sub[indexes[firstLetterIndex++]];
                        // Built from the event's path rather than the selected path, with the
                        // popup and the chosen item added after it.
                        final MenuElement[] newPath = new MenuElement[path.length + 2];
                        System.arraycopy(path, 0, newPath, 0, path.length);
                        newPath[path.length] = popupMenu;
                        newPath[path.length + 1] = item;
                        manager.setSelectedPath(newPath);
                    }
                    // Consumed whenever this menu is on the path, even when no item matched the
                    // key.
                    e.consume();
                    return;
                }
            }
        }

        public void menuKeyReleased(final MenuKeyEvent e) {
        }
    }

    protected static void appendPath(final MenuElement[] path, final MenuElement elem) {
        // Copies the path into an array one slot longer, so [bar, menu] plus a popup becomes [bar,
        // menu, popup]; the array passed in stays unchanged, and the result goes to the default
        // manager, not to a manager carried by an event.
        final MenuElement[] newPath = new MenuElement[path.length + 1];
        System.arraycopy(path, 0, newPath, 0, path.length);
        newPath[path.length] = elem;
        MenuSelectionManager.defaultManager().setSelectedPath(newPath);
    }
}
