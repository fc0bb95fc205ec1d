package net.brirabex.swing.plaf.smooth;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * SmoothLookAndFeel check box UI delegate. It paints like {@link SmoothRadioButtonUI}; only the
 * defaults, among them the "CheckBox.icon", are read under the "CheckBox." prefix.
 */
public class SmoothCheckBoxUI extends SmoothRadioButtonUI {
    /**
     * One instance, and so one listener, serves every check box using this delegate.
     */
    private static final SmoothCheckBoxUI SHARED_INSTANCE = new SmoothCheckBoxUI();

    public static ComponentUI createUI(final JComponent b) {
        return SHARED_INSTANCE;
    }

    protected String getPropertyPrefix() {
        return "CheckBox.";
    }
}
