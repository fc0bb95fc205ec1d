/*
 * Shows a modal about dialog with one image in the north, a second image in the center and a
 * fixed-height south strip. The strip has no layout manager, and its powered-by image, separator
 * and close button are placed at absolute coordinates worked out from the dialog width and the
 * strip height. The static show methods build the dialog and make it visible in one call, and the
 * close button disposes it.
 */
package net.brirabex.swing.components.about;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.components.JWxButton;
import net.brirabex.swing.components.JWxSeparator;
import net.brirabex.swing.resources.BuiltInResources;

/**
 * A simple modal about dialog showing a logo, a second image and a close
 * button.
 *
 * @see net.brirabex.swing.components.about.AboutDialog
 */
public final class SimpleAboutBox extends JDialog
{
  private final static int ABOUT_WIDTH = 330;

  private final static int ABOUT_HEIGHT = 380;

  public SimpleAboutBox(Frame owner, String aboutName, ImageIcon icon,
      ImageIcon smallLogo, String closeName) {
    super(owner, aboutName, true);
    initDialog(icon, smallLogo, closeName);
  }

  public SimpleAboutBox(Dialog owner, String aboutName, ImageIcon icon,
      ImageIcon smallLogo, String closeName) {
    super(owner, aboutName, true);
    initDialog(icon, smallLogo, closeName);
  }

  public static void show(JFrame owner, String aboutName, ImageIcon icon,
      ImageIcon smallLogo, String closeName) {
    // The dialog is modal, so setVisible(true) blocks the caller until the dialog is closed.
    new SimpleAboutBox(owner, aboutName, icon, smallLogo, closeName).
        setVisible(true);
  }

  public static void show(JDialog owner, String aboutName, ImageIcon icon,
      ImageIcon smallLogo, String closeName) {
    new SimpleAboutBox(owner, aboutName, icon, smallLogo, closeName).
        setVisible(true);
  }

  private void initDialog(ImageIcon icon, ImageIcon smallLogo, String closeName) {
    setDefaultCloseOperation( DISPOSE_ON_CLOSE);
    setSize(ABOUT_WIDTH, ABOUT_HEIGHT);
    // This runs after setSize, so the centering uses the 330 by 380 size instead of a zero size.
    AwtTools.parentCenterWindow(this);
    setResizable(false);

    // Build about placing..
    Container cp = getContentPane();
    CloseButton cb = new CloseButton(closeName);
    cp.add(new JLabel(icon), BorderLayout.NORTH);
    cp.add(new JLabel(smallLogo), BorderLayout.CENTER);
    // A null layout computes no size of its own, so the 330 by 69 preferred and minimum sizes set
    // below are what the BorderLayout and pack() rely on.
    JPanel panel = new JPanel(null);
    Dimension sizeOfSOUTH = new Dimension(ABOUT_WIDTH, 69);
    panel.setSize(sizeOfSOUTH);
    panel.setPreferredSize(sizeOfSOUTH);
    panel.setMinimumSize(sizeOfSOUTH);
    JWxSeparator separator = new JWxSeparator(new Dimension(220, 20), new Insets(
        3, 3, 3, 3), JWxSeparator.VERTICAL_CENTER, false);
    addCompAtPos(panel, new JLabel(BuiltInResources.INSTANCE.
        getImageIcon("Powered.png")), 16, 0);
    // getWidth() is still 330 here because pack() has not run yet; for a separator preferring 220
    // pixels, x = 330 - 220 - 18 = 92.
    addCompAtPos(panel, separator, getWidth() -
        separator.getPreferredSize().width - 18, 0);
    // The button is inset from the bottom-right corner; for a button 25 pixels tall, y = 69 - 25 -
    // 15 = 29.
    addCompAtPos(panel, cb, getWidth() - cb.getPreferredSize().width - 20,
        panel.getPreferredSize().height - cb.getPreferredSize().height -
        15);
    getContentPane().add(panel, BorderLayout.SOUTH);
    pack();
  }

  private void addCompAtPos(JComponent jc, JComponent c, int xpos, int ypos) {
    // Under a null layout the children are never sized automatically, so without these bounds they
    // would have zero size and not appear.
    c.setBounds(xpos, ypos, c.getPreferredSize().width,
                c.getPreferredSize().height);
    jc.add(c);
  }

  /**
   * The <i>close</i> JButton of the {@code SimpleAboutBox}.
   */
  final class CloseButton extends JWxButton {
    public CloseButton(final String name) {
      super(name);
    }

    protected void onAction(final ActionEvent e) {
      // Disposing a modal dialog also lets a blocked show call return.
      dispose();
    }
  }
}
