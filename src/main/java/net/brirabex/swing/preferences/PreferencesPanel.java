/*
 * Abstract base for settings panels laid out on a gridded panel. Each instance is bound at
 * construction to a non-null Preferences node that subclasses reach through a protected final
 * field, and gets a small fixed empty border. Subclasses supply the update, apply and cancel
 * hooks; when they run is left to the caller.
 */
package net.brirabex.swing.preferences;

import java.awt.Insets;
import java.util.prefs.Preferences;

import javax.swing.border.EmptyBorder;

import net.brirabex.swing.components.JWxGriddedPanel;

public abstract class PreferencesPanel extends JWxGriddedPanel {

    /**
     * One border shared by every panel, with insets of top 4, left 4, bottom 4 and right 3 pixels.
     */
    protected static final EmptyBorder EMPTY_BORDER = new EmptyBorder(4,4,4,3);
    
    protected final Preferences preferences;
    
    public PreferencesPanel(Preferences preferences) {
        super();
        // A null node fails at once with IllegalArgumentException, so subclasses never see a null
        // field.
        if (preferences == null) {
            throw new IllegalArgumentException("Null preferences node");
        } else {
            this.preferences = preferences;
            setBorder(EMPTY_BORDER);
        }
    }

    /**
     * Same as the other constructor, except the grid insets go to the gridded panel superclass.
     */
    public PreferencesPanel(Insets gridInsets, Preferences preferences) {
        super(gridInsets);
        if (preferences == null) {
            throw new IllegalArgumentException("Null preferences node");
        } else {
            this.preferences = preferences;
            setBorder(EMPTY_BORDER);
        }
    }

//--------------------------------------------------------------------------------------------------
// COMPONENT CHANGE ABSTRACT METHODS
//--------------------------------------------------------------------------------------------------
    
    public abstract void update();
    public abstract void applyChanges();
    public abstract void cancelChanges();

}
