package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.MenuSelectionManager;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.patch.PatchManager;

/**
 * The base swing frame. Extends JFrame with tracking of the application main window, automatic
 * initial positioning and overridable event hooks.
 * 
 * <br><b>The main window</b>
 * <br>At most one frame can be marked as the main application window; it is then available via
 * {@link #getMainFrame()}. Marking a second frame as main throws an
 * <code>IllegalArgumentException</code>.
 * 
 * <br><b>Window positioning</b>
 * <br>When the window is shown it is placed according to {@link #setFramePosition}: centered on
 * the screen ({@link #POSITION_SCREEN_CENTER}), centered on its parent
 * ({@link #POSITION_PARENT_CENTER}), or left where it is ({@link #POSITION_DEFAULT},
 * {@link #POSITION_CUSTOM}). After centering, or after a call to <code>setLocation</code>, the
 * position becomes {@link #POSITION_CUSTOM}.
 * <br>By default POSITION_SCREEN_CENTER is used when the window has no owner, otherwise
 * POSITION_PARENT_CENTER.
 */

public class JWxFrame extends JFrame {
		
		
//-------------------------- Class constants -----------------------------------------------------
		
	/**
	 * Default position (system placed Frame).
	 */
	public static final int POSITION_DEFAULT = 0;
	
	/**
	 * Constant value indicates that the window placed to the center of the screen resolution
	 */
	public static final int POSITION_SCREEN_CENTER = 1;
	
	/**
	 * Constant value indicates that the window placed to the center of the parent window
	 */
	public static final int POSITION_PARENT_CENTER = 2;
	
	/**
	 * The window position is completely user defined.  
	 */
	public static final int POSITION_CUSTOM = 3;
		
//------------------------- Class variables ------------------------------------------------------ 
	
	private static JWxFrame mainJWxFrame;
	
//------------------------- Instance variables ---------------------------------------------------
	
	private boolean mainFrame;
	/**
	 * frameInit assigns frameAdapter and position from inside the JFrame constructor, before this
	 * class's field initializers run. Keep these declarations without initializers, or an
	 * initializer would overwrite the values set there.
	 */
	private FrameAdapter frameAdapter;
	private int position;
		
//------------------------- Constructors ---------------------------------------------------------
	
	public JWxFrame() {
		// A frame built this way is never registered as the main frame.
		this(false);
	}

	/**
	 * The JFrame constructor has already run frameInit here, so mainFrame was still false during
	 * it. The flag must be assigned before setMainFrame, which reads it back through isMainWindow.
	 * If a main frame is already registered, the IllegalArgumentException leaves this constructor.
	 */
	public JWxFrame(boolean mainFrame) {
		this.mainFrame = mainFrame;
		if(mainFrame)
			setMainFrame();
		}


	public JWxFrame(GraphicsConfiguration gc) {
		this(gc, false);
		}
		
	/**
	 * Same order as the other constructors: set the flag first, then register.
	 */
	public JWxFrame(GraphicsConfiguration gc,boolean mainFrame) {
		super(gc);
		this.mainFrame = mainFrame;
		if(mainFrame)
			setMainFrame();
		}

	public JWxFrame(String title) {
		this(title,false);
		}

	public JWxFrame(String title,boolean mainFrame) {
		super(title);
		this.mainFrame = mainFrame;
		if(mainFrame)
			setMainFrame();
		}
			
	public JWxFrame(String title,GraphicsConfiguration gc) {
		this(title,gc,false);
		}

	public JWxFrame(String title, GraphicsConfiguration gc,boolean mainFrame) {
		super(title,gc);
		this.mainFrame = mainFrame;
		if(mainFrame)
			setMainFrame();
		}

//------------------------- Class methods --------------------------------------------------------
	
	public static JWxFrame getMainFrame() {
		// Returns null until a frame has been constructed with mainFrame true. Nothing in this
		// class clears the reference, so it stays set after that frame is closed.
		return mainJWxFrame;
		}
		
//------------------------- Instance methods -----------------------------------------------------
	
	/**
	 * Returns <code>true</code> if and only if the this window is a application main frame.
	 * 
	 * @return the main window propertie of this frame. 
	 */
	 
	public boolean isMainWindow() {
		return mainFrame;
		}
	
	/**
	 * Returns a reference to the extended root pane.
	 * 
	 * @return the extended root pane for this frame, or <code>null</code> if the root pane is not
	 * 	a <code>JWxRootPane</code>.
	 */
	
	public JWxRootPane getJWxRootPane() {
		// rootPane holds what createRootPane returned unless it was replaced through setRootPane.
		// The instanceof check covers a replacement or an overriding createRootPane that yields
		// another pane type.
		if (rootPane instanceof JWxRootPane)
			return (JWxRootPane) rootPane;
		return null;
		}
		
