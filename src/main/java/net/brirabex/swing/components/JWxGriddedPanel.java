package net.brirabex.swing.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * JPanel wrapper that uses a GridBagLayout and provides helper methods
 * for adding components with specified GridBagConstraints
 */
public class JWxGriddedPanel extends JPanel {

  public static final int GBC_RELATIVE = GridBagConstraints.RELATIVE;
  public static final int GBC_REMAINDER = GridBagConstraints.REMAINDER;
  public static final int GBC_HORIZONTAL = GridBagConstraints.HORIZONTAL;
  public static final int GBC_VERTICAL = GridBagConstraints.VERTICAL;
  public static final int GBC_NONE = GridBagConstraints.NONE;

  public static final int GBC_WEST = GridBagConstraints.WEST;
  public static final int GBC_EAST = GridBagConstraints.EAST;
  public static final int GBC_SOUTH = GridBagConstraints.SOUTH;
  public static final int GBC_SOUTHWEST = GridBagConstraints.SOUTHWEST;
  public static final int GBC_SOUTHEAST = GridBagConstraints.SOUTHEAST;
  public static final int GBC_NORTH = GridBagConstraints.NORTH;
  public static final int GBC_NORTHWEST = GridBagConstraints.NORTHWEST;
  public static final int GBC_NORTHEAST = GridBagConstraints.NORTHEAST;
  public static final int GBC_CENTER = GridBagConstraints.CENTER;

  public static final int GBC_BOTH = GridBagConstraints.BOTH;

  /**
   * Shared by every panel that uses the default insets. It is assigned by reference into the
   * constraints, so it must never be mutated.
   */
  private static final Insets DEF_INSETS = new Insets(2, 2, 2, 2);

  /**
   * One constraints object is reused for every add. GridBagLayout stores its own copy when a
   * component is added. Every addComponent overload rewrites all the fields it uses, so no value
   * carries over between adds.
   */
  private GridBagConstraints constraints;
  private Insets insets;
  /**
   * JPanel's constructor calls the overridden setLayout before this class's field initializers
   * run. Giving this field an initializer would overwrite the value set there.
   */
  private boolean invalidLayout;

  /**
   * Constructs a JWxGriddedPanel with the default insets for the GridBagConstraints instance
   */
  public JWxGriddedPanel() {
    // The cast picks the Insets constructor; a bare null would be ambiguous with the LayoutManager
    // one.
    this((Insets)null);
  }

  /**
   * Constructs a JWxGriddedPanel with specified insets for the GridBagConstraints instance
   *
   * @param insets The insets to use for spacing
   */
  public JWxGriddedPanel(Insets insets) {
    super(new GridBagLayout());
    constraints = new GridBagConstraints();
    // Only a starting value, since every addComponent call writes anchor again.
    constraints.anchor = GBC_WEST;
    // Must come after the constraints object exists, because setConstraintsInsets writes its
    // insets into it.
    setConstraintsInsets(insets);
  }

  /**
   * Constructs a JWxGriddedPanel with specified insets for the GridBagConstraints instance
   * and size constrains
   *
   * @param insets The insets to use for spacing
   * @param size The size of the panel
   * @param bgColor The background color
   */
  public JWxGriddedPanel(Insets insets, Dimension size, Color bgColor) {
    this(insets);

    // Add some visible features
    setSize(size);
    // Preferred and minimum size are set to the same value, so a parent layout that honours them
    // keeps the panel at this size.
    setPreferredSize(size);
    setMinimumSize(size);
    setBackground(bgColor);
  }

  /**
   * Constructs a JWxGriddedPanel with specified layout manager, used for subclasses
   *
   * @param mgr The layout manager
   *
   * @see BorderLayout
   * @see GridLayout
   * @see FlowLayout
   * @see GridBagLayout
   */
  protected JWxGriddedPanel(LayoutManager mgr) {
    // The constraints object and the default insets are created here as well, so the helpers work
    // when mgr is a GridBagLayout.
    super(mgr);
    constraints = new GridBagConstraints();
    constraints.anchor = GBC_WEST;
    setConstraintsInsets(null);
  }

  /**
   * Sets the default insets value for GridBagConstraints.  If you want to override this default,
   * call the constructor which allows you to specify the Insets for all default contraints, or
   * call one of the other addComponent() methods that allows you to individually specify
   * the Insets value per component.
   *
   * @param insets The new default Insets value.
   */
  public void setConstraintsInsets(Insets insets) {
    // A null argument selects the shared DEF_INSETS. A caller's instance is stored by reference,
    // so later changes to it show up in later adds.
    if (insets == null) {
      this.insets = DEF_INSETS;
    } else {
      this.insets = insets;
    }
    // Takes effect on the next add that passes null insets. Each add assigns insets again anyway.
    constraints.insets = this.insets;
  }

