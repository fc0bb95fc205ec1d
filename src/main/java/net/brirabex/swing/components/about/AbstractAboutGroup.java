package net.brirabex.swing.components.about;

/**
 * Provides an <code>AboutGroup</code> with a fixed name; subclasses supply
 * the panel.
 *
 * @see net.brirabex.swing.components.about.SystemAboutGroup
 */
public abstract class AbstractAboutGroup implements AboutGroup {
  private final String groupName;

  /**
   * Creates a new {@code AbstractAboutGroup} with the specified name.
   *
   * @param groupName the name of this {@code AboutGroup}
   */
  protected AbstractAboutGroup(final String groupName) {
    // Rejected because the name becomes the tab title. An empty name is accepted.
    if (groupName == null) {
      throw new IllegalArgumentException("Invalid group name");
    }
    this.groupName = groupName;
  }

  public String getGroupName() {
    return groupName;
  }
}
