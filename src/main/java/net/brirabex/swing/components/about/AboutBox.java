package net.brirabex.swing.components.about;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.ref.WeakReference;

import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;

import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.util.SimpleArrayList;

/**
 * {@code AboutBox} object holds an instance of the about dialog, and caches it
 * weakly in memory. When a cached dialog is reused, its component tree is
 * updated if the {@code LookAndFeel} has changed since, and its panels are
 * updated.
 * <p>
 *
 * The groups shown by the dialog are added and removed via the
 * {@code addAboutGroup()} and {@code removeAboutGroup()} methods.
 *
 * @see net.brirabex.swing.components.about.AboutDialog
 */
public final class AboutBox implements LookAndFeelChangeListener {
  /**
   * The name of the resource bundle which holds the texts used by the built in
   * {@link AboutDialog}.
   */
  public static final String RESOURCES = "AboutResources";

  /**
   * The about box's title resource.
   */
  public static final String RK_DIALOG_TITLE = "About.title";

  /**
   * The close button text.
   */
  public static final String RK_DIALOG_CLOSE_BUTTON = "About.closeButton";

  /**
   * The system properties group name.
   */
  public static final String RK_SYSTEM_NAME = "About.System.groupName";

  /**
   * The system properties caption.
   */
  public static final String RK_SYSTEM_PROPERTIES = "About.System.properties";

  /**
   * The system property name caption.
   */
  public static final String RK_SYSTEM_PROPERTY_NAME = "About.System.propertyName";

  /**
   * The system property value caption.
   */
  public static final String RK_SYSTEM_PROPERTY_VALUE = "About.System.propertyValue";

  /**
   * The system property java heap caption.
   */
  public static final String RK_SYSTEM_JVM_HEAP = "About.System.javaHeap";

  /**
   * The system property allocated heap caption.
   */
  public static final String RK_SYSTEM_JVM_ALLOCATED = "About.System.heapAllocated";

  /**
   * The system property used heap caption.
   */
  public static final String RK_SYSTEM_JVM_USED = "About.System.heapUsed";

  /**
   * The owner window.
   */
  private final Window owner;

  /**
   * Flag for LAF Change.
   */
  private boolean lnfChanged;

  /**
   * The weakly cached about dialog, kept for reuse after it was closed.
   */
  private WeakReference<AboutDialog> dialogCache;

  /**
   * The about dialog currently in use; reset when the dialog is closed.
   */
  AboutDialog dialog;

  /**
   * The {@code AboutBox} icon, displayed at the top of the dialog, above all
   * panels.
   */
  ImageIcon logoIcon;

  /**
   * The about groups, one tab each in the about dialog.
   *
   * @see #addAboutGroup(AboutGroup)
   * @see #removeAboutGroup(AboutGroup)
   */
  SimpleArrayList aboutGroups;

  /**
   * Constructs a new {@code AboutBox} without any groups and registers it for
   * look and feel changes.
   *
   * @param owner the owner of the about box; normally the application window /
   *        frame
   * @param logoIcon the logo shown at the top of the dialog
   * @exception IllegalArgumentException if the owner or the icon is null
   */
  public AboutBox(final Window owner, final ImageIcon logoIcon) {
    // Both checks run before the listener is registered, so a rejected AboutBox is never
    // registered.
    if (owner == null) {
      throw new IllegalArgumentException("Null Window Owner");
    } else {
      this.owner = owner;
    }

    if (logoIcon == null) {
      throw new IllegalArgumentException("Null Logo Icon");
    } else {
      this.logoIcon = logoIcon;
    }

    // Initial capacity of 5 groups.
    aboutGroups = new SimpleArrayList(5);
    // Registered so that lnfChanged gets set while a closed dialog sits in the weak cache.
    LookAndFeelManager.addLnFListener(this);
  }

  /**
   * Adds the specified group to the about box list of pages available for
   * selection.
   *
   * @param group the group to add
   */
  public void addAboutGroup(final AboutGroup group) {
    // Groups are read only when a dialog is built. A reused cached dialog keeps the tabs it was
    // built with.
    aboutGroups.add(group);
  }

  /**
   * Removes the specified group from the about box list of pages available for
   * selection.
   *
   * @param group the group to remove
   */
  public void removeAboutGroup(final AboutGroup group) {
    aboutGroups.remove(group);
  }

  /**
   * Opens the {@code AboutBox} window. If the window is currently visible, it
   * is brought to the front. Otherwise the cached dialog is reused if still
   * available, or a new one is created. Nothing is shown if the owner is
   * neither a {@code Dialog} nor a {@code Frame}.
   */
  public void show() {
    // A non-null dialog is the one in use; AboutDialog.onClosed resets it to null.
    if (dialog == null) {
      // Try the cache first.
      if (dialogCache != null) {
        // Returns null once the collector has reclaimed the dialog.
        dialog = dialogCache.get();
      }

      if (dialog == null) { // Not cached or collected: create a new dialog.
        if (owner instanceof Dialog) {
          dialog = new AboutDialog((Dialog) owner, this);
        } else if (owner instanceof Frame) {
          dialog = new AboutDialog((Frame) owner, this);
        } else {
          // For any other owner type nothing is shown and nothing is cached.
          return;
        }
        // Only a weak reference remains once the dialog is closed, so it may be collected at any
        // time.
        dialogCache = new WeakReference<AboutDialog>(dialog);
      } else { // Reuse the cached dialog.
        // A newly built dialog already uses the current look and feel, so only a reused one needs
        // this. Several changes lead to a single tree update.
        if (lnfChanged) {
          SwingUtilities.updateComponentTreeUI(dialog);
          lnfChanged = false;
        }
        // Each time a cached dialog is reused, every panel is refreshed and the first tab is
        // selected.
        dialog.updatePanels();
      }
    }

    if (dialog.isVisible()) {
      dialog.toFront();
    } else {
      dialog.setVisible(true);
    }
  }

  /**
   * Disposes the about box window, if there is one.
   */
  public void close() {
    if (dialog != null) {
      dialog.dispose();
    }
  }

  public void lookAndFeelChanged(final LookAndFeel oldLAF,
      final LookAndFeel newLAF) {
    // Mark lnf changed.
    if (!lnfChanged) {
      lnfChanged = true;
    }
  }
}
