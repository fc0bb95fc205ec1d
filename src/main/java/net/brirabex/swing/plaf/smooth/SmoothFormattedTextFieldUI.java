/*
 * Formatted text field delegate that reuses the text field UI and changes only the prefix used to
 * look up UI defaults.
 */
package net.brirabex.swing.plaf.smooth;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SmoothFormattedTextFieldUI
    extends SmoothTextFieldUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new SmoothFormattedTextFieldUI();
    }

    protected String getPropertyPrefix()
    {
        return "FormattedTextField";
    }
}
