package net.brirabex.swing.plaf.smooth;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * An {@code InternalFrameUI} for the Smooth look and feel. Ignores the
 * {@code isPalette} and {@code isNotMetal} client properties.
 */

public class SmoothInternalFrameUI extends BasicInternalFrameUI {

  public static ComponentUI createUI(JComponent c) {
    // Swing maps the InternalFrameUI key to this class, so c is a JInternalFrame; any other
    // component throws ClassCastException.
    return new SmoothInternalFrameUI((JInternalFrame)c);
    }

    public SmoothInternalFrameUI(JInternalFrame b) { super(b); }

    protected JComponent createNorthPane(JInternalFrame w) {
        return new SmoothInternalFrameTitlePane(w);
    }

    protected void installDefaults() {
        // The superclass runs first; the check below then replaces only a content pane background
        // that is unset or a UIResource.
        super.installDefaults();

        // give the content pane the theme's control color unless the user set a background
        JComponent rootPane = (JComponent) frame.getContentPane();
        if (rootPane != null) {
            Color background = rootPane.getBackground();
            if (background == null || background instanceof UIResource) {
                rootPane.setBackground(SmoothLookAndFeel.getControl());
            }
        }

    }

}
