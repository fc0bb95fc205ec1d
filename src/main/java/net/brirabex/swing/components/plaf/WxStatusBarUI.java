package net.brirabex.swing.components.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import net.brirabex.swing.components.JWxStatusBar;

/**
 * A JWxStatusBar UI delegate.
 */
public abstract class WxStatusBarUI extends ComponentUI {
	/** Default constructor */
	public WxStatusBarUI() {}

	/**
	 * Install the UI for the specified component.
	 * @param c The component to install UI for.
	 */
	public void installUI( JComponent c ) {
		// Only a JWxStatusBar is accepted. Any other component, and null, fails the instanceof
		// test, so it gets an IllegalArgumentException and none of the hooks run.
		if ( c instanceof JWxStatusBar ) {
			JWxStatusBar statusBar = ( JWxStatusBar ) c;
			installDefaults( statusBar );
			installListeners( statusBar );
			installKeyboardActions( statusBar );
			return;
		}

		throw new IllegalArgumentException( "Invalid component" );
	}

	/**
	 * Uninstall the UI for the specified component.
	 * @param c The component to uninstall UI for.
	 */
	public void uninstallUI( JComponent c ) {
		if ( c instanceof JWxStatusBar ) {
			JWxStatusBar statusBar = ( JWxStatusBar ) c;
			// Teardown mirrors installUI in reverse: keyboard actions, listeners, then defaults.
			uninstallKeyboardActions( statusBar );
			uninstallListeners( statusBar );
			uninstallDefaults( statusBar );
			return;
		}

		throw new IllegalArgumentException( "Invalid component" );
	}

	/**
	 * Install the default properties.
	 * @param statusBar The JWxStatusBar component to install UI for.
	 */
	protected void installDefaults( JWxStatusBar statusBar ) {}

	/**
	 * Install the listeners.
	 * @param statusBar The JWxStatusBar component to install UI for.
	 */
	protected void installListeners( JWxStatusBar statusBar ) {}

	/**
	 * Install keyboard actions.
	 * @param statusBar The JWxStatusBar component to install UI for.
	 */
	protected void installKeyboardActions( JWxStatusBar statusBar ) {}

	/**
	 * Uninstall keyboard actions.
	 * @param statusBar The JWxStatusBar component to uninstall UI for.
	 */
	protected void uninstallKeyboardActions( JWxStatusBar statusBar ) {}

	/**
	 * Uninstall listeners.
	 * @param statusBar The JWxStatusBar to uninstall UI for.
	 */
	protected void uninstallListeners( JWxStatusBar statusBar ) {}

	/**
	 * Uninstall default properties.
	 * @param statusBar The JWxStatusBar to uninstall UI for.
	 */
	protected void uninstallDefaults( JWxStatusBar statusBar ) {}
}
