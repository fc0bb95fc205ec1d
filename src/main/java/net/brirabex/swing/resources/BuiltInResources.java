/*
 * Provides one shared manager for the library's own images and bundles. Optional user image and
 * bundle paths can be set at any time. Lookups try the user path first and fall back to the
 * inherited built-in lookup when nothing is found there. User hits are cached in this class's own
 * maps, kept apart from the inherited caches.
 */
package net.brirabex.swing.resources;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Resource manager rooted at this class's package, net/brirabex/swing/resources/, with bundles under
 * bundles and images under images.
 */
public final class BuiltInResources extends GUIResourceManager {

    public static final BuiltInResources INSTANCE = new BuiltInResources();

    /**
     * userImages is a class-loader path joined to names with '/', and userBundles is a bundle
     * base-name prefix joined with '.'. A null value turns that override off.
     */
    private String userImages;
    private String userBundles;

    /**
     * Keyed by bare name and never cleared, so after a path change a name already cached keeps
     * returning the old user icon or bundle.
     */
    private final Map userIconMap = new HashMap();
    private final Map userBundleMap = new HashMap();

    /**
     * The data, help, about and font names are null, so those folders fall back to
     * net/brirabex/swing/resources. bundlesFolder becomes net.brirabex.swing.resources.bundles.
     */
    private BuiltInResources() { super(null, "bundles", "images", null, null, null); }

    public String getUserImagesPath() { return userImages; }
    public void setUserImagesPath(String userImages) { this.userImages = userImages; }

    public String getUserBundlesPath() { return userBundles; }
    public void setUserBundles(String userBundles) { this.userBundles = userBundles; }

//--------------------------------------------------------------------------------------------------
// User-supplied folders, when set, take precedence over the built-in ones.

    public ImageIcon getImageIcon(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null image icon name");
        } else {
            // User lookup without caching: a hit builds a new icon on each call. A miss falls
            // through silently, and only the superclass logs when the built-in image is absent
            // too.
            if (userImages != null) {
                URL imageURL = classLoader.getResource(concatResource(userImages, fileName));
                if (imageURL != null) {
                    return new ImageIcon(imageURL);
                }
            }
            return super.getImageIcon(fileName);
        }
    }

    /**
     * Like getImageIcon, but user hits are cached in userIconMap, while built-in hits use the
     * inherited iconMap.
     */
    public ImageIcon getCachedImageIcon(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null image icon name");
        } else {
            ImageIcon imageIcon = null;

            if (userImages != null) {
                imageIcon = (ImageIcon)userIconMap.get(fileName);

                // A missing user file is not remembered, so each later call searches the user path
                // again before falling back.
                if (imageIcon == null) {
                    URL imageURL = classLoader.getResource(concatResource(userImages, fileName));

                    if (imageURL != null) {
                        imageIcon = new ImageIcon(imageURL);
                        userIconMap.put(fileName, imageIcon);
                    }
                }
            }

            // Runs when no user path is set or the user folder lacks the file. The superclass then
            // applies its own cache and logging.
            if (imageIcon == null) {
                imageIcon = super.getCachedImageIcon(fileName);
            }
            return imageIcon;
        }
    }

    /**
     * Example: with userBundles my.app.text and name Labels, my.app.text.Labels is tried for the
     * default locale first. If it is missing, net.brirabex.swing.resources.bundles.Labels is used.
     */
    public ResourceBundle getResourceBundle(String bundleName) {
        if (bundleName == null) {
            throw new IllegalArgumentException("Null bundle name");
        } else {
            ResourceBundle bundle = null;

            if (userBundles != null) {
                bundle = (ResourceBundle)userBundleMap.get(bundleName);
                if (bundle == null) {
                    try {
                        // A MissingResourceException is swallowed and bundle stays null, so the
                        // built-in lookup runs and nothing is cached for the miss.
                        bundle = ResourceBundle.getBundle(concatBundle(userBundles, bundleName));
                        userBundleMap.put(bundleName, bundle);
                    } catch (MissingResourceException e) {
                    }
                }
            }

            // The superclass logs and returns null when the built-in bundle is missing as well.
            if (bundle == null) { bundle = super.getResourceBundle(bundleName); }
            return bundle;
        }
    }

}
