/*
 * Applies the look and feel's rendering policy before the basic tree painting and draws connection
 * lines as short dashes. installUI reads the JTree.lineStyle client property into drawLines and
 * adds a LineListener that refreshes it each time that property changes. uninstallUI removes the
 * same listener. The two line-painting overrides draw nothing while drawLines is false.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * A smooth look and feel class for tree controls. It paints dotted
 * connection lines unless the <code>JTree.lineStyle</code> client property
 * is <code>"None"</code>.
 */
public class SmoothTreeUI extends BasicTreeUI {
    private static final String LINE_STYLE = "JTree.lineStyle";

    private static final String NO_STYLE_STRING = "None";

    boolean drawLines;

    PropertyChangeListener lineStyleListener;

    public SmoothTreeUI() {
        super();
    }

    public static ComponentUI createUI(final JComponent c) {
        return new SmoothTreeUI();
    }

    public void installUI(final JComponent c) {
        super.installUI(c);

        // Any value other than the string "None" turns lines on, including null when the property
        // is unset.
        drawLines = !NO_STYLE_STRING.equals(c.getClientProperty(LINE_STYLE));

        lineStyleListener = new LineListener();

        c.addPropertyChangeListener(lineStyleListener);
    }

    public void uninstallUI(final JComponent c) {
        // Removes the listener created by the latest installUI call, so the component no longer
        // updates this UI's drawLines.
        c.removePropertyChangeListener(lineStyleListener);

        super.uninstallUI(c);
    }

    public void paint(final Graphics g, final JComponent c) {
        SmoothLookAndFeel.getRenderingPolicy(this).apply((Graphics2D)g);

        super.paint(g, c);
    }

    protected void paintVerticalLine(final Graphics g, final JComponent c,
                                     final int x, final int top, final int bottom) {
        // Dashes run upward from bottom - 1 in steps of 3, each 2 pixels long with a 1-pixel gap.
        // For example, top 0 and bottom 7 fill rows 6-7, 3-4 and 0-1.
        if (drawLines)
            for (int i = bottom - 1; i >= top; i -= 3)
                g.fillRect(x, i, 1, 2);
    }

    protected void paintHorizontalLine(final Graphics g, final JComponent c,
                                       final int y, final int left, final int right) {
        // Uses the same dash pattern as the vertical line, running leftward from right - 1.
        if (drawLines)
            for (int i = right - 1; i >= left; i -= 3)
                g.fillRect(i, y, 2, 1);
    }

    protected class LineListener implements PropertyChangeListener {
        public void propertyChange(final PropertyChangeEvent e) {
            if ((LINE_STYLE).equals(e.getPropertyName())) 
                drawLines = !NO_STYLE_STRING.equals(e.getNewValue());
        }
    }
}
