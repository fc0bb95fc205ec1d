package net.brirabex.swing.plaf.smooth;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Check box menu item delegate: a {@link SmoothMenuItemUI} reading the "CheckBoxMenuItem"
 * defaults, so the check mark comes from "CheckBoxMenuItem.checkIcon".
 */
public class SmoothCheckBoxMenuItemUI extends SmoothMenuItemUI {

    public static ComponentUI createUI(final JComponent c) {
        return new SmoothCheckBoxMenuItemUI();
    }

    protected String getPropertyPrefix() {
        return "CheckBoxMenuItem";
    }
}
