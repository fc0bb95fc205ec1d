package net.brirabex.swing.plaf.smooth;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import net.brirabex.swing.borders.ThinBevelBorder;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.AlphaColorUIResource;
import net.brirabex.swing.plaf.RenderingPolicy;
import net.brirabex.swing.plaf.metal.MetalThemeManager;

/**
 * <p>The {@code SmoothLookAndFeel} is a subclass of the {@code javax.swing.plaf.metal.MetalLookAndFeel}.
 * Its colors and rendering policy are supplied by the current {@link SmoothTheme}; only
 * {@code SmoothTheme} instances may be installed as the theme.</p>
 */

public final class SmoothLookAndFeel extends MetalLookAndFeel {

    public static final String NAME         = "Smooth";
    public static final String PACKAGE_NAME = "net.brirabex.swing.plaf.smooth.";

  /**
   * Shared by all instances. Null until createDefaultTheme or setCurrentTheme runs; the static
   * getters below dereference it and throw NullPointerException before then.
   */
  private static SmoothTheme currentSmoothTheme;
  /**
   * Ensures only the first constructed instance adds itself to UIManager's installed look-and-feel
   * list.
   */
  private static boolean installed = false;

    /**
     * The Metal theme in effect when initialize ran; uninitialize puts it back.
     */
    private static MetalTheme             lastMetalTheme;

    public SmoothLookAndFeel() {
        if (!installed) {
            installed = true;
            // Registration makes this look and feel appear in UIManager.getInstalledLookAndFeels.
            UIManager.installLookAndFeel(new UIManager.LookAndFeelInfo(this.getName(), this.getClass().getName()));
        }
    }

    /**
     * @return the previous {@code MetalTheme} the current one replaced
     */

    public static MetalTheme getPreviousMetalTheme() {
      return lastMetalTheme;
    }

    /**
     * @return the current {@code SmoothTheme}
     */

    public static SmoothTheme getCurrentSmoothTheme() {
      return currentSmoothTheme;
    }

    /**
     * @param theme the new smooth theme to apply
     * @throws IllegalArgumentException if the theme is not an instance of {@code SmoothTheme}
     */

    public static void setCurrentTheme(MetalTheme theme) {
      // This hides, not overrides, MetalLookAndFeel.setCurrentTheme; a call made through
      // MetalLookAndFeel skips this check. A null typed as MetalTheme throws here, while a literal
      // null selects the SmoothTheme overload.
      if ( (theme instanceof SmoothTheme) ) {
        setCurrentTheme((SmoothTheme) theme);
      } else {
        throw new IllegalArgumentException("Do not use MetalTheme; use SmoothTheme!");
      }
    }

    /**
     * @param smoothTheme the new smooth theme to apply; {@code null} installs a {@code DefaultSmoothTheme}
     */

    public static void setCurrentTheme(SmoothTheme smoothTheme) {
      // Either branch leaves Metal's theme and currentSmoothTheme pointing at the same object;
      // null installs a fresh DefaultSmoothTheme each time.
      if ( (smoothTheme == null) ) {
        currentSmoothTheme = new DefaultSmoothTheme();
        MetalLookAndFeel.setCurrentTheme(currentSmoothTheme);
      } else {
          MetalLookAndFeel.setCurrentTheme(smoothTheme);
          currentSmoothTheme = smoothTheme;
      }
    }

    /**
     * @return the prescribed rollover foreground corresponding to the current {@code SmoothTheme}.
     */
    public static AlphaColorUIResource getRolloverForeground() {
      return currentSmoothTheme.getRolloverForeground();
    }

    /**
     * @return the prescribed rollover background corresponding to the current {@code SmoothTheme}. This
     * color is the control color brightened by the {@code rollOverBackgroundFactor}.
     */

  public static AlphaColorUIResource getRolloverBackground() {
    // Derived on every call rather than cached, so it follows theme and control color changes.
    return GraphicUtils.brighterColorUIResource(getControl(), getRolloverBackgroundFactor());
    }

    /**
     * @return the factor applied to build the rollover background from the {@code control} color
     */

    public static float getRolloverBackgroundFactor() {
        return currentSmoothTheme.getRollOverBackgroundFactor();
    }

