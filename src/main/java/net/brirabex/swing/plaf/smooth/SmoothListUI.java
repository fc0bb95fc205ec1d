/*
 * Paints lists with a Smooth background effect, a padded cell border and a translucent rounded
 * highlight over selected cells, applying the theme's rendering policy before Basic painting.
 * installDefaults and the cellRenderer listener adjust a renderer, saving its border and opacity
 * in two instance fields. uninstallDefaults or a renderer swap restores them. Because only one
 * saved pair exists, each release must come before the next adjust overwrites it.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicListUI;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * A {@code ListUI} implementation for Smooth.
 */

public class SmoothListUI extends BasicListUI {

    /**
     * Adds 1 pixel above and below each cell and 3 pixels left and right; one instance serves
     * every list.
     */
    private static final Border CELL_BORDER = new SmoothBorders.EmptyBorderUIResource(1, 3, 1, 3);
    /**
     * Renderer opacity and border saved by adjustListCellRenderer and put back by
     * releaseListCellRenderer.
     */
    private boolean oldOpaque;
    private Border oldBorder;

    public static ComponentUI createUI(JComponent c) {
        return new SmoothListUI();
    }

    /**
     * An opaque list is filled with its background and the inverted flat light effect is drawn
     * over it before paint; a non-opaque list only gets paint.
     */
    public void update(Graphics g, JComponent c) {
    if (c.isOpaque() ) {
      g.setColor(c.getBackground() );
      g.fillRect(0, 0, c.getWidth(), c.getHeight() );
      if ( c.isOpaque() )
      {
        SmoothUtils.drawFastInvFlat3DEffectHorizontalLight(g, c);
      }
    }
    paint(g, c);
    }
        
        public void paint(Graphics g, JComponent c) {
            SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
            super.paint(g, c);
        }

    /**
     * Renders the cell as Basic does, then, for a selected row, draws a mask and a rounded outline
     * on top of the already painted cell.
     */
    protected void paintCell(Graphics g, int row, Rectangle bounds,
                             ListCellRenderer cellRenderer,
                             ListModel dataModel, ListSelectionModel selModel,
                             int leadIndex) {

        Object value            = dataModel.getElementAt(row);
        boolean cellHasFocus    = list.hasFocus() && (row == leadIndex);
        boolean isSelected      = selModel.isSelectedIndex(row);

        Component rendererComponent =
            cellRenderer.getListCellRendererComponent(list, value, row,
                                                      isSelected, cellHasFocus);

        // Set on every call because the renderer may return a component other than itself, which
        // adjustListCellRenderer never touched.
        if (rendererComponent instanceof JComponent)
            ((JComponent) rendererComponent).setBorder(CELL_BORDER);

        rendererPane.paintComponent(g, rendererComponent, list,
                                    bounds.x, bounds.y, bounds.width,
                                    bounds.height, true);

        if (selModel.isSelectedIndex(row)) {

            g.setColor(SmoothLookAndFeel.getRolloverMaskColor());
            // For bounds 0,0,100x20 the mask covers x 2 to 97 and y 1 to 18, and the outline is
            // given x 1, y 0, width 97, height 19, so the mask sits just inside it.
            g.fillRect(bounds.x + 2, bounds.y + 1, bounds.width - 4, bounds.height - 2);
            g.setColor(SmoothLookAndFeel.getRolloverOuterBorderColor());
            GraphicUtils.draw1PixRoundRect(g, bounds.x + 1, bounds.y, bounds.width - 3, bounds.height - 1);
        }
    }

    protected void installDefaults() {
        super.installDefaults();
        adjustListCellRenderer(list.getCellRenderer());
    }

    protected void uninstallDefaults() {
        super.uninstallDefaults();
        releaseListCellRenderer(list.getCellRenderer());
    }


    /**
     * Updates the layout state as {@code BasicListUI} does, then
     * increments {@code cellWidth} by 4.
     */
    protected void updateLayoutState() {
        super.updateLayoutState();
        cellWidth += 4;
    }

    protected PropertyChangeListener createPropertyChangeListener() {
        return new SmoothPropertyChangeListener();
    }

    /**
     * Installs CELL_BORDER and clears opacity only while the background is still a UIResource, so
     * a background the user set keeps painting. Non-JComponent renderers, including null, are left
     * alone and leave the saved fields unchanged.
     */
    protected void adjustListCellRenderer(ListCellRenderer renderer) {
        if (renderer instanceof JComponent) {
            JComponent comp = (JComponent) renderer;
            oldBorder = comp.getBorder();
            oldOpaque = comp.isOpaque();
            comp.setBorder(CELL_BORDER);

            if (comp.getBackground() instanceof UIResource)
                comp.setOpaque(false);
        }
    }

    /**
     * Puts back the values last written by adjustListCellRenderer.
     */
    protected void releaseListCellRenderer(ListCellRenderer renderer) {
        if (renderer instanceof JComponent) {
            JComponent comp = ((JComponent) renderer);
            comp.setOpaque(oldOpaque);
            comp.setBorder(oldBorder);
        }
    }

    protected class SmoothPropertyChangeListener extends BasicListUI.PropertyChangeHandler {
        protected SmoothPropertyChangeListener() { super(); }
        public void propertyChange(PropertyChangeEvent e) {
            super.propertyChange(e);
            // Release runs before adjust because adjust overwrites the saved border and opacity
            // belonging to the old renderer.
            if ("cellRenderer".equals(e.getPropertyName())) {
                releaseListCellRenderer((ListCellRenderer) e.getOldValue());
                adjustListCellRenderer((ListCellRenderer) e.getNewValue());
            }
        }
    }
}
