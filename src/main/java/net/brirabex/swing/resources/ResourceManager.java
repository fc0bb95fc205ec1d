package net.brirabex.swing.resources;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ResourceManager is the base class for 'helper' classes used to manage application built-in
 *     resources such as text files, locale-sensitive resources among others.
 *
 * Each class instance uses the class name of the sub-classed instance to determine a base working
 * resource folder relative to which each of the resource folders can be specified.
 * For example: for net.my.package.AppResourceManager the base resource folder is:
 * net/my/package/. From this folder an optional sub-folder can be specified to finalize the
 * absolute folder path; for data the dataFolder (net/my/package/dataFolder).
 *
 * All the folder name arguments of this class can be piped using additional '/' to go to deeper
 * levels into the folder structure.
 *
 * Besides the data folder, a bundles folder (which holds ResourceBundles) can be given. Bundle
 * folder paths are converted from '/' to '.' delimiters as needed by ResourceBundle lookup.
 *
 * <b>Note:</b> The JAVA programmer is responsible of providing correct folder names and defining
 * them on the correct order for the resources to be found.
 */
public class ResourceManager {

    protected static final String ERROR_RESOURCE_NOT_FOUND = "Resource Manager could not find resource";
    protected static final String ERROR_FILE_NOT_FOUND = "Resource Manager could not find file";
    protected static final String ERROR_RESOURCE_BUNDLE_NOT_FOUND =
                                       "Resource Manager could not find resource bundle";

    /**
     * Loader of the concrete subclass, so resources are resolved where that class was loaded from.
     */
    protected final ClassLoader classLoader;

    /**
     * Package path of the concrete subclass with '/' separators and a trailing slash, such as
     * net/brirabex/swing/resources/.
     */
    protected final String homeFolder;

    protected final String repositoryFolder;
    protected final String bundlesFolder;

    /**
     * bundlesMap is this same map when no bundles folder is given, and GUIResourceManager also
     * shares it for folders left null. In that case one name holds at most one cached object of
     * any kind.
     */
    protected final Map repositoryMap;
    protected final Map bundlesMap;

//--------------------------------------------------------------------------------------------------
// CONSTRUCTION
//--------------------------------------------------------------------------------------------------

    /**
     * Constructor. Just call this constructor from the sub-class.
     *     All resource folders are relative to one designated as home derived from that of the
     *     sub-class.
     * @param dataName folder under which raw data (such as text files) are to be found.
     */
    protected ResourceManager(String dataName) {
        this(dataName, null);
    }

    /**
     * Constructor. Just call this constructor from the sub-class.
     *     All resource folders are relative to one designated as home derived from that of the
     *     sub-class.
     * @param dataName folder under which raw data (such as text files) are to be found.
     * @param bundlesName folder under which ResourceBundles are to be found.
     */
    protected ResourceManager(String dataName, String bundlesName) {

        // getClass() gives the runtime subclass, so each subclass gets its own home folder.
        Class claaz = getClass();
        classLoader = claaz.getClassLoader();

        StringBuffer sectionBuffer = new StringBuffer(claaz.getName());
        int length;

        // FORMAT
        // Strip the simple class name and translate periods to slashes in the package name.
        length = sectionBuffer.lastIndexOf(".");
        if (length != -1) {
            // Deleting after the last period keeps that period, which the loop then turns into the
            // trailing slash. For example, net.brirabex.swing.resources.BuiltInResources becomes
            // net/brirabex/swing/resources/.
            sectionBuffer.delete(length + 1, sectionBuffer.length());
            length = sectionBuffer.length() - 1;

            for (int i = length; i >= 0; i--) {
                if (sectionBuffer.charAt(i) == '.') { sectionBuffer.setCharAt(i, '/'); }
            }
        }
    
        // Make sure the home folder ends with a slash; the default package gives an empty one.
        if (length < 0) { sectionBuffer.setLength(0); } else if (sectionBuffer.charAt(length) != '/') { sectionBuffer.append("/"); }

        // Marks the end of the home folder; the bundles branch trims back to this point so that
        // the data name is dropped.
        length = sectionBuffer.length();
        homeFolder = sectionBuffer.toString();

        repositoryMap = new HashMap();
    
        // HANDLE REPOSITORY
        if (dataName == null) {
            repositoryFolder = (length == 0) ? null : homeFolder.substring(0, length - 1);
        } else {
            // homeFolder already ends with '/', so the data name is appended without a separator.
            sectionBuffer.append(dataName);
            repositoryFolder = sectionBuffer.toString();
        }

        // HANDLE BUNDLES
        if (bundlesName == null) {
            bundlesMap = repositoryMap;
            // Bundle base names use '.' where resource paths use '/'.
            bundlesFolder = (length == 0) ? null : homeFolder.substring(0, length - 1).replaceAll("/", ".");
        } else {
            // Removes any data name appended above so that bundles sit under the home folder.
            sectionBuffer.setLength(length);
            sectionBuffer.append(bundlesName);

            bundlesMap = new HashMap();
            bundlesFolder = sectionBuffer.toString().replaceAll("/", ".");
        }
    }

//--------------------------------------------------------------------------------------------------
// INPUT STREAM ACCESS METHODS
//--------------------------------------------------------------------------------------------------