    /**
     * @return the color displayed in the center of the background
     */

    public static AlphaColorUIResource getComponentGradientColor() {
        return currentSmoothTheme.getComponentGradientColor();
    }


    /**
     * @return the color of the low part of the curve of the 'background'
     */

    public static AlphaColorUIResource getComponentGradientReflection() {
        return currentSmoothTheme.getComponentGradientReflection();
    }

    /**
     * @return the color of the high part of the curve of the 'background'
     */

    public static AlphaColorUIResource getComponentGradientShadow() {
        return currentSmoothTheme.getComponentGradientShadow();
    }

    /**
     * @return the color applied to the 'background of an item'
     * @see #getComponentGradientColor()
     */

    public static AlphaColorUIResource getComponentGradientLight() {
        return currentSmoothTheme.getComponentGradientLight();
    }


    /**
     * @return the color of the low part of the curve of the 'background of an item'
     * @see #getComponentGradientReflection()
     */

    public static AlphaColorUIResource getComponentGradientReflectionLight() {
        return currentSmoothTheme.getComponentGradientReflectionLight();
    }

    /**
     * @return the color of the high part of the curve of the 'background of an item'
     * @see #getComponentGradientShadow()
     */

    public static AlphaColorUIResource getComponentGradientShadowLight() {
        return currentSmoothTheme.getComponentGradientShadowLight();
    }

    /**
     * @return the color expected to be applied to the left background of a MenuItem.
     */

  public static AlphaColorUIResource getMenuItemLeftBackground() {
    return currentSmoothTheme.getMenuItemLeftBackground();
    }

    /**
     * @return the color expected to be applied to background of a MenuItem on its right background.
     */

  public static AlphaColorUIResource getMenuItemRightBackground() {
    return currentSmoothTheme.getMenuItemRightBackground();
    }

    /**
     * @return the number of pixels allocated to specific graphics for icon exposure
     */

    public static int getMenuItemLeftBackgroundWidth() {
        return currentSmoothTheme.getMenuItemLeftBackgroundWidth();
    }

    /**
     * @return the color displayed over the item if rolled-over
     */

  public static AlphaColorUIResource getRolloverMaskColor() {
    return currentSmoothTheme.getRolloverMaskColor();
    }

    /**
     * @return the border color of a rollover button
     */

  public static AlphaColorUIResource getRolloverOuterBorderColor() {
    // Derived from the mask color, so changing the theme's mask color also changes this border.
    return GraphicUtils.darkerColorUIResource(currentSmoothTheme.getRolloverMaskColor(), 0.65f, 255);
    }

    /**
     * @return the internal border color of a rollover button
     */

  public static AlphaColorUIResource getRolloverInnerBorderDarkColor() {
    // Computed from the control color on each call, not stored in the theme.
    return GraphicUtils.darkerColorUIResource(getControl(),0.35f);
    }

/**
 * @return the inner border color of a rollover button
 */

public static AlphaColorUIResource getRolloverInnerBorderLightColor() {
    return GraphicUtils.brighterColorUIResource(getControl(),0.05f);
    }

    /**
     * @return the rollover color of a button from a status bar panel
     */

    public static AlphaColorUIResource getStatusBarHighlightColor() {
        return GraphicUtils.darkerColorUIResource(getControlHighlight(), 0.1f);
    }

public static AlphaColorUIResource getInternalFrameTitlePaneABG1() {
    return currentSmoothTheme.getInternalFrameTitlePaneABG1();
    }

public static AlphaColorUIResource getInternalFrameTitlePaneABG2() {
return currentSmoothTheme.getInternalFrameTitlePaneABG2();
}
   
    /**
     * @return the prescribed rendering policy corresponding to the current {@code SmoothTheme}.
     */

    public static RenderingPolicy getRenderingPolicy(ComponentUI ui) {
      // The UI is passed through so a theme can vary the policy by component UI.
      return currentSmoothTheme.getRenderingPolicy(ui);
    }

    public String getID() {
        // Same value as NAME and getName.
        return "Smooth";
    }
    
    public String getName() {
        return "Smooth";
    }