	/**
	 * Returns a reference to the status bar.
	 * 
	 * @return the status bar of the extended root pane, or <code>null</code> if there is none.
	 */
		
	public JWxStatusBar getJWxStatusBar() {
		JWxRootPane p = getJWxRootPane();
		if(p != null) {
			return (p.getJWxStatusBar());
			}
		return null;
		}

	/**
	 * Sets the status bar to be managed from the frame. The call is delegated to the JWxRootPane.
	 * 
	 * @param bar the status bar.
	 */

	public void setJWxStatusBar(JWxStatusBar bar) {
		JWxRootPane p = getJWxRootPane();
		if(p != null) {
			p.setJWxStatusBar(bar);
			}
		}
	
	/**
	 * Gets the current position setup.
	 * @return position
	 */
	
	public int getFramePositon(){
		return this.position;
		}
	
	/**
	 * Sets the position of the window. It can be defined by user or using one of default constant
	 * values.
	 * 
	 * @param position new position to set
	 */
	
	public void setFramePosition(int position) {
		this.position = position;
		}
	
	/**
	 * Blocks the input for this window.
	 */
		
	public final void block() {
		// Only a JWxGlassPane installed as glass pane can block input. With any other glass pane
		// this call, like release, does nothing.
		Component gp = getGlassPane();
		if(gp instanceof JWxGlassPane) {
			((JWxGlassPane)gp).block();
			}
		}
		
	/**
	 * Releases the block (if any pending) from input of the window.
	 */

	public final void release() {
		Component gp = getGlassPane();
		if(gp instanceof JWxGlassPane) {
			((JWxGlassPane)gp).release();
			}
		}
		
	/**
	 * Displays the smal error dialog with title and message. User can dismiss the dialog 
	 * clicking the 'OK' button. 
	 * 
	 * @param title the title of the pane
	 * @param message the message of the error - could be component or an object over which the call
	 * 	<code>toString()</code> will be invoked.
	 */

	public final void showError(String title, Object message) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
		}

	/**
	 * Displays the smal warning dialog with title and message. User can dismiss the dialog 
	 * clicking the 'OK' button. 
	 * 
	 * @param title the title of the pane
	 * @param message the message of the warning - could be component or an object over
	 * 	which the call <code>toString()</code> will be invoked.
	 */

	public final void showWarning(String title, Object message) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
		}
	
	/**
	 * Displays the smal information dialog with title and message. User can dismiss the pane 
	 * clicking the 'OK' button. 
	 * 
	 * @param title the title of the pane
	 * @param message the message of the information - could be component or an object over which the call
	 * 	<code>toString()</code> will be invoked.
	 */
		
	public final void showInformation(String title, Object message) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
		}
	
	/**
	 * Displays window at the position set by {@link #setFramePosition(int)}. 
	 */
	
	public void show() {
		// setVisible(true) reaches this override through Component.show(boolean), so both ways of
		// showing apply the positioning. Centering happens once: the position then becomes
		// POSITION_CUSTOM, so on a later show the frame stays where it was left. POSITION_DEFAULT,
		// POSITION_CUSTOM and any unknown value leave the location alone.
		switch(position) {
			case POSITION_SCREEN_CENTER:
				AwtTools.screenCenterWindow(this);
				position = POSITION_CUSTOM;				
				break;
			case POSITION_PARENT_CENTER:
				AwtTools.parentCenterWindow(this);
				position = POSITION_CUSTOM;
				break;
			
			}	
		super.show();
		}
	
	/**
	 * Sets the window location. 
	 */
	
	public void setLocation(int x,int y) {
		// Component.setLocation(Point) delegates to this method, so both forms mark the position
		// as custom.
		super.setLocation(x,y);
		position = POSITION_CUSTOM;		
		}
	
//------------------------- Protected methods  ---------------------------------------------------
	
	/**
	 * Create extended version of root pane.
	 * 
	 * @return create extended version of root pane.
	 */

	protected JRootPane createRootPane() {
		return new JWxRootPane(true);
		}

	/**
	 * Initializes this <code>JWxFrame</code> instance.
	 */
	
	protected void frameInit() {
		// Called by the JFrame constructor before any constructor body of this class runs. The
		// default position depends on whether an owner exists at that point. addFrameListeners is
		// also invoked from here, so an override of it runs before subclass fields are
		// initialized.
		super.frameInit();
		if(getOwner() == null) {
			position = POSITION_SCREEN_CENTER;	
		} else {
			position = POSITION_PARENT_CENTER;
			}
		frameAdapter = new FrameAdapter();
		addFrameListeners();		
		}	
	
