package net.brirabex.swing.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import net.brirabex.swing.graphics.FontUtils;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.LookAndFeelManager;

/**
 * A panel which renders a horizontal, vertical or diagonal gradient between its secondary
 * background and background colors when opaque, and an optional text caption placed at one of
 * the compass positions. When a UI delegate is installed the painting is left to it.
 * 
 * <br><b>Orientation</b>
 * <ul>
 * 	<li>NO_GRADIENT - the background is filled with the background color
 * 	<li>HORIZONTAL_GRADIENT - horizontal gradient
 * 	<li>VERTICAL_GRADIENT - vertical gradient
 * 	<li>DIAGONAL_GRADIENT - diagonal gradient
 * </ul>
 * 
 * <br><b>Caption</b>
 * <br>A text caption (heading) can be set and position relatively to the panel.
 */

public class JWxGradientPanel extends JPanel {
	
	
//------------------------- Class constants -----------------------------------------------------
	
	/**
	 * Defines the property name for change events of secondary background color
	 */
	
	public static final String SECONDARY_BACKGROUND = "secondarybackground";

	/**
	 * Defines the property name for change events of the caption
	 */
	
	public static final String CAPTION = "caption";
		
	/**
	 * Gradient settings constant 
	 */
	
	public static final int NO_GRADIENT = 0;
	public static final int HORIZONTAL_GRADIENT = 1;
	public static final int VERTICAL_GRADIENT = 2;
	public static final int DIAGONAL_GRADIENT = 3;
	
	/**
	 * Constants defining position of caption in the panel.
	 */
		
	public static final int CENTER_CAPTION = 0;
	public static final int NORTH_CAPTION = 1;
	public static final int NORTH_EAST_CAPTION = 2;
	public static final int EAST_CAPTION = 3;
	public static final int SOUTH_EAST_CAPTION = 4;
	public static final int SOUTH_CAPTION = 5;
	public static final int SOUTH_WEST_CAPTION = 6;
	public static final int WEST_CAPTION = 7;
	public static final int NORTH_WEST_CAPTION = 8;
	
	/**
	 * Defines the UI class ID used to look up the UI delegate.
	 */
		
	private static final String UI_CLASS_ID = "WxGradientPanelUI";
	
	/**
	 * Shared rectangle reused while painting the gradient.
	 */
	
	private static final Rectangle VIEW_RECT = new Rectangle();
	
//------------------------- Class variables ------------------------------------------------------ 
//------------------------- Instance variables ---------------------------------------------------
	
	private Color secondaryBackground;
	/**
	 * intensity and org stay 0 with the constructors that do not pass them: the no-argument one
	 * and those taking only the secondary color.
	 */
	private float intensity;
	private float org;
	private int orientation;
	private int captionPosition;

	private int horizontalGap;
	private int verticalGap;
	
	private String caption;
	
//------------------------- Constructors ---------------------------------------------------------
	
	/**
	 * Constructs the component with full set of properties.
	 * 
	 * @param bg the color of panel
	 * @param sbg the secondary back ground color
	 * @param orientation the orientation of the gradient
	 * @param intensity the intensity of the gradient
	 * @param caption the text dispaly as a caption
	 * @param cpt the position of the caption
	 */
			
	public JWxGradientPanel(Color bg,Color sbg,int orientation,float intensity,String caption,
			int cpt) {
		this(bg,sbg,orientation,intensity,caption,cpt,null);
		}
	
	/**
	 * The int properties keep their zero defaults: NO_GRADIENT, CENTER_CAPTION and gaps of 0. No
	 * caption is set.
	 */
	public JWxGradientPanel() {
		}
	
	/**
	 * Constructs a panel with a horizontal gradient.
	 * 
	 * @param sbg secondary background to paint over of background
	 */
	
	public JWxGradientPanel(Color sbg) {
		this(sbg,HORIZONTAL_GRADIENT);
		}

	/**
	 * The background is not set here, and intensity stays 0, whereas the constructors taking a
	 * background default it to 1.0.
	 */
	public JWxGradientPanel(Color sbg,int orientation) {
		setSecondaryBackground(sbg);
		setGradientOrientation(orientation);
		}

