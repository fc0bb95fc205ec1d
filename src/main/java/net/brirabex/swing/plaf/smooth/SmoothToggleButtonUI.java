package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;
import javax.swing.text.View;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * A smooth look and feel class for toggle button controls.
 */
public class SmoothToggleButtonUI extends BasicToggleButtonUI {
    /**
     * Property name fired by Component.setBackground; the listener below re-derives the button
     * colors on it.
     */
    static final String PROPERTY_BACKGROUND = "background";    
    /**
     * Client property keys that hold per-button derived colors, read by update and
     * paintButtonPressed.
     */
    static final String ACTIVE_BACKGROUND = "smoothActiveBackground";
    
    static final String PRESSED_BACKGROUND = "smoothPressedBackground";
    
    /**
     * One instance serves every toggle button, so the instance fields below are shared by all of
     * them.
     */
    private static final SmoothToggleButtonUI SHARED_INSTANCE = new SmoothToggleButtonUI();
    
    /**
     * Returns the shared <code>ComponentUI</code> for toggle button components.
     * 
     * @param b The component for which the UI should be created.
     * 
     * @return The specified components UI.
     */
    public static ComponentUI createUI(final JComponent b) {
        return SHARED_INSTANCE;
    }

    /**
     * Uninstalls the UI delegate from the specified component. This method is
     * called when the UI is no longer needed.
     * 
     * @param c The component from which UI should be removed.
     */
    public void uninstallUI(final JComponent c) {
        // Drops the per-button colors so that they do not outlive this UI on the component.
        c.putClientProperty(ACTIVE_BACKGROUND, null);
        c.putClientProperty(PRESSED_BACKGROUND, null);

        super.uninstallUI(c);
    }

    /**
     * Fills the background of an opaque component and paints it.
     * 
     * @param g The paint graphics.
     * @param c The component to be updated.
     */
    public void update(final Graphics g, final JComponent c) {
        if (c.isOpaque()) {
            ButtonModel model = ((AbstractButton)c).getModel();

            // An armed, enabled button gets the rollover color stored by initButton; otherwise its
            // plain background is used.
            if (model.isArmed() && model.isEnabled()) {
                g.setColor((Color)c.getClientProperty(ACTIVE_BACKGROUND));
            } else {
                g.setColor(c.getBackground());
            }

            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

        // The background is filled before paint, so the icon, text and focus draw on top of it.
        paint(g, c);
    }

    /**
     * Paints the specified component according to the Look and Feel.
     * 
     * @param g The paint graphics.
     * @param c The component being painted.
     */
    public void paint(final Graphics g, final JComponent c) {
        // Applies the rendering policy for this UI before any drawing; the cast requires a
        // Graphics2D.
        SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);

        AbstractButton b = (AbstractButton)c;
        ButtonModel model = b.getModel();

        Dimension size = b.getSize();
        FontMetrics fm = g.getFontMetrics();
        Insets i = b.getInsets();

        // viewRect is the button size minus its insets. For example, 80x24 with insets (2,4,2,4)
        // gives (4,2,72,20).
        Rectangle viewRect = new Rectangle(size);

        viewRect.x += i.left;
        viewRect.y += i.top;
        viewRect.width -= (i.right + viewRect.x);
        viewRect.height -= (i.bottom + viewRect.y);

        Rectangle iconRect = new Rectangle();
        Rectangle textRect = new Rectangle();

        g.setFont(c.getFont());

        String text = b.getText();
        // The text-icon gap applies only when there is text; icon-only buttons use 0.
        int iT = 0;

        if (text != null) {
            iT = getDefaultTextIconGap(b);
        }

        // Fills iconRect and textRect, and returns the text as it fits the view, which may be
        // clipped.
        String clippedText = SwingUtilities.layoutCompoundLabel(c, fm, text, b
                .getIcon(), b.getVerticalAlignment(), b
                .getHorizontalAlignment(), b.getVerticalTextPosition(), b
                .getHorizontalTextPosition(), viewRect, iconRect, textRect, iT);
        g.setColor(b.getBackground());

        // && binds tighter than ||, so this reads "selected, or armed and pressed"; a selected
        // toggle stays drawn pressed.
        if (model.isSelected() || model.isArmed() && model.isPressed()) {
            paintButtonPressed(g, b);
        } else if (b.isOpaque() && b.isContentAreaFilled() && b.isEnabled()) {
            SmoothUtils.drawFast3DEffectVertical(g, c);
        }

        if (b.getIcon() != null) {
            paintIcon(g, b, iconRect);
        }
        
        if (clippedText != null && clippedText.length() != 0) {
            // When Swing has stored an HTML View under "html", that view renders the text instead
            // of plain drawing.
            View v = (View)c.getClientProperty("html");

            if (v == null) {
                paintText(g, c, textRect, clippedText);
            } else {
                v.paint(g, textRect);
            }
        }

        if (b.isFocusPainted() && b.hasFocus()) {
            paintFocus(g, b, viewRect, textRect, iconRect);
        }
    }

