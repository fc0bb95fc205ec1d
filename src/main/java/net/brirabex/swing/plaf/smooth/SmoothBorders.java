package net.brirabex.swing.plaf.smooth;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

import net.brirabex.swing.graphics.GraphicUtils;

/*======================================================================*\
	Factory for the borders of the Smooth look and feel. Each border is
	created lazily on first request and shared afterwards; all of them are
	UIResources (but for the tool bar rollover borders) and read their
	colors from the current theme when they paint, so a theme change needs
	no new borders.
\*====================================================================*/
public final class SmoothBorders
{
	private static Border buttonOvalBorder         = null;
	private static Border toggleButtonOvalBorder   = null;
	private static Border buttonRolloverBorder     = null;
	private static Border toggleButtonRolloverBorder = null;
	private static Border internalFrameBorder      = null;
	private static Border textFieldBorder          = null;
	private static Border statusBarPanelBorder     = null;
	private static Border menuItemBorder           = null;
	private static Border popupMenuBorder          = null;
	private static Border tableHeaderBorder        = null;
	private static Border toolBarBorder            = null;

	/*==================================================================*\
						P R I V A T E   C T O R S
	\*==================================================================*/

	private SmoothBorders()
	{
	}

	/*==================================================================*\
						C L A S S   M E T H O D S
	\*==================================================================*/

	public static Border getButtonOvalBorder()
	{
		if (buttonOvalBorder == null) {
			buttonOvalBorder = new ButtonOvalBorder();
		}
		return(buttonOvalBorder);
	}

	public static Border getToggleButtonOvalBorder()
	{
		if (toggleButtonOvalBorder == null) {
			toggleButtonOvalBorder = new ButtonOvalBorder();
		}
		return(toggleButtonOvalBorder);
	}

	public static Border getButtonRolloverBorder()
	{
		if (buttonRolloverBorder == null) {
			buttonRolloverBorder = new RolloverButtonBorder();
		}
		return(buttonRolloverBorder);
	}

	public static Border getToggleButtonRolloverBorder()
	{
		if (toggleButtonRolloverBorder == null) {
			toggleButtonRolloverBorder = new RolloverButtonBorder();
		}
		return(toggleButtonRolloverBorder);
	}

	public static Border getInternalFrameBorder()
	{
		if (internalFrameBorder == null) {
			internalFrameBorder = new InternalFrameBorder();
		}
		return(internalFrameBorder);
	}

	public static Border getTextFieldBorder()
	{
		if (textFieldBorder == null) {
			textFieldBorder = new TextFieldBorder();
		}
		return(textFieldBorder);
	}

	public static Border getStatusBarPanelBorder()
	{
		if (statusBarPanelBorder == null) {
			statusBarPanelBorder = new StatusBarPanelBorder();
		}
		return(statusBarPanelBorder);
	}

	public static Border getMenuItemBorder()
	{
		if (menuItemBorder == null) {
			menuItemBorder = new EmptyBorderUIResource(2, 2, 2, 2);
		}
		return(menuItemBorder);
	}

	public static Border getPopupMenuBorder()
	{
		if (popupMenuBorder == null) {
			popupMenuBorder = new PopupMenuBorder();
		}
		return(popupMenuBorder);
	}

	public static Border getTableHeaderBorder()
	{
		if (tableHeaderBorder == null) {
			tableHeaderBorder = new TableHeaderBorder();
		}
		return(tableHeaderBorder);
	}

	public static Border getToolBarBorder()
	{
		if (toolBarBorder == null) {
			toolBarBorder = new EmptyBorderUIResource(2, 2, 2, 2);
		}
		return(toolBarBorder);
	}

	/*==================================================================*\
						P U B L I C   C L A S S E S
	\*==================================================================*/

	/**
	 * An empty border that a look and feel change replaces.
	 */
	@SuppressWarnings({"serial"})
	public static class EmptyBorderUIResource extends EmptyBorder implements UIResource
	{
		public EmptyBorderUIResource(int top, int left, int bottom, int right)
		{
			super(top, left, bottom, right);
		}
	}

	/*==================================================================*\
						P R I V A T E   C L A S S E S
	\*==================================================================*/

	/**
	 * Rounded 1 pixel outline of a button; the default button gets a second one inside. The insets
	 * are 2 pixels plus the button's margin.
	 */
	@SuppressWarnings({"serial"})
	static class ButtonOvalBorder extends AbstractBorder implements UIResource
	{
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			AbstractButton b = (AbstractButton) c;

			if (b.isEnabled()) {
				g.setColor(SmoothLookAndFeel.getControlDarkShadow());
			} else {
				g.setColor(SmoothLookAndFeel.getControlShadow());
			}
			GraphicUtils.draw1PixRoundRect(g, x, y, w - 1, h - 1);

