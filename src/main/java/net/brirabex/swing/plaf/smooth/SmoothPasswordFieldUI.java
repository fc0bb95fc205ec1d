package net.brirabex.swing.plaf.smooth;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Element;
import javax.swing.text.PasswordView;
import javax.swing.text.View;

/**
 * Text field delegate that renders through PasswordView.
 */
public class SmoothPasswordFieldUI extends SmoothTextFieldUI {

    /**
     * Creates a new UI delegate.
     *
     * @return new password field UI
     */
    public static ComponentUI createUI(final JComponent c) {
        return new SmoothPasswordFieldUI();
    }

    /**
     * Gets name of the property.
     *
     * @return always <strong>"PasswordField"</strong>
     */
    protected String getPropertyPrefix() {
        return "PasswordField";
    }

    /**
     * Creates view (password view).
     *
     * @param element element
     *
     * @return password view
     */
    public View create(final Element element) {
        // PasswordView draws the echo character in place of each typed character.
        return new PasswordView(element);
    }
}