    public String getDescription() {
        return "Smooth Look and Feel";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    public boolean isSupportedLookAndFeel() {
        return true;
    }

    public void initialize() {
        // UIManager calls initialize before getDefaults, so this captures the Metal theme before
        // createDefaultTheme replaces it.
        lastMetalTheme = MetalThemeManager.getCurrentMetalTheme();
    }

    public void uninitialize() {
        // With no recorded theme, Metal keeps whatever theme is current.
        if(lastMetalTheme != null) MetalLookAndFeel.setCurrentTheme(lastMetalTheme);
    }

    protected void createDefaultTheme() {
      // A theme set before installation is kept; only a missing one gets the default. Either way
      // setCurrentTheme brings Metal's theme into line.
      if (currentSmoothTheme == null) {
      currentSmoothTheme = new DefaultSmoothTheme();
      }
      setCurrentTheme(currentSmoothTheme);
    }

    protected void initClassDefaults(UIDefaults table) {
        // Metal's mappings stay for every key not listed below; listed keys replace them. Each
        // class named must provide a static createUI(JComponent).
        super.initClassDefaults(table);

        final Object[] uiDefaults = {
            "ButtonUI",           PACKAGE_NAME + "SmoothButtonUI",
            "CheckBoxUI",         PACKAGE_NAME + "SmoothCheckBoxUI",
            "RadioButtonUI",      PACKAGE_NAME + "SmoothRadioButtonUI",
            "ToggleButtonUI",     PACKAGE_NAME + "SmoothToggleButtonUI",
            "LabelUI",            PACKAGE_NAME + "SmoothLabelUI",
            "TextFieldUI",        PACKAGE_NAME + "SmoothTextFieldUI",
            "FormattedTextFieldUI", PACKAGE_NAME + "SmoothFormattedTextFieldUI",
            "TextAreaUI",         PACKAGE_NAME + "SmoothTextAreaUI",
            "PasswordFieldUI",    PACKAGE_NAME + "SmoothPasswordFieldUI",
            "ComboBoxUI",         PACKAGE_NAME + "SmoothComboBoxUI",
            "ListUI",             PACKAGE_NAME + "SmoothListUI",
            "TableHeaderUI",      PACKAGE_NAME + "SmoothTableHeaderUI",
            "TreeUI",             PACKAGE_NAME + "SmoothTreeUI",
            "ToolBarUI",          PACKAGE_NAME + "SmoothToolBarUI",
            "ToolBarSeparatorUI", PACKAGE_NAME + "SmoothToolBarSeparatorUI",
            "MenuBarUI",          PACKAGE_NAME + "SmoothMenuBarUI",
            "MenuItemUI",         PACKAGE_NAME + "SmoothMenuItemUI",
            "RadioButtonMenuItemUI",  PACKAGE_NAME + "SmoothButtonMenuItemUI",
            "SliderUI",           PACKAGE_NAME + "SmoothSliderUI",
            "SplitPaneUI",        PACKAGE_NAME + "SmoothSplitPaneUI",
            "ScrollBarUI",        PACKAGE_NAME + "SmoothScrollBarUI",
            "CheckBoxMenuItemUI", PACKAGE_NAME + "SmoothCheckBoxMenuItemUI",
            "MenuUI",             PACKAGE_NAME + "SmoothMenuUI",
            "PopupMenuSeparatorUI",PACKAGE_NAME + "SmoothPopupMenuSeparatorUI",
            "OptionPaneUI",       PACKAGE_NAME + "SmoothOptionPaneUI",
            "TabbedPaneUI",       PACKAGE_NAME + "SmoothTabbedPaneUI",
            "InternalFrameUI",    PACKAGE_NAME + "SmoothInternalFrameUI",
            "DesktopIconUI",      PACKAGE_NAME + "SmoothDesktopIconUI",
            };

        table.putDefaults(uiDefaults);
    }

    /**
     * Loaded at most once, on the first initComponentDefaults call, and reused afterward.
     */
    static Class iconFactoryClass;
    static Class bordersClass;

    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);

