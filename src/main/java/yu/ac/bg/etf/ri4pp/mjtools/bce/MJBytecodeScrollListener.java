package yu.ac.bg.etf.ri4pp.mjtools.bce;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener that provides linear dependency between two scroll panes.
 */
final class MJBytecodeScrollListener implements ChangeListener, ActionListener, Runnable {
    /**
     * A variable describing if a scroll listener is enabled.
     */
    private boolean enabled;
    /**
     * A variable describing if a scroll listener is currently blocked.
     */
    private boolean blocked;
    /**
     * Reference to left scroll pane.
     */
    private final JViewport jvLeft;
    /**
     * Reference to right scroll pane.
     */
    private final JViewport jvRight;

    /**
     * Registers this listener on both viewports.
     */
    public MJBytecodeScrollListener(JViewport left, JViewport right) {
        // Links two viewports. The blocked flag stops recursion: moving one viewport fires its own
        // change event, which would otherwise move the other back.
        jvLeft = left;
        jvRight = right;
        left.addChangeListener(this);
        right.addChangeListener(this);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean e) {
        this.enabled = e;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean s) {
        this.blocked = s;
    }

    public void alignRight() {
        // The right viewport's change event must not echo back, so blocking is forced here and the
        // previous state is restored. The copy happens even while disabled.
        boolean temp = this.blocked;
        this.blocked = true;
        jvRight.setViewPosition(jvLeft.getViewPosition());
        this.blocked = temp;
    }

    public void stateChanged(ChangeEvent e) {
        if (enabled && !this.blocked) {
            JViewport source = (JViewport) e.getSource();
            final boolean temp = this.blocked;
            // Only the counterpart of the scrolled viewport is moved.
            this.blocked = true;
            if (source == jvLeft)
                jvRight.setViewPosition(jvLeft.getViewPosition());
            else
                jvLeft.setViewPosition(jvRight.getViewPosition());
            this.blocked = temp;
        }
    }

    public void actionPerformed(ActionEvent e) {
        JCheckBox jcb = (JCheckBox) e.getSource();
        if (jcb.isSelected()) {
            // The right side is aligned before enabling, so both sides start at the same position.
            alignRight();
            setEnabled(true);
        } else
            setEnabled(false);
    }

    public void run() {
        alignRight();
        // When synchronisation is off, the blocked flag is left unchanged.
        if (isEnabled())
            setBlocked(false);
    }
}
