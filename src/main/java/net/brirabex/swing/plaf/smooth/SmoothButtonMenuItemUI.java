package net.brirabex.swing.plaf.smooth;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Radio button menu item delegate: a {@link SmoothMenuItemUI} reading the "RadioButtonMenuItem"
 * defaults, so the mark comes from "RadioButtonMenuItem.checkIcon".
 */
public class SmoothButtonMenuItemUI extends SmoothMenuItemUI {

    public static ComponentUI createUI(final JComponent c) {
        return new SmoothButtonMenuItemUI();
    }

    protected String getPropertyPrefix() {
        return "RadioButtonMenuItem";
    }
}
