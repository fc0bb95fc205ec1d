package net.brirabex.swing.components;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import net.brirabex.swing.resources.BuiltInResources;
import net.brirabex.util.ref.WeakArrayList;

/**
 * The JWxTabbedPane class extends JTabbedPane.
 * <p>
 * <b>JWxTabbedPane</b> provide means of closing individual tabs of a tabbedpane via
 * tab close icons.
 * 
 */
public class JWxTabbedPane extends JTabbedPane {
	
	/**
	 * This resource is used as default resource bundle.
	 * @see ResourceBundle
	 */
	public static final String RESOURCES = "JWxTabbedPaneResources";
     
    /**
     * The resources keyname for the X-Icon tooltip.
     */
    public static final String RK_X_ICON_TOOLTIP = "JWxTabbedPane.xicon.tooltip";
    
    /**
     * Closeable tabs setting.
     */
    private boolean closeableTabs;
    
    private int lastRolloverTab = -1;
    private String lastTabTooltip;
    
    /**
     * Default X-Icon tooltip.
     */
    private String xiconTooltip;
    
    /**
     * List of event listeners.
     */
    private final WeakArrayList listeners;
    
    
    /**
     * Creates a new <b>JWxTabbedPane</b> object with default tab placement
     * of JTabbedPane.TOP and {@link JTabbedPane#WRAP_TAB_LAYOUT}. Closeable
     * tabs setting is true.
     */
    public JWxTabbedPane() {
    	this(TOP, WRAP_TAB_LAYOUT);
    }

    /**
     * Creates a new <b>JWxTabbedPane</b> object with given closeable tabs setting,
     * default tab placement of JTabbedPane.TOP and {@link JTabbedPane#WRAP_TAB_LAYOUT}.
     * @param closeableTabs <code>true</code> to make tabs closeable, <code>false</code>
     * to not make tabs closeable.
     */
    public JWxTabbedPane(boolean closeableTabs) {
    	this(TOP, WRAP_TAB_LAYOUT, closeableTabs);
    }

    /**
     * Creates a new <b>JWxTabbedPane</b> object with given tab placement, given
     * closeable tabs setting and {@link JTabbedPane#WRAP_TAB_LAYOUT}.
     * @param tabPlacement the placement for the tabs relative to the content.
     * @param closeableTabs <code>true</code> to make tabs closeable, <code>false</code>
     * to not make tabs closeable.
     */
    public JWxTabbedPane(int tabPlacement, boolean closeableTabs) {
    	this(tabPlacement, WRAP_TAB_LAYOUT, closeableTabs);
    }

    /**
     * Creates a new <b>JWxTabbedPane</b> object with closeable tabs setting
     * true.
     * @see JTabbedPane#JTabbedPane(int, int)
     */
    public JWxTabbedPane(int tabPlacement, int tabLayoutPolicy) {
    	this(tabPlacement, tabLayoutPolicy, true);
    }

    /**
     * Creates a new <b>JWxTabbedPane</b> object.
     * @param tabPlacement the placement for the tabs relative to the content.
     * @param tabLayoutPolicy the policy used for laying out the tabs.
     * @param closeableTabs <code>true</code> to make tabs closeable, <code>false</code>
     * to not make tabs closeable.
     */
    public JWxTabbedPane(int tabPlacement, int tabLayoutPolicy, boolean closeableTabs) {
    	// Mouse events are enabled so that the two process methods below run even when no mouse
    	// listener is registered.
    	super(tabPlacement, tabLayoutPolicy);
    	this.closeableTabs = closeableTabs;
    	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    	enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    	xiconTooltip = BuiltInResources.INSTANCE.getResourceBundle(JWxTabbedPane.RESOURCES).getString(JWxTabbedPane.RK_X_ICON_TOOLTIP);
    	listeners = new WeakArrayList(4);
    }
    
