/*
 * Lays out a row of status panels left to right with a BoxLayout, wrapping each given component in
 * a StatusBarPanel and putting a StatusBarSeparator between neighbours. addImpl inserts a
 * separator before every panel except the first, so panel n sits at child index 2n and separators
 * at odd indices. setStatusPanelDimension and removeStatusPanel rely on that numbering. Direct add
 * calls are refused unless addingEnabled has been set by one of the panel-adding methods. The
 * stored height replaces the height of the minimum, maximum and preferred sizes.
 */
package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

import net.brirabex.swing.components.plaf.WxStatusBarUI;
import net.brirabex.swing.components.statusbar.StatusBarPanel;
import net.brirabex.swing.components.statusbar.StatusBarSeparator;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.basic.BasicWxStatusBarUI;

/**
 * JWxStatusBar Status bar made of status panels divided by separators.
 */

public class JWxStatusBar extends JComponent {
    private static final String UI_CLASS_ID = "WxStatusBarUI";

    /**
     * This is true only during an add made inside the panel-adding methods. addImpl rejects adds
     * while it is false.
     */
    private boolean addingEnabled;
    /**
     * Height forced onto all three size hints; it stays 0 until setHeight is called.
     */
    private int height;

    public JWxStatusBar() {
        // This calls super.setLayout because the overridden setLayout ignores its argument.
        super.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        updateUI();
    }

    public JWxStatusBar(int height) {
        this();
        setHeight(height);
    }

    public JWxStatusBar(JComponent[] statusComps, int height) {
        this(height);
        for (int i = 0; i < statusComps.length; i++) {
            addStatusPanel(statusComps[i]);
        }
    }

    public JWxStatusBar(JComponent statusComp, int height) {
        this(height);
        addStatusPanel(statusComp);
    }

    public void setHeight(int h) {
        height = h;
        // Starts from the inherited preferred size so that only the height changes.
        Dimension d = super.getPreferredSize();
        d.height = h;
        setPreferredSize(d);
    }

    /**
     * Panel n is child 2n because separators fill the odd slots, and -1 picks the last child; for
     * example, panel 2 is child 4. The given width and height+1 are set as preferred, minimum and
     * maximum size, so the BoxLayout keeps that panel at a fixed size. An out-of-range index makes
     * getComponent throw.
     */
    public void setStatusPanelDimension(int statusPanelIndex, int width) {
        JComponent c = null;
        if (statusPanelIndex == -1) {
            c = (JComponent) getComponent(getComponentCount() - 1);
        } else {
            c = (JComponent) getComponent(statusPanelIndex << 1);
        }
        if (c != null) {
            Dimension d = new Dimension(width, height + 1);
            c.setPreferredSize(d);
            c.setMinimumSize(d);
            c.setMaximumSize(d);
        }
    }

    public void addEmptyStatusPanel() {
        StatusBarPanel statusPanel = new StatusBarPanel();
        // The flag is set around add so that addImpl accepts the panel, then cleared so that later
        // direct adds are refused again.
        addingEnabled = true;
        add(statusPanel);
        addingEnabled = false;
    }

    public void addStatusPanel(JComponent statusComponent) {
        if (statusComponent == null) {
            throw new IllegalArgumentException("Null status component"); //$NON-NLS-1$
        }
        StatusBarPanel statusPanel = new StatusBarPanel(statusComponent);
        addingEnabled = true;
        add(statusPanel);
        addingEnabled = false;
    }

    public void addStatusPanel(JComponent statusComponent,
            int statusPanelDimention) {
        addStatusPanel(statusComponent);
        // -1 targets the panel that was just appended, which is the last child.
        setStatusPanelDimension(-1, statusPanelDimention);
    }

    public void removeStatusPanel(int index) {
        // Example: with 3 panels and 2 separators (5 children), index 1 becomes child 2, and the
        // separator at child 1 is removed after the panel.
        index <<= 1;
        Component statusPanel = getComponent(index);

        if (statusPanel == null) {
            throw new IllegalArgumentException("Invalid status panel index"); //$NON-NLS-1$
        }
        remove(statusPanel);
        // the first panel has no left separator, its right one moved to index 0
        int separatorIndex = index > 0 ? index - 1 : 0;
        if (separatorIndex < getComponentCount()) {
            Component separator = getComponent(separatorIndex);
            if (separator != null && separator instanceof StatusBarSeparator) {
                remove(separator);
            }
        }
    }

    public void removeStatusPanel() {
        // (count-1)>>1 is the index of the last panel; for example, 5 children give 2. On an empty
        // bar it is -1, and getComponent throws.
        removeStatusPanel((getComponentCount() - 1) >> 1);
    }

    public WxStatusBarUI getUI() {
        return (WxStatusBarUI) ui;
    }

    /**
     * The current UI is uninstalled first. A null argument reinstalls the existing UI, creating a
     * BasicWxStatusBarUI only when none exists, and fires no property change. A non-null argument
     * replaces the UI and fires "UI".
     */
    public void setUI(WxStatusBarUI ui) {
        if (this.ui != null) {
            this.ui.uninstallUI(this);
        }
        WxStatusBarUI oldUI = (WxStatusBarUI) this.ui;
        if (ui == null) {
            if (this.ui == null) {
                this.ui = BasicWxStatusBarUI.createUI(this);
            }
            ((WxStatusBarUI) this.ui).installUI(this);
        } else {
            this.ui = ui;
            this.ui.installUI(this);
            firePropertyChange("UI", oldUI, this.ui); //$NON-NLS-1$
        }

        revalidate();
        repaint();
    }

    /**
     * Left empty so that the BoxLayout set in the constructor cannot be replaced.
     */
    public void setLayout(LayoutManager mgr) {
    }

    public Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();
        d.height = height;
        return d;
    }

    public Dimension getMaximumSize() {
        Dimension d = super.getMaximumSize();
        d.height = height;
        return d;
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.height = height;
        return d;
    }

    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    /**
     * Asks LookAndFeelManager for this component's UI; a null result falls back inside setUI.
     */
    public void updateUI() {
        setUI((WxStatusBarUI) LookAndFeelManager.getComponentUI(this));
    }

    /**
     * The separator is appended just before the new component. add(statusPanel) also appends,
     * which keeps panels on even indices.
     */
    protected void addImpl(Component comp,
            Object constraints, int index) {
        if (!addingEnabled) {
            throw new IllegalStateException(
                    "To add component into JWxStatusBar use addStatusPanel(JComponent c)"); //$NON-NLS-1$
        }
        if (getComponentCount() > 0) {
            super.addImpl(new StatusBarSeparator(), null, -1);
        }
        super.addImpl(comp, constraints, index);
    }
}