	public JWxGradientPanel(Color bg,Color sbg) {
		this(bg,sbg,1.0f);
		}
			
	public JWxGradientPanel(Color bg,Color sbg,float intensity) {
		this(bg,sbg,HORIZONTAL_GRADIENT,intensity);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,int orientation) {
		this(bg,sbg,orientation,1.0f);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,int orientation, float intensity) {
		this(bg,sbg,orientation,intensity,null);
		}
		
	public JWxGradientPanel(Color bg,Color sbg,String caption){
		this(bg,sbg,HORIZONTAL_GRADIENT, 1.0F, caption, NORTH_WEST_CAPTION);
		}
		
	public JWxGradientPanel(Color bg,Color sbg,float intensity,String caption) {
		this(bg,sbg,HORIZONTAL_GRADIENT, intensity, caption, NORTH_WEST_CAPTION);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,String caption,int position, Font font) {
		this(bg,sbg,HORIZONTAL_GRADIENT, 1.0F, caption, position, font);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,float intensity,String caption,int position, Font font) {
		this(bg,sbg,HORIZONTAL_GRADIENT, intensity, caption, position, font);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,String caption,int position) {
		// Resolves to the (Color,Color,int,String,int) constructor, which uses intensity 1.0 and
		// no font.
		this(bg,sbg,HORIZONTAL_GRADIENT,caption,position);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,int orientation,String caption){
		// Constructors taking an orientation default the caption to WEST_CAPTION. Those without an
		// orientation use NORTH_WEST_CAPTION.
		this(bg,sbg,orientation, 1.0F, caption, WEST_CAPTION);
		}
		
	public JWxGradientPanel(Color bg,Color sbg,int orientation,float intensity,String caption){
		this(bg,sbg,orientation, intensity, caption, WEST_CAPTION);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,int orientation,String caption,int position) {
		this(bg, sbg, orientation, 1.0F, caption, position, null);
		}
	
	public JWxGradientPanel(Color bg,Color sbg,int orientation,float intensity,String caption,
			int position,Font font) {		
		// Fields are assigned directly, so only setBackground and setSecondaryBackground can fire
		// property change events. A null font keeps whatever font the component already has.
		setBackground(bg);
		setSecondaryBackground(sbg);
		this.orientation = orientation;
		this.caption = caption;
		this.intensity = intensity;
		this.captionPosition = position;
		if(font != null)			
			setFont(font);
		}
		
//------------------------- Class methods --------------------------------------------------------
//------------------------- Instance methods -----------------------------------------------------
	
	/** 
	 * Gets the color used in conjunction to the current color to produce gradient based.
	 * 
	 * @return the secondary color, which is control the gradient based.
	 */
		
	public Color getSecondaryBackground() {
		return this.secondaryBackground;
		}
	
	/**
	 * Sets the secondary color used to make gradient base background. This color is used in
	 * conjunction with the background color of the panel. On change the panel is repainted and a
	 * property change event is fired.
	 * 
	 * @param color the secondary background color
	 */
	
	public void setSecondaryBackground(Color color) {
		Color oldColor = secondaryBackground;
		secondaryBackground = color;
		// Fires only on a real change. Null to null and equal colors are ignored, while null to a
		// color and a color to null both count.
		if ((oldColor != null && !oldColor.equals(color)) ||
				(color != null && !color.equals(oldColor))) {
			repaint();
			firePropertyChange(SECONDARY_BACKGROUND, oldColor, secondaryBackground);
			}
		}

	/**
	 * Gets the caption.
	 * 
	 * @return the currently set caption
	 */
		
	public String getCaption() {
		return caption;
		}
		
	/**
	 * Sets the caption. If the caption changes, the panel is repainted and a property change
	 * event is issued on registered listerners with the old and the current values of the caption.
	 * 
	 * @param caption the next caption label
	 */

