package net.brirabex.swing.plaf.smooth;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * A smooth look and feel class for button controls. A button is painted like a toggle button
 * that is never selected, so the painting of {@link SmoothToggleButtonUI} is reused; only the
 * defaults are read under the "Button." prefix.
 */
public class SmoothButtonUI extends SmoothToggleButtonUI {
    /**
     * One instance serves every button.
     */
    private static final SmoothButtonUI SHARED_INSTANCE = new SmoothButtonUI();

    /**
     * Returns the shared <code>ComponentUI</code> for button components.
     * 
     * @param b The component for which the UI should be created.
     * 
     * @return The specified components UI.
     */
    public static ComponentUI createUI(final JComponent b) {
        return SHARED_INSTANCE;
    }

    protected String getPropertyPrefix() {
        return "Button.";
    }
}
