package net.brirabex.swing.components.about;

import java.net.URL;

/**
 * An about group showing an HTML page.
 */
public final class HtmlAboutGroup
    extends AbstractAboutGroup
{
  private final URL url;

  /**
   * Creates a new {@code HtmlAboutGroup} with the specified name and the URL
   * of the HTML page to show.
   *
   * @param groupName the name of this {@code AboutGroup}
   * @param url the URL of this about dialog tab
   */
  public HtmlAboutGroup(final String groupName, final URL url) {
    super(groupName);
    this.url = url;
  }

  public AboutPanel getGroupPanel() {
    // Every call creates a new panel, and with it a new browser for the same URL.
    return new HtmlAboutPanel(url);
  }
}
