package net.brirabex.swing.components.about;

/**
 * An AboutGroup describes one tab of the <code>AboutBox</code>: its name and
 * the panel shown in it.
 *
 * @see net.brirabex.swing.components.about.AbstractAboutGroup
 */
public interface AboutGroup {

  /**
   * Returns the name of this {@code AboutGroup}. The <code>AboutDialog</code>
   * uses it as the title of the group's tab.
   *
   * @return the name of this {@code AboutGroup}
   */
  public String getGroupName();

  /**
   * Returns the panel shown in the tab of this {@code AboutGroup}.
   *
   * @return the panel of this {@code AboutGroup}
   * @see net.brirabex.swing.components.about.AboutPanel
   */
  public AboutPanel getGroupPanel();
}
