package net.brirabex.swing.tooltips;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import net.brirabex.awt.AwtTools;

/** 
 * Enables the JWarteraka Tooltip component. Components have to be registered with this manager to show its
 * tooltips.
 */
public final class ToolTipManager
    implements ActionListener, MouseListener, MouseMotionListener
{
    /** Singleton instance. */
    private static final ToolTipManager INSTANCE = new ToolTipManager();

    /** Popup object for creation a tooltip. */
    private Popup popup;

    /** Created tip instance (normaly one). */
    private JToolTip tip;

    /** Tip icon left. */
    private final ToolTipIcon tipIconLeft;

    /** Tip icon right. */
    private final ToolTipIcon tipIconRight;

    /** Popup container for the displayed tooltip. */
    private final JPanel popupContent;

    /** Desktop right edge for popup creation. */
    private final int desktopRight;

    /** Desktop bottom extent for popup creation. */
    private final int desktopBottom;

    /** Empty border for the tooltip for left/right arrow replacement. */
    private final EmptyBorder tipEmptyBorder;

    /** Factory to create tooltip popup windows. */
    private final PopupFactory popupFactory = PopupFactory.getSharedInstance();

    /** Component where the mousecursor is currently inside (last entered component by default). */
    private JComponent insideComponent = null;

    /** Last event from the enteted component or the first event after first {@link #mouseMoved(MouseEvent)}. */
    private MouseEvent mouseEvent = null;

    /** Last showed tooltip text, can be equal to mouse moved. */
    private String toolTipText;

    /** Flag if the tooltip is enabled. */
    private boolean enabled;

    /** Show the tip icons? */
    private boolean showToolTipIcon;

    /** Timer for the show in delay. */
    private final Timer enterTimer;

    /** Timer killer for the dismiss delay. */
    private final Timer insideTimer;

    /**
     * Clone/subclass protection.
     */
    private ToolTipManager()
    {
        super();
        // The left icon is built non-horizontal and the right one horizontal. Both start hidden
        // and only become visible in showTipWindow when icons are on.
        tipIconLeft = new ToolTipIcon(false);
        tipIconRight = new ToolTipIcon(true);
        tipIconRight.setVisible(false);
        tipIconLeft.setVisible(false);
        popupContent = new JPanel(new BorderLayout());
        // Takes the place of the tip's own border when icons are shown; the tip's border then
        // surrounds the whole popupContent, icons included.
        tipEmptyBorder = new EmptyBorder(2, 1, 1, 1);
        popupContent.add(tipIconLeft, BorderLayout.WEST);
        popupContent.add(tipIconRight, BorderLayout.EAST);
        // Both timers are one-shot: 750 ms before showing, 4000 ms before dismissing. They share
        // actionPerformed, which tells them apart by source.
        enterTimer = new Timer(750, this);
        enterTimer.setRepeats(false);
        insideTimer = new Timer(4000, this);
        insideTimer.setRepeats(false);
        // Desktop edges are read once here; they bound where showTipWindow places the popup.
        final Rectangle desktop = AwtTools.getMaximumWindowBounds();
        desktopRight = desktop.x + desktop.width;
        desktopBottom = desktop.y + desktop.height;
    }

    /** Is the tooltip manager enabled?
     * @return <code>true</code> if is enabled otherwise <code>false</code>.
     */
    public static boolean isEnabled()
    {
        return INSTANCE.enabled;
    }

    /** Enable or disable using the ToolTipManager.
     * @param enable <code>true</code> for enable or <code>false</code> for dsiable.
     */
    public static void setEnabled(final boolean enable)
    {
        INSTANCE.enabled = enable;
        // Enabling this manager disables the Swing shared tooltip manager, and disabling it turns
        // that one back on, so only one of them shows tips.
        javax.swing.ToolTipManager.sharedInstance().setEnabled(!enable);
    }

    /** Gets the time of the initial delay for displaying the tooltip.
     * @return Delay in milliseconds between hovering the mouse over a component and displaying the tooltip.
     */
    public static int getInitialDelay()
    {
        return INSTANCE.enterTimer.getInitialDelay();
    }

    /** Sets the time of the initial delay for displaying the tooltip.
     * @param initialDelay Delay in milliseconds between hovering the mouse over a component and displaying the tooltip.
     */
    public static void setInitialDelay(final int initialDelay)
    {
        INSTANCE.enterTimer.setInitialDelay(initialDelay);
    }

    /** Gets the time of the dismiss delay for displaying the tooltip.
     * @return Delay in milliseconds between displaying the tooltip and dismiss the tooltip.
     */
    public static int getDismissDelay()
    {
        // For a one-shot Timer the initial delay is the time until it fires, so it alone sets the
        // dismiss delay.
        return INSTANCE.insideTimer.getInitialDelay();
    }

    /** Sets the time of the dismiss delay for displaying the tooltip.
     * @param dismissDelay Delay in milliseconds between displaying the tooltip and dismiss the tooltip.
     */
    public static void setDismissDelay(final int dismissDelay)
    {
        INSTANCE.insideTimer.setInitialDelay(dismissDelay);
    }

    /** 
     * Is the tooltip icon displayed or not?
     * @param show <code>true</code> for show the tooltip icon; otherwise <code>false</code>.
     */
    public static void setShowToolTipIcon(final boolean show)
    {
        INSTANCE.showToolTipIcon = show;
    }

    /**
     * Registers an single component's listener. 
     *
     * @param comp Component to register.
     */
    public static void registerComponent(final JComponent comp)
    {
        if (comp != null)
        {
            INSTANCE.registerComp(comp);
        }
    }

    /**
     * Unregisters an single component's listener. 
     *
     * @param comp Component to unregister.
     */
    public static void unregisterComponent(final JComponent comp)
    {
        if (comp != null)
        {
            INSTANCE.unregisterComp(comp);
        }
    }

    /**
     * Registers for all components the listeners. 
     *
     * @param comp Container component to register.
     */
    public static void registerContainer(final JComponent comp)
    {
        if (comp != null)
        {
            INSTANCE.registerCont(comp);
        }
    }

    /**
     * Unregisters for all components the listeners. 
     *
     * @param comp Container component to unregister.
     */
    public static void unregisterContainer(final JComponent comp)
    {
        if (comp != null)
        {
            INSTANCE.unregisterCont(comp);
        }
    }

    /**
     * Registers for all components in the frame, the listeners. 
     *
     * @param comp Frame to register.
     */
    public static void registerFrame(final JFrame comp)
    {
        if (comp != null)
        {
            final Container cont = comp.getContentPane();
            if (cont instanceof JComponent)
            {
                INSTANCE.registerCont((JComponent)cont);
            }
        }
    }

    /**
     * Unregisters for all components in the frame, the listeners.
     *
     * @param comp Frame to unregister.
     */
    public static void unregisterFrame(final JFrame comp)
    {
        if (comp != null)
        {
            final Container cont = comp.getContentPane();
            if (cont instanceof JComponent)
            {
                INSTANCE.unregisterCont((JComponent)cont);
            }
        }
    }

    /**
     * Registers for all components in the dialog, the listeners. 
     *
     * @param comp Dialog to register.
     */
    public static void registerDialog(final JDialog comp)
    {
        if (comp != null)
        {
            final Container cont = comp.getContentPane();
            if (cont instanceof JComponent)
            {
                INSTANCE.registerCont((JComponent)cont);
            }
        }
    }

    /**
     * Unregisters for all components in the dialog, the listeners.
     *
     * @param comp Dialog to unregister.
     */
    public static void unregisterDialog(final JDialog comp)
    {
        if (comp != null)
        {
            final Container cont = comp.getContentPane();
            if (cont instanceof JComponent)
            {
                INSTANCE.unregisterCont((JComponent)cont);
            }
        }
    }

    /**
     * Registers an single component's listener. 
     *
     * @param comp Component to register.
     */
    void registerComp(final JComponent comp)
    {
        // Removing first means repeated registration leaves one listener, not several, so events
        // are not handled twice.
        comp.removeMouseListener(this);
        comp.removeMouseMotionListener(this);
        comp.addMouseListener(this);
        comp.addMouseMotionListener(this);
    }

    /**
     * Unregisters an single component's listener. 
     *
     * @param comp Component to unregister.
     */
    void unregisterComp(final JComponent comp)
    {
        comp.removeMouseListener(this);
        comp.removeMouseMotionListener(this);
    }

    /**
     * Registers for all components the listeners. 
     *
     * @param comp Container component to register.
     */
    void registerCont(final JComponent comp)
    {
        // Does nothing while disabled, so setEnabled(true) has to come before registering
        // containers, and unregistering them only works while still enabled. registerComp itself
        // has no such check.
        if (enabled)
        {
            registerComp(comp);
            final Component[] c = comp.getComponents();
            // Walks all nested JComponents; components added after registration are not covered.
            for (int i = c.length - 1; i >= 0; i--)
            {
                if (c[i] instanceof JComponent)
                {
                    registerCont((JComponent)c[i]);
                }
            }
        }
    }

    /**
     * Unregisters for all components the listeners. 
     *
     * @param comp Container component to unregister.
     */
    void unregisterCont(final JComponent comp)
    {
        if (enabled)
        {
            unregisterComp(comp);
            final Component[] c = comp.getComponents();
            for (int i = c.length - 1; i >= 0; i--)
            {
                if (c[i] instanceof JComponent)
                {
                    unregisterCont((JComponent)c[i]);
                }
            }
        }
    }

    /** Shows the internal tooltip window to the desktop.
     */
    void showTipWindow()
    {
        if (enabled)
        {
            final String tipText;
            final Point screenLocation;
            Point relativeLocation;
            int tipX;
            int tipY;
            int tipWidth;
            int tipHeight;
            Dimension tipSize;
            Component frame;

            // Any previous popup is closed first, so at most one exists.
            hideTipWindow();
            // Walks up to the first Window or JPopupMenu. In a window without focus no tip is
            // shown; inside a popup menu, or without any window, the focus check is skipped.
            frame = insideComponent.getParent();
            while (frame != null && frame instanceof JPopupMenu == false)
            {
                if (frame instanceof Window)
                {
                    if (( (Window)frame ).isFocused() == false)
                    {
                        return; // Falsches Fenster
                    }
                    break;
                }
                frame = frame.getParent();
            }
            // Uses the last stored mouse event, i.e. where the mouse rested while the enter delay
            // ran.
            tipText = insideComponent.getToolTipText(mouseEvent);
            if (tipText != null && tipText.length() > 0) // Show tip window
            {
                tip = insideComponent.createToolTip();
                tip.setTipText(tipText);
                if (showToolTipIcon)
                {
                    // The tip's border and colors move to popupContent so the icons share the
                    // tip's frame and background.
                    final Border tipBorder = tip.getBorder();
                    tip.setBorder(tipEmptyBorder);
                    popupContent.setBorder(tipBorder);
                    popupContent.setBackground(tip.getBackground());
                    popupContent.setForeground(tip.getForeground());
                }
                else
                {
                    popupContent.setBorder(null);
                }
                // Added without a constraint, so the tip takes BorderLayout's center between the
                // icons. It is removed again in hideTipWindow because popupContent is reused.
                popupContent.add(tip);
                if (showToolTipIcon)
                {
                    // Left icon by default; it is swapped for the right one below if the tip has
                    // to open left of the cursor.
                    tipIconLeft.setVisible(true);
                    tipIconRight.setVisible(false);
                }
                else
                {
                    tipIconLeft.setVisible(false);
                    tipIconRight.setVisible(false);
                }
                screenLocation = insideComponent.getLocationOnScreen();
                relativeLocation = insideComponent.getToolTipLocation(mouseEvent);
                if (relativeLocation == null)
                {
                    // A null location from the component means the tip is placed at the mouse
                    // point.
                    relativeLocation = mouseEvent.getPoint();
                }
                tipX = screenLocation.x + relativeLocation.x;
                tipY = screenLocation.y + relativeLocation.y;
                tipWidth = popupContent.getWidth();
                tipHeight = popupContent.getHeight();
                tipSize = popupContent.getPreferredSize();
                if (tipWidth != tipSize.width)
                {
                    // Not laid out with the current content yet, use the preferred size
                    tipWidth = tipSize.width;
                    tipHeight = tipSize.height;
                }
                // Example: cursor at screen x 500, tip width 120: tip at 504; if 624 passes
                // desktopRight, it moves to 504 - 120 - 7 = 377, ending 3 px left of the cursor.
                tipX += 4;
                if (tipX + tipWidth > desktopRight)
                {
                    tipX = tipX - tipWidth - 7;
                    if (showToolTipIcon)
                    {
                        tipIconRight.setVisible(true);
                        tipIconLeft.setVisible(false);
                    }
                }
                // 23 px below the cursor. If it would pass desktopBottom it moves to y + 23 -
                // height - 33, so its bottom edge is 10 px above the cursor, and the icons switch
                // to their top arrows.
                tipY += 23;
                if (tipY + tipHeight > desktopBottom)
                {
                    tipY = tipY - tipHeight - 13 - 20;
                    tipIconLeft.setTopArrow(true);
                    tipIconRight.setTopArrow(true);
                }
                else
                {
                    tipIconLeft.setTopArrow(false);
                    tipIconRight.setTopArrow(false);
                }
                // The coordinates are screen positions.
                popup = popupFactory.getPopup(insideComponent, popupContent, tipX, tipY);
                popup.show();
                // The dismiss countdown starts only once the popup is shown.
                insideTimer.start();
            }
        }
    }

    /** Hides the internal tooltip window from the desktop!
     */
    void hideTipWindow()
    {
        // Stopping the enter timer too keeps a pending show from reopening the tip after a hide.
        if (enterTimer.isRunning())
        {
            enterTimer.stop();
        }
        if (insideTimer.isRunning())
        {
            insideTimer.stop();
        }
        if (popup != null)
        {
            popup.hide();
            // The tip is taken out of the shared popupContent so the next show does not hold two
            // tips.
            popupContent.remove(tip);
            popup = null;
            tip = null;
        }
    }

    /**
     * {@link MouseListener#mousePressed(MouseEvent)}
     */
    @Override
    public void mousePressed(@SuppressWarnings("unused") final MouseEvent event)
    {
        hideTipWindow();
    }

    /**
     * {@link MouseListener#mouseEntered(MouseEvent)}
     */
    @Override
    public void mouseEntered(final MouseEvent event)
    {
        // The cast holds because only JComponents can be registered.
        insideComponent = (JComponent)event.getSource();
        mouseEvent = event;
        enterTimer.start();
    }

    /**
     * {@link MouseListener#mouseExited(MouseEvent)}
     */
    @Override
    public void mouseExited(@SuppressWarnings("unused") final MouseEvent event)
    {
        hideTipWindow();
    }

    /**
     * {@link MouseMotionListener#mouseDragged(MouseEvent)}
     */
    @Override
    public void mouseDragged(@SuppressWarnings("unused") final MouseEvent event)
    {
        hideTipWindow();
    }

    /**
     * {@link MouseListener#mouseClicked(MouseEvent)}
     */
    @Override
    public void mouseClicked(@SuppressWarnings("unused") final MouseEvent event)
    {
    }

    /**
     * {@link MouseListener#mouseReleased(MouseEvent)}
     */
    @Override
    public void mouseReleased(@SuppressWarnings("unused") final MouseEvent event)
    {
    }

    /**
     * {@link MouseMotionListener#mouseMoved(MouseEvent)}
     */
    @Override
    public void mouseMoved(final MouseEvent event)
    {
        final String tipText;
        int dx;
        int dy;

        tipText = insideComponent.getToolTipText(event);
        // Text that is new and non-null restarts the show delay for the new position; the same or
        // a null text falls through.
        if (tipText != null && tipText.equals(toolTipText) == false)
        {
            toolTipText = tipText;
            hideTipWindow();
            insideComponent = (JComponent)event.getSource();
            mouseEvent = event;
            enterTimer.start();
        }
        else if (popup == null)
        {
            // With no tip shown, the latest position is kept, so the tip appears where the mouse
            // rests.
            mouseEvent = event;
        }
        else
        {
            // With a tip shown, mouseEvent is the event it was placed at. Moving more than 10 px
            // on either axis hides it, and it comes back only on re-entering or a text change,
            // since nothing here restarts the enter timer.
            dx = event.getX() - mouseEvent.getX();
            dy = event.getY() - mouseEvent.getY();
            if (dx < 0)
            {
                dx = -dx;
            }
            if (dy < 0)
            {
                dy = -dy;
            }

            if (dx > 10 || dy > 10)
            {
                hideTipWindow();
            }
        }
    }

    /**
     * Timer show and dismiss handling!
     */
    public void actionPerformed(final ActionEvent event)
    {
        // Any other source is the dismiss timer.
        if (event.getSource() == enterTimer)
        {
            showTipWindow();
        }
        else
        // Inside timer timeout
        {
            hideTipWindow();
        }
    }
}