    // The properties below cache the colors derived from the default
    // background color, so they need not be kept per button instance.
    private boolean deftsInited;

    private Color normalBackground;
    private Color activeBackground;
    private Color pressedBackground;

    /**
     * Installs basic properties and values by this toggle button UI.
     * 
     * @param button An {@link AbstractButton} to be looked and feeled.
     */
    protected void installDefaults(final AbstractButton button) {
        // The colors are computed once for the shared instance from the current look and feel
        // colors. uninstallDefaults clears the flag, so the next install recomputes them.
        if (!deftsInited) {
            normalBackground = SmoothLookAndFeel.getControl();
            activeBackground = GraphicUtils.brighterColor(normalBackground,
                    SmoothLookAndFeel.getRolloverBackgroundFactor());
            pressedBackground = SmoothLookAndFeel.getControlShadow();
            
            deftsInited = true;
        }

        super.installDefaults(button);

        // initButton compares against normalBackground and uses the cached colors, so it must run
        // after they are set, and after super has replaced a background left by another look and
        // feel.
        initButton(button);
    }

    // Default listener for a toggle button, shared by all buttons using this UI.
    private final ToggleButtonListener buttonListener = new ToggleButtonListener();

    /**
     * Installs listener for the button.
     * 
     * @param button The button to be installed.
     */
    protected void installListeners(final AbstractButton button) {
        // The same listener object is added to every button that uses this UI.
        button.addMouseListener(buttonListener);
        button.addMouseMotionListener(buttonListener);
        button.addFocusListener(buttonListener);
        button.addPropertyChangeListener(buttonListener);
        button.addChangeListener(buttonListener);
    }

    /**
     * Installs keyboard actions for the button.
     * 
     * @param button The button to be installed.
     */
    protected void installKeyboardActions(final AbstractButton button) {
        buttonListener.installKeyboardActions(button);
    }

    /**
     * Marks the cached default colors to be recomputed.
     * 
     * @param button A {@link AbstractButton} to be looked and feeled.
     */
    protected void uninstallDefaults(final AbstractButton button) {
        // The next installDefaults then re-reads the look and feel colors instead of keeping the
        // old ones.
        deftsInited = false;

        super.uninstallDefaults(button);
    }

    /**
     * Uninstalls listener from the button.
     * 
     * @param button The button to be uninstalled.
     */
    protected void uninstallListeners(final AbstractButton button) {
        button.removeMouseListener(buttonListener);
        button.removeMouseListener(buttonListener);
        button.removeMouseMotionListener(buttonListener);
        button.removeFocusListener(buttonListener);
        button.removeChangeListener(buttonListener);
        button.removePropertyChangeListener(buttonListener);
    }

    /**
     * Uninstalls keyboard actions from the button.
     * 
     * @param button The button to be uninstalled.
     */
    protected void uninstallKeyboardActions(final AbstractButton button) {
        buttonListener.uninstallKeyboardActions(button);
    }

    /**
     * Paints the back of a pressed or selected button with its pressed
     * background color.
     * 
     * @param g A {@link Graphics} for drawing.
     * @param b A {@link AbstractButton} where a background to be painted.
     */
    protected void paintButtonPressed(final Graphics g, 
                                      final AbstractButton b) {
        // This color is stored by initButton at install time and again whenever the background
        // changes.
        Color c = (Color)b.getClientProperty(PRESSED_BACKGROUND);
        g.setColor(c);

        // Leaves a one-pixel margin inside the button edge; an 80x24 button is filled from (1,1)
        // with size 78x22.
        g.fillRect(1, 1, b.getWidth() - 2, b.getHeight() - 2);
    }