	public void setCaption(String caption) {
		String oldCaption = this.caption;
		this.caption = caption;

		// Same change rule as setSecondaryBackground: null to null and equal strings fire nothing.
		if ((oldCaption != null && !oldCaption.equals(caption)) ||
				(caption != null && !caption.equals(oldCaption))) {
			repaint();
			firePropertyChange(CAPTION, oldCaption, caption);
			}			
		}
		
	/**
	 * Gets the caption position as one of the caption position constants.
	 */
		
	public int getCaptionPosition() {
		return captionPosition;
		}
		
	/**
	 * Sets the caption position as one of the caption position constants.
	 */
		
	public void setCaptionPosition(int captionPosition) {
		// Repaints but, unlike setCaption, fires no property change event.
		if(captionPosition != this.captionPosition)  {
			this.captionPosition = captionPosition;
			repaint();
			}
		}
	
	public int getHorizontalGap() {
		return horizontalGap;
		}
	
	public void setHorizontalGap(int gap) {
		// The gap setters, like those for orientation, intensity and origin, neither repaint nor
		// fire events. The value shows at the next paint and, for gaps, at the next preferred-size
		// query.
		horizontalGap = gap;		
		}
	
	public int getVerticalGap() {
		return verticalGap;
		}
	
	public void setVerticalGap(int gap) {
		verticalGap = gap;
		}
	
	/** 
	 * Gets the orientation used for gradient based filling.
	 * 
	 * @return the gradient orientation.
	 */
		
	public int getGradientOrientation() {
		return orientation;
		}
	
	/**
	 * Sets the orientation used for gradient based filling. Values other than the gradient
	 * constants fill the background with the background color.
	 */
				
	public void setGradientOrientation(int orientation) {
		this.orientation = orientation;
		}
	
	/** 
	 * Gets the intensity used in gradient.
	 * 
	 * @return the intensity of color used for gradient.
	 */
		
	public float getGradientIntensity() {
		return this.intensity;
		}

	/**
	 * Sets the intensity of the gradient.
	 */

	public void setGradientIntensity(float intensity) {
		this.intensity = intensity;
		}
		
	/** 
	 * Gets the origin of gradient used in gradient painting.
	 * 
	 * @return the origin of the gradient.
	 */
		
	public float getGradientOrg() {		
		return org; 
		}
	
	/**
	 * Sets the origin of the gradient used in gradient painting.
	 */
				
	public void setGradientOrg(float org) {
		this.org = org;
		}
	
	/**
	 * Gets preferred dimension for the size. The measure is taken overapanel dimension and
	 * caption dimension.
	 */
		
	public Dimension getPreferredSize() {
		// The caption can only enlarge the preferred size, never shrink it. Example: preferred
		// 60x20, caption 80 wide plus horizontal gap 10, font height 15 plus vertical gap 4, gives
		// 90x20. Insets are not added to the caption size.
		Dimension pref = super.getPreferredSize();
		if(caption != null && caption.length() != 0) {
			Font font = getFont();
			if(font == null)  {
				// Fallback when no font is set, so the caption can still be measured.
				font = FontUtils.DEFAULT_FONT;
				}
			FontMetrics metrics = getFontMetrics(font);
			int width = metrics.stringWidth(caption) + horizontalGap;
			if(width < pref.width) 
				width = pref.width;
			int height = metrics.getHeight() + verticalGap;
			if(height < pref.height) 
				height = pref.height;
			return new Dimension(width, height);
			}
		return pref;
		}
		
//------------------------- Protected methods ----------------------------------------------------
		
	/**
	 * Paint the actual gradient (if enabled) when suitable defined.
	 * 
	 * @param g Graphics to be used for drawing
	 */

