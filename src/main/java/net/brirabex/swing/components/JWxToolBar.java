package net.brirabex.swing.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.SeparatorUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

import net.brirabex.swing.patch.BorderNonUIResource;
import net.brirabex.swing.patch.PatchManager;
import net.brirabex.swing.plaf.metal.MetalThemeManager;
import net.brirabex.swing.plaf.smooth.SmoothToolBarSeparatorUI;

/**
 * A tool bar with rollover enabled, non-focusable tool buttons and
 * configurable tool button margins.
 */
public class JWxToolBar extends JToolBar {
  /**
   * Used for indicating if this toolbar should be painted flat.
   */
  public static final String IS_FLAT = "JWxToolBar.isFlat";

  /**
   * This is the default insets we use for the tool buttons.
   */
  private static final Insets TB_MARGIN = new Insets(1, 1, 1, 1);

  /**
   * The insets for the tool buttons added to this tool bar. A button added via
   * {@link #add(AbstractButton)} gets this margin if its own margin is
   * {@code null} or a {@link UIResource}.
   *
   * @see #getToolButtonMargin
   * @see #setToolButtonMargins(Insets)
   */
  private Insets toolButtonMargin = TB_MARGIN;

  /**
   * Creates a new {@code JWxToolBar} with a horizontal orientation and no title.
   */
  public JWxToolBar() {
    this(null, SwingConstants.HORIZONTAL);
  }

  /**
   * Creates a new {@code JWxToolBar} with the specified orientation and no title.
   *
   * @param orientation the form of this tool bar
   */
  public JWxToolBar(final int orientation) {
    this(null, orientation);
  }

  /**
   * Creates a new {@code JWxToolBar} with the specified title and a horizontal
   * orientation.
   *
   * @param title the title of the toolbar; used by the <em>Look and Feel</em> in
   *        providing the on screen presentation
   */
  public JWxToolBar(final String title) {
    this(title, SwingConstants.HORIZONTAL);
  }

  /**
   * Creates a new {@code JWxToolBar} with the specified title and orientation.
   *
   * @param title the title of the toolbar; used by the <em>Look and Feel</em> in
   *        providing the on screen presentation
   * @param orientation the orientation of the tool bar
   */
  public JWxToolBar(final String title, final int orientation) {
    super(title, orientation);
    // Every other constructor ends up here, so rollover is on for every tool bar.
    setRollover(true); // Make sure rollover is active.
  }

  /**
   * Creates a new {@code JWxToolBar} with the specified title, orientation and
   * floatability flag.
   *
   * @param title the title of the toolbar; used by the <em>Look and Feel</em> in
   *        providing the on screen presentation
   * @param orientation the initial placement of the tool bar; the possible values
   *        are SwingConstants.HORIZONTAL and SwingConstants.VERTICAL
   * @param floatable a boolean flag: true if the {@code JWxToolBar} can be
   *        moved about the window frame; false if the {@code JWxToolBar} has a
   *        fixed place in the window frame
   */
  public JWxToolBar(final String title, final int orientation,
      final boolean floatable) {
    this(title, orientation);
    // Applied after delegating, so it overrides the default floatable setting of JToolBar.
    setFloatable(floatable);
  }

  /**
   * Returns the {@link #IS_FLAT} property associated with this toolbar.
   * Defaults to {@code false}.
   *
   * @return {@code true} if this toolbar should be painted flat; {@code false}
   *         otherwise
   */
  public boolean isFlat() {
    final Object obj = getClientProperty(IS_FLAT);
    // A missing property (null) or any value that is not a Boolean reads as false.
    return (obj instanceof Boolean) ? (Boolean) obj : false;
  }

