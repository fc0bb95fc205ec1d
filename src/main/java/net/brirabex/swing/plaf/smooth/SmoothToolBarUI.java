package net.brirabex.swing.plaf.smooth;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicToolBarUI;

import net.brirabex.swing.graphics.ImageFactory;

/**
 * The look and feel specifications of the <code>SmoothToolBarUI</code>.
 */
public class SmoothToolBarUI extends BasicToolBarUI {

    /**
     * Client property keys that hold each button's state from before it was made flat;
     * setBorderToNormal restores and clears them.
     */
    private static final String OLD_CONTENT_AREA_FIELD = "stbOldContentAreaFilled";
    private static final String OLD_FOCUS_PAINTED = "stbOldFocusPainted";
    private static final String OLD_BORDER = "stbOldBorder";
    private static final String OLD_ROLLOVER = "stbOldRollover";
    private static final String REMOVE_ROLLOVER_ICON = "stbRemoveRolloverIcon";
    
    
    /**
     * Returns a <code>SmoothToolBarUI</code> instance.
     *
     * @param c A component to get UI for.
     *
     * @return A <code>ComponentUI</code> instance.
     */    
    public static ComponentUI createUI(final JComponent c) {
        return new SmoothToolBarUI();
    }
    
    /**
     * Paints a component.
     *
     * @param g A <code>Graphics</code>.
     * @param actor A <code>JToolbar</code> for which to paint.
     */
    public void paint(final Graphics g, final JComponent actor) {
        // Flat or non-opaque toolbars paint nothing here; the shading runs across the bar's
        // orientation.
        if (actor.isOpaque() && !isFlat(actor)) {
            SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);
            
            if (((JToolBar)actor).getOrientation() == JToolBar.HORIZONTAL) {
                SmoothUtils.drawFast3DEffectVerticalLight(g, actor);
            } else {
                SmoothUtils.drawFast3DEffectHorizontalLight(g, actor);
            }
        }
    }

    /**
     * Installs the border, colors and font directly instead of calling the superclass.
     */
    protected void installDefaults() {
        LookAndFeel.installBorder(toolBar, "ToolBar.border");
        LookAndFeel.installColorsAndFont(toolBar, "ToolBar.background", "ToolBar.foreground", "ToolBar.font");
        
        // If these properties are not set make them non-null
        if (dockingColor == null || dockingColor instanceof UIResource) {
            // Values the application set itself (non-null and not UIResource) are left unchanged.
            dockingColor = UIManager.getColor("ToolBar.dockingBackground");
        }
        
        if (floatingColor == null || floatingColor instanceof UIResource) {
            floatingColor = UIManager.getColor("ToolBar.floatingBackground");
        }
        
        if (dockingBorderColor == null || dockingBorderColor instanceof UIResource) {
            dockingBorderColor = UIManager.getColor("ToolBar.dockingForeground");
        }
        
        if (floatingBorderColor == null || floatingBorderColor instanceof UIResource) {
            floatingBorderColor = UIManager.getColor("ToolBar.floatingForeground");
        }

        // the toolbar always uses rollover borders for its buttons
        setRolloverBorders(true);
    }

    /**
     * Returns a <code>null</code> in order to make the toolbar look very 
     * different from the standard one.
     *
     * @return A <code>null</code>.
     */
    protected Border createRolloverBorder() {
        // Both border factories return null; setBorderToRollover sets the real borders itself.
        return null;
    }

    /**
     * Returns a <code>null</code> in order to make the toolbar look very 
     * different from the standard one.
     *
     * @return A <code>null</code>.
     */
    protected Border createNonRolloverBorder() {
        return null;
    }

    /**
     * Sets a special border to a specified <code>Component</code> in order to make the
     * toolbar look very different.
     *
     * @param c A <code>Component</code> to be handled.
     */
    protected void setBorderToRollover(final Component c) {
        if (c instanceof JButton) {
            JButton b = (JButton)c;
            
            // setButtonRollover records the current border, so it has to run before the border is
            // replaced on the next line.
            setButtonRollover(b);
            
            b.setBorder(SmoothBorders.getButtonRolloverBorder());
        } else if (c instanceof JToggleButton) {
            JToggleButton b = (JToggleButton)c;
            
            setButtonRollover(b);
            
            b.setBorder(SmoothBorders.getToggleButtonRolloverBorder());            
        }
    }
    
    /**
     * Sets an old border of a <code>Component</code> back.
     *
     * @param c A <code>Component</code> to be handled.
     */
    protected void setBorderToNormal(final Component c) {
        if (c instanceof JButton || c instanceof JToggleButton) {
            AbstractButton b = (AbstractButton)c;
                        
            Boolean oldContentAreaFilled = 
                (Boolean)b.getClientProperty(OLD_CONTENT_AREA_FIELD);
            
            // Each saved value is restored only if it was recorded, and then cleared so a repeat
            // call does not apply it again.
            if (oldContentAreaFilled != null) {
                b.setContentAreaFilled(oldContentAreaFilled.booleanValue());
                b.putClientProperty(OLD_CONTENT_AREA_FIELD, null);
            }
            
            Boolean oldFocusPainted = 
                (Boolean)b.getClientProperty(OLD_FOCUS_PAINTED);
            
            if (oldFocusPainted != null) {
                b.setFocusPainted(oldFocusPainted.booleanValue());
                b.putClientProperty(OLD_FOCUS_PAINTED, null);
            }
            
            Boolean oldRollover = 
                (Boolean)b.getClientProperty(OLD_ROLLOVER);
            
            if (oldRollover != null) {
                b.setRolloverEnabled(oldRollover.booleanValue());
                b.putClientProperty(OLD_ROLLOVER, null);
            }
            
            Boolean removeRolloverIcon = 
                (Boolean)b.getClientProperty(REMOVE_ROLLOVER_ICON);
            
            // Only a rollover icon that setButtonRollover created is removed; an application's own
            // rollover icon stays.
            if (removeRolloverIcon != null) {
                b.setRolloverIcon(null);
                b.putClientProperty(REMOVE_ROLLOVER_ICON, null);
            }
            
            // Restores the border saved by setButtonRollover, or null if none was saved.
            b.setBorder((Border)b.getClientProperty(OLD_BORDER));
            b.putClientProperty(OLD_BORDER, null);
        }
    }

    /**
     * Make a button flat.
     *
     * @param b The button to make flat.
     */    
    protected void setButtonRollover(final AbstractButton b) {
        // The current values are saved as Boolean client properties before they are overwritten
        // below.
        b.putClientProperty(OLD_CONTENT_AREA_FIELD, 
                            b.isContentAreaFilled());
        
        b.putClientProperty(OLD_FOCUS_PAINTED, 
                            b.isFocusPainted());
        
        b.putClientProperty(OLD_ROLLOVER, 
                            b.isRolloverEnabled());
        
        b.setContentAreaFilled(false);
        b.setFocusPainted(false);
        b.setRolloverEnabled(true);
        
        // let's create an optical rollover indicator
        if (b.getRolloverIcon() == null) {
            Icon icon = b.getIcon();
            
            if (icon != null) {
                b.setRolloverIcon(new IconUIResource(
                    ImageFactory.createShadowedImageIcon(icon, b)));
            
                b.putClientProperty(REMOVE_ROLLOVER_ICON, Boolean.TRUE);
            }
        }
        
        // Saved last, just before the caller replaces the border.
        b.putClientProperty(OLD_BORDER, b.getBorder());
    }

    /**
     * Isolated method for telling if a toolbar is flat or not.
     *
     * @param actor A tool bar component to be checked.
     *
     * @return <code>true</code> if the toolbar is flat;
     *         <code>false</code> otherwise.
     */
    protected boolean isFlat(final JComponent actor) {
        // An absent or non-Boolean value counts as not flat.
        Object o = actor.getClientProperty("JWxToolBar.isFlat");
        
        if (o instanceof Boolean) {
            return ((Boolean)o).booleanValue();
        } else {
            return false;
        }
    }
}