	protected void paintComponent(Graphics g) {
		// With a UI delegate installed, everything, including the caption, is left to it; this
		// class paints only when ui is null. A non-opaque panel gets no background but still draws
		// its caption.
		if(ui == null) {
			if(isOpaque() == true) {
				VIEW_RECT.width = getWidth();
				VIEW_RECT.height = getHeight();
				switch(orientation) {
					case HORIZONTAL_GRADIENT:
						GraphicUtils.drawHorizontalGradient(g, getSecondaryBackground(), getBackground(),
							VIEW_RECT, intensity, org);
						break;
					case VERTICAL_GRADIENT:
						GraphicUtils.drawVerticalGradient(g, getSecondaryBackground(), getBackground(),
						VIEW_RECT, intensity, org);
						break;
					case DIAGONAL_GRADIENT:
						GraphicUtils.drawDiagonalGradient(g, getSecondaryBackground(), getBackground(),
						VIEW_RECT, intensity, org);
						break;
					// Covers NO_GRADIENT and any value that is not one of the gradient constants.
					default:
						g.setColor(getBackground());
						g.fillRect(VIEW_RECT.x, VIEW_RECT.y, VIEW_RECT.width, VIEW_RECT.height);
						break;
					}
				}
			if(caption != null && caption.length() > 0) {						
				g.setFont(getFont());
				g.setColor(getForeground());
				// The horizontal placement uses the string bounds width. The vertical placement
				// uses the ascent and descent of the same font.
				Rectangle2D r = g.getFontMetrics().getStringBounds(caption,g);
				g.drawString(caption,calcHTextPosiotion(r),calcVTextPosiotion(g));
				}
			} else { 
			super.paintComponent(g);
			}
		}
	
	/**
	 * Returns the name of the L&F class that renders this component.
	 * 
	 * @return the string "WxGradientPanelUI"
	 */
	
	public String getUIClassID() {
		return UI_CLASS_ID;
		}
	
	/**
	 * Installs the UI delegate provided by the LookAndFeelManager for this component.
	 */
	
	public void updateUI() {
		// The JPanel constructor calls this before any constructor body here runs, so the delegate
		// is chosen before colors and caption are set.
		setUI((PanelUI)LookAndFeelManager.getComponentUI(this));	
		}

//------------------------- Private methods ------------------------------------------------------

	private int calcHTextPosiotion(Rectangle2D r) {
		int tx = 0;
		Insets is = getInsets();
		switch(captionPosition) {
			case EAST_CAPTION: 
			case NORTH_EAST_CAPTION:
			case SOUTH_EAST_CAPTION: 
				// Right-aligned inside the right inset and the gap. Example: width 200, text 50,
				// right inset 5, gap 10 gives x 135.
				tx = getWidth() - (int)r.getWidth() - is.right - horizontalGap;
				break;
			case CENTER_CAPTION:
			case NORTH_CAPTION: 
			case SOUTH_CAPTION:
				// >>1 halves the free width inside the insets, then the left inset is added.
				// Example: width 200, text 50, insets 5 each gives 5 + 70 = 75.
				tx = is.left + ((getWidth() - is.left - is.right - (int)r.getWidth())>>1);
				break;
			// Covers the west positions and any unknown value.
			default:
				tx = is.left + horizontalGap;	
			}
		return tx;
		}
	
	private int calcVTextPosiotion(Graphics g) {
		int ty = 0;
		Insets is = getInsets();
		switch(captionPosition) {
			case CENTER_CAPTION:
			case EAST_CAPTION: 
			case WEST_CAPTION:
				// (height + ascent) / 2 places the baseline so the ascent is vertically centered.
				// Example: height 40, ascent 12, no insets gives 26; insets reduce the height and
				// the top inset is added.
				ty = is.top + ((getHeight() - is.top - is.bottom + g.getFontMetrics().getAscent())>>1);				
				break;
			case SOUTH_EAST_CAPTION:
			case SOUTH_CAPTION:
			case SOUTH_WEST_CAPTION:
				// The baseline sits the descent plus the vertical gap above the bottom inset.
				ty = getHeight() - is.bottom - g.getFontMetrics().getDescent() - verticalGap;
				break;
			default:
				// North positions and unknown values put the baseline at the top inset plus ascent
				// plus gap. Example: 2 + 12 + 3 gives 17.
				ty = is.top + g.getFontMetrics().getAscent() + verticalGap;
			}
		return ty;
		}

//------------------------- Private classes ------------------------------------------------------

	
	}
