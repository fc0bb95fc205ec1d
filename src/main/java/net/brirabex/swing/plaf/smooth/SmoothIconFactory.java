/*
 * Hands out the Smooth look and feel's icons for check boxes, radio buttons, their menu-item
 * variants, tree expand/collapse handles, tree folder and leaf images, the combo box arrow and
 * internal-frame title buttons. Each getter checks its own static field, builds the icon on the
 * first call and returns that same instance afterwards, so every caller shares one object per icon
 * kind. The icons hold no per-instance state: they draw fixed pixel shapes and fetch colors from
 * SmoothLookAndFeel or the component on every paint. Several cast the passed component to a
 * specific Swing type and read its ButtonModel to choose colors.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

import net.brirabex.swing.graphics.GraphicUtils;

/*======================================================================*\
	Factory for the icons of the Smooth look and feel. Each icon is
	created lazily on first request and shared afterwards.
	
	@see javax.swing.Icon
\*====================================================================*/
public final class SmoothIconFactory
{
	/**
	 * One cached icon per getter, null until that getter first runs; nothing in this class resets
	 * them, so an icon lives as long as the class.
	 */
	private static Icon checkBoxIcon              = null;
	private static Icon radioButtonIcon           = null;
	private static Icon checkBoxMenuItemIcon      = null;
	private static Icon radioButtonMenuItemIcon   = null;
	private static Icon expandedTreeIcon          = null;
	private static Icon collapsedTreeIcon         = null;
	private static Icon treeClosedIcon            = null;
	private static Icon treeOpenIcon              = null;
	private static Icon treeLeafIcon              = null;
	private static Icon comboBoxButtonIcon        = null;
	private static Icon frameCloseIcon            = null;
	private static Icon frameIconifyIcon          = null;
	private static Icon frameMaximizeIcon         = null;
	private static Icon frameMinimizeIcon         = null;

	/*==================================================================*\
						P R I V A T E   C T O R S
	\*==================================================================*/
	
	private SmoothIconFactory()
	{
	}
	
	/*==================================================================*\
						C L A S S   M E T H O D S
	\*==================================================================*/
	
	public static Icon getCheckBoxIcon()
	{
		// Build once, then reuse: later calls skip construction and return the instance stored
		// here, so the same Icon object may be painted for many components at once.
		if (checkBoxIcon == null) {
			checkBoxIcon = new CheckBoxIcon();
		}
		return(checkBoxIcon);
	}
	
	public static Icon getRadioButtonIcon()
	{
		if (radioButtonIcon == null) {
			radioButtonIcon = new RadioButtonIcon();
		}
		return(radioButtonIcon);
	}

	public static Icon getCheckBoxMenuItemIcon()
	{
		if (checkBoxMenuItemIcon == null) {
			checkBoxMenuItemIcon = new CheckBoxMenuItemIcon();
		}
		return(checkBoxMenuItemIcon);
	}
	
	public static Icon getRadioButtonMenuItemIcon()
	{
		if (radioButtonMenuItemIcon == null) {
			radioButtonMenuItemIcon = new RadioButtonMenuItemIcon();
		}
		return(radioButtonMenuItemIcon);
	}
	
	public static Icon getExpandedTreeIcon()
	{
		if (expandedTreeIcon == null) {
			expandedTreeIcon = new ExpandedTreeIcon();
		}
		return(expandedTreeIcon);
	}
	
	public static Icon getCollapsedTreeIcon()
	{
		if (collapsedTreeIcon == null) {
			collapsedTreeIcon = new CollapsedTreeIcon();
		}
		return(collapsedTreeIcon);
	}
	
	public static Icon getTreeClosedIcon()
	{
		if (treeClosedIcon == null) {
			treeClosedIcon = new TreeClosedIcon();
		}
		return(treeClosedIcon);
	}
	
	public static Icon getTreeOpenIcon()
	{
		if (treeOpenIcon == null) {
			treeOpenIcon = new TreeOpenIcon();
		}
		return(treeOpenIcon);
	}
	
	public static Icon getTreeLeafIcon()
	{
		if (treeLeafIcon == null) {
			treeLeafIcon = new TreeLeafIcon();
		}
		return(treeLeafIcon);
	}
	
