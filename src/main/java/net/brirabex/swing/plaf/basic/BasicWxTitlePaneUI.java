/*
 * Installs colors and borders on a title pane and on its title and content panels, through one
 * shared delegate. On the first installDefaults, the defaults are read from UIManager under the
 * delegate's property prefix, with fallbacks, and cached. uninstallDefaults clears the flag so
 * that the next install reads them again. Colors are replaced only where the current value is null
 * or a UIResource, and the pane's type chooses the outer and title borders.
 */
package net.brirabex.swing.plaf.basic;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import net.brirabex.swing.borders.ShadowBorder;
import net.brirabex.swing.borders.TitleBorder;
import net.brirabex.swing.components.JWxGradientPanel;
import net.brirabex.swing.components.JWxTitlePane;
import net.brirabex.swing.components.plaf.WxTitlePaneUI;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.DarkShadowLineBorderUIResource;
import net.brirabex.swing.plaf.LookAndFeelManager;

/**
 * Basic UI delegate implementaiton for {@link net.brirabex.swing.components.JWxTitlePane JWxTitlePane}.
 */
public class BasicWxTitlePaneUI extends WxTitlePaneUI
{
	private static final BasicWxTitlePaneUI SHARED_INSTANCE = new BasicWxTitlePaneUI();

	/**
	 * Set once the cached defaults below are built. Because the instance is shared, the flag and
	 * the cache are shared by every pane.
	 */
	private boolean defaultsInitialized;

	// Default color scheme.
	private Color defaultTitleBackground;
	private Color defaultTitleDkBackground;
	private Color defaultContentBackground;
	private Color defaultContentDkBackground;

	// Default panel borders.
	private Border defaultShadowBorder;
	private Border defaultLineBorder;
	private Border defaultTitleBorder;
	private Border defaultRaisedTitleBorder;

	public static ComponentUI createUI(JComponent c)
	{
		return SHARED_INSTANCE;
	}

	protected void installDefaults(JWxTitlePane titlePane)
	{
		String propertyPrefix = getPropertyPrefix();

		if (!defaultsInitialized) {
			defaultTitleBackground = UIManager.getColor(propertyPrefix + "background");
			if (defaultTitleBackground == null) {
				defaultTitleBackground = LookAndFeelManager.getControlColor();
				if (defaultTitleBackground == null) {
					defaultTitleBackground = Color.gray;
				}
			}

			// The base title color is darkened by 0.1, and the dark variant darkens that already
			// darkened value again by 0.5.
			defaultTitleBackground = new ColorUIResource(GraphicUtils.darkerColor(defaultTitleBackground, 0.1f));
			defaultTitleDkBackground = new ColorUIResource(GraphicUtils.darkerColor(defaultTitleBackground, 0.5f));

			defaultShadowBorder = UIManager.getBorder(propertyPrefix + "shadowBorder");
			if (defaultShadowBorder == null) {
				defaultShadowBorder = ShadowBorder.getUIInstance();
			}

			defaultLineBorder = UIManager.getBorder(propertyPrefix + "lineBorder");
			if (defaultLineBorder == null) {
				defaultLineBorder = DarkShadowLineBorderUIResource.SHARED_INSTANCE;
			}

			defaultTitleBorder = UIManager.getBorder(propertyPrefix + "titleBorder");
			if (defaultTitleBorder == null) {
				defaultTitleBorder = new BorderUIResource(new TitleBorder());
			}

			defaultRaisedTitleBorder = UIManager.getBorder(propertyPrefix + "raisedTitleBorder");
			if (defaultRaisedTitleBorder == null) {
				TitleBorder raisedTitleBorder = new TitleBorder(TitleBorder.RAISED);
				// The highlight of the fallback raised border comes from brightening the dark
				// title color.
				raisedTitleBorder.setHighlightColor(defaultTitleDkBackground.brighter());
				defaultRaisedTitleBorder = new BorderUIResource(raisedTitleBorder);
			}

			// The "text" key is read without the property prefix, with RGB 250,250,250 as the
			// fallback. Wrapping it in ColorUIResource lets later installs replace it.
			defaultContentBackground = UIManager.getColor("text");
			if (defaultContentBackground == null) {
				defaultContentBackground = new Color(250, 250, 250);
			}
			defaultContentBackground = new ColorUIResource(defaultContentBackground);
			defaultContentDkBackground = new ColorUIResource(GraphicUtils.darkerColor(defaultContentBackground, 0.2f));

			defaultsInitialized = true;
		}

		Color oldColor;
		Border oldBorder;

		JComponent titlePanel = titlePane.getTitlePanel();
		oldColor = titlePanel.getBackground();
		if (oldColor == null || oldColor instanceof UIResource) {
			titlePanel.setBackground(defaultTitleBackground);
		}
		if (titlePanel instanceof JWxTitlePane.TitlePane) {
			JWxTitlePane.TitlePane tp = (JWxTitlePane.TitlePane)titlePanel;
			oldColor = tp.getSecondaryBackground();
			if (oldColor == null || oldColor instanceof UIResource) {
				tp.setSecondaryBackground(defaultTitleDkBackground);
			}
		}

		JComponent contentPanel = titlePane.getContentPanel();
		oldColor = contentPanel.getBackground();
		if (oldColor == null || oldColor instanceof UIResource) {
			// The main content background gets the darker shade, and a gradient panel's secondary
			// background gets the lighter one.
			contentPanel.setBackground(defaultContentDkBackground);
		}
		if (contentPanel instanceof JWxGradientPanel) {
			JWxGradientPanel gp = (JWxGradientPanel)contentPanel;
			oldColor = gp.getSecondaryBackground();
			if (oldColor == null || oldColor instanceof UIResource) {
				gp.setSecondaryBackground(defaultContentBackground);
			}

			// Orientation, origin and intensity are set unconditionally, overriding whatever the
			// panel held before.
			gp.setGradientOrientation(JWxGradientPanel.DIAGONAL_GRADIENT);
			gp.setGradientOrg(0.5f);
			gp.setGradientIntensity(1.5f);
		}

		oldBorder = titlePane.getBorder();
		// Only the outer pane's border is tested here. Whenever the test passes, the title panel's
		// border is replaced as well, whatever it held.
		if (oldBorder == null || oldBorder instanceof UIResource) {
			int type = titlePane.getType();
			// Type 0 gives a line border with a plain title border. Type 1 gives a shadow border
			// with a plain title border, and type 2 a line border with a raised title border. Any
			// other value gives a shadow border with a raised title border.
			if (type == 0 || type == 2) {
				titlePane.setBorder(defaultLineBorder);
			}
			else {
				titlePane.setBorder(defaultShadowBorder);
			}

			if (type == 0 || type == 1) {
				titlePanel.setBorder(defaultTitleBorder);
			}
			else {
				titlePanel.setBorder(defaultRaisedTitleBorder);
			}
		}

		// Any TitleBorder on the title panel, including one the application set, has its highlight
		// recolored from the dark title color.
		if (titlePanel.getBorder() instanceof TitleBorder) {
			Color brighterColor = defaultTitleDkBackground.brighter();
			((TitleBorder)titlePanel.getBorder()).setHighlightColor(brighterColor);
		}
	}

	protected void uninstallDefaults(JWxTitlePane titlePane)
	{
		// Clearing the flag makes the next installDefaults, on any pane, rebuild every cached
		// color and border from UIManager.
		defaultsInitialized = false;
	}
}