    /**
     * Paints the area of focus when a button has a focus.
     * 
     * @param g The paint graphics.
     * @param b The button that is obtaining the focus.
     * @param viewRect An area to painted a focus.
     * @param textRect The text area of the button.
     * @param iconRect The icon area of the button.
     */
    protected void paintFocus(final Graphics g, final AbstractButton b,
            final Rectangle viewRect, final Rectangle textRect,
            final Rectangle iconRect) {
        // getBounds is relative to the parent, so x and y are set to 4 instead of being offset,
        // and 8 is taken off each size. An 80x24 button gives (4,4,72,16).
        if (b.isFocusPainted() && !b.getModel().isPressed()) {

            Rectangle focusRect = b.getBounds();

            focusRect.x = 4;
            focusRect.y = 4;
            focusRect.width -= 8;
            focusRect.height -= 8;

            Rectangle fr = focusRect.union(iconRect);

            g.setColor(SmoothLookAndFeel.getFocusColor());

            GraphicUtils
                    .drawDashedRect(g, fr.x, fr.y, fr.width, fr.height);
        }
    }

    /**
     * Paints the text of the button with a color depending on its state.
     * 
     * @param g A {@link Graphics} for drawing.
     * @param c A {@link AbstractButton} to be painted.
     * @param textRect The area of the text.
     * @param text The text to be painted.
     */
    protected void paintText(final Graphics g, final JComponent c,
            final Rectangle textRect, final String text) {
        AbstractButton b = (AbstractButton)c;
        ButtonModel m = b.getModel();

        FontMetrics m2 = g.getFontMetrics();

        if (m.isEnabled()) {
            /*
             * An armed but not pressed and not selected button gets the
             * rollover foreground color.
             */

            if (b.isContentAreaFilled() && m.isArmed() && !m.isPressed() && !m.isSelected()) {
                g.setColor(SmoothLookAndFeel.getRolloverForeground());
            } else {
                g.setColor(b.getForeground());
            }
        } else {
            g.setColor(SmoothLookAndFeel.getInactiveControlTextColor());
        }

        // The baseline is the top of textRect plus the font ascent; the displayed mnemonic index
        // selects the underlined character.
        GraphicUtils.drawStringUnderlineCharAt(g, text,
                b.getDisplayedMnemonicIndex(), textRect.x, textRect.y
                        + m2.getAscent());
    }

    /**
     * Initializes a background color for a specified button and puts colors 
     * required work for the smooth look and feel process.
     * 
     * @param button A {@link AbstractButton} to be initialized.
     */
    protected void initButton(final AbstractButton button) {
        Color buttonBac = button.getBackground();

        // A background color set by the application gets its own derived colors.
        if (buttonBac != null && !buttonBac.equals(normalBackground)) {
            button.putClientProperty(ACTIVE_BACKGROUND, GraphicUtils
                    .brighterColor(buttonBac,
                            SmoothLookAndFeel.getRolloverBackgroundFactor()));

            // A custom background is darkened by a fixed 0.3, while the default background uses
            // the control shadow color instead.
            button.putClientProperty(PRESSED_BACKGROUND, GraphicUtils
                    .darkerColor(buttonBac, .3f));
        } else {
            // the default background color uses the cached colors.
            button.putClientProperty(ACTIVE_BACKGROUND, activeBackground);
            button.putClientProperty(PRESSED_BACKGROUND, pressedBackground);
        }
    }

    /**
     * A subclass of <code>SmoothButtonListener</code> to perform
     * work to customize smooth looks and feel
     */
    protected class ToggleButtonListener extends SmoothButtonListener {
        /**
         * Called when a property is changed. This implementation checks to see
         * if the property changed in the event was <code>BACKGROUND</code>
         * and if so invokes the <code>initButton</code> method.
         *
         * @param prope A {@link PropertyChangeEvent} to be handled.
         * 
         * @see #initButton(AbstractButton)
         */
        public void propertyChange(final PropertyChangeEvent prope) {
            String propertyName = prope.getPropertyName();

            // The colors are re-derived so that the rollover and pressed colors follow the new
            // background.
            if (PROPERTY_BACKGROUND.equals(propertyName)) {
                initButton((AbstractButton)prope.getSource());
            }

            super.propertyChange(prope);
        }
    }
}
