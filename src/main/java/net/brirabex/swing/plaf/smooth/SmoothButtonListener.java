package net.brirabex.swing.plaf.smooth;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Button listener of the Smooth look and feel. One instance serves every button of a UI delegate,
 * so it keeps no per-button state. It arms the model while the pointer is over an enabled button;
 * the Smooth button UIs and the check box and radio button icons paint an armed, unpressed button
 * as hovered.
 */
public class SmoothButtonListener extends BasicButtonListener {

    public SmoothButtonListener() {
        // The superclass does not use the button, so one listener can serve them all.
        super(null);
    }

    public void mouseEntered(final MouseEvent e) {
        super.mouseEntered(e);
        arm((AbstractButton) e.getSource());
    }

    public void mouseReleased(final MouseEvent e) {
        // The superclass disarms the model; a release over the button arms it again so the hover
        // look stays until the pointer leaves.
        super.mouseReleased(e);
        AbstractButton b = (AbstractButton) e.getSource();
        if (b.contains(e.getX(), e.getY())) {
            arm(b);
        }
    }

    private static void arm(final AbstractButton b) {
        ButtonModel model = b.getModel();
        if (model.isEnabled()) {
            model.setArmed(true);
        }
    }
}