  /**
   * Sets the {@link #IS_FLAT} property for this toolbar.
   *
   * @param b flag indicating if this toolbar should be painted flat
   * @see #isFlat()
   */
  public void setFlat(final boolean b) {
    // Both branches store a Boolean, so isFlat() afterwards returns exactly b.
    if (b) {
      putClientProperty(IS_FLAT, Boolean.TRUE);
    } else {
      putClientProperty(IS_FLAT, Boolean.FALSE);
    }
  }

  /**
   * Returns the {@link #toolButtonMargin} used for the tool buttons.
   *
   * @return a copy of the insets
   * @see #setToolButtonMargins
   */
  public Insets getToolButtonMargin() {
    // A copy, so changes made by the caller cannot alter the stored margin.
    return (Insets) toolButtonMargin.clone();
  }

  /**
   * Sets the {@link #toolButtonMargin} used for the tool buttons.
   *
   * @param margins the insets used for the tool buttons
   * @throws IllegalArgumentException if the <code>margins</code> is
   *         {@code null}
   * @see #getToolButtonMargin
   */
  public void setToolButtonMargins(final Insets margins) {
    if (margins == null) {
      throw new IllegalArgumentException("Null margin");
    }
    // Only buttons added after this call get the new margin; buttons already on the bar keep the
    // margin they were given.
    toolButtonMargin = margins;
  }

  /**
   * Adds {@code AbstractButton} as a component at the end of
   * {@code JWxToolBar}, making it non-focusable and applying the tool button
   * margin unless the button carries a margin of its own.
   *
   * @param button the component to add, with the {@code JWxToolBar} as its
   *        parent
   * @return the added {@code AbstractButton}
   */
  public Component add(final AbstractButton button) {
    super.add(button);

    // The tool buttons should not get focus.
    button.setFocusable(false);

    // Swing replaces only null or UIResource margins on a look and feel change. TB_MARGIN is a
    // plain Insets, so the margin set here then stays in place.
    final Insets margins;
    // Only replace a missing or look-and-feel supplied margin.
    if (((margins = button.getMargin()) == null
        || margins instanceof UIResource)) {
      button.setMargin(toolButtonMargin);
    }

    return button;
  }

  /**
   * Appends an {@code AbstractButton} to the end of the tool bar which dispatched
   * the events found in the action.
   *
   * @param action the {@code Action} to be executed if the tool's button is
   *        pressed.
   * @return the created {@code AbstractButton}, initialized with the properties
   *         from {@code action}
   * @exception IllegalArgumentException if {@code action} is null
   */
  public AbstractButton addToolButton(final Action action) {
    // Checked before createToolButton, which reads a value from the action.
    if (action == null) {
      throw new IllegalArgumentException("Null action");
    }
    final AbstractButton button = createToolButton(action);
    add(button);
    return button;
  }

  /**
   * Factory method which creates the {@code AbstractButton} for
   * {@code Action}s added to the tool bar. A toggle button is created if the
   * action has a {@code Boolean} "selected" value.
   *
   * @param action the {@code Action} to create the {@code AbstractButton} from
   * @return the created {@code AbstractButton}, initialized with the properties
   *         from the {@code Action}
   */
  protected AbstractButton createToolButton(final Action action) {
    final AbstractButton tb;
    // Only a Boolean "selected" value gives a toggle button; no value or any other type gives a
    // plain button.
    if (action.getValue("selected") instanceof Boolean) {
      tb = new JWxToggleButton(action);
    } else {
      tb = new JWxButton(action);
    }
    // Tool buttons show no text.
    tb.setText(null);
    return tb;
  }

  /**
   * Adds a new separator with a specified <em>custom</em> size, oriented
   * across the tool bar.
   *
   * @param size the <code>Dimension</code> of the separator
   * @see JToolBar.Separator
   * @see #addSeparator()
   */
  public void addSeparator(final Dimension size) {
    // A null size leaves the separator at the size its UI supplies. This call goes to
    // Container.add(Component), not to add(AbstractButton).
    JWxToolBarSeparator tbs = new JWxToolBarSeparator(size);
    // The separator runs across the bar: a vertical bar gets horizontal separators, and any other
    // orientation gets vertical ones.
    if (getOrientation() == SwingConstants.VERTICAL) {
      tbs.setOrientation(SwingConstants.HORIZONTAL);
    } else {
      tbs.setOrientation(SwingConstants.VERTICAL);
    }
    add(tbs);
  }

