package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentInputMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * Menu item delegate that paints the two-tone menu background (a left strip for the icons and the
 * right part for the text) and marks an armed item with the rollover mask. It is the superclass of
 * {@link SmoothMenuUI} and of the check box and radio button menu item delegates.
 */
public class SmoothMenuItemUI extends BasicMenuItemUI {

    /**
     * {@code LookAndFeel.installProperty}, or null where the running Swing lacks it; callers then
     * set the property directly.
     */
    static final Method INSTALL_PROPERTY_METHOD = findInstallPropertyMethod();

    /**
     * The action bound to the accelerator in the window input map.
     */
    private static final String CLICK = "doClick";

    // Width of the left background strip, read from the theme at install time
    int menuItemLeftBgdWidth;
    // The UI input map for WHEN_IN_FOCUSED_WINDOW, or null while nothing is bound
    InputMap windowInputMap;

    public static ComponentUI createUI(final JComponent c) {
        return new SmoothMenuItemUI();
    }

    protected void installDefaults() {
        super.installDefaults();
        menuItemLeftBgdWidth = SmoothLookAndFeel.getMenuItemLeftBackgroundWidth();
    }

    /**
     * Installs the action map of {@link #getActionMap()} and binds the accelerator, if any, to
     * "doClick". Later accelerator changes reach the same input map through the superclass'
     * property listener.
     */
    protected void installKeyboardActions() {
        SwingUtilities.replaceUIActionMap(menuItem, getActionMap());
        final KeyStroke accelerator = menuItem.getAccelerator();
        if (accelerator != null) {
            windowInputMap = createInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            SwingUtilities.replaceUIInputMap(menuItem, JComponent.WHEN_IN_FOCUSED_WINDOW, windowInputMap);
            windowInputMap.put(accelerator, CLICK);
        }
    }

    protected void uninstallKeyboardActions() {
        super.uninstallKeyboardActions();
        windowInputMap = null;
    }

    /**
     * Only the window-wide condition has a UI input map; any other condition gives null.
     */
    InputMap createInputMap(final int condition) {
        if (condition == JComponent.WHEN_IN_FOCUSED_WINDOW) return new ComponentInputMapUIResource(menuItem);
        return null;
    }

    /**
     * One map per property prefix is shared by all items and kept in the look and feel defaults,
     * so a look and feel change drops it.
     */
    protected ActionMap getActionMap() {
        final String key = getPropertyPrefix() + ".actionMap";
        ActionMap map = (ActionMap) UIManager.get(key);
        if (map == null) {
            map = createActionMap();
            if (map != null) UIManager.getLookAndFeelDefaults().put(key, map);
        }
        return map;
    }

    protected ActionMap createActionMap() {
        final ActionMap map = new ActionMapUIResource();
        map.put(CLICK, new ClickAction());
        return map;
    }

    public void paint(final Graphics g, final JComponent c) {
        SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D) g);
        paintBackground(g, (JMenuItem) c);
        // The superclass lays out and paints icons and texts; its background call lands in
        // paintBackground(Graphics, JMenuItem, Color) below.
        super.paint(g, c);
    }

    /**
     * Paints the left strip of width menuItemLeftBgdWidth and the right part in their theme
     * colors. The original color is restored afterwards.
     */
    protected void paintBackground(final Graphics g, final JMenuItem menuItem) {
        final Color oldColor = g.getColor();
        final int menuWidth = menuItem.getWidth();
        final int menuHeight = menuItem.getHeight();
        g.setColor(SmoothLookAndFeel.getMenuItemRightBackground());
        g.fillRect(menuItemLeftBgdWidth, 0, menuWidth - menuItemLeftBgdWidth, menuHeight);
        g.setColor(SmoothLookAndFeel.getMenuItemLeftBackground());
        g.fillRect(0, 0, menuItemLeftBgdWidth, menuHeight);
        g.setColor(oldColor);
    }

    /**
     * Marks an armed item, or a selected menu, with the rollover mask and its outline, as a
     * selected list cell is marked. The background itself is already painted.
     */
    protected void paintBackground(final Graphics g, final JMenuItem menuItem, final Color bgColor) {
        final ButtonModel model = menuItem.getModel();
        if (model.isArmed() || (menuItem instanceof JMenu && model.isSelected())) {
            final Color oldColor = g.getColor();
            final int menuWidth = menuItem.getWidth();
            final int menuHeight = menuItem.getHeight();
            g.setColor(SmoothLookAndFeel.getRolloverMaskColor());
            g.fillRect(2, 1, menuWidth - 4, menuHeight - 2);
            g.setColor(SmoothLookAndFeel.getRolloverOuterBorderColor());
            GraphicUtils.draw1PixRoundRect(g, 1, 0, menuWidth - 3, menuHeight - 1);
            g.setColor(oldColor);
        }
    }

    /**
     * Armed items keep their foreground, since the mask below the text is light.
     */
    protected void paintText(final Graphics g, final JMenuItem menuItem, final Rectangle textRect, final String text) {
        final FontMetrics fm = g.getFontMetrics();
        if (menuItem.getModel().isEnabled()) {
            g.setColor(menuItem.getForeground());
        } else {
            g.setColor(SmoothLookAndFeel.getMenuDisabledForeground());
        }
        GraphicUtils.drawStringUnderlineCharAt(g, text, menuItem.getDisplayedMnemonicIndex(), textRect.x, textRect.y
                + fm.getAscent());
    }

    /**
     * Sets a property the way a look and feel does, leaving a value the application set itself.
     * Without {@link #INSTALL_PROPERTY_METHOD} nothing is done.
     */
    static void installProperty(final JComponent c, final String propertyName, final Object propertyValue) {
        if (INSTALL_PROPERTY_METHOD == null) return;
        try {
            INSTALL_PROPERTY_METHOD.invoke(null, c, propertyName, propertyValue);
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findInstallPropertyMethod() {
        try {
            return LookAndFeel.class.getMethod("installProperty", JComponent.class, String.class, Object.class);
        } catch (final NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Closes the menus and clicks the item the action was performed on.
     */
    @SuppressWarnings({"serial"})
    private static class ClickAction extends AbstractAction {
        public void actionPerformed(final ActionEvent e) {
            final JMenuItem mi = (JMenuItem) e.getSource();
            MenuSelectionManager.defaultManager().clearSelectedPath();
            mi.doClick();
        }
    }
}
