package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * A smooth look and feel class for separator controls.
 */
public class SmoothToolBarSeparatorUI extends BasicToolBarSeparatorUI {

    
    /**
     * Returns a new instance of <code>SmoothToolBarSeparatorUI</code>.
     *
     * @param component The component to be set up for an UI.
     *
     * @return A new instance of <code>SmoothToolBarSeparatorUI</code>.
     */
    public static ComponentUI createUI(final JComponent component) {
        // The UI keeps no state, and each separator gets its own instance.
        return new SmoothToolBarSeparatorUI();
    }

    /**
     * Constructs a new instance of <code>SmoothToolBarSeparatorUI</code>.
     */
    public SmoothToolBarSeparatorUI() {
    }

    /* 
     * (non-Javadoc)
     * @see javax.swing.plaf.ComponentUI#getPreferredSize(javax.swing.JComponent)
     */
    public Dimension getPreferredSize(final JComponent component) {
                
        JToolBar.Separator s = (JToolBar.Separator)component;
        Dimension separatorSize = s.getSeparatorSize();
        
        Dimension size;
        
        // With no explicit separator size, the separator is 5 pixels thick and 0 pixels long; a
        // vertical separator gives 5x0.
        if (separatorSize == null) { 
            size = new Dimension(5, 5);
            
            if (((JSeparator)component).getOrientation() == JSeparator.VERTICAL) {
                size.height = 0;
            } else {
                size.width = 0;
            }
        } else {
            // Returns a copy, so callers that change the result leave the separator's stored size
            // unchanged.
            size = separatorSize.getSize();
        }
        
        return size;
    }
    
    /* 
     * (non-Javadoc)
     * @see javax.swing.plaf.ComponentUI#getMaximumSize(javax.swing.JComponent)
     */
    public Dimension getMaximumSize(final JComponent component) {

        Dimension pref = getPreferredSize(component);

        // sets maximum width or height depending
        // on orientation of the separator
        
        if (((JSeparator)component).getOrientation() == JSeparator.VERTICAL) {
            // Short.MAX_VALUE along the separator lets layouts stretch it, while the thickness
            // stays at the preferred size.
            return new Dimension(pref.width, Short.MAX_VALUE);
        } else {
            return new Dimension(Short.MAX_VALUE, pref.height);
        }
    }
    
    /* 
     * (non-Javadoc)
     * @see javax.swing.plaf.ComponentUI#paint(
     *                   java.awt.Graphics, javax.swing.JComponent)
     */
    public void paint(final Graphics g, final JComponent component) {
        
        // The caller's color is saved here and restored at the end.
        Color color = g.getColor();
        Color shadow = UIManager.getLookAndFeelDefaults().getColor("ToolBar.shadow");
                                                             
        if (((JSeparator)component).getOrientation() == JSeparator.VERTICAL) {
            // draw a vertical line in the middle
            
            int w2 = component.getWidth() >> 1;

            // drawLine includes both end points, so a height of 20 draws rows 2..17 and leaves two
            // pixels clear at each end.
            g.setColor(shadow);
            g.drawLine(w2, 2, w2, 
                       component.getHeight() - 3);
        } else {
            // draw a horizontal line in the middle
            
            int h2 = component.getHeight() >> 1;

            g.setColor(shadow);
            g.drawLine(2, h2, component.getWidth() - 3, h2);                     
        }
        
        g.setColor(color);
    }
}