	public static Icon getComboBoxButtonIcon()
	{
		if (comboBoxButtonIcon == null) {
			comboBoxButtonIcon = new ComboBoxButtonIcon();
		}
		return(comboBoxButtonIcon);
	}
	
	public static Icon getFrameCloseIcon()
	{
		if (frameCloseIcon == null) {
			frameCloseIcon = new FrameCloseIcon();
		}
		return(frameCloseIcon);
	}
	
	public static Icon getFrameIconifyIcon()
	{
		if (frameIconifyIcon == null) {
			frameIconifyIcon = new FrameIconifyIcon();
		}
		return(frameIconifyIcon);
	}
	
	public static Icon getFrameMaximizeIcon()
	{
		if (frameMaximizeIcon == null) {
			frameMaximizeIcon = new FrameMaximizeIcon();
		}
		return(frameMaximizeIcon);
	}
	
	public static Icon getFrameMinimizeIcon()
	{
		if (frameMinimizeIcon == null) {
			frameMinimizeIcon = new FrameMinimizeIcon();
		}
		return(frameMinimizeIcon);
	}

	/*==================================================================*\
						P R I V A T E   C L A S S E S
	\*==================================================================*/
	
	/*==================================================================*\
						F R A M E   B U T T O N S
	\*==================================================================*/

	static class FrameMinimizeIcon implements Icon
	{
		/**
		 * Ignores the component and the x/y arguments and draws relative to the Graphics origin.
		 * Two overlapping window outlines are drawn, the back one at (5,2) and the front one at
		 * (3,5), each with a title line one row under its top edge. The fill comes last so it
		 * erases the back window's edges where they cross the front window, for example the back
		 * window's bottom row y=7 at x 5..7.
		 */
		public void paintIcon(Component _c, Graphics g, int _x, int _y)
		{
			g.setColor(SmoothLookAndFeel.getControlTextColor());
			g.drawRect(5, 2, 5, 5);
			g.drawLine(5, 3, 10, 3);
			g.drawRect(3, 5, 5, 5);
			g.drawLine(3, 6, 7, 6);

			g.setColor(SmoothLookAndFeel.getControl());
			g.fillRect(4, 7, 4, 3);
		}

		/**
		 * 14x16 is larger than the drawn figure, which spans at most x 3..10 and y 2..10, leaving
		 * margins; all four frame icons report this same size.
		 */
		public int getIconWidth() { return(14); }
		public int getIconHeight() { return(16); }
	}
	
	/*------------------------------------------------------------------*/

	static class FrameMaximizeIcon implements Icon {
		public void paintIcon(Component _c, Graphics g, int _x, int _y) {
			g.setColor(SmoothLookAndFeel.getControlTextColor());
			// Shifts everything one pixel right and down, so the 9x9 outline from
			// drawRect(3,2,8,8) lands on x 4..12, y 3..11. The translate back is needed because
			// the Graphics object is the caller's and would otherwise stay offset.
			g.translate(1, 1);
			g.drawRect(3, 2, 8, 8);
			g.drawLine(4, 3, 10, 3);
			g.setColor(SmoothLookAndFeel.getControl());
			// Fills the window body under the title line at y=3 with the control color. This
			// covers x 4..10 and y 4..8.
			g.fillRect(4, 4, 7, 5);
			g.translate(-1, -1);
		}
		
		public int getIconWidth() { return(14); }
		public int getIconHeight() { return(16); }
	}

	/*------------------------------------------------------------------*/
	
	static class FrameIconifyIcon implements Icon {
		public void paintIcon(Component _c, Graphics g, int _x, int _y) {
			g.setColor(SmoothLookAndFeel.getControlTextColor());
			// A drawRect with height 1 produces an outline two rows tall, x 4..10 and y 9..10,
			// giving a flat bar near the bottom.
			g.drawRect(4, 9, 6, 1);
		}
		
		public int getIconWidth() { return(14); }
		public int getIconHeight() { return(16); }
	}

	/*------------------------------------------------------------------*/
	
