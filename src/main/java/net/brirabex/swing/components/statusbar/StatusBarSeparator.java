package net.brirabex.swing.components.statusbar;

import java.awt.Dimension;

import javax.swing.JComponent;

import net.brirabex.swing.components.plaf.StatusBarSeparatorUI;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.basic.BasicStatusSeparatorUI;

/**
 * A StatusBarSeparator component (similar to JSeparator but optimized for status bars)
 */
public class StatusBarSeparator extends JComponent {
	private static final String UI_CLASS_ID = "StatusBarSeparatorUI";
	
	/** Default constructor */
	public StatusBarSeparator() {
		// The default separator is 2 pixels wide and 18 high.
		this( 2, 18 );
	}
	
	/** Creates a separator with a fixed size. */
	public StatusBarSeparator( int width, int height ) {
		Dimension size = new Dimension( width, height );
		// The same size is used for preferred, minimum and maximum, so layouts that respect these
		// bounds keep the separator at a fixed size.
		setPreferredSize( size );
		setMinimumSize( size );
		setMaximumSize( size );
		
		updateUI();
	}

	/**
	 * @see javax.swing.JComponent#getUI()
	 */
	public StatusBarSeparatorUI getUI() {
		return ( StatusBarSeparatorUI ) ui;
	}
	
	/** Sets the UI delegate, falling back to the basic one when none is given. */
	public void setUI( StatusBarSeparatorUI newUI ) {
		// The current delegate is always uninstalled first. A null newUI reinstalls it, or creates
		// the basic one when there was none. Only a non-null newUI fires "UI".
		if ( ui != null )
			ui.uninstallUI( this );

		StatusBarSeparatorUI oldUI = ( StatusBarSeparatorUI ) ui;
		if ( newUI == null ) {
			if ( ui == null )
				ui = BasicStatusSeparatorUI.createUI( this );
			
			((StatusBarSeparatorUI) ui).installUI( this );
		} else {
			ui = newUI;
			newUI.installUI( this );
			firePropertyChange( "UI", oldUI, ui );
		}

		revalidate();
		repaint();
	}
	
	public String getUIClassID() {
		return UI_CLASS_ID;
	}
	
	public void updateUI() {
		setUI( (StatusBarSeparatorUI) LookAndFeelManager.getComponentUI( this ) );
	}
}
