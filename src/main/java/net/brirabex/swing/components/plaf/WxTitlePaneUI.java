package net.brirabex.swing.components.plaf;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import net.brirabex.swing.components.JWxTitlePane;

/**
 * A JWxTitlePane UI delegate.
 */
public abstract class WxTitlePaneUI extends ComponentUI {
	/** The ui delegate class prefix */
	protected static final String PROPERTY_PREFIX = "WxTitlePaneUI.";

	/** Default constructor */
	public WxTitlePaneUI() {}
	
	/**
	 * Install the UI for the specified component.
	 * @param c The component to install UI for.
	 */
	public void installUI( JComponent c ) {
		// Only a JWxTitlePane is accepted. Null or any other component throws
		// IllegalArgumentException before any hook runs.
		if ( c instanceof JWxTitlePane ) {
			JWxTitlePane titlePane = ( JWxTitlePane ) c;
			installDefaults( titlePane );
			installListeners( titlePane );
			installKeyboardActions( titlePane );
			return;
		}

		throw new IllegalArgumentException( "Invalid component" );
	}

	/**
	 * Uninstall the UI for the specified component.
	 * @param c The component to uninstall UI for.
	 */
	public void uninstallUI( JComponent c ) {
		if ( c instanceof JWxTitlePane ) {
			JWxTitlePane titlePane = ( JWxTitlePane ) c;
			// Teardown mirrors installUI in reverse: keyboard actions, listeners, then defaults.
			uninstallKeyboardActions( titlePane );
			uninstallListeners( titlePane );
			uninstallDefaults( titlePane );
			return;
		}

		throw new IllegalArgumentException( "Invalid component" );
	}

	/**
	 * @see javax.swing.plaf.ComponentUI#getPreferredSize(javax.swing.JComponent)
	 */
	public Dimension getPreferredSize( JComponent c ) {
		// Unlike installUI, the size methods cast without a check, so another component type gives
		// a ClassCastException here.
		JWxTitlePane titlePane = ( JWxTitlePane ) c;

		// Copied so the additions below never alter the Dimension the content panel returned.
		Dimension prefSize = new Dimension( titlePane.getContentPanel().getPreferredSize() );
		Dimension titleSize = titlePane.getTitlePanel().getPreferredSize();
		// The title and content are stacked vertically, so heights add and the width is the larger
		// of the two. For example, content 200x100 and title 150x20 give 200x120; insets of 2 on
		// every side then make 204x124.
		prefSize.height += titleSize.height;
		if ( prefSize.width < titleSize.width ) prefSize.width = titleSize.width;

		// Now factor in the border insets
		Border border = titlePane.getBorder();
		// A null border or null insets add nothing to the size.
		if ( border != null ) {
			Insets insets = border.getBorderInsets( titlePane );
			if ( insets != null ) {
				prefSize.width += insets.left + insets.right;
				prefSize.height += insets.top + insets.bottom;
			}
		}

		return prefSize;
	}

	/**
	 * @see javax.swing.plaf.ComponentUI#getMinimumSize(javax.swing.JComponent)
	 */
	public Dimension getMinimumSize( JComponent c ) {
		JWxTitlePane titlePane = ( JWxTitlePane ) c;

		// Same rule as the preferred size: heights add, the width is the wider of the two, then
		// the border insets are added.
		Dimension minSize = new Dimension( titlePane.getContentPanel().getMinimumSize() );
		Dimension titleSize = titlePane.getTitlePanel().getMinimumSize();
		minSize.height += titleSize.height;
		if ( minSize.width < titleSize.width ) minSize.width = titleSize.width;

		// Now factor in the border insets
		Border border = titlePane.getBorder();
		if ( border != null ) {
			Insets insets = border.getBorderInsets( titlePane );
			if ( insets != null ) {
				minSize.width += insets.left + insets.right;
				minSize.height += insets.top + insets.bottom;
			}
		}

		return minSize;
	}

	/**
	 * @see javax.swing.plaf.ComponentUI#getMaximumSize(javax.swing.JComponent)
	 */
	public Dimension getMaximumSize( JComponent c ) {
		JWxTitlePane titlePane = ( JWxTitlePane ) c;

		// Same rule again for maximum sizes: summed heights, the larger width, plus the border
		// insets.
		Dimension maxSize = new Dimension( titlePane.getContentPanel().getMaximumSize() );
		Dimension titleSize = titlePane.getTitlePanel().getMaximumSize();
		maxSize.height = ( int ) Math.min( ( long ) maxSize.height + titleSize.height, Integer.MAX_VALUE );
		if ( maxSize.width < titleSize.width ) maxSize.width = titleSize.width;

		// Now factor in the border insets
		Border border = titlePane.getBorder();
		if ( border != null ) {
			Insets insets = border.getBorderInsets( titlePane );
			if ( insets != null ) {
				maxSize.width = ( int ) Math.min( ( long ) maxSize.width + insets.left + insets.right, Integer.MAX_VALUE );
				maxSize.height = ( int ) Math.min( ( long ) maxSize.height + insets.top + insets.bottom, Integer.MAX_VALUE );
			}
		}

		return maxSize;
	}

	/**
	 * Fetch the ui delegate property prefix.
	 * @return The property prefix.
	 */
	protected String getPropertyPrefix() {
		// Subclasses may override this to return a different key prefix.
		return PROPERTY_PREFIX;
	}

	/**
	 * Install the default properties.
	 * @param titlePane The JWxTitlePane component to install UI for.
	 */
	protected void installDefaults( JWxTitlePane titlePane ) {}

	/**
	 * Install the listeners.
	 * @param titlePane The JWxTitlePane component to install UI for.
	 */
	protected void installListeners( JWxTitlePane titlePane ) {}

	/**
	 * Install keyboard actions.
	 * @param titlePane The JWxTitlePane component to install UI for.
	 */
	protected void installKeyboardActions( JWxTitlePane titlePane ) {}

	/**
	 * Uninstall keyboard actions.
	 * @param titlePane The JWxTitlePane component to uninstall UI for.
	 */
	protected void uninstallKeyboardActions( JWxTitlePane titlePane ) {}

	/**
	 * Uninstall listeners.
	 * @param titlePane The JWxTitlePane to uninstall UI for.
	 */
	protected void uninstallListeners( JWxTitlePane titlePane ) {}

	/**
	 * Uninstall default properties.
	 * @param titlePane The JWxTitlePane to uninstall UI for.
	 */
	protected void uninstallDefaults( JWxTitlePane titlePane ) {}
}
