/*
 * A container with a fixed BorderLayout: a gradient toolbar title panel in the north and a
 * gradient content panel in the center. Its UI comes from the look-and-feel manager, with a basic
 * UI as fallback. Once construction finishes, the content-pane check is switched on. From then on
 * add, setLayout and setPreferredSize on the pane itself throw, and callers must use
 * getContentPanel() instead.
 */
package net.brirabex.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JComponent;

import net.brirabex.swing.components.plaf.WxTitlePaneUI;
import net.brirabex.swing.graphics.FastGradientPaint;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.basic.BasicWxTitlePaneUI;

/**
 * A swing plaf pluggable titlepane component.<br>
 * The titlepanel of the titlepane is a JWxToolBar. 
 */
public class JWxTitlePane extends JComponent {
	
	/**
	 * The type is stored once at construction and returned by getType(); nothing in this class
	 * reads it.
	 */
	public static final int TYPE_SIMPLE = 0;
	public static final int TYPE_SIMPLE_SHADOW = 1;
	public static final int TYPE_RAISED = 2;
	public static final int TYPE_RAISED_SHADOW = 3;
	
	private static final String UI_CLASS_ID = "WxTitlePaneUI";
	
	private final int type;
	private JComponent titlePanel;
	private JComponent contentPanel;
	/**
	 * Starts false so the constructor can add its two panels. It is set true right after, and the
	 * three guarded methods throw while it is true.
	 */
	private boolean contentCheck;
	
	public JWxTitlePane() {
		this(TYPE_SIMPLE);
	}
	
	/**
	 * The order matters here. super.add still runs the overridden addImpl, which passes only
	 * because checking is still off. super.setLayout bypasses the throwing override. Checking is
	 * enabled only after both panels are added, and updateUI runs last so the UI sees both panels.
	 */
	public JWxTitlePane(final int type) {
		super();
		this.type = type;
		super.setLayout(new BorderLayout());
		this.titlePanel = createTitlePanel();
		super.add(this.titlePanel, BorderLayout.NORTH);
		this.contentPanel = createContentPanel();
		super.add(this.contentPanel, BorderLayout.CENTER);
		setContentPaneCheckingEnabled(true);
		updateUI();
	}
	
	public int getType() {
		return type;
	}
	
	public JComponent getContentPanel() {
		return contentPanel;
	}
	
	public JComponent getTitlePanel() {
		return titlePanel;
	}

	public WxTitlePaneUI getUI() {
		return (WxTitlePaneUI)ui;
	}

	/**
	 * The current UI is always uninstalled first. A null argument reinstalls the current UI, or
	 * the basic default if there is none, without firing "UI". A non-null argument replaces the UI
	 * and fires the property change.
	 */
	public void setUI(WxTitlePaneUI ui) {
	    if (this.ui != null) {
	    	this.ui.uninstallUI(this);
	    }
		final WxTitlePaneUI oldUI = (WxTitlePaneUI)this.ui;
		if (ui == null) {
			if (this.ui == null) {
				setDefaultUI();
			}
			((WxTitlePaneUI)this.ui).installUI(this);
		} else {
			this.ui = ui;
			ui.installUI(this);
			firePropertyChange("UI", oldUI, ui);
		}
		revalidate();
	    repaint();
	}
	
	protected void addImpl(Component comp, Object constraints, int index) {
		if (isContentPaneCheckingEnabled()) {
			throw createContentPaneException("add");
		}
		super.addImpl(comp, constraints, index);
	}
	
	public void setLayout(LayoutManager mgr) {
		if (isContentPaneCheckingEnabled()) {
			throw createContentPaneException("setLayout");
		}
		super.setLayout(mgr);
	}
	
	public void setPreferredSize(Dimension preferredSize) {
		if (isContentPaneCheckingEnabled()) {
			throw createContentPaneException("setPreferredSize");
		}
		super.setPreferredSize(preferredSize);
	}
	
	public String getUIClassID() {
		return UI_CLASS_ID;
	}
	
	public void updateUI(){
		setUI((WxTitlePaneUI)LookAndFeelManager.getComponentUI(this));
	}

	/**
	 * The ".titlePane" suffix is added only when getName() returns non-null.
	 */
	protected JComponent createTitlePanel() {
		final TitlePane titlePane = new TitlePane();
		final String name = getName();
		if (name != null) {
			titlePane.setName(name.concat(".titlePane"));
		}
		return titlePane;
	}
	
	protected JComponent createContentPanel() {
		final JWxGradientPanel contentPane = new JWxGradientPanel();
		final String name = getName();
		if (name != null) {
			contentPane.setName(name.concat(".contentPane"));
		}
		return contentPane;
	}
	
    protected boolean isContentPaneCheckingEnabled() {
        return contentCheck;
    }

    protected void setContentPaneCheckingEnabled(boolean enabled) {
        contentCheck = enabled;
    }
	
	protected void setDefaultUI() {
		this.ui = BasicWxTitlePaneUI.createUI(this);
	}
	
	/**
	 * The message names the rejected call and points to the same call on getContentPanel().
	 */
	protected RuntimeException createContentPaneException(String msg) {
		return new IllegalArgumentException(
				new StringBuffer()
				.append(getClass().getName())
				.append("Do not use .").append(msg).append("() use .getContentPanel().")
				.append(msg).append("() instead")
				.toString());
	}
	
	public static class TitlePane extends JWxToolBar {
		
		private Color secondaryBackground;
		
		public TitlePane() {
			super(null, 0, false);
			setFlat(true);
		}
		
		public Color getSecondaryBackground() {
			// When unset, this falls back to the background, so the gradient paints as one flat
			// colour.
			return secondaryBackground == null ? getBackground() : secondaryBackground;
		}
		
		public void setSecondaryBackground(final Color secondaryBackground) {
			final Color save = this.secondaryBackground;
			// Compares by reference, so an equal but distinct Color still triggers a repaint and a
			// property event.
			if (save != secondaryBackground) {
				this.secondaryBackground = secondaryBackground;
				repaint();
				firePropertyChange("secondaryBackground", save, secondaryBackground);
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
		 */
		protected void paintComponent(Graphics g) {
			// When opaque, fills the whole bounds with a gradient from the secondary background to
			// the background. Nothing is painted when the panel is not opaque.
			if (isOpaque()) {
				final Graphics2D g2 = (Graphics2D)g;
				g2.setPaint(
					new FastGradientPaint(
						getSecondaryBackground(),
						getBackground(),
						false));
				g2.fillRect(0, 0, getWidth(), getHeight());
			}
		}

	}

}
