/*
 * Extends the Swing root pane so that a status bar sits along the bottom edge, below the content
 * pane, with the menu bar on top. The status bar is held in a field and added to the layered pane
 * on the frame-content layer, where JRootPane also keeps the menu bar and content pane. The
 * replacement layout reads the status bar through getJWxStatusBar each time it sizes or places
 * children. Size queries stack menu bar, content and status bar vertically and add the root pane
 * insets. layoutContainer gives the status bar its preferred height at the bottom and the content
 * pane whatever height remains.
 */
package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

import net.brirabex.util.GPTools;

/**
 * Ovo nije nista slozeno, samo mu je dodat layout manager koji poznaje
 * statusnu liniju
 */
public class JWxRootPane extends JRootPane {
    /**
     * Status bar drawn at the bottom. When it is null or hidden, the layout reserves no space for
     * it.
     */
    private JWxStatusBar statusBar;

    public JWxRootPane() {
        super();
    }

    public JWxRootPane(boolean opaque) {
        super();
        this.setOpaque(opaque);
    }

    public JWxStatusBar getJWxStatusBar() {
        return statusBar;
    }

    /**
     * The old bar is detached only if it is still a child of the layered pane, so a bar that has
     * since moved to another parent is left there. A null argument just clears the field.
     */
    public void setJWxStatusBar(JWxStatusBar lbl) {
        if (statusBar != null && statusBar.getParent() == layeredPane) {
            layeredPane.remove(statusBar);
        }
        statusBar = lbl;
        if (statusBar != null) {
            layeredPane.add(statusBar, JLayeredPane.FRAME_CONTENT_LAYER);
        }
    }

    /**
     * JRootPane calls this while it is being constructed to install its layout, so returning the
     * subclass here gives every instance the status-bar-aware layout.
     */
    protected LayoutManager createRootLayout() {
        return new JWxRootLayout();
    }

    /**
     * The glass pane is named after the root pane with a ".glassPane" suffix.
     */
    protected Component createGlassPane() {
        JWxGlassPane jrp = new JWxGlassPane(0.0f);
        jrp.setName(this.getName() + ".glassPane");
        return jrp;
    }

    protected class JWxRootLayout extends RootLayout {
        protected JWxRootLayout() {
            super();
        }

        /**
         * Height is the sum of the content, menu bar and status bar minimum heights plus the top
         * and bottom insets. An absent or hidden bar counts as 0x0, and without a content pane the
         * parent's current size is used instead. Example: content height 100, menu bar 20, status
         * bar 18 and zero insets give 138.
         */
        public Dimension minimumLayoutSize(Container parent) {
            Insets i = getInsets();
            Component c = getContentPane();

            Dimension d1 = (c == null) ? parent.getSize()
                    : c.getMinimumSize();
            Dimension d2 = null;
            JMenuBar menubar = getJMenuBar();

            if (menubar != null && menubar.isVisible()) {
                d2 = menubar.getMinimumSize();
            } else {
                d2 = new Dimension(0, 0);
            }
            Dimension d3 = null;
            Component lbl = getJWxStatusBar();
            if (lbl != null && lbl.isVisible()) {
                d3 = lbl.getMinimumSize();
            } else {
                d3 = new Dimension(0, 0);
            }

            return new Dimension(
                    GPTools.max(d1.width, d2.width, d3.width)
                            + i.left + i.right, d1.height + d2.height
                            + d3.height + i.top + i.bottom);
        }

        /**
         * Uses the same stacking rule as the minimum size, built from preferred sizes.
         */
        public Dimension preferredLayoutSize(Container parent) {
            Insets i = getInsets();
            Component c = getContentPane();

            Dimension d1 = (c == null) ? parent.getSize()
                    : c.getPreferredSize();
            Dimension d2 = null;
            JMenuBar menubar = getJMenuBar();

            if (menubar != null && menubar.isVisible()) {
                d2 = menubar.getPreferredSize();
            } else {
                d2 = new Dimension(0, 0);
            }
            Dimension d3 = null;
            Component lbl = getJWxStatusBar();
            if (lbl != null && lbl.isVisible()) {
                d3 = lbl.getPreferredSize();
            } else {
                d3 = new Dimension(0, 0);
            }

            return new Dimension(
                    GPTools.max(d1.width, d2.width, d3.width)
                            + i.left + i.right, d1.height + d2.height
                            + d3.height + i.top + i.bottom);
        }

        /**
         * An absent or hidden bar reports width Integer.MAX_VALUE, so it does not narrow the
         * result when widths are combined with GPTools.min. It also reports height 0, so it adds
         * nothing to the height.
         */
        public Dimension maximumLayoutSize(Container parent) {
            Insets i = getInsets();
            Dimension d2 = null;
            JMenuBar menubar = getJMenuBar();

            if (menubar != null && menubar.isVisible()) {
                d2 = menubar.getMaximumSize();
            } else {
                d2 = new Dimension(Integer.MAX_VALUE, 0);
            }
            Dimension d1 = null;
            Component c = getContentPane();
            if (c == null) {
                // Without a content pane, the height is reduced by the insets and the menu bar
                // height so that adding them back below stays within int range.
                d1 = new Dimension(Integer.MAX_VALUE,
                        (Integer.MAX_VALUE - i.top - i.bottom - d2.height - 1));
            } else {
                d1 = c.getMaximumSize();
            }
            Dimension d3 = null;
            Component lbl = getJWxStatusBar();
            if (lbl != null && lbl.isVisible()) {
                d3 = lbl.getMaximumSize();
            } else {
                d3 = new Dimension(Integer.MAX_VALUE, 0);
            }

            return new Dimension(
                    GPTools.min(d1.width, d2.width, d3.width)
                            + i.left + i.right, d1.height + d2.height
                            + d3.height + i.top + i.bottom);
        }

        /**
         * The layered and glass panes fill the area inside the insets. The menu bar, status bar
         * and content pane are then placed in layered-pane coordinates, which is why their x is 0.
         * Example: a 400x300 root pane with zero insets, menu bar preferred height 20 and status
         * bar 18 gives menu bar 0,0,400,20, status bar 0,282,400,18 and content 0,20,400,262.
         */
        public void layoutContainer(Container parent) {
            Rectangle bounds = parent.getBounds();
            int menubarTop = 0;
            int contenHeight = bounds.height;
            Insets insets = getInsets();
            int contenWidth = bounds.width - insets.right - insets.left;
            contenHeight = contenHeight - insets.top - insets.bottom;

            Component lc = getLayeredPane();
            if (lc != null) {
                lc.setBounds(insets.left, insets.top, contenWidth,
                        contenHeight);
            }
            Component glassPane = getGlassPane();
            if (glassPane != null) {
                glassPane.setBounds(insets.left, insets.top, contenWidth,
                        contenHeight);
            }
            JMenuBar menubar = getJMenuBar();
            if (menubar != null && menubar.isVisible()) {
                Dimension d = menubar.getPreferredSize();
                menubar.setBounds(0, menubarTop, contenWidth, d.height);
                menubarTop += d.height;
            }
            JWxStatusBar lbl = getJWxStatusBar();
            if (lbl != null && lbl.isVisible()) {
                Dimension d = lbl.getPreferredSize();
                lbl.setBounds(0, contenHeight - d.height,
                        contenWidth, d.height);
                // Shrinking the height here makes the content pane end just above the status bar.
                contenHeight -= d.height;

            }

            Component c = getContentPane();
            if (c != null) {
                c.setBounds(0, menubarTop, contenWidth, contenHeight
                        - menubarTop);
            }

        }
    }

}
