package net.brirabex.swing.plaf.smooth;

import javax.swing.UIDefaults;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

import net.brirabex.swing.plaf.AlphaColorUIResource;
import net.brirabex.swing.plaf.RenderingPolicy;

/**
 * Metal theme extended with the rollover, gradient, menu and title colors the Smooth UIs read. The
 * colors may carry alpha.
 */
public abstract class SmoothTheme extends DefaultMetalTheme
{
	/**
	 * One shared policy instance is handed to every component UI.
	 */
	protected static final DefaultSmoothRenderingPolicy DEFAULT_RENDERING_POLICY = new DefaultSmoothRenderingPolicy();

	public abstract boolean isSupported();

	public abstract float getRollOverBackgroundFactor();
	public abstract AlphaColorUIResource getRolloverBackground();

	public abstract float getRollOverForegroundFactor();
	public abstract AlphaColorUIResource getRolloverForeground();

	public abstract AlphaColorUIResource getRolloverMaskColor();

	public abstract AlphaColorUIResource getComponentGradientColor();

	public abstract AlphaColorUIResource getComponentGradientReflection();
	public abstract AlphaColorUIResource getComponentGradientShadow();

	/**
	 * @return the componentGradientLight
	 */
	public abstract AlphaColorUIResource getComponentGradientLight();

	/**
	 * @return the componentGradientReflectionLight
	 */
	public abstract AlphaColorUIResource getComponentGradientReflectionLight();

	/**
	 * @return the componentGradientShadowLight
	 */
	public abstract AlphaColorUIResource getComponentGradientShadowLight();

	public abstract AlphaColorUIResource getMenuItemLeftBackground();
	public abstract AlphaColorUIResource getMenuItemRightBackground();
	public abstract int getMenuItemLeftBackgroundWidth();

	/**
	 * Returns the color used to paint the background of the internal windows
	 * frames in its active state. If the color has alpha information, it will be
	 * applied using a graphics device.
	 * @return the color.
	 */

	public abstract AlphaColorUIResource getInternalFrameTitlePaneABG1();

	/**
	 * Returns the color used to paint the background of the internal windows
	 * frames in its active state. If the color has alpha information, it will be
	 * applied using a graphics device.
	 *
	 * @return the color.
	 */
	public abstract AlphaColorUIResource getInternalFrameTitlePaneABG2();

	public abstract AlphaColorUIResource getActiveTitleForeground();
	public abstract AlphaColorUIResource getInactiveTitleForeground();

	public abstract FontUIResource getFixedFont();

	/**
	 * The same policy is returned for every UI. A subclass can override this to vary the policy
	 * per component.
	 */
	public RenderingPolicy getRenderingPolicy(final ComponentUI ui)
	{
		return DEFAULT_RENDERING_POLICY;
	}

	public void addCustomEntriesToTable(final UIDefaults table)
	{
		table.put("InternalFrame.activeTitleForeground", getActiveTitleForeground());
		table.put("InternalFrame.inactiveTitleForeground", getInactiveTitleForeground());
		table.put("InternalFrame.titleFont", getWindowTitleFont());

		// Text areas, text panes and editor panes all use the theme's fixed font.
		table.put("TextArea.font", getFixedFont());
		table.put("TextPane.font", getFixedFont());
		table.put("EditorPane.font", getFixedFont());
	}
}