	static class FrameCloseIcon implements Icon, UIResource {
		public void paintIcon(Component _c, Graphics g, int _x, int _y) {
			g.setColor(SmoothLookAndFeel.getControlTextColor());
			// Each diagonal is drawn twice, one pixel apart, so the X strokes are two pixels
			// thick. The one-pixel downward shift is undone afterwards for the same reason as in
			// the maximize icon.
			g.translate(0, 1);
			g.drawLine(4, 3, 10, 9);
			g.drawLine(5, 3, 11, 9);
			g.drawLine(10, 3, 4, 9);
			g.drawLine(11, 3, 5, 9);
			g.translate(0, -1);
				}
		
		public int getIconWidth() { return(14); }
		public int getIconHeight() { return(16); }
	}

	/*==================================================================*\
					C O M B O B O X   B U T T O N
	\*==================================================================*/
	
	static class ComboBoxButtonIcon implements Icon, UIResource {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The cast requires a JComponent, and any other Component throws ClassCastException.
			// Unlike the frame icons, this one honours x/y by translating there first.
			JComponent component = (JComponent) c;
			g.translate(x, y);
			if (component.isEnabled()) {
				g.setColor(SmoothLookAndFeel.getControlInfo());
			} else {
				g.setColor(SmoothLookAndFeel.getControlShadow());
			}
			// Four rows, each one pixel narrower on both sides than the one above (widths 8, 6, 4,
			// 2), form a downward-pointing triangle that fills the 8x4 icon exactly.
			g.fillRect(0, 0, 8, 1);
			g.fillRect(1, 1, 6, 1);
			g.fillRect(2, 2, 4, 1);
			g.fillRect(3, 3, 2, 1);
			g.translate(-x, -y);
		}
		
