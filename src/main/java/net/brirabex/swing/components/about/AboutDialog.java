package net.brirabex.swing.components.about;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

import net.brirabex.swing.components.JWxButton;
import net.brirabex.swing.components.JWxDialog;
import net.brirabex.swing.components.JWxGriddedPanel;
import net.brirabex.swing.components.JWxImageIconComponent;
import net.brirabex.swing.components.JWxLogoPanel;
import net.brirabex.swing.components.JWxSeparator;
import net.brirabex.swing.resources.BuiltInResources;

/**
 * The modal dialog shown by an {@link AboutBox}: a logo on top, one tab per
 * about group and a close button.
 *
 * @see net.brirabex.swing.components.about.AboutBox
 */
final class AboutDialog extends JWxDialog {
  private static final Insets NULL_INSETS = new Insets(0, 0, 0, 0);

  private static final Insets TABP_INSETS = new Insets(13, 6, 6, 6);

  private static final Insets CLBT_INSETS = new Insets(0, 4, 6, 8);

  private static final Insets SEP_INSETS = new Insets(0, 1, 1, 2);

  private static final Dimension SEP_DIM = new Dimension(1, 3);

  /**
   * Only the height of 70 matters: the logo cell fills its row horizontally.
   */
  private static final Dimension LOGO_DIM = new Dimension(1, 70);

  /**
   * The size is fixed: setSize is used with resizing off and no pack().
   */
  private final static int ABOUT_WIDTH = 426;

  private final static int ABOUT_HEIGHT = 427;

  // The AboutBox linked to this AboutDialog.
  private AboutBox aboutBox;

  // The TabbedPane holding the different AboutGroups.
  private JTabbedPane tabPane;

  /**
   * Constructs a modal AboutDialog with the specified owner.
   *
   * @param owner the Frame from which the dialog is displayed
   * @param aboutBox the AboutBox linked to this AboutDialog
   */
  public AboutDialog(final Frame owner, final AboutBox aboutBox) {
    super(owner, true);
    initDialog(aboutBox);
  }

  /**
   * Constructs a modal AboutDialog with the specified owner.
   *
   * @param owner the Dialog from which the dialog is displayed
   * @param aboutBox the AboutBox linked to this AboutDialog
   */
  public AboutDialog(final Dialog owner, final AboutBox aboutBox) {
    super(owner, true);
    initDialog(aboutBox);
  }

  public void updatePanels() {
    // Update the grouppanels and select the first tab again.
    final JTabbedPane tp = tabPane;
    final int size = tp.getTabCount();
    for (int i = 0; i < size; ++i) {
      ((AboutPanel) tp.getComponentAt(i)).update();
    }
    // Skipped for an empty tab pane, where selecting index 0 would throw.
    if (size > 0) {
      tp.setSelectedIndex(0);
    }
  }


  @Override
  protected void onClosed(WindowEvent e) {
    // From now on AboutBox.show() can only get this dialog back from its weak cache.
    aboutBox.dialog = null;
  }

  private void initDialog(final AboutBox aboutBox) {
    // Title Text and Resources.
    this.aboutBox = aboutBox;
    setDefaultCloseOperation( DISPOSE_ON_CLOSE);
    setSize(ABOUT_WIDTH, ABOUT_HEIGHT);
    final ResourceBundle rb = BuiltInResources.INSTANCE.
                              getResourceBundle(AboutBox.RESOURCES);
    setTitle(rb.getString(AboutBox.RK_DIALOG_TITLE));
    setResizable(false);

    // All components are laid out by a grid bag.
    final JWxGriddedPanel contentPanel = new JWxGriddedPanel(NULL_INSETS);

    // The logo panel gets a fixed height via its preferred and minimum size.
    final JWxLogoPanel logoPanel = new JWxLogoPanel();
    logoPanel.add(new JWxImageIconComponent(aboutBox.logoIcon), "Center");
    logoPanel.setPreferredSize(LOGO_DIM);
    logoPanel.setMinimumSize(LOGO_DIM);
    // Rows 0 to 3 hold the logo, separator, tabs and close button. Only the tabs have a vertical
    // weight, so they take any extra height.
    contentPanel.addComponent(
        logoPanel, 0, 0, 1, 1, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, null, 1D, 0D);

    // Separate between logo and tabs.
    contentPanel.addComponent(
        new JWxSeparator(SEP_DIM, SEP_INSETS, JWxSeparator.TOP), 0, 1,
        1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, null, 1D,
        0D);

    // One tab per about group.
    tabPane = new JTabbedPane();
    for (int i = 0, size = aboutBox.aboutGroups.size(); i < size; ++i) {
      final AboutGroup group = (AboutGroup) aboutBox.aboutGroups.get(i);
      // getGroupPanel() is called once for every dialog that is built, so groups that create
      // panels give each dialog its own.
      tabPane.addTab(group.getGroupName(), group.getGroupPanel());
    }
    contentPanel.addComponent(
        tabPane, 0, 2, 1, 1, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, TABP_INSETS, 1D, 1D);

    // Add a final close button.
    contentPanel.addComponent(
        new CloseButton(rb.getString(AboutBox.RK_DIALOG_CLOSE_BUTTON)), 0, 3,
        1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, CLBT_INSETS,
        1D, 0D, 3, 0);

    setContentPane(contentPanel);
  }

  /**
   * The <i>close</i> JButton of the <code>AboutBox</code>.
   */
  final class CloseButton extends JWxButton {
    public CloseButton(final String name) {
      super(name);
    }

    protected void onAction(final ActionEvent e) {
      dispose();
    }
  }
}