			if (b instanceof JButton && ((JButton) b).isDefaultButton()) {
				GraphicUtils.draw1PixRoundRect(g, x + 1, y + 1, w - 3, h - 3);
			}
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			return marginInsets(c, insets, 2);
		}
	}

	/**
	 * Border of the tool bar buttons. Nothing is painted until the pointer is over the button or it
	 * is pressed or selected: then an outline, an inner edge (raised, or sunk while down) and, on
	 * rollover, the rollover mask. The insets are 2 pixels plus the button's margin. Unlike the
	 * other borders this is no UIResource: the tool bar UI sets it and puts the old border back,
	 * and a look and feel change that updates the button after its tool bar must keep it.
	 */
	@SuppressWarnings({"serial"})
	static class RolloverButtonBorder extends AbstractBorder
	{
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			ButtonModel model = ((AbstractButton) c).getModel();
			boolean down = model.isSelected() || (model.isArmed() && model.isPressed());

			if (!model.isEnabled() || !(model.isRollover() || down)) {
				return;
			}

			g.translate(x, y);
			if (model.isRollover()) {
				g.setColor(SmoothLookAndFeel.getRolloverMaskColor());
				g.fillRect(1, 1, w - 2, h - 2);
			}
			if (down) {
				GraphicUtils.draw2ColorsRect(g, 1, 1, w - 2, h - 2,
						SmoothLookAndFeel.getRolloverInnerBorderDarkColor(),
						SmoothLookAndFeel.getRolloverInnerBorderLightColor());
			} else {
				GraphicUtils.draw2ColorsRect(g, 1, 1, w - 2, h - 2,
						SmoothLookAndFeel.getRolloverInnerBorderLightColor(),
						SmoothLookAndFeel.getRolloverInnerBorderDarkColor());
			}
			g.setColor(SmoothLookAndFeel.getRolloverOuterBorderColor());
			GraphicUtils.draw1PixRoundRect(g, 0, 0, w - 1, h - 1);
			g.translate(-x, -y);
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			return marginInsets(c, insets, 2);
		}
	}

	/**
	 * Dark outline around a 3 pixel frame in the control color.
	 */
	@SuppressWarnings({"serial"})
	static class InternalFrameBorder extends AbstractBorder implements UIResource
	{
		private static final int THICKNESS = 4;

		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			g.setColor(SmoothLookAndFeel.getControl());
			for (int i = 1; i < THICKNESS; i++) {
				g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
			}
			g.setColor(SmoothLookAndFeel.getControlDarkShadow());
			g.drawRect(x, y, w - 1, h - 1);
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.set(THICKNESS, THICKNESS, THICKNESS, THICKNESS);
			return insets;
		}
	}

	/**
	 * Sunken flush border; a disabled or read-only text component gets the flat disabled outline.
	 */
	@SuppressWarnings({"serial"})
	static class TextFieldBorder extends AbstractBorder implements UIResource
	{
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			if (c.isEnabled() && (!(c instanceof JTextComponent) || ((JTextComponent) c).isEditable())) {
				SmoothUtils.drawFlush3DBorder(g, x, y, w, h);
			} else {
				SmoothUtils.drawDisabledBorder(g, x, y, w, h);
			}
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.set(2, 2, 2, 2);
			return insets;
		}
	}

	/**
	 * Sunken 1 pixel edge of a status bar panel, with 2 pixels of space inside.
	 */
	@SuppressWarnings({"serial"})
	static class StatusBarPanelBorder extends AbstractBorder implements UIResource
	{
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			GraphicUtils.draw2ColorsRect(g, x, y, w, h, SmoothLookAndFeel.getControlShadow(),
					SmoothLookAndFeel.getStatusBarHighlightColor());
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.set(3, 3, 3, 3);
			return insets;
		}
	}

	/**
	 * 1 pixel outline of a popup menu in the control dark shadow color.
	 */
	@SuppressWarnings({"serial"})
	static class PopupMenuBorder extends AbstractBorder implements UIResource
	{
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			g.setColor(SmoothLookAndFeel.getControlDarkShadow());
			g.drawRect(x, y, w - 1, h - 1);
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.set(1, 1, 1, 1);
			return insets;
		}
	}

	/**
	 * Cell border of a table header: a highlight on the left, a shadow on the right and bottom, so
	 * the header cells read as separate raised fields.
	 */
	@SuppressWarnings({"serial"})
	static class TableHeaderBorder extends AbstractBorder implements UIResource
	{
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			g.translate(x, y);
			g.setColor(SmoothLookAndFeel.getControlHighlight());
			g.drawLine(0, 0, 0, h - 2);
			g.setColor(SmoothLookAndFeel.getControlShadow());
			g.drawLine(w - 1, 0, w - 1, h - 1);
			g.drawLine(0, h - 1, w - 1, h - 1);
			g.translate(-x, -y);
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.set(2, 2, 2, 2);
			return insets;
		}
	}

	/**
	 * Sets insets to the given width plus the button's margin; a null margin adds nothing.
	 */
	static Insets marginInsets(Component c, Insets insets, int width)
	{
		insets.set(width, width, width, width);
		Insets margin = ((AbstractButton) c).getMargin();
		if (margin != null) {
			insets.top += margin.top;
			insets.left += margin.left;
			insets.bottom += margin.bottom;
			insets.right += margin.right;
		}
		return insets;
	}
}
