package net.brirabex.swing.components.about;

import net.brirabex.swing.resources.BuiltInResources;

/**
 * An about group whose panel shows the system properties and the current Java
 * heap state.
 *
 * @see net.brirabex.swing.components.about.SystemAboutPanel
 */
public final class SystemAboutGroup extends AbstractAboutGroup {
  public SystemAboutGroup() {
    // The group name comes from the about resources, looked up each time a group is constructed.
    super(BuiltInResources.INSTANCE.getResourceBundle(AboutBox.RESOURCES).
        getString(AboutBox.RK_SYSTEM_NAME));
  }

  public AboutPanel getGroupPanel() {
    // Each call returns a new SystemAboutPanel.
    return new SystemAboutPanel();
  }
}