		public int getIconWidth() { return(8); }
		public int getIconHeight() { return(4); }
	}
	
	/*==================================================================*\
				R A D I O   B U T T O N   M E N U   I T E M
	\*==================================================================*/

	static class RadioButtonMenuItemIcon implements Icon, UIResource {

		/**
		 * ICON_SIZE_M1 is 14 and ICON_SIZE_M2 is 13. The rounded border spans 0..14 and the mask
		 * fills the 13x13 interior starting at (1,1).
		 */
		private static final int ICON_SIZE    = 15;
		private static final int ICON_SIZE_M1 = (ICON_SIZE - 1);
		private static final int ICON_SIZE_M2 = (ICON_SIZE_M1 - 1);
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			JMenuItem b = (JMenuItem) c;
			ButtonModel model = b.getModel();
			Graphics2D g2 = (Graphics2D) g;
			
			// Drawing starts one pixel left of x; the closing translate(-x + 1, -y) reverses
			// exactly this shift.
			g2.translate(x - 1, y);
			
			// When the item is not selected nothing is drawn at all, so the icon only reserves its
			// 15x15 space.
			if (model.isSelected()) {
				if (model.isEnabled()) {
					g2.setColor(b.getForeground());
				} else {
					g2.setColor(SmoothLookAndFeel.getControlShadow());
				}
				// The current antialiasing hint is saved and put back after the oval, so only the
				// dot is smoothed and later painting on the shared Graphics keeps the caller's
				// setting.
				Object hint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
									RenderingHints.VALUE_ANTIALIAS_ON);
				g2.fillOval(5, 5, 5, 5);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
				
				// The mask and rounded border are painted after the dot, so they lie on top of it.
				// The 13x13 mask at (1,1) covers the whole 5x5 dot at (5,5).
				g2.setColor(SmoothLookAndFeel.getRolloverMaskColor());
				g2.fillRect(1, 1, ICON_SIZE_M2, ICON_SIZE_M2);
				g2.setColor(SmoothLookAndFeel.getRolloverOuterBorderColor());
				GraphicUtils.draw1PixRoundRect(g2, 0, 0, ICON_SIZE_M1, ICON_SIZE_M1);
			}

			g2.translate(-x + 1, -y);
		}

		public int getIconWidth() { return(ICON_SIZE); }
		public int getIconHeight() { return(ICON_SIZE); }
	}
	
	/*==================================================================*\
					 C H E C K   B O X   M E N U   I T E M
	\*==================================================================*/

	static class CheckBoxMenuItemIcon implements Icon, UIResource {
		
		private static final int ICON_SIZE    = 15;
		private static final int ICON_SIZE_M1 = (ICON_SIZE - 1);
		private static final int ICON_SIZE_M2 = (ICON_SIZE_M1 - 1);
		private static final int ICON_SIZE_M5 = (ICON_SIZE - 5);
		private static final int ICON_SIZE_M6 = (ICON_SIZE - 6);
		private static final int ICON_SIZE_M10 = (ICON_SIZE - 10);
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The cast means this icon only works for JMenuItem components; its state comes from
			// the item's ButtonModel.
			JMenuItem b = (JMenuItem) c;
			ButtonModel model = b.getModel();

			g.translate(x - 1, y);
			
			if (model.isSelected()) {
				if (model.isEnabled()) {
					g.setColor(b.getForeground());
				} else {
					g.setColor(SmoothLookAndFeel.getControlShadow());
				}
				// The check mark is a 2-pixel-wide stub at x 4..5, y 6..10, plus two parallel
				// diagonals (10,4)-(5,9) and (10,5)-(5,10) forming a two-pixel-thick stroke that
				// meets the stub's right side.
				g.fillRect(4, 6, 2, 5);
				g.drawLine(10, 4, 5, 9);
				g.drawLine(10, 5, 5, 10);

				g.setColor(SmoothLookAndFeel.getRolloverMaskColor());
				g.fillRect(1, 1, ICON_SIZE_M2, ICON_SIZE_M2);
				g.setColor(SmoothLookAndFeel.getRolloverOuterBorderColor());
				// Drawn after the mask, in the same order as the radio menu item, so the rounded
				// border stays visible on top.
				GraphicUtils.draw1PixRoundRect(g, 0, 0, ICON_SIZE_M1, ICON_SIZE_M1);
			}

			g.translate(-x + 1, -y);
		}

		public int getIconWidth() { return(ICON_SIZE); }
		public int getIconHeight() { return(ICON_SIZE); }
	}

	/*==================================================================*\
							 R A D I O   B U T T O N
	\*==================================================================*/

	static class RadioButtonIcon implements Icon, UIResource {
		
		private static final int ICON_SIZE    = 12;
		/**
		 * ICON_SIZE_M2 is 10 and ICON_SIZE_M3 is 9. The white well fills 10x10 from (1,1), while
		 * the shading uses 9x9.
		 */
		private static final int ICON_SIZE_M2 = (ICON_SIZE - 2);
		private static final int ICON_SIZE_M3 = (ICON_SIZE_M2 - 1);
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			JRadioButton b = (JRadioButton) c;
			ButtonModel model = b.getModel();
			Container parent = b.getParent();
			Graphics2D g2 = (Graphics2D) g;
			
			g.translate(x, y);

			// The window-background well is painted only when the button is enabled and not
			// pressed. Pressed or disabled buttons show whatever lies underneath.
			if (!model.isPressed() && b.isEnabled()) {
				g.setColor(SmoothLookAndFeel.getWindowBackground());
				g.fillRect(1, 1, ICON_SIZE_M2, ICON_SIZE_M2);
			}
			
	 		// The inverted 3D shading is skipped only when the content area is filled and the
	 		// model is armed but not pressed. In every other combination it is drawn over the
	 		// well.
	 		if (!b.isContentAreaFilled() || !model.isArmed() || model.isPressed()) {
				SmoothUtils.drawFastInvFlat3DEffectHorizontalLight(g, 1, 1, ICON_SIZE_M3, ICON_SIZE_M3);
				SmoothUtils.drawFastInvFlat3DEffectVerticalLight(g, 1, 1, ICON_SIZE_M3, ICON_SIZE_M3);
			}

			// The four inner corner pixels of the well, (1,1), (1,10), (10,1) and (10,10), are
			// repainted in the parent's background, or the button's own when it has no parent, so
			// the square well reads as round.
			if (parent == null) {
				g.setColor(c.getBackground());
			} else {
				g.setColor(parent.getBackground());
			}
			g.fillRect(1, 1, 1, 1);
			g.fillRect(1, 10, 1, 1);
			g.fillRect(10, 1, 1, 1);
			g.fillRect(10, 10, 1, 1);

			if (model.isEnabled()) {
				g.setColor(SmoothLookAndFeel.getControlDarkShadow());
			} else {
				g.setColor(SmoothLookAndFeel.getControlShadow());
			}
			// Twelve small rectangles trace the ring around the 12x12 box. Each side has a flat
			// 4-pixel run at 4..7, with 2-pixel steps joining neighbouring sides.
			g.fillRect(4, 0, 4, 1);
			g.fillRect(8, 1, 2, 1);
			g.fillRect(10, 2, 1, 2);
			g.fillRect(11, 4, 1, 4);
			g.fillRect(10, 8, 1, 2);
			g.fillRect(8, 10, 2, 1);
			g.fillRect(4, 11, 4, 1);
			g.fillRect(2, 10, 2, 1);
			g.fillRect(1, 8, 1, 2);
			g.fillRect(0, 4, 1, 4);
			g.fillRect(1, 2, 1, 2);
			g.fillRect(2, 1, 2, 1);
		
			if (model.isSelected()) {
				if (model.isEnabled()) {
					// An armed but unpressed button (hover) gets the rollover foreground, while
					// pressed or unarmed buttons use the button's own foreground. A disabled one
					// falls through to the shadow color.
					if (model.isArmed() && !model.isPressed()) {
						g.setColor(SmoothLookAndFeel.getRolloverForeground());
					} else {
						g.setColor(b.getForeground());
					}
				} else {
					g.setColor(SmoothLookAndFeel.getControlShadow());
				}
				Object hint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
									RenderingHints.VALUE_ANTIALIAS_ON);
				// A 6x6 dot at (3,3) sits centred in the 12x12 box with three pixels on each side;
				// antialiasing is switched on only for this fill.
				g2.fillOval(3, 3, 6, 6);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
			}

			g.translate(-x, -y);
		}
		
		public int getIconWidth() { return(ICON_SIZE); }
		public int getIconHeight() { return(ICON_SIZE); }
	}
	
	/*==================================================================*\
							   C H E C K B O X
	\*==================================================================*/
	
	static class CheckBoxIcon implements Icon, UIResource {

		private static final int ICON_SIZE    = 13;
		private static final int ICON_SIZE_M1 = (ICON_SIZE - 1);
		private static final int ICON_SIZE_M2 = (ICON_SIZE_M1 - 1);
		/**
		 * Derived sizes: M1=12, M2=11, M4=9, M5=8, M6=7, M8=5.
		 */
		private static final int ICON_SIZE_M4 = (ICON_SIZE_M2 - 2);
		private static final int ICON_SIZE_M5 = (ICON_SIZE_M4 - 1);
		private static final int ICON_SIZE_M6 = (ICON_SIZE_M5 - 1);
		private static final int ICON_SIZE_M8 = (ICON_SIZE_M6 - 2);
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			JCheckBox b = (JCheckBox) c;
			ButtonModel model = b.getModel();
			Container parent = c.getParent();
			
			// The box is drawn one pixel above y; the final translate(-x, -y + 1) undoes exactly
			// this shift.
			g.translate(x, y - 1);
			
			/*
			 * Background and borders
			 */
			if (!model.isPressed() && b.isEnabled()) {
				g.setColor(SmoothLookAndFeel.getWindowBackground());
				g.fillRect(1, 1, ICON_SIZE_M2, ICON_SIZE_M2);
			}
			
	 		// Same rule as the radio button: the shading is omitted only for a filled, armed,
	 		// unpressed button.
	 		if (!b.isContentAreaFilled() || !model.isArmed() || model.isPressed()) {
				SmoothUtils.drawFastInvFlat3DEffectHorizontalLight(g, 1, 1, ICON_SIZE_M2, ICON_SIZE_M2);
				SmoothUtils.drawFastInvFlat3DEffectVerticalLight(g, 1, 1, ICON_SIZE_M2, ICON_SIZE_M2);
			}

			if (model.isEnabled()) {
				g.setColor(SmoothLookAndFeel.getControlDarkShadow());
			} else {
				g.setColor(SmoothLookAndFeel.getControlShadow());
			}
			// Each edge is 9 pixels long starting at offset 2 (2..10), leaving the two-pixel
			// corner regions to the pixel work that follows.
			g.fillRect(2, 0, ICON_SIZE_M4, 1);
			g.fillRect(0, 2, 1, ICON_SIZE_M4);
			g.fillRect(2, ICON_SIZE_M1, ICON_SIZE_M4, 1);
			g.fillRect(ICON_SIZE_M1, 2, 1, ICON_SIZE_M4);
			
			if (parent == null) {
				g.setColor(c.getBackground());
			} else {
				g.setColor(parent.getBackground());
			}
			// The outermost corner pixels take the parent's background, or the checkbox's own when
			// there is no parent, cutting the square's corners.
			g.fillRect(0, 0, 1, 1);
			g.fillRect(0, ICON_SIZE_M1, 1, 1);
			g.fillRect(ICON_SIZE_M1, 0, 1, 1);
			g.fillRect(ICON_SIZE_M1, ICON_SIZE_M1, 1, 1);

			// The inner corner pixels at offsets 1 and 11 get the gradient shadow color. Together
			// with the eight shadow pixels next to the outer corners, this gives a stepped,
			// rounded corner.
			g.setColor(SmoothLookAndFeel.getComponentGradientShadow());
			g.fillRect(1, 1, 1, 1);
			g.fillRect(1, ICON_SIZE_M2, 1, 1);
			g.fillRect(ICON_SIZE_M2, 1, 1, 1);
			g.fillRect(ICON_SIZE_M2, ICON_SIZE_M2, 1, 1);

			g.setColor(SmoothLookAndFeel.getControlShadow());
			g.fillRect(0, 1, 1, 1);
			g.fillRect(1, 0, 1, 1);
			g.fillRect(ICON_SIZE_M2, 0, 1, 1);
			g.fillRect(ICON_SIZE_M1, 1, 1, 1);
			g.fillRect(0, ICON_SIZE_M2, 1, 1);
			g.fillRect(1, ICON_SIZE_M1, 1, 1);
			g.fillRect(ICON_SIZE_M2, ICON_SIZE_M1, 1, 1);
			g.fillRect(ICON_SIZE_M1, ICON_SIZE_M2, 1, 1);

			/*
			 * Check
			 */
			if (model.isSelected()) {
				if (model.isEnabled()) {
					if (model.isArmed() && !model.isPressed()) {
						g.setColor(SmoothLookAndFeel.getRolloverForeground());
					} else {
						g.setColor(b.getForeground());
					}
				} else {
					g.setColor(SmoothLookAndFeel.getControlShadow());
				}
				// The check is a stub at x 3..4, y 5..9 and two parallel diagonals (9,3)-(5,7) and
				// (9,4)-(5,8) forming a two-pixel stroke.
				g.fillRect(3, 5, 2, 5);
				g.drawLine(9, 3, 5, 7);
				g.drawLine(9, 4, 5, 8);
			}

			g.translate(-x, -y + 1);
		}
		
		public int getIconWidth()  { return(ICON_SIZE); }
		public int getIconHeight() { return(ICON_SIZE); }
	}
	
	/*==================================================================*\
							  T R E E   I C O N S
	\*==================================================================*/

	static class CollapsedTreeIcon extends ExpandedTreeIcon
	{
		/**
		 * Paints the expanded box with its minus sign, then adds a vertical stroke to make a plus.
		 * The stroke has no setColor of its own and relies on the superclass leaving Color.BLACK
		 * as the last color set.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			super.paintIcon(c, g, x, y);
			// With SIZE 9 the stroke runs at x+4 from y+2 to y+6, crossing the horizontal bar at
			// its middle.
			g.drawLine(x + HALF_SIZE, y + 2, x + HALF_SIZE, y + SIZE_M3);
		}
	}
	
	/*------------------------------------------------------------------*/
	
	static class ExpandedTreeIcon implements Icon, UIResource
	{
		/**
		 * SIZE=9, SIZE_M1=8, SIZE_M3=6, HALF_SIZE=4. drawRect with width 8 covers x..x+8, nine
		 * pixels, matching the reported icon size.
		 */
		static final int SIZE      = 9;
		static final int SIZE_M1   = (SIZE - 1);
		static final int SIZE_M3   = (SIZE_M1 - 2);
		static final int HALF_SIZE = (SIZE / 2);
		
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			// A component with a null background falls back to the UIManager "Tree.background"
			// color for the box interior.
			Color fill = c.getBackground();
			if (fill == null) {
				g.setColor(UIManager.getColor("Tree.background"));
			} else {
				g.setColor(fill);
			}
			g.fillRect(x, y, SIZE_M1, SIZE_M1);
			g.setColor(Color.gray);
			g.drawRect(x, y, SIZE_M1, SIZE_M1);
			g.setColor(Color.BLACK);
			// The horizontal bar runs from x+2 to x+6 at y+4, leaving one pixel clear on each side
			// inside the border.
			g.drawLine(x + 2, y + HALF_SIZE, x + SIZE_M3, y + HALF_SIZE);
		}
		
		public int getIconWidth()  { return(SIZE); }
		public int getIconHeight() { return(SIZE); }
	}
	
	/*------------------------------------------------------------------*/
	
	static class TreeLeafIcon implements Icon, UIResource
	{
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			// Ignores x/y and draws at the Graphics origin. The light top and left edges with dark
			// right and bottom edges give the 10x11 figure a raised look, and the single
			// primary-control pixel at (8,1) sits where the top edge and the short right segment
			// meet.
			g.setColor(SmoothLookAndFeel.getWindowBackground());
			g.fillRect(1, 1, 8, 8);
			g.setColor(SmoothLookAndFeel.getPrimaryControlShadow());
			g.fillRect(0, 0, 9, 1);
			g.fillRect(0, 1, 1, 9);
			g.fillRect(9, 1, 1, 2);
			g.setColor(SmoothLookAndFeel.getPrimaryControl());
			g.fillRect(8, 1, 1, 1);
			g.setColor(SmoothLookAndFeel.getPrimaryControlDarkShadow());
			g.fillRect(9, 3, 1, 7);
			g.fillRect(0, 10, 10, 1);
			// Two gradient passes that differ only in the boolean flag and the area: the first
			// covers the 9x9 interior, the second the whole 10x11 figure.
			SmoothUtils.drawFastInvTranShadowGradient(g, false, 1, 1, 9, 9);
			SmoothUtils.drawFastInvTranShadowGradient(g, true, 0, 0, 10, 11);
		}
		
		public int getIconWidth()  { return(11); }
		public int getIconHeight() { return(11); }
	}

	/*------------------------------------------------------------------*/


	static class TreeOpenIcon implements Icon, UIResource
	{
		/**
		 * Outline of the folder's back with its tab: up the left side from (0,11) to (0,4), a
		 * diagonal to (2,2), across the tab top to (5,2), down to (7,4), then right to (11,4).
		 */
		private final static GeneralPath TOP_LEFT = new GeneralPath();
		static {
			TOP_LEFT.moveTo(0, 11);
			TOP_LEFT.lineTo(0, 4);
			TOP_LEFT.lineTo(2, 2);
			TOP_LEFT.lineTo(5, 2);
			TOP_LEFT.lineTo(7, 4);
			TOP_LEFT.lineTo(11, 4);
		}
		/**
		 * Lower-right outline: down the right side from (12,5) to (12,11), one diagonal pixel to
		 * (11,12), then along the bottom to (1,12).
		 */
		private final static GeneralPath BOTTOM_RIGHT = new GeneralPath();
		static {
			BOTTOM_RIGHT.moveTo(12, 5);
			BOTTOM_RIGHT.lineTo(12, 11);
			BOTTOM_RIGHT.lineTo(11, 12);
			BOTTOM_RIGHT.lineTo(1, 12);
		}
		/**
		 * GeneralPath(Shape) copies the path, so appending to SHAPE leaves TOP_LEFT unchanged for
		 * the outline stroke. This relies on static initializers running in textual order, so
		 * TOP_LEFT is filled before it is copied. With connect=true the append joins (11,4) to
		 * (12,5), and the fill closes the loop back to (0,11).
		 */
		private final static GeneralPath SHAPE = new GeneralPath(TOP_LEFT);
		static {
			SHAPE.append(BOTTOM_RIGHT, true);
		}
		
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			Graphics2D g2 = (Graphics2D) g;
			
			g2.setColor(SmoothLookAndFeel.getPrimaryControl());
			g2.fill(SHAPE);
			
			g2.setColor(SmoothLookAndFeel.getPrimaryControlShadow());
			// The outlines are stroked after the fill so they stay visible: the lighter shadow on
			// the top and left and the dark shadow on the bottom and right.
			g2.draw(TOP_LEFT);

			g2.setColor(SmoothLookAndFeel.getPrimaryControlDarkShadow());
			g2.draw(BOTTOM_RIGHT);
			
			// The transform is saved because translate and shear below apply only to the open
			// flap; setTransform(tf) restores it so the caller's Graphics is not left sheared.
			AffineTransform tf = g2.getTransform();

			g2.translate(10, 0);
			// The shear maps x to x - 0.707*y, so rows lower down move further left. After the
			// 10-pixel shift, (0,12) lands near x 1.5 and (11,7) near x 16, making the rectangle a
			// front panel leaning left over the folder body.
			g2.shear(-0.707, 0.0);
			g2.setColor(SmoothLookAndFeel.getPrimaryControl());
			g2.fillRect(0, 7, 11, 6);
			
			g2.setColor(SmoothLookAndFeel.getPrimaryControlShadow());
			g2.drawLine(0, 12, 0, 7);
			g2.drawLine(1, 7, 10, 7);
			
			g2.setColor(SmoothLookAndFeel.getPrimaryControlDarkShadow());
			g2.drawLine(0, 12, 10, 12);
			g2.drawLine(11, 12, 11, 8);
			
			// The gradients receive g, the same object as g2, so they are also drawn under the
			// shear and follow the slanted panel.
			SmoothUtils.drawFastInvTranShadowGradient(g, false, 0, 7, 11, 6);
			SmoothUtils.drawFastInvTranShadowGradient(g, true, 0, 7, 11, 6);
			
			g2.setTransform(tf);
		}
	
		/**
		 * Reports 16x16, but like the closed folder it ignores x/y and draws at the Graphics
		 * origin.
		 */
		public int getIconWidth()  { return(16); }
		public int getIconHeight() { return(16); }
	}

	/*------------------------------------------------------------------*/

	static class TreeClosedIcon implements Icon, UIResource
	{
		/**
		 * Same back and lower-right outlines as the open folder, built the same way, with SHAPE
		 * copied from TOP_LEFT and joined at (11,4)-(12,5).
		 */
		private final static GeneralPath TOP_LEFT = new GeneralPath();
		static {
			TOP_LEFT.moveTo(0, 11);
			TOP_LEFT.lineTo(0, 4);
			TOP_LEFT.lineTo(2, 2);
			TOP_LEFT.lineTo(5, 2);
			TOP_LEFT.lineTo(7, 4);
			TOP_LEFT.lineTo(11, 4);
		}
		private final static GeneralPath BOTTOM_RIGHT = new GeneralPath();
		static {
			BOTTOM_RIGHT.moveTo(12, 5);
			BOTTOM_RIGHT.lineTo(12, 11);
			BOTTOM_RIGHT.lineTo(11, 12);
			BOTTOM_RIGHT.lineTo(1, 12);
		}
		private final static GeneralPath SHAPE = new GeneralPath(TOP_LEFT);
		static {
			SHAPE.append(BOTTOM_RIGHT, true);
		}
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g;
			
			g2.setColor(SmoothLookAndFeel.getPrimaryControl());
			g2.fill(SHAPE);
			
			g2.setColor(SmoothLookAndFeel.getPrimaryControlShadow());
			g2.draw(TOP_LEFT);

			g2.setColor(SmoothLookAndFeel.getPrimaryControlDarkShadow());
			g2.draw(BOTTOM_RIGHT);
			
			// Both gradient passes cover 13x9 from (0,4), the folder body below the tab, without
			// any shear.
			SmoothUtils.drawFastInvTranShadowGradient(g, false, 0, 4, 13, 9);
			SmoothUtils.drawFastInvTranShadowGradient(g, true, 0, 4, 13, 9);
		}
	
		public int getIconWidth()  { return(16); }
		public int getIconHeight() { return(16); }
	}

	/*------------------------------------------------------------------*/
	
}