       // Resolving the class here makes a missing class fail with NoClassDefFoundError when
       // defaults are built, not at first lookup.
       String iconFactoryName = (iconFactoryClass == null
                        ? iconFactoryClass = classForName(PACKAGE_NAME + "SmoothIconFactory")
                        : iconFactoryClass).getName();
       String bordersName = (bordersClass == null
                        ? bordersClass = classForName(PACKAGE_NAME + "SmoothBorders")
                        : bordersClass).getName();

        // ProxyLazyValue entries call the named static method reflectively only when the key is
        // first read. Colors such as getFocusColor() and table.get("textHighlight") are read now,
        // from the current theme and the system colors already in the table. putDefaults removes
        // keys given null, dropping the inherited entries.
        Object[] defaults = {
            "Button.border", new UIDefaults.ProxyLazyValue(bordersName, "getButtonOvalBorder"),
            "Button.focusInputMap", new UIDefaults.LazyInputMap(new Object[] {
              "SPACE", "pressed",
              "released SPACE", "released",
              "ENTER", "pressed",
              "released ENTER", "released"}),

            "CheckBox.icon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getCheckBoxIcon"),
            "RadioButton.icon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getRadioButtonIcon"),
            "ToggleButton.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getToggleButtonOvalBorder"),

            "DesktopIcon.width", 130,

            "InternalFrame.maximizeIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getFrameMaximizeIcon"),
            "InternalFrame.minimizeIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getFrameMinimizeIcon"),
            "InternalFrame.iconifyIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getFrameIconifyIcon"),
            "InternalFrame.closeIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getFrameCloseIcon"),
            "InternalFrame.icon", new UIDefaults.LazyValue() {
                    public Object createValue(UIDefaults table) {
                        // getClass() is this anonymous class, so the path resolves relative to
                        // this package.
                        return LookAndFeel.makeIcon(getClass(), "icons/JavaCup.png");
                    }
                },

            "InternalFrame.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getInternalFrameBorder"),
            "TextField.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getTextFieldBorder"),
            "FormattedTextField.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getTextFieldBorder"),
            "PasswordField.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getTextFieldBorder"),
            "Tree.closedIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getTreeClosedIcon"),
            "Tree.openIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getTreeOpenIcon"),
            "Tree.leafIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getTreeLeafIcon"),
            "Tree.expandedIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getExpandedTreeIcon"),
            "Tree.collapsedIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getCollapsedTreeIcon"),
            "TabbedPane.focus", getFocusColor(),                        
            "TabbedPane.tabInsets", new InsetsUIResource(0,4,1,4),
            "StatusBarPanelUI.statusBorder", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getStatusBarPanelBorder"),
            "ScrollBar.width", 16,
            "ScrollPane.border", new UIDefaults.LazyValue() {
                    public Object createValue(UIDefaults table) {
                        // All scroll panes share one border instance.
                        return ThinBevelBorder.getSharedLoweredInstance();
                    }
                },
            "Slider.thumb", getPrimaryControlShadow(),
            "Menu.submenuPopupOffsetX", -2,
            "Menu.submenuPopupOffsetY", 2,
            "MenuItem.acceleratorDelimiter", "+",
            "MenuItem.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getMenuItemBorder"),
            "CheckBoxMenuItem.checkIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getCheckBoxMenuItemIcon"),
            "RadioButtonMenuItem.checkIcon", new UIDefaults.ProxyLazyValue(iconFactoryName,
                                       "getRadioButtonMenuItemIcon"),

            "List.selectionBackground", table.get("textHighlight"),
            "List.selectionForeground", table.get("textHighlightText"),
            "List.focusCellHighlightBorder", null,

            "PopupMenu.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getPopupMenuBorder"),
            "Table.gridColor", getControl(),
            "TableHeader.cellBorder", new UIDefaults.ProxyLazyValue(bordersName,
                                        "getTableHeaderBorder"),
            "ToolBar.border", new UIDefaults.ProxyLazyValue(bordersName,
                                       "getToolBarBorder"),
            "ToolBar.separatorSize", null,

            "ToolTip.hideAccelerator", Boolean.TRUE
        };
        table.putDefaults(defaults);
    }

    /**
     * Wraps ClassNotFoundException in an Error, keeping it as the cause, so callers need no
     * checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
