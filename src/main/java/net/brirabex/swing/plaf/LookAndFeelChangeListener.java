package net.brirabex.swing.plaf;

import javax.swing.LookAndFeel;

/**
 * <p>
 * The listener interface for receiving Look-and-Feel change events.
 * To detect these changes, a class must implement this interface
 * and add itself to <code>LookAndFeelManager</code>.
 * </p>
 * 
 * @see LookAndFeelManager#addLnFListener(LookAndFeelChangeListener)
 * @see LookAndFeelManager#removeLnFListener(LookAndFeelChangeListener)
 */
public interface LookAndFeelChangeListener {
	/**
	 * <p>
	 * Invoked when the Look-and-Feel changes.
	 * </p>
	 *
	 * @param oldLnF the old Look-and-Feel instance.
	 * @param newLnF the new Look-and-Feel instance.
	 */
	public abstract void lookAndFeelChanged(LookAndFeel oldLnF, LookAndFeel newLnF);
}
