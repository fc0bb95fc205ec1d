package net.brirabex.swing.components.statusbar;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A status bar panel that displays a single property status.
 */
public class PropertyStatusBarPanel extends JComponent {
	protected JLabel nameLabel;
	
	protected JLabel valueLabel;
	
	protected boolean showToolTip;
	
	protected boolean preferredSizeSet;
	
	/** Creates a panel with the given property name and tool tip setting. */
	public PropertyStatusBarPanel( String propertyName, boolean showToolTip ) {
		// Calls super because this class's setLayout ignores its argument; calling setLayout here
		// would leave the panel without its BoxLayout.
		super.setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
		
		// Create the internal components
		nameLabel = new JLabel();
		valueLabel = new JLabel();
		setPropertyName( propertyName );
		
		add( nameLabel );
		// Fixed 3-pixel gap between the name and the value.
		add( Box.createHorizontalStrut( 3 ) );
		add( valueLabel );
		
		this.showToolTip = showToolTip;
	}
	
	public PropertyStatusBarPanel( String propertyName, String propertyValue, boolean showToolTip ) {
		this( propertyName, showToolTip );
		// Runs after the delegated constructor has assigned showToolTip, so the value is also used
		// as the tool tip when that is enabled.
		setPropertyValue( propertyValue );
	}
	
	public PropertyStatusBarPanel( String propertyName ) {
		this( propertyName, false );
	}
	
	public PropertyStatusBarPanel( String propertyName, String propertyValue ) {
		this( propertyName, propertyValue, false );
	}
	
	public PropertyStatusBarPanel( boolean showToolTip ) {
		// Starts with an empty name.
		this( "", showToolTip );
	}
	
	public String getPropertyName() {
		return nameLabel.getText();
	}
	
	public void setPropertyName( String propertyName ) {
		nameLabel.setText( propertyName );
	}
	
	public void clearPropertyName() {
		nameLabel.setText( "" );
	}
	
	public String getPropertyValue() {
		return valueLabel.getText();
	}
	
	public void setPropertyValue( String propertyValue ) {
		valueLabel.setText( propertyValue );
		// The tool tip follows the value only when showToolTip is set; otherwise any existing tool
		// tip is left as it is.
		if ( showToolTip )
			valueLabel.setToolTipText( propertyValue );
	}
	
	public void clearProperValue() {
		valueLabel.setText( "" );
		if ( showToolTip )
			valueLabel.setToolTipText( "" );
	}

	/**
	 * @return Returns the nameLabel.
	 */
	public JLabel getPropertyNameLabel() {
		return nameLabel;
	}

	/**
	 * @return Returns the valueLabel.
	 */
	public JLabel getPropertyValueLabel() {
		return valueLabel;
	}
	
	public void setPreferredSize( Dimension preferredSize ) {
		super.setPreferredSize( preferredSize );
		// The flag is set even when null is passed; getPreferredSize then returns the size the
		// superclass computes.
		preferredSizeSet = true;
	}
	
	/** Returns a zero size unless a preferred size has been set explicitly. */
	public Dimension getPreferredSize() {
		// Until setPreferredSize has been called, the panel reports 0x0 whatever its labels
		// contain.
		if ( preferredSizeSet )
			return super.getPreferredSize();
		
		return new Dimension( 0, 0 );
	}

	/**
	 * Sets the layout manager for this container.  This method is
	 * overridden to prevent the layout manager from being set. Any
	 * passed in argument is ignored, because this container uses
	 * {@link BoxLayout}, which cannot be changed.
	 *
	 * @param manager the specified layout manager
	 */
	public void setLayout(LayoutManager manager) {
		
	}
}
