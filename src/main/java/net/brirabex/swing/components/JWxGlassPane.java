package net.brirabex.swing.components;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.brirabex.util.SimpleArrayList;

/**
 * Custom glass pane which blocks mouse and keyboard input of the underlying components while
 * visible, optionally painting a translucent background and displaying a dialog component.
 * 
 * <br><b>Transparent components</b>
 * <br>Components registered via {@link #registerTransparentComponent(JComponent)} or
 * {@link #registerTransparentComponents(JComponent[])} stay reachable through the pane, because
 * {@link #contains(int, int)} reports the area they cover as outside of the pane.
 */

public class JWxGlassPane extends JPanel {
	
//------------------------- Class constants -----------------------------------------------------

	private static final EmptyMouseAdapter EMPTY_MOUSE_ADAPTER = new EmptyMouseAdapter();
	/**
	 * These shared listeners do nothing. Their presence makes the pane a receiver of mouse and key
	 * events, so while it is visible those events stop here instead of reaching the components
	 * below.
	 */
	private static final EmptyKeyAdapter EMPTY_KEY_ADAPTER = new EmptyKeyAdapter();
	
//------------------------- Class variables ------------------------------------------------------ 
//------------------------- Instance variables ---------------------------------------------------

	private boolean addingEnabled;
	private boolean canceled;
	private float alpha;
	private boolean paint;
	private Color transluctColor;
	private JComponent dialogComponent;
	private Composite alphaComposite;
	private SimpleArrayList fileredComponents;

//------------------------- Constructors ---------------------------------------------------------

	public JWxGlassPane(JComponent cc) {
		this(cc,0.3F,null,true);
		}
	
	public JWxGlassPane(float alpha) {
		this(null,alpha,null,true);
		}
		
	public JWxGlassPane() {
		this(null,0.3F,null,true);
		}
	
	public JWxGlassPane(JComponent[] cctList) {
		// Gives a fully transparent pane with no wait cursor. Only the registered components
		// receive input through it.
		this(null,0.0f,null,false);
		registerTransparentComponents(cctList);
		}
	
	public JWxGlassPane(JComponent cc, float alpha, Color color, boolean blocked) {
		// GridBagLayout with default constraints centers the single dialog component. The pane is
		// non-opaque, so the translucent fill in paintComponent lets the components underneath
		// show through.
		super(new GridBagLayout());
		setOpaque(false);
		setRequestFocusEnabled(true);
		setMinimumSize(new Dimension(0,0));
		setMaximumSize(new Dimension(Short.MAX_VALUE,Short.MAX_VALUE));
		setTransluctColor(color);
		setAlpha(alpha);
		addMouseListener(EMPTY_MOUSE_ADAPTER);
		addKeyListener(EMPTY_KEY_ADAPTER);
		if(cc != null) {
			setDialogComponent(cc);
			}
		if(blocked) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
			}
		// Calls the JPanel version directly and bypasses this class's override. Every pane starts
		// hidden.
		super.setVisible(false);
		}

//------------------------- Class methods --------------------------------------------------------

	public static JWxGlassPane getDefaultInstance(String icon,String text,String message) {
		JWxGlassPane pane = new JWxGlassPane();
		pane.setDialogComponent(new GlassPaneDialog(pane,icon,text,message));
		return pane;
		}
		
	/**
	 * Constructs a fully transparent glass pane without the wait cursor. A dialog component can
	 * be set just after.
	 */
		
	public static JWxGlassPane getTransparentInstance() {
		return new JWxGlassPane(null,0.0f,null,false);
		}
		