  /**
   * When the patch is active, wraps the UI resource borders of the contained
   * buttons so they are kept across look and feel changes.
   */
  @Override
  public void updateUI() {
    super.updateUI();

    // Only JButton and JToggleButton instances are wrapped. Other AbstractButton kinds keep their
    // UIResource borders, which a later look and feel change replaces.
    if (PatchManager.APPLAY_PATCH_14) {
      final Component[] comps = getComponents();
      for (int i = comps.length - 1; i >= 0; --i) {
        final Component comp = comps[i];
        if (comp instanceof JButton || comp instanceof JToggleButton) {
          final AbstractButton b = (AbstractButton) comp;
          final Border bo = b.getBorder();
          if (bo instanceof UIResource) {
            b.setBorder(new BorderNonUIResource(bo));
          }
        }
      }
    }
  }

  /**
   * This class is used as separators for the {@link JWxToolBar}s. It gets a
   * {@link SmoothToolBarSeparatorUI} in place of the basic separator UI unless
   * the Ocean theme is current.
   */
  protected static class JWxToolBarSeparator
    extends JToolBar.Separator
  {
    /**
     * When null, all three size getters fall back to the sizes supplied by the UI.
     */
    private Dimension separatorSize;

    public JWxToolBarSeparator() {
      super( (Dimension) null);
    }

    public JWxToolBarSeparator(final Dimension size) {
      super(size);
      if (size == null) {
        // With no size, the UI is installed through the inherited updateUI, which skips the
        // override below.
        super.updateUI();
      } else {
        // Keeps the caller's own instance. Unless the caller passed a UIResource, updateUI below
        // will not drop this size.
        this.separatorSize = size;
      }
    }

    /**
     * A size set here is always stored as a UIResource, so the next updateUI drops it. A null size
     * leaves the stored size as it is and only reinstalls the UI.
     */
    public void setSeparatorSize(final Dimension size) {
      if (size == null) {
        super.updateUI();
      } else {
        if (size instanceof UIResource) {
          this.separatorSize = size;
        } else {
          this.separatorSize = new DimensionUIResource(size.width, size.height);
        }
      }
      invalidate();
    }

    public Dimension getSeparatorSize() {
      return separatorSize;
    }

    public Dimension getMinimumSize() {
      // getSize() returns a new Dimension, so callers cannot change the stored size.
      return (separatorSize != null)
        ? separatorSize.getSize() : super.getMinimumSize();
    }

    public Dimension getMaximumSize() {
      return (separatorSize != null)
        ? separatorSize.getSize() : super.getMaximumSize();
    }

    public Dimension getPreferredSize() {
      return (separatorSize != null)
        ? separatorSize.getSize() : super.getPreferredSize();
    }

    public void updateUI() {
      // A UI resource size is dropped so the new UI can supply its own.
      if (separatorSize instanceof UIResource) {
        separatorSize = null;
      }
      super.updateUI();
    }

    public void setUI(SeparatorUI ui) {
      if (ui == null) {
        super.setUI(null);
      } else {
        // Replace the basic separator UI by the smooth one, except under Ocean.
        final boolean smooth = (ui.getClass().equals(BasicToolBarSeparatorUI.class)
            && !MetalThemeManager.isCurrentOcean());
        if (smooth) {
          ui = new SmoothToolBarSeparatorUI();
        }

        super.setUI(ui);

        // After switching to the smooth UI, any stored size is dropped, even one given to the
        // constructor, so the smooth UI decides the size.
        if (smooth) {
          separatorSize = null;
        }
      }
    }
  }
}