  /**
   * @return The Insets instance used for the default GridBagConstraints
   */
  public Insets getConstraintsInsets() {
    // A clone is returned so callers cannot change the panel's default through the result.
    return (Insets)insets.clone();
  }

  /**
   * If mgr is not a GridBagLayout instance, the addComponent() methods will throw an
   * IllegalStateException afterwards.
   *
   * @see JComponent#setLayout(java.awt.LayoutManager)
   */
  public final void setLayout(LayoutManager mgr) {
    super.setLayout(mgr);
    // Also runs during construction, through JPanel's constructor. Any layout other than
    // GridBagLayout makes every addComponent call throw from then on.
    invalidLayout = !(mgr instanceof GridBagLayout);
  }

  // w=1, h=1, anchor=WEST, fill=NONE, default Insets
  public final void addComponent(Component comp, int gridx, int gridy) {
    addComponent(comp, gridx, gridy, 1, 1, GBC_WEST, GBC_NONE);
  }
  // w=1, h=1, anchor=WEST, fill=NONE, specified Insets
  public final void addComponent(Component comp, int gridx, int gridy, Insets insets) {
    addComponent(comp, gridx, gridy, 1, 1, GBC_WEST, GBC_NONE, insets);
  }
  // w=x, h=y, anchor=WEST, fill=NONE, default Insets
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height) {
    addComponent(comp, gridx, gridy, width, height, GBC_WEST, GBC_NONE);
  }
  // w=x, h=y, anchor=WEST, fill=NONE, specified Insets
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, Insets insets) {
    addComponent(comp, gridx, gridy, width, height, GBC_WEST, GBC_NONE, insets);
  }
  // w=x, h=y, anchor=anchor_, fill=fill_, default Insets
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, int fill) {
    addComponent(comp, gridx, gridy, width, height, anchor, fill, null);
  }
  // w=x, h=y, anchor=anchor_, fill=fill_, specified Insets
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, int fill, Insets insets) {
    addComponent(comp, gridx, gridy, width, height, anchor, fill, insets, 0, 0);
  }
  // w=x, h=y, anchor=anchor_, fill=fill_, top=top_, left=left_, bottom=bottom_, right=right_
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, int fill, int top, int left, int bottom, int right) {
    addComponent(comp, gridx, gridy, width, height, anchor, fill, top, left, bottom, right, 0, 0);
  }
  // w=x, h=y, anchor=anchor_, fill=fill_, specified Insets, weightx=wx, weighty=wy
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, int fill, Insets insets, double wx, double wy) {
    addComponent(comp, gridx, gridy, width, height, anchor, fill, insets, wx, wy, 0, 0);
  }
  // w=x, h=y, anchor=anchor_, fill=fill_, top=top_, left=left_, bottom=bottom_, right=right_, weightx=wx, weighty=wy
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, int fill, int top, int left, int bottom, int right, double wx, double wy) {
    addComponent(comp, gridx, gridy, width, height, anchor, fill, top, left, bottom, right, wx, wy, 0, 0);
  }
  // w=x, h=y, anchor=anchor_, fill=fill_, specified Insets (default if null), weightx=wx, weighty=wy, internal_x=int_x, internal_y=int_y
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, int fill, Insets insets, double wx, double wy, int int_x, int int_y) {
    // Checked before any constraint field is written, so a rejected call leaves the shared
    // constraints unchanged.
    if (invalidLayout) throw new IllegalStateException("Invalid layout");

    // Null means the panel default: DEF_INSETS, or whatever setConstraintsInsets last set.
    if (insets == null) {
      constraints.insets = this.insets;
    } else {
      constraints.insets = insets;
    }
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = width;
    constraints.gridheight = height;
    constraints.anchor = anchor;
    constraints.ipadx = int_x;
    constraints.ipady = int_y;
    constraints.weightx = wx;
    constraints.weighty = wy;
    constraints.fill = fill;
    // Reusing the constraints object is fine because the layout keeps a copy, not this reference.
    add(comp, constraints);
  }
  // w=x, h=y, anchor=anchor_, fill=fill_, top=top_, left=left_, bottom=bottom_, right=right_, weightx=wx, weighty=wy, internal_x=int_x, internal_y=int_y
  public final void addComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, int fill, int top, int left, int bottom, int right, double wx, double wy, int int_x, int int_y) {
    if (invalidLayout) throw new IllegalStateException("Invalid layout");

    // Use a fresh instance so the shared default Insets are not modified
    constraints.insets = new Insets(top, left, bottom, right);
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = width;
    constraints.gridheight = height;
    constraints.anchor = anchor;
    constraints.ipadx = int_x;
    constraints.ipady = int_y;
    constraints.weightx = wx;
    constraints.weighty = wy;
    constraints.fill = fill;
    add(comp, constraints);
  }

  // w=1, h=1, anchor=anchor_, fill=NONE, default Insets, weightx=1, weighty=1
  public final void addAnchoredComponent(Component comp, int gridx, int gridy, int anchor) {
    // Weights of 1 let the cell take extra space, and the anchor places the unfilled component
    // inside it.
    addComponent(comp, gridx, gridy, 1, 1, anchor, GBC_NONE, null, 1, 1);
  }
  // w=1, h=1, anchor=anchor_, fill=NONE, specified Insets, weightx=1, weighty=1
  public final void addAnchoredComponent(Component comp, int gridx, int gridy, int anchor, Insets insets) {
    addComponent(comp, gridx, gridy, 1, 1, anchor, GBC_NONE, insets, 1, 1);
  }
  // w=x, h=y, anchor=anchor_, fill=NONE, default Insets, weightx=1, weighty=1
  public final void addAnchoredComponent(Component comp, int gridx, int gridy, int width, int height, int anchor) {
    addComponent(comp, gridx, gridy, width, height, anchor, GBC_NONE, null, 1, 1);
  }
  // w=x, h=y, anchor=anchor_, fill=NONE, specified Insets, weightx=1, weighty=1
  public final void addAnchoredComponent(Component comp, int gridx, int gridy, int width, int height, int anchor, Insets insets) {
    addComponent(comp, gridx, gridy, width, height, anchor, GBC_NONE, insets, 1, 1);
  }

  // w=1, h=1, anchor=WEST, fill=HORIZONTAL, default Insets, weightx=0, weighty=0
  public final void addFilledComponent(Component comp, int gridx, int gridy) {
    // With both weights at 0, the fill only stretches the component to the size its column or row
    // gets from other cells.
    addComponent(comp, gridx, gridy, 1, 1, GBC_WEST, GBC_HORIZONTAL);
  }

  // w=1, h=1, anchor=WEST, fill=BOTH, specified Insets, weightx=0, weighty=0
  public final void addFilledComponent(Component comp, int gridx, int gridy, Insets insets) {
    addComponent(comp, gridx, gridy, 1, 1, GBC_WEST, GBC_BOTH, insets);
  }

  // w=x, h=y, anchor=WEST, fill=BOTH, default Insets, weightx=0, weighty=0
  public final void addFilledComponent(Component comp, int gridx, int gridy, int width, int height) {
    addComponent(comp, gridx, gridy, width, height, GBC_WEST, GBC_BOTH);
  }

  // w=1, h=1, anchor=WEST, fill=fill_, default Insets, weightx=0, weighty=0
  public final void addFilledComponent(Component comp, int gridx, int gridy, int fill) {
    addComponent(comp, gridx, gridy, 1, 1, GBC_WEST, fill);
  }
  // w=1, h=1, anchor=WEST, fill=fill_, specified Insets, weightx=0, weighty=0
  public final void addFilledComponent(Component comp, int gridx, int gridy, int fill, Insets insets) {
    addComponent(comp, gridx, gridy, 1, 1, GBC_WEST, fill, insets);
  }
  // w=x, h=y, anchor=WEST, fill=fill_, default Insets, weightx=0, weighty=0
  public final void addFilledComponent(Component comp, int gridx, int gridy, int width, int height, int fill) {
    addComponent(comp, gridx, gridy, width, height, GBC_WEST, fill);
  }

  // w=1, h=1, anchor=CENTER, fill=BOTH, default Insets, weightx=1, weighty=1
  public final void addFilledResizeableComponent(Component comp, int gridx, int gridy) {
    // Because fill is BOTH, the component covers the whole cell and the CENTER anchor has no
    // visible effect.
    addComponent(comp, gridx, gridy, 1, 1, GBC_CENTER, GBC_BOTH, null, 1, 1);
  }

  // w=1, h=1, anchor=CENTER, fill=BOTH, specified Insets, weightx=1, weighty=1
  public final void addFilledResizeableComponent(Component comp, int gridx, int gridy, Insets insets) {
    addComponent(comp, gridx, gridy, 1, 1, GBC_CENTER, GBC_BOTH, insets, 1, 1);
  }

  // w=x, h=y, anchor=CENTER, fill=BOTH, default Insets, weightx=1, weighty=1
  public final void addFilledResizeableComponent(Component comp, int gridx, int gridy, int width, int height) {
    addComponent(comp, gridx, gridy, width, height, GBC_CENTER, GBC_BOTH, null, 1, 1);
  }
}
