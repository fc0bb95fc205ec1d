/*
 * Builds JWxTitlePane instances in layers: the bare pane comes first, then the title variant adds
 * a 4-pixel strut and a label to the pane's title panel, and the close variants append glue and a
 * CloseButton after that label. Font and color are applied to the label only when they are
 * non-null, so the two-argument overloads keep the label's defaults. CloseButton keeps a reference
 * to the pane it closes, and its action hides that pane.
 */
package net.brirabex.swing.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import net.brirabex.swing.resources.BuiltInResources;

/**
 * Factory for {@link JWxTitlePane}s with an optional title label and close
 * button.
 */
public final class TitlePaneFactory {
  /**
   * Only the static factory methods are meant to be used, so no instance can be created.
   */
  private TitlePaneFactory() {
  }

  public static JWxTitlePane createPane(final int type) {
    return new JWxTitlePane(type);
  }

  public static JWxTitlePane createPane(final int type, final String title,
      final Font font, final Color color) {
    JWxTitlePane tp = createPane(type);
    JLabel l = new JLabel(title);
    if (font!=null) {
      l.setFont(font);
    }
    if (color!=null) {
      l.setForeground(color);
    }
    JComponent c = tp.getTitlePanel();
    // The strut leaves a fixed 4-pixel gap in front of the title label.
    c.add(Box.createHorizontalStrut(4));
    c.add(l);
    return tp;
  }

  public static JWxTitlePane createPane(final int type,
      final String title) {
    return createPane(type, title, null, null);
  }

  public static JWxTitlePane createClosePane(final int type,
      final String title, final String tooltip, final Font font,
      final Color color) {
    JWxTitlePane tp = createPane(type, title, font, color);
    JComponent c = tp.getTitlePanel();
    // The glue sits between the title label and the close button, separating them within the title
    // panel.
    c.add(Box.createHorizontalGlue());
    c.add(new CloseButton(tp, tooltip));
    return tp;
  }

  public static JWxTitlePane createClosePane(final int type,
      final String title, final String tooltip) {
    return createClosePane(type, title, tooltip, null, null);
  }

  public final static class CloseButton extends JWxButton {
    private static final Insets NULL_INSETS = new Insets(0, 0, 0, 0);
    private final JWxTitlePane jwxtp;

    public CloseButton(final JWxTitlePane jwxtp, final String tooltip) {
      super(BuiltInResources.INSTANCE.getImageIcon("XClose.png"), tooltip);
      this.jwxtp = jwxtp;
    }

    protected void onAction(final ActionEvent e) {
      // The pane is only hidden, not removed, so calling setVisible(true) on it shows it again.
      jwxtp.setVisible(false);
    }

    public boolean isOpaque() {
      return false;
    }

    public boolean isFocusable() {
      return false;
    }

    public Insets getMargin() {
      // A fresh copy is returned on each call, so a caller that changes the result cannot alter
      // the shared zero insets.
      return (Insets) NULL_INSETS.clone();
    }
  }
}