//--------------------------Window event handling------------------------------------------------
	
	/**
	 * Adds the component and window listeners which forward the events to the hook methods.
	 */	
	 
	 protected void addFrameListeners() {
	 	
	 	// Only the component and window listener roles are registered. onStateChanged,
	 	// onGainedFocus and onLostFocus are reached only if frameAdapter is also added as a window
	 	// state or window focus listener.
	 	addComponentListener(frameAdapter);
	 	addWindowListener(frameAdapter);
		}

	/**
	 * Handles event ocurring on window contents resizing.
	 */	
	
	protected void onResize(ComponentEvent e) {
		// Grows the frame back to its minimum size in each dimension separately and never shrinks
		// it. Example: size 150x400 with minimum 200x300 becomes 200x400. A resize event caused by
		// setSize arrives here again with the size already at least the minimum.
		Dimension d = getMinimumSize();	
			
		if(d != null) {
			Dimension s = getSize();
			if(s.width < d.width) 
				s.width = d.width;			
			if(s.height < d.height) 
				s.height = d.height;			
			
			setSize(s);
			}
		}
	
	/**
	 * Invoked when the contents's position changes.
	 */
		
	protected void onMoved(ComponentEvent e) {
		}
		
		
		/**
		 * Invoked when the contents's is shown.
		 */
		
	protected void onShown(ComponentEvent e) {
		}
		
	/**
	 * Invoked when the contents's is hidden.
	 */

	protected void onHidden(ComponentEvent e) {
		}	

	/**
	 * Invoked when the Window is set to be visible.
	 */

	protected void onOpened(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window is closing
	 */
						
	protected void onClosing(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window is closed
	 */
			
	protected void onClosed(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window is iconified
	 */
			
	protected void onIconified(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window is de-iconified.
	 */

	protected void onDeiconified(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window is activated .
	 */

	protected void onActivated(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window is de-activated. When <code>PatchManager.APPLAY_PATCH_14</code> is
	 * set, the selected menu path is cleared.
	 */		

	protected void onDeactivated(WindowEvent e) {
		// Clears any open menu path when the frame loses activation, but only while the patch flag
		// is set.
		if(PatchManager.APPLAY_PATCH_14)
			MenuSelectionManager.defaultManager().clearSelectedPath();
		}
		
	/**
	 * Invoked when the window's state changed.
	 */

	protected void onStateChanged(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window gains focus.
	 */

	protected void onGainedFocus(WindowEvent e) {
		}
		
	/**
	 * Invoked when the window lose focus.
	 */

	protected void onLostFocus(WindowEvent e) {
		}
					
//------------------------- Private methods ------------------------------------------------------
	
	private void setMainFrame() {
		// The flag check stops a frame not built as main from registering. The null check keeps a
		// single main frame, since the static reference is never reset.
		if(isMainWindow()) {
			if(mainJWxFrame != null) {
				throw new IllegalArgumentException("Duplicate main window");
				}
			mainJWxFrame = this;
			}
		}
		
//------------------------- Private classes ------------------------------------------------------
	final class FrameAdapter implements ComponentListener,WindowListener,WindowStateListener,
			WindowFocusListener {
					
		/**
		 * Each listener method only forwards to the matching protected hook, so subclasses
		 * override the hooks instead of adding their own listeners.
		 */
		public void componentResized(ComponentEvent e) {
			onResize(e);
			}
			
		public void componentMoved(ComponentEvent e) {
			onMoved(e);
			}
		
		public void componentShown(ComponentEvent e) {
			onShown(e);
			}
		
		public void componentHidden(ComponentEvent e) {
			onHidden(e);
			}
			
		public void windowOpened(WindowEvent e) {
			onOpened(e);
			}
		
		public void windowClosing(WindowEvent e) {
			onClosing(e);
			}
			
		public void windowClosed(WindowEvent e) {
			onClosed(e);
			}
			
		public void windowIconified(WindowEvent e) {
			onIconified(e);
			}
						
		public void windowDeiconified(WindowEvent e) {
			onDeiconified(e);
			}
					
		public void windowActivated(WindowEvent e) {
			onActivated(e);
			}
		
		public void windowDeactivated(WindowEvent e) {
			onDeactivated(e);
			}
			
		public void windowStateChanged(WindowEvent e) {
			onStateChanged(e);
			}
			
		public void windowGainedFocus(WindowEvent e) {
			onGainedFocus(e);
			}
			
		public void windowLostFocus(WindowEvent e) {
			onLostFocus(e);
			}
		}
	}