    /**
     * Gets an InputStream to a file inside the data folder.
     *     No caching is provided for the InputStream objects.
     * @param fileName file.
     */
    public InputStream getInputStream(String fileName) {
        // Not cached and not logged. The class loader returns null for a missing file, and the
        // caller must close a returned stream.
        if (fileName == null) {
            throw new IllegalArgumentException("Null fileName");
        } else
            return classLoader.getResourceAsStream( concatResource(repositoryFolder, fileName) );
    }

//--------------------------------------------------------------------------------------------------
// RESOURCE ACCESS METHODS
//--------------------------------------------------------------------------------------------------

    /**
     * Gets a URL from the designated resource folder. This method caches the URL.
     * @param fileName file name
     * @return the URL
     */
    public URL getResource(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null resource name");
        } else {
            URL fileURL = null;
            Object fileObject = repositoryMap.get(fileName);

            // In a shared map a different kind of object may sit under this name; then the URL is
            // looked up again and returned without replacing that entry.
            if (fileObject instanceof URL) {
                fileURL = (URL)fileObject;
            } else {
                // Only hits are cached, so a missing resource is searched for again on every call.
                fileURL = classLoader.getResource( concatResource(repositoryFolder, fileName) );
                if ((fileURL != null) && (fileObject == null)) { repositoryMap.put(fileName, fileURL); }
            }

            // A null folder makes logError print the name only.
            if (fileURL == null) { logError(ERROR_RESOURCE_NOT_FOUND, fileName, null); }
            return fileURL;
        }
    }

    /**
     * Gets a File from the designated resource folder. This method caches the File object.
     * @param fileName file name
     * @return the File
     */
    public File getFile(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null fileName");
        } else {
            File file = null;
            Object fileObject = repositoryMap.get(fileName);

            if (fileObject instanceof File) {
                file = (File)fileObject;
            } else {
                URL fileURL = classLoader.getResource( concatResource(repositoryFolder, fileName) );
                if ((fileURL != null) && "file".equals(fileURL.getProtocol())) {
                    try {
                        file = new File(fileURL.toURI());
                    } catch (URISyntaxException e) {
                        file = new File(fileURL.getPath());
                    }
                    if (fileObject == null) { repositoryMap.put(fileName, file); }
                }
            }

            if (file == null) { logError(ERROR_FILE_NOT_FOUND, fileName, null); }
            return file;
        }
    }

