/*
 * Paints a radio button by hand. It lays out the icon and text inside the insets with
 * SwingUtilities.layoutCompoundLabel, fills the background when opaque, and paints either the
 * default radio icon or a custom icon picked from the model state. It then draws the text, either
 * as a plain string with an underlined mnemonic or as an HTML view, followed by a dashed focus
 * rectangle. One shared delegate serves all radio buttons, and its single SmoothButtonListener is
 * registered for every listener type and handles keyboard actions. Rendering hints from
 * SmoothLookAndFeel's policy are applied before any drawing.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;
import javax.swing.text.View;

import net.brirabex.swing.graphics.GraphicUtils;

/**
 * SmoothLookAndFeel radio button UI delegate.
 */
public class SmoothRadioButtonUI extends MetalRadioButtonUI {
    /**
     * Being shared, this instance also shares its buttonListener, so one listener object is
     * registered on every button that uses this delegate.
     */
    private static final SmoothRadioButtonUI SHARED_INSTANCE = new SmoothRadioButtonUI();

    private final SmoothButtonListener buttonListener = new SmoothButtonListener();

    public static ComponentUI createUI(final JComponent b) {
        return SHARED_INSTANCE;
    }

    public void paint(final Graphics g, final JComponent c) {
        final Graphics2D g2d = (Graphics2D) g;
        SmoothLookAndFeel.getRenderingPolicy(this).apply(g2d);

        final AbstractButton b = (AbstractButton) c;
        final ButtonModel model = b.getModel();
        final Dimension size = c.getSize();

        g.setFont(c.getFont());
        final FontMetrics fm = g.getFontMetrics();

        final Rectangle viewRect = new Rectangle(size);
        final Rectangle iconRect = new Rectangle();
        final Rectangle textRect = new Rectangle();

        final Insets insets = c.getInsets();
        viewRect.x += insets.left;
        viewRect.y += insets.top;
        // viewRect.x already holds insets.left, so subtracting it together with insets.right gives
        // the inner width; for example, width 80 with left 4 and right 2 gives 80 - (2 + 4) = 74.
        // The height is reduced the same way.
        viewRect.width -= (insets.right + viewRect.x);
        viewRect.height -= (insets.bottom + viewRect.y);

        Icon altIcon = b.getIcon();

        Icon defaultIcon = null;

        // The layout needs an icon size: a button without a custom icon is measured with the
        // look-and-feel default radio icon.
        if (altIcon == null) {
            defaultIcon = getDefaultIcon();
        }
        else {
            defaultIcon = altIcon;
        }

        // Fills iconRect and textRect in place and returns the text to draw, which may be clipped
        // to fit the view rectangle.
        final String text = SwingUtilities.layoutCompoundLabel(c, fm, b.getText(), defaultIcon,
                b.getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(), b
                        .getHorizontalTextPosition(), viewRect, iconRect, textRect, b.getIconTextGap());

        if (c.isOpaque()) {
            g.setColor(b.getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }

        if (altIcon == null) {
            // The default icon is painted as it is; state-specific icons are chosen only for a
            // custom icon.
            getDefaultIcon().paintIcon(c, g, iconRect.x, iconRect.y);
        }
        else {
            // Order of choice: a disabled button takes its disabled (selected) icon; pressed and
            // armed takes the pressed icon or else the selected one; selected takes the
            // rollover-selected icon under rollover or else the selected one; otherwise rollover
            // takes the rollover icon.
            if (!model.isEnabled()) {
                if (model.isSelected()) {
                    altIcon = b.getDisabledSelectedIcon();
                }
                else {
                    altIcon = b.getDisabledIcon();
                }
            }
            else if (model.isPressed() && model.isArmed()) {
                altIcon = b.getPressedIcon();
                if (altIcon == null) {
                    // Use selected icon
                    altIcon = b.getSelectedIcon();
                }
            }
            else if (model.isSelected()) {
                if (b.isRolloverEnabled() && model.isRollover()) {
                    altIcon = b.getRolloverSelectedIcon();
                    if (altIcon == null) {
                        altIcon = b.getSelectedIcon();
                    }
                }
                else {
                    altIcon = b.getSelectedIcon();
                }
            }
            else if (b.isRolloverEnabled() && model.isRollover()) {
                altIcon = b.getRolloverIcon();
            }

            // Any null choice above falls back to the button's own icon, which is non-null in this
            // branch, so paintIcon always has an icon to call.
            if (altIcon == null) {
                altIcon = b.getIcon();
            }

            altIcon.paintIcon(c, g, iconRect.x, iconRect.y);
        }

        // Paint text
        if (text != null) {
            // Swing keeps a View under the "html" client property when the text is HTML; that view
            // paints itself into textRect and no focus rectangle is drawn.
            final View v = (View) c.getClientProperty("html");
            if (v == null) {
                final int mnemIndex = b.getDisplayedMnemonicIndex();

                if (model.isEnabled()) {
                    // An armed but not pressed button with a filled content area draws its text in
                    // the rollover foreground color.
                    if (b.isContentAreaFilled() && model.isArmed() && !model.isPressed()) {
                        g.setColor(SmoothLookAndFeel.getRolloverForeground());
                    }
                    else {
                        g.setColor(b.getForeground());
                    }

                    // The y coordinate passed is the baseline, which is the top of the text
                    // rectangle plus the font ascent.
                    GraphicUtils.drawStringUnderlineCharAt(g, text, mnemIndex, textRect.x, textRect.y
                            + fm.getAscent());
                }
                else {
                    g.setColor(getDisabledTextColor());
                    GraphicUtils.drawStringUnderlineCharAt(g, text, mnemIndex, textRect.x, textRect.y
                            + fm.getAscent());
                }

                // Drawn only when the text has an area, 2 px left of and 1 px above textRect, and
                // 3 px wider and 1 px taller than it.
                if (b.hasFocus() && b.isFocusPainted() && textRect.width > 0 && textRect.height > 0) {
                    g.setColor(getFocusColor());
                    GraphicUtils.drawDashedRect(g, textRect.x - 2, textRect.y - 1, textRect.width + 3, textRect.height
                            + 1);
                }
            }
            else {
                v.paint(g, textRect);
            }
        }
    }

    protected void installListeners(final AbstractButton b) {
        b.addMouseListener(buttonListener);
        b.addMouseMotionListener(buttonListener);
        b.addFocusListener(buttonListener);
        b.addPropertyChangeListener(buttonListener);
        b.addChangeListener(buttonListener);
    }

    protected void installKeyboardActions(final AbstractButton b) {
        buttonListener.installKeyboardActions(b);
    }

    protected void uninstallListeners(final AbstractButton b) {
        b.removeMouseListener(buttonListener);
        b.removeMouseListener(buttonListener);
        b.removeMouseMotionListener(buttonListener);
        b.removeFocusListener(buttonListener);
        b.removeChangeListener(buttonListener);
        b.removePropertyChangeListener(buttonListener);
    }

    protected void uninstallKeyboardActions(final AbstractButton b) {
        buttonListener.uninstallKeyboardActions(b);
    }
}