    /**
     * Gets the closeable state of the tabs.
     * @return <code>true</code> if the tabs are closeable, <code>false</code> if not.
     */
    public boolean isTabCloseable() {
    	return closeableTabs;
    }
    
    /**
     * Sets the closeable state of the tabs.
     * @param closeableTabs <code>true</code> to make tabs closeable, <code>false</code>
     * to not make tabs closeable.
     */
    public void setTabCloseable(final boolean closeableTabs) {
    	// Icons are wrapped or unwrapped in place so that, while closeableTabs is true, every tab
    	// icon is a TabCloseIcon. The casts in the mouse handlers rely on this.
    	if (this.closeableTabs != closeableTabs) {
    		if (closeableTabs) {
    			for (int i = getTabCount() - 1; i >= 0; --i) {
    				Icon icon = getIconAt(i);
    				super.setIconAt(i, new TabCloseIcon(icon));
    			}
    		} else {
    			for (int i = getTabCount() - 1; i >= 0; --i) {
    				Icon icon = getIconAt(i);
    				if (icon instanceof TabCloseIcon) {
    					// super.setIconAt bypasses the override below. The field changes only
    					// after the loop, so here the override would wrap the unwrapped icon
    					// again.
    					super.setIconAt(i, ((TabCloseIcon)icon).icon);
    				}
    			}
    		}
    		this.closeableTabs = closeableTabs;
    	}
    }

    /**
     * Adds a tab close event listener.
     * @see #fireTabClosed(int)
     */
    public void addTabCloseListener(TabCloseListener l) {
		listeners.add(l);
	}
    
    /**
     * Removes one occurence of the given tab close event listener.
     * @param l the listener to be removed.
     * @see #addTabCloseListener(TabCloseListener)
     */
    public void removeTabCloseListener(TabCloseListener l) {
    	listeners.remove(l);
    }
	
	/**
	 * Closes a tab, event listeners will decide if the tab can
	 * be closed.
	 * @param index the index of the tab at which position the tab
	 * will be closed.
	 * @see #canCloseTab(int)
	 * @see #fireTabClosed(int)
	 */
	public void closeTabAt(int index) {
		// Listeners may veto the close. The tab is removed before notification, so tabClosed sees
		// the pane without the tab, and index names its former position.
		if (canCloseTab(index)) {
			removeTabAt(index);
			fireTabClosed(index);
		}
	}
	
	/**
	 * Checks if this tabbed pane can close the specified tab. Tab close
	 * listeners will be asked.
	 * @param index the index of the tab at which position the tab should be closed.
	 * @return <code>true</code> if the specified tab can be closed with
	 * the value of index, <code>false</code> if not.
	 * @see TabCloseListener#canClose(JWxTabbedPane, int) 
	 */
	public boolean canCloseTab(int index) {
		// Listeners are asked from the last entry to the first, and the first veto ends the loop,
		// so the rest are not asked. Null entries count as stale and are expunged only after the
		// loop, which keeps indices valid while iterating.
		WeakArrayList listeners = this.listeners;
		boolean cleanRefs = false;
		boolean canClose = true;
		for (int i = listeners.size() - 1; i >= 0; --i) {
			TabCloseListener tcl = (TabCloseListener)listeners.get(i);
			if (tcl == null) {
				cleanRefs = true;
			} else if (!tcl.canClose(this, index)) {
				canClose = false;
				break;
			}
		}
		if (cleanRefs) {
			listeners.expungeStaleReferences();
		}
		return canClose;
	}
	
