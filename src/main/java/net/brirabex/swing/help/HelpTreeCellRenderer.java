/*
 * Paints each table-of-contents row as a label: nodes without children get a topic icon in a plain
 * font, others an open or closed book icon in bold. getTreeCellRendererComponent stores the tree
 * and the selection and focus flags in fields, and paint reads them to fill the selected
 * background and draw the focus border beside the icon rather than under it. Colors and fonts come
 * from the look and feel in initDefaults, which updateUI runs. Repaint, validation and most
 * property-change calls are dropped because the tree only stamps this label.
 */
package net.brirabex.swing.help;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.TreeCellRenderer;

import net.brirabex.swing.resources.BuiltInResources;

/**
 * SimpleHelpTreeCellRenderer
 */
final class HelpTreeCellRenderer extends JLabel implements TreeCellRenderer{
	/**
	 * Tree last rendered for; paint and getFont read it, so paint needs
	 * getTreeCellRendererComponent to have run first.
	 */
	private JTree	tree;

	// Selected und Focused
	private boolean hasFocus;
	private boolean selected;

	private final Icon openIcon;
	private final Icon closedIcon;
	private final Icon leafIcon;

	/**
	 * No initializers here: JLabel's constructor calls updateUI, which fills these through
	 * initDefaults before this class's initializers run, so an initializer would overwrite them.
	 * Any may be null if the look and feel lacks the key.
	 */
	private Color textSelectionColor;
	private Color textNonSelectionColor;
	private Color backgroundSelectionColor;
	private Color borderSelectionColor;

	private Font boldFont;
	private Font planeFont;

	/**
	 * Loads the book and topic icons.
	 */
	public HelpTreeCellRenderer(){
		super();
		this.setOpaque(false);
		this.setHorizontalAlignment(LEFT);

		openIcon = BuiltInResources.INSTANCE.getImageIcon("TOCopenBook.png");
		closedIcon = BuiltInResources.INSTANCE.getImageIcon("TOCcloseBook.png");
		leafIcon = BuiltInResources.INSTANCE.getImageIcon("TOCtopic.png");
	}

	/**
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// convertValueToText uses the node's toString, which for HelpTreeNode is its name.
		String	cString = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);

		this.tree = tree;
		this.hasFocus = hasFocus;
		this.selected = selected;
		setText(cString);

		if(selected){
			setForeground(textSelectionColor);
		}else{
			setForeground(textNonSelectionColor);
		}
  
        // Icon festlegen
        if(leaf){
        	// leaf is the tree's own flag for a node without children, not
        	// HelpTreeNode.isDirectory, so a tocitem with no entries gets the topic icon and plain
        	// font.
        	setIcon(leafIcon);
		}else if(expanded){
        	setIcon(openIcon);
        } else {
        	setIcon(closedIcon);
        }

        // Laufenden Font korrigieren
        Font f = getFont();
        // The font is replaced only when its style differs; super.setFont bypasses the override
        // below, which would turn a FontUIResource into null.
        if (leaf) {
        	if (!f.isPlain()) {
            	super.setFont(planeFont);
        	}
        }else{
        	if (!f.isBold()) {
        		super.setFont(boldFont);
        	}
        }
		return this;
	}

	/**
	 * @see javax.swing.JComponent#setFont(java.awt.Font)
	 */
	public void setFont(Font f){
		// Look-and-feel fonts become null so getFont falls back to the tree's font.
		if (f instanceof FontUIResource) {
			f = null;
		}
		super.setFont(f);
	}

	/**
	 * @see javax.swing.JComponent#getFont()
	 */
	public Font getFont(){
		Font f = super.getFont();
		if (f == null && tree != null) {
			f = tree.getFont();
		}
		return f;
	}

	/**
	 * @see javax.swing.JComponent#setBackground(java.awt.Color)
	 */
	public void setBackground(Color c){
		// Look-and-feel background colors become null; paint fills the selected background itself.
		if (c instanceof ColorUIResource) {
			c = null;
		}
		super.setBackground(c);
	}

