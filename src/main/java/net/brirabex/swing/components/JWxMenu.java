/*
 * Menu that wraps an added Action in a JWxCheckBoxMenuItem when its "selected" value is a Boolean.
 */
package net.brirabex.swing.components;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JWxMenu extends JMenu {

    public JWxMenu() {
        super();
    }

    public JWxMenu(String text) {
        super(text);
    }

    public JWxMenu(Action a) {
        super(a);
    }

    public JWxMenu(String text, boolean tearOff) {
        super(text, tearOff);
    }

    public JMenuItem add(Action a) {
        // A missing or non-Boolean value fails instanceof and gets a plain item.
        if (a.getValue("selected") instanceof Boolean) {
            // Add checkbox menu item
            return super.add(new JWxCheckBoxMenuItem(a));
        }
        return super.add(a);
    }
}
