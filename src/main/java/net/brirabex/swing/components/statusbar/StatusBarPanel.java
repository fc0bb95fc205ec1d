package net.brirabex.swing.components.statusbar;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import net.brirabex.swing.components.plaf.StatusBarPanelUI;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.basic.BasicStatusBarPanelUI;

/**
 * Top level panel for adding controls to a status bar.
 */
public class StatusBarPanel extends JComponent {
	private static final String UI_CLASS_ID = "StatusBarPanelUI";
	
	/** Default constructor */
	public StatusBarPanel() {
		setLayout( new BorderLayout() );
		
		updateUI();
	}

	public StatusBarPanel( JComponent innerComponent ) {
		this();
		// With a BorderLayout and no constraint, the component goes to the center.
		add( innerComponent );
	}
	
	/**
	 * @see javax.swing.JComponent#getUI()
	 */
	public StatusBarPanelUI getUI() {
		return ( StatusBarPanelUI ) ui;
	}
	
	/** Sets the UI delegate, falling back to the basic one when none is given. */
	public void setUI( StatusBarPanelUI newUI ) {
		// The current delegate is always uninstalled first. With a null newUI it is installed
		// again on this component, or the basic delegate is created when there was none.
		if ( ui != null )
			ui.uninstallUI( this );
		
		StatusBarPanelUI oldUI = ( StatusBarPanelUI ) ui;
		// Only the non-null branch fires the "UI" property change.
		if ( newUI == null ) {
			if ( ui == null )
				ui = BasicStatusBarPanelUI.createUI( this );
			
			((StatusBarPanelUI) ui).installUI( this );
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
		setUI( (StatusBarPanelUI) LookAndFeelManager.getComponentUI( this ) );
	}
}
