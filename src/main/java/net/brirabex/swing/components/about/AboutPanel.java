package net.brirabex.swing.components.about;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.border.EmptyBorder;

import net.brirabex.swing.components.JWxGriddedPanel;

/**
 * Base class of the panels shown in the tabs of the about dialog.
 */
public abstract class AboutPanel extends JWxGriddedPanel {
  /**
   * One instance is shared by all about panels: 4 pixels on the top, left and bottom, 3 on the
   * right.
   */
  protected static final EmptyBorder EMPTY_BORDER = new EmptyBorder(4, 4, 4,
      3);

  /**
   * Creates a panel with the default layout and an empty border.
   */
  public AboutPanel() {
    // Uses the default layout of JWxGriddedPanel.
    setBorder(EMPTY_BORDER);
  }

  /**
   * Creates a panel with a default layout with <code>insets</code> insets and
   * an empty border.
   *
   * @param insets the insets for the default layout of this panel
   */
  public AboutPanel(final Insets insets) {
    super(insets);
    setBorder(EMPTY_BORDER);
  }


  public AboutPanel(final LayoutManager layoutManager) {
    super(layoutManager);
    setBorder(EMPTY_BORDER);
  }

  /**
   * Called when a cached about dialog is shown again. Does nothing by default.
   */
  public void update() {
  }

}
