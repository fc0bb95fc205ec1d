package net.brirabex.swing.components.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * A StatusBarPanel UI delegate.
 */
public abstract class StatusBarPanelUI extends ComponentUI {
	/** Default constructor */
	public StatusBarPanelUI() {}
	
	/**
	 * Install the UI for the specified component.
	 * @param c The component to install UI for.
	 */
	public void installUI( JComponent c ) {
		// Install order is defaults, listeners, then keyboard actions; uninstallUI undoes them in
		// the reverse order.
		installDefaults( c );
		installListeners( c );
		installKeyboardActions( c );
	}
	
	/**
	 * Uninstall the UI for the specified component.
	 * @param c The component to uninstall UI for.
	 */
	public void uninstallUI( JComponent c ) {
		// Reverse of installUI's order, so listeners and keyboard actions are removed before the
		// defaults they were installed after.
		uninstallKeyboardActions( c );
		uninstallListeners( c );
		uninstallDefaults( c );
	}
	
	/**
	 * Install the default properties.
	 * @param c The component to install UI for.
	 */
	protected void installDefaults( JComponent c ) {}
	
	/**
	 * Install the listeners.
	 * @param c The component to install UI for.
	 */
	protected void installListeners( JComponent c ) {}
	
	/**
	 * Install keyboard actions.
	 * @param c The component to install UI for.
	 */
	protected void installKeyboardActions( JComponent c ) {}
	
	/**
	 * Uninstall keyboard actions.
	 * @param c The component to uninstall UI for.
	 */
	protected void uninstallKeyboardActions( JComponent c ) {}
	
	/**
	 * Uninstall listeners.
	 * @param c The component to uninstall UI for.
	 */
	protected void uninstallListeners( JComponent c ) {}
	
	/**
	 * Uninstall default properties.
	 * @param c The component to uninstall UI for.
	 */
	protected void uninstallDefaults( JComponent c ) {}
}