//--------------------------------------------------------------------------------------------------
// RESOURCE BUNDLE ACCESS METHODS
//--------------------------------------------------------------------------------------------------

    /**
     * Gets a ResourceBundle from the designated bundles folder. This method caches the Bundle.
     *     Use it to access locale-sensitive properties.
     * @param bundleName name of the bundle
     * @return the bundle
     */
    public ResourceBundle getResourceBundle(String bundleName) {
        if (bundleName == null) {
            throw new IllegalArgumentException("Null bundle name");
        } else {
            ResourceBundle bundle = null;
            Object bundleObject = bundlesMap.get(bundleName);

            // A non-bundle entry under this name, possible when bundlesMap is repositoryMap, is
            // left in place and the bundle is loaded without being cached.
            if (bundleObject instanceof ResourceBundle) {
                bundle = (ResourceBundle)bundleObject;
            } else {
                // A missing bundle is swallowed here and reported below. It is not cached, so each
                // call retries the lookup.
                try {
                    bundle = ResourceBundle.getBundle(concatBundle(bundlesFolder, bundleName));
                    if (bundleObject == null) bundlesMap.put(bundleName, bundle);
                } catch (MissingResourceException e) {
                }
            }

            if (bundle == null) logError(ERROR_RESOURCE_BUNDLE_NOT_FOUND, bundleName, bundlesFolder);
            return bundle;
        }
    }

    /**
     * Detects if designated bundle exists. If exists then it may be gotten and saved in cache.
     * @param bundleName name of the bundle
     * @return true iff the bundle can be found
     */
    public boolean containsResourceBundle(String bundleName) {

        if (bundleName != null) {
 
            ResourceBundle bundle = null;    // CACHE CHECK
            // Only a cached bundle counts; a URL or File in the shared repository map does not.
            if (bundlesMap.get(bundleName) instanceof ResourceBundle) { return true; }

            try {    // PLAIN CHECK/CACHE
                // A bundle found here is cached, so a later getResourceBundle call reuses it.
                bundle = ResourceBundle.getBundle(concatBundle(bundlesFolder, bundleName));
                bundlesMap.put(bundleName, bundle);                
                return true;
            } catch (MissingResourceException e) {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Sets and caches a ResourceBundle.
     * @param bundleName name assigned to bundle
     * @param bundle the bundle to assign
     */
    public void registerResourceBundle(String bundleName, ResourceBundle bundle) {
        // Null or empty names and null bundles are silently ignored; an existing entry under the
        // name is replaced.
        if ((bundleName != null) && (bundleName.length() > 0) && (bundle != null)) {
            bundlesMap.put(bundleName, bundle);
        }
    }

    /**
     * Unsets a ResourceBundle.
     * @param bundleName name assigned to bundle
     */
    public void unregisterResourceBundle(String bundleName) {
        // When bundlesMap is shared, this also removes a URL, File or image cached under the same
        // name.
        if ((bundleName != null) && (bundlesMap.containsKey(bundleName))) {
            bundlesMap.remove(bundleName);
        }
    }

//--------------------------------------------------------------------------------------------------
// HELPER METHODS
//--------------------------------------------------------------------------------------------------

    protected String concatResource(String namespace, String resourceName) {
        // A null namespace yields the bare name, which the class loader resolves from its root.
        // Example: net/brirabex/swing/resources/images with open.png gives
        // net/brirabex/swing/resources/images/open.png.
        if (namespace == null) {
            return resourceName;
        } else {
            return new StringBuffer().append(namespace).append("/").append(resourceName).toString();
        }
    }

    /**
     * Same as concatResource but with '.' as the separator: net.brirabex.swing.resources.bundles with
     * Labels gives net.brirabex.swing.resources.bundles.Labels.
     */
    protected String concatBundle(String namespace, String bundleName) {
        if (namespace == null) {
            return bundleName;
        } else {
            return new StringBuffer().append(namespace).append(".").append(bundleName).toString();
        }
    }

    /**
     * Writes to standard output; the folder line appears only when a folder is passed.
     */
    protected void logError(String msg, String resourceName, String folder) {

        System.out.print(msg);
        System.out.print(": \"");
        System.out.print(resourceName);
        System.out.println('"');

        if (folder != null) {
            System.out.println("in: \"");
            System.out.print(folder);
            System.out.println('"');
        }
    }

}
