package net.brirabex.swing.components.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * A StatusBarSeparator UI delegate.
 */
public class StatusBarSeparatorUI extends ComponentUI {
	/** Default constructor */
	public StatusBarSeparatorUI() {}
}