//------------------------- Instance methods -----------------------------------------------------
	
	/**
	 * Gets rate of transparency for this pane. The value is in the range from 0.0 for fully
	 * transparent glass pane to 1.0 for fully opaqe.
	 * 
	 * @return the rate of the transparency.
	 */
	
	public float getAlpha() {
		return this.alpha;
		}
	
	/**
	 * Sets the rate of transparency for this pane. The value from the range 0.0 for fully
	 * transparent glass pane to 1.0 for fully opaqe is accepted. For values out of range the
	 * stored rate is kept but the background is not painted.
	 */
				
	public void setAlpha(float a) {
		// Out-of-range values only switch painting off, and alpha and alphaComposite keep their
		// previous values. Example: after setAlpha(0.5f), setAlpha(2f) leaves getAlpha() at 0.5
		// but paints nothing. 0.0 is stored and also disables painting. In the constructor an
		// out-of-range value leaves alphaComposite null, which paintComponent never reads while
		// paint is false.
		if(a > 1F || a < 0F) {
			a=0.0f;
			} else {
			alpha = a;
			alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,a);
			}
		paint = a > 0.0f ? true : false;
		}
		
	/**
	 * Gets the color asociated with the transparency of the glass pane.
	 */	
	
	public Color getTransluctColor() {
		return transluctColor;
		}
		
	/**
	 * Sets the color asociated with the transparency of the glass pane. For <code>null</code>
	 * the dark gray color is used.
	 */
		
	public void setTransluctColor(Color c) {
	  if(c == null) {
	    transluctColor = Color.darkGray;
	  	} else {
	  	transluctColor = c;
	  	}
	  }
		
	/**
	 * Switches the cursor of the pane between the wait cursor and the default one.
	 */
		
	public void setWaitCursor(boolean set) {
		if(set) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	 
			} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));			
			}		
		}
		
	/**
	 * Gets reference to pandding dialog (if any).
	 * 
	 *@return dialog component displayed in glass pane or <code>null</code> if no is displayed.   
	 */
	
	public JComponent getDialogComponent() {
		return dialogComponent;
		}
		
	/**
	 * Sets the dialog screen to display in glass pane. All components previously added are
	 * removed first.
	 * 
	 * @param dialog the dialog set for glass pane.
	 */
	
	public void setDialogComponent(JComponent dialog) {
		removeAll();		
		dialogComponent = null;
		if(dialog != null) {
			// addImpl drops every child unless this flag is set, so this is the only way a child
			// gets into the pane. The flag is cleared right after the add.
			addingEnabled = true;
			add(dialog);
			addingEnabled = false;	
			dialogComponent = dialog;
			// The dialog gets the default cursor, so only the area around it shows the wait
			// cursor.
			dialogComponent.setCursor(Cursor.getDefaultCursor());
			}
		}
		
	/**
	 * Registers a single component to be transparent for the user input.
	 * 
	 * @param cc the component overcomed by the glass pane
	 */
	
	public void registerTransparentComponent(JComponent cc) {
		
		// The list is created on first use, and a component already registered is not added twice.
		if(fileredComponents == null) 
			fileredComponents = new SimpleArrayList(10);
			
		if(!fileredComponents.contains(cc)) 
			fileredComponents.add(cc);		
			
		}

	/**
	 * Registers a set of components to be transparent for the user input.
	 * 
	 * @param cca the array of component over which the glass pane is overcomed
	 */
		
	public void registerTransparentComponents(JComponent[] cca) {
		if(cca != null) {
			if(fileredComponents == null) 
				fileredComponents = new SimpleArrayList(cca.length);
				
			for(int i=0; i<cca.length;i++) {
				if(!fileredComponents.contains(cca[i])) 
					fileredComponents.add(cca[i]);
				}
			}
		}
	
	/**
	 * Removes the registered transparent component(s).
	 * 
	 * @param cc the component to unregister
	 */
			
	public void unregisterTransparentComponent(JComponent cc) {
		if(fileredComponents != null) {
			fileredComponents.remove(cc);
			if(fileredComponents.isEmpty()) {
				// A null list means there are no transparent components, which lets contains()
				// skip its loop.
				fileredComponents = null;
				}
			}
		}
		
	/**
	 * Removes all transparent component previosuly registered via <code>registerTransparentComponent
	 * </code> or <code>registerTransparentComponents</code> methods.
	 */
				
		public void unregisterAllTransparentComponent() {
			if(fileredComponents != null) {
				fileredComponents.clear();
				fileredComponents = null;
				}
			}
	
	/**
	 * Blocks input from mouse and keyboard for this pane.
	 */

	public void block() {
		canceled = false;
		// setVisible(true) calls back into this method. By then isVisible() is true, so the nested
		// call only resets canceled. Focus is requested once the pane is visible, so key events go
		// to the pane.
		if(!isVisible()) {
			setVisible(true);
			requestFocus();
			}
		}	
	
	/**
	 * Hides the glass pane dialog and release the input.
	 */
	
	public void release() {
		if(isVisible()) {
			// canceled is not reset here, so callers can still read isCanceled() after the
			// release.
			setVisible(false);
			//note that canceled will be sticked during activating.
			transferFocus();
			}
		}
	
	/**
	 * Returns <code>true</code> if and only the block operation has been cancled (interrupted)
	 */
	
	public boolean isCanceled() {
		return canceled;
		}
	
	/**
	 * Changes the state to canceled.
	 */
	
	public void cancel() {
		canceled = true;
		}
		
	/**
	 * Invoked at parental level to control the visibility of the glass pane. This implementation
	 * follows the ordinary notation but wiht additional action after calling super - block of input
	 */
	
	public void setVisible(boolean visible) {
		// Showing the pane from outside, for example through the root pane, also resets canceled
		// and takes focus. Hiding does nothing extra.
		super.setVisible(visible);
		if(visible) {
			block();
			requestFocus();
			}
		}
		
	/**
	 * Returns <code>false</code> for points covered by a registered transparent component while
	 * the pane is visible, so the events reach that component; <code>true</code> otherwise.
	 */

	public boolean contains(int x, int y) {
		if(fileredComponents != null && isVisible()) {
			
			for (int i=fileredComponents.size()-1;i>=0;i--) {
				JComponent jc = (JComponent)fileredComponents.get(i);
				// Converts the point from pane coordinates into jc's coordinates. It subtracts
				// jc's location and that of each ancestor below the pane's parent. Example: point
				// (120,80), jc at (20,10) inside a panel at (50,30) that sits directly under the
				// pane's parent, gives (50,40).
				int tx = x - jc.getX();
				int ty = y - jc.getY();
				Container parent = jc.getParent();
				while(parent != null) {
					if(parent == getParent())
						break;
					int px = parent.getX();
					int py = parent.getY();
					tx-=px;
					ty-=py;	
					parent = parent.getParent();
					}
				if(jc.contains(tx,ty)) 
					return false;				
				}
			}
		return true;
		}
	
//------------------------- Protected methods ----------------------------------------------------

	protected void addImpl(Component c, Object constraints, int index) {
		// Any add() call made outside setDialogComponent is silently ignored.
		if(addingEnabled) 
			super.addImpl(c, constraints, index);
		}
	
	protected void paintComponent(Graphics g) {
		if(paint) {
			Graphics2D g2d = (Graphics2D)g;
			Composite oc = g2d.getComposite();
		  g2d.setComposite(alphaComposite);
			g2d.setColor(transluctColor);
		  g2d.fillRect(0,0,getWidth(),getHeight());
		  // The previous composite is restored, so painting after this method is not affected by
		  // the alpha.
		  g2d.setComposite(oc);
		  }
		}
	
//------------------------- Private methods ------------------------------------------------------
	
//------------------------- Private classes ------------------------------------------------------
	
	protected static final class EmptyKeyAdapter extends KeyAdapter {
		
	  }
	
	protected static final class EmptyMouseAdapter extends MouseAdapter  {
		
		};
	}
