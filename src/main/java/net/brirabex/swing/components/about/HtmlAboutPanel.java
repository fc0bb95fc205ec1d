package net.brirabex.swing.components.about;

import java.awt.BorderLayout;
import java.net.URL;

import net.brirabex.swing.components.JWxHtmlBrowser;

/**
 * A very simple, generic about panel, containg a simple JWxHtmlBrowser.
 *
 * @see net.brirabex.swing.components.JWxHtmlBrowser
 */
public final class HtmlAboutPanel
    extends AboutPanel
{
  public HtmlAboutPanel(final URL url) {
    // BorderLayout puts the browser, added without a constraint, in the center, so it fills the
    // panel.
    super(new BorderLayout());
    this.add(new JWxHtmlBrowser(url));
  }
}