	/**
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize(){
		Dimension	retval = super.getPreferredSize();
		if (retval != null) {
			// Two extra pixels of width, e.g. 80 becomes 82.
			retval = new Dimension(retval.width + 2, retval.height);
		}
		return retval;
	}

	/**
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		Color	c;
		Icon	currentI = getIcon();

		if (selected) {
		  c = backgroundSelectionColor;
		} else {
		  c = tree.getBackground();
		}

		// Hintergrund ausfüllen
		int offset = 0;
		// Fill starts after the icon plus any gap beyond 2 pixels, so only the text area is
		// highlighted: a 16-pixel icon with gap 4 gives offset 18, and a 100-pixel-wide label is
		// filled from x 18 over 81 pixels.
		if(currentI != null && getText() != null){
			offset = currentI.getIconWidth();
			int gap = getIconTextGap();

			if (gap > 2)
				offset += gap - 2;
		}

		// The color is null when the look and feel lacks the key, and then nothing is filled.
		if (c != null) {
		  g.setColor(c);
		  g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight());
		}

	    if (hasFocus && borderSelectionColor != null) {
		  g.setColor(borderSelectionColor);
		  g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
		}

	    // Draws icon and text over the filled background; setOpaque(false) keeps the label from
	    // painting its own background over it.
	    super.paint(g);
	}

	/**
	 * @see javax.swing.JComponent#repaint(java.awt.Rectangle)
	 */
	public void repaint(Rectangle r) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#repaint(long, int, int, int, int)
	 */
	public void repaint(long tm, int x, int y, int width, int height) {/*empty*/}
	/**
	 * @see java.awt.Container#validate()
	 */
	public void validate() {/*empty*/}
	/**
	 * @see javax.swing.JComponent#revalidate()
	 */
	public void revalidate() {/*empty*/}

	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, java.lang.Object, java.lang.Object)
	 */
	protected void firePropertyChange(	String propertyName,
										Object oldValue,
										Object newValue) {
		// Only text and font changes reach listeners; every other property change, including the
		// primitive overloads below, is dropped.
		if ("text".equals(propertyName) || "font".equals(propertyName)) {
		  super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, byte, byte)
	 */
	public void firePropertyChange(String propertyName,
								   byte oldValue,
								   byte newValue) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, char, char)
	 */
	public void firePropertyChange(String propertyName,
								   char oldValue,
								   char newValue) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, short, short)
	 */
	public void firePropertyChange(String propertyName,
								   short oldValue,
								   short newValue) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, int, int)
	 */
	public void firePropertyChange(String propertyName,
								   int oldValue,
								   int newValue) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, long, long)
	 */
	public void firePropertyChange(String propertyName,
								   long oldValue,
								   long newValue) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, float, float)
	 */
	public void firePropertyChange(String propertyName,
								   float oldValue,
								   float newValue) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, double, double)
	 */
	public void firePropertyChange(String propertyName,
								   double oldValue,
								   double newValue) {/*empty*/}
	/**
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, boolean, boolean)
	 */
	public void firePropertyChange(String propertyName,
								   boolean oldValue,
								   boolean newValue) {/*empty*/}

	/**
	 * @see javax.swing.JComponent#updateUI()
	 */
	public void updateUI(){
		super.updateUI();
		// Runs from JLabel's constructor and on each later updateUI, so fonts and colors follow
		// the current look and feel.
		initDefaults();
	}

	/**
	 * Reads fonts and colors from the current look and feel.
	 */
	private void initDefaults(){
		// Default-Font
		Font f = UIManager.getFont("Label.font");
		if (f == null) {
		  // Fallback when the look and feel provides no Label.font.
		  f = new Font("Dialog", Font.PLAIN, 11);
		}

		planeFont = f.deriveFont(Font.PLAIN);
		boldFont = f.deriveFont(Font.BOLD);

		textSelectionColor = UIManager.getColor("Tree.selectionForeground");
		textNonSelectionColor = UIManager.getColor("Tree.textForeground");
		backgroundSelectionColor = UIManager.getColor("Tree.selectionBackground");
		borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
	}
}