	/**
	 * Notifies all listeners that have registered interest for
	 * closing a tab at the specified position in the tabbedpane.
	 * All tabs larger than index will be shifted.
	 * @param index the index of the closed tab.
	 */
	protected void fireTabClosed(int index) {
		// This uses the same order and stale-entry handling as canCloseTab, but every live
		// listener is told and none can veto.
		WeakArrayList listeners = this.listeners;
		boolean cleanRefs = false;
		for (int i = listeners.size() - 1; i >= 0; --i) {
			TabCloseListener tcl = (TabCloseListener)listeners.get(i);
			if (tcl == null) {
				cleanRefs = true;
			} else {
				tcl.tabClosed(this, index);
			}
		}
		if (cleanRefs) {
			listeners.expungeStaleReferences();
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JTabbedPane#insertTab(java.lang.String, javax.swing.Icon, java.awt.Component, java.lang.String, int)
	 */
	public void insertTab(final String title, Icon icon, final Component component, final String tip, final int index) {
		if (closeableTabs) {
			icon = new TabCloseIcon(icon);
		}
		super.insertTab(title, icon, component, tip, index);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JTabbedPane#setIconAt(int, javax.swing.Icon)
	 */
	public void setIconAt(final int index, Icon icon) {
		if (closeableTabs) {
			icon = new TabCloseIcon(icon);
		}
		super.setIconAt(index, icon);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JTabbedPane#removeTabAt(int)
	 */
	public void removeTabAt(final int index) {
		super.removeTabAt(index);
		// Indices shift after a removal, so the remembered rollover tab and its saved tooltip no
		// longer apply.
		lastRolloverTab = -1;
		lastTabTooltip = null;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Container#processMouseEvent(java.awt.event.MouseEvent)
	 */
	protected void processMouseEvent(final MouseEvent e) {
		// super runs first so that ordinary mouse listeners get the event before a tab may be
		// closed.
		super.processMouseEvent(e);
		if (closeableTabs) {
			switch (e.getID()) {
				case MouseEvent.MOUSE_CLICKED: {
					final Point p = e.getPoint();
					final int px = p.x;
					final int py = p.y;
					// tabForCoordinate gives -1 outside any tab. The cast assumes every icon is a
					// TabCloseIcon while closeableTabs is true.
					final int tab = getUI().tabForCoordinate(this, px, py);
					if (tab >= 0) {
						final TabCloseIcon tci = (TabCloseIcon)getIconAt(tab);
						if (tci.contains(px, py)) {
							closeTabAt(tab);
						}
					}
					break;
				}
				
				// Leaving the pane clears the highlight of the X last under the cursor. Only the
				// 8x8 area of the X is repainted.
				case MouseEvent.MOUSE_EXITED:
					if (lastRolloverTab >= 0) {
						final TabCloseIcon tci = (TabCloseIcon)getIconAt(lastRolloverTab);
						if (tci.rollover) {
							setToolTipTextAt(lastRolloverTab, lastTabTooltip);
							lastRolloverTab = -1;
							lastTabTooltip = null;
							tci.rollover = false;
							repaint(tci.x, tci.y, 8, 8);
						}
					}
					break;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Container#processMouseMotionEvent(java.awt.event.MouseEvent)
	 */
	protected void processMouseMotionEvent(final MouseEvent e) {
		super.processMouseMotionEvent(e);
		if (closeableTabs) {
			final Point p = e.getPoint();
			final int px = p.x;
			final int py = p.y;
			final int tab = getUI().tabForCoordinate(this, px, py);
			if (lastRolloverTab >= 0 && lastRolloverTab != tab) {
				final TabCloseIcon last = (TabCloseIcon)getIconAt(lastRolloverTab);
				setToolTipTextAt(lastRolloverTab, lastTabTooltip);
				last.rollover = false;
				lastRolloverTab = -1;
				repaint(last.x, last.y, 8, 8);
			}
			if (tab >= 0) {
				final TabCloseIcon tci = (TabCloseIcon)getIconAt(tab);
				if (tci.contains(px, py)) {
					// Entering the X saves the tab's own tooltip and shows the close tooltip.
					// Leaving the X inside the same tab restores the saved text. A repaint happens
					// only when the rollover state changes.
					if (!tci.rollover) {
						lastRolloverTab = tab;
						lastTabTooltip  = getToolTipTextAt(tab);
						setToolTipTextAt(tab, xiconTooltip);
						tci.rollover = true;
						repaint(tci.x, tci.y, 8, 8);
					}
				} else if (tci.rollover) {
					lastRolloverTab = -1;
					setToolTipTextAt(tab, lastTabTooltip);
					tci.rollover = false;
					repaint(tci.x, tci.y, 8, 8);
				}
			}
		}
	}

    /**
     * Wraps a tab icon and draws an 8x8 close X at its left edge, with the wrapped icon 12 pixels
     * further right (8 for the X plus a 4 pixel gap). The position of the last paint is kept in x
     * and y for hit testing.
     */
    final static class TabCloseIcon implements Icon {
        
        final static Color X_ICON_INNER_COLOR = new Color(0x5c, 0x5c, 0x5c);
        final static Color X_ICON_OUTER_COLOR = new Color(0x00, 0x00, 0x00);
        final static Color X_ICON_ROLLOVER_COLOR = Color.LIGHT_GRAY;
        Icon icon;
        int x;
        int y;
        int w = 8;
        int h = 8;
        int dh;
        boolean rollover;
    
        public TabCloseIcon (Icon icon) {
			super();
			if (icon != null) {
				this.icon = icon;
				int tmp;
				// The height follows a taller wrapped icon, and dh centres the X in it, rounding
				// the extra space up. A 16x16 icon gives dh 4, h 16 and w 28; a height of 13 gives
				// dh 3. A null icon leaves an 8x8 X with dh 0.
				if ((tmp = icon.getIconHeight()) > h) {                
					tmp -= h;
					dh = (tmp >> 1) + (tmp % 2);
					h = tmp + h;
				}
				w = w + 4 + icon.getIconWidth();            
			}
		}
        
		/**
		 * The coordinates are those of the last paint, and the hit box is only the 8x8 X, never
		 * the wrapped icon. Before the first paint, x and y are 0.
		 */
		public boolean contains(int x, int y) {
			return (x >= this.x && y >= this.y &&
					x < this.x + 8 && y < this.y + 8);
        }
    
        /**
         * The wrapped icon is drawn at the top and only the X moves down by dh. y is stored after
         * that shift so contains() matches the X.
         */
        public void paintIcon(final Component c, final Graphics g, int x, int y) {
        	this.x = x;
            if (icon != null) {
            	icon.paintIcon(c, g, x + 12, y);
                y += dh;
            }
        	this.y = y;
    		// Drawing uses X-local coordinates. The translation is undone at the end because the
    		// caller keeps using the same Graphics.
    		g.translate(x, y);
			g.setColor(X_ICON_OUTER_COLOR);
			g.fillRect(0, 0, 1 , 1);
			g.drawLine(1 , 0, 3 , 2);
			g.drawLine(4 , 2, 6 , 0);
			g.fillRect(7, 0, 1 , 1);
			g.drawLine(7 , 1, 5 , 3);
			g.drawLine(5 , 4, 7 , 6);
			g.fillRect(7, 7, 1 , 1);
			g.drawLine(6 , 7, 4 , 5);
			g.drawLine(3 , 5, 1 , 7);
			g.fillRect(0, 7, 1 , 1);
			g.drawLine(0 , 6, 2 , 4);
			g.drawLine(2 , 3, 0 , 1);
			//draw the inner part of the X.
			if (rollover) {
				g.setColor (X_ICON_ROLLOVER_COLOR);
			} else {
	        	g.setColor(X_ICON_INNER_COLOR);
			}
			g.drawLine(1 , 1, 6 , 6);
			g.drawLine(1 , 1, 6 , 6);
			g.drawLine(6 , 1, 1 , 6);
    		g.translate(-x, -y);
        }
    
        public int getIconWidth(){        
            return w;
        }
    
        public int getIconHeight(){        
            return h;
        }
    
    }

}
