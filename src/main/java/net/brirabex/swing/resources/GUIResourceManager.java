package net.brirabex.swing.resources;

import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * GUIResourceManager is the base class for 'helper' classes used to manage application built-in
 * resources such as images, text files, font files, locale-sensitive resources among others.
 *
 * Each class instance uses the class name of the sub-classed instance to determine a base working
 * resource folder relative to which each of the resource folders can be specified.
 * For example: for net.my.package.AppResourceManager the base resource folder is:
 * net/my/package/. From this folder optional sub-folders can be specified to finalize the
 * absolute folder path; for images the imageFolder (net/my/package/imageFolder).
 *
 * All the folder name arguments of this class can be piped using additional '/' to go to deeper
 * levels into the folder structure.
 *
 * Besides the data and bundles folders, each instance allows the client to define an image
 * folder, a help folder (which holds application help HTML or other valid files), an about folder
 * (which holds application about HTML or other valid files) and a folder where stream-based fonts
 * can be loaded. A folder that is not given defaults to the home folder and shares its cache with
 * the data repository.
 *
 * <b>Note:</b> The JAVA programmer is responsible of providing correct folder names and defining
 * them on the correct order for the resources to be found.
 */
public class GUIResourceManager extends ResourceManager {

    protected static final String ERROR_ICON_NOT_FOUND =
                                                   "Resource Manager cannot find image icon file";
    protected static final String ERROR_HELP_NOT_FOUND = "Resource Manager cannot find help file";
    protected static final String ERROR_ABOUT_NOT_FOUND ="Resource Manager cannot find about file";
    protected static final String ERROR_FONT_NOT_FOUND =
                                              "Resource Manager cannot find stream font file";

    /**
     * Each folder is homeFolder plus its name, or the home folder without its slash when that name
     * was null.
     */
    protected final String imageFolder;
    protected final String helpFolder;
    protected final String aboutFolder;
    protected final String fontFolder;

    /**
     * For a null image folder name the image and icon maps are the inherited repositoryMap rather
     * than new maps, so those caches share keys with data resources. Help and about URLs always get
     * their own maps, since a data URL of the same name would otherwise be taken for them.
     */
    protected final Map imageMap;
    protected final Map iconMap;
    protected final Map helpMap;
    protected final Map aboutMap;

//--------------------------------------------------------------------------------------------------

    /**
     * Constructor. Just call this constructor from the sub-class.
     *     All resource folders are relative to one designated as home derived from that of the
     *     sub-class.
     * @param dataName folder under which raw data (such as text files) are to be found.
     * @param imageName folder under which images are to be found.
     */
    protected GUIResourceManager(String dataName, String imageName) {
        // Bundles, help, about and fonts all fall back to the home folder.
        this(dataName, null, imageName, null, null, null);
    }

    /**
     * Constructor. Just call this constructor from the sub-class.
     *     All resource folders are relative to one designated as home derived from that of the
     *     sub-class.
     * @param dataName folder under which raw data (such as text files) are to be found.
     * @param imageName folder under which images are to be found.
     * @param helpName folder under which the help files are found.
     * @param aboutName folder under which the about files are found.
     */
    protected GUIResourceManager(
        String dataName, String imageName, String helpName, String aboutName) {
        this(dataName, null, imageName, helpName, aboutName, null);
    }

    /**
     * Constructor. Just call this constructor from the sub-class.
     *     All resource folders are relative to one designated as home derived from that of the
     *     sub-class.
     * @param dataName folder under which raw data (such as text files) are to be found.
     * @param bundlesName folder under which ResourceBundles are to be found.
     * @param imageName folder under which images are to be found.
     * @param helpName folder under which the help files are found.
     * @param aboutName folder under which the about files are found.
     */
    protected GUIResourceManager(
        String dataName, String bundlesName, String imageName, String helpName, String aboutName) {
        this(dataName, bundlesName, imageName, helpName, aboutName, null);
    }

    /**
     * Constructor. Just call this constructor from the sub-class.
     *     All resource folders are relative to one designated as home derived from that of the
     *     sub-class.
     * @param dataName folder under which raw data (such as text files) are to be found.
     * @param bundlesName folder under which ResourceBundles are to be found.
     * @param imageName folder under which images are to be found.
     * @param helpName folder under which the help files are found.
     * @param aboutName folder under which the about files are found.
     * @param fontName folder where specific font files reside.
     */
    protected GUIResourceManager(
        String dataName, String bundlesName, String imageName, String helpName, String aboutName,
        String fontName) {

        super(dataName, bundlesName);

        // Each name is appended to the home path and the buffer is then trimmed back to
        // homeLength, so every folder is relative to home and not to the previous folder.
        StringBuffer sectionBuffer = new StringBuffer(homeFolder);
        int homeLength = sectionBuffer.length();
        String home = (homeLength == 0) ? null : homeFolder.substring(0, homeLength - 1);

        // With no image folder, images and icons are cached in repositoryMap, so an Image, an
        // ImageIcon, a URL and a File cannot all be cached under one file name. For
        // BuiltInResources, images gives imageFolder net/brirabex/swing/resources/images.
        if (imageName == null) {
            imageMap = repositoryMap;
            iconMap = repositoryMap;
            imageFolder = home;
        } else {
            sectionBuffer.append(imageName);

            imageMap = new HashMap();
            iconMap = new HashMap();
            imageFolder = sectionBuffer.toString();
            // Trim so that the next name is appended to the home path alone.
            sectionBuffer.setLength(homeLength);
        }

        if (helpName == null) {
            helpMap = new HashMap();
            helpFolder = home;
        } else {
            sectionBuffer.append(helpName);

            helpMap = new HashMap();
            helpFolder = sectionBuffer.toString();
            sectionBuffer.setLength(homeLength);
        }

        if (aboutName == null) {
            aboutMap = new HashMap();
            aboutFolder = home;
        } else {
            sectionBuffer.append(aboutName);

            aboutMap = new HashMap();
            aboutFolder = sectionBuffer.toString();
        }

        // Fonts are never cached, so no map is chosen for them.
        if (fontName == null) {
            fontFolder = home;
        } else {
            // This reset is required because the about branch leaves its name in the buffer.
            sectionBuffer.setLength(homeLength);
            sectionBuffer.append(fontName);

            fontFolder = sectionBuffer.toString() ;
        }
    }

//--------------------------------------------------------------------------------------------------
// IMAGE-BASED RESOURCE ACCESS METHODS
//--------------------------------------------------------------------------------------------------

    /**
     * Gets an ImageIcon from designated resource folder
     * @param fileName file name of the icon
     * @return the image icon
     */
    public ImageIcon getImageIcon(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null image icon name");
        } else {
            ImageIcon imageIcon = null;
            // Not cached: every call creates a new ImageIcon, and a miss is logged on every call.
            URL fileURL = classLoader.getResource( concatResource(imageFolder, fileName) );

            if (fileURL != null) {
                imageIcon = new ImageIcon(fileURL);
            } else {
                logError(ERROR_ICON_NOT_FOUND, fileName, imageFolder);
            }
            return imageIcon;
        }
    }

    /**
     * Gets an ImageIcon from designated resource folder. This method caches the icon.
     * @param fileName file name of the icon
     * @return the image icon
     */
    public ImageIcon getCachedImageIcon(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null image icon name");
        } else {
            ImageIcon imageIcon = null;
            // When iconMap is the shared repositoryMap this key may hold a URL, File or Image;
            // that entry is neither used nor replaced, and the icon is loaded without being cached.
            Object iconObject = iconMap.get(fileName);
            URL fileURL;

            if (iconObject instanceof ImageIcon) {
                imageIcon = (ImageIcon)iconObject;
            } else {
                fileURL = classLoader.getResource( concatResource(imageFolder, fileName) );
                if (fileURL != null) {
                    imageIcon = new ImageIcon(fileURL);
                    // Only hits are cached, so a missing icon is searched for and logged again on
                    // every call.
                    if (iconObject == null) iconMap.put(fileName, imageIcon);
                }
            }

            if (imageIcon == null) logError(ERROR_ICON_NOT_FOUND, fileName, imageFolder);
            return imageIcon;
        }
    }

    /**
     * Gets an Image from the designated resource folder.
     *     Use it instead of getImageIcon to get the true java.awt.Image object.
     * @param fileName file name of the image
     * @return the Image
     */
    public Image getImage(String fileName) {

        if (fileName == null) {
            throw new IllegalArgumentException("Null image name");
        } else {
            Image image = null;
            // A miss is logged inside getImageIcon.
            ImageIcon imageIcon = getImageIcon(fileName);

            if (imageIcon != null) { image = imageIcon.getImage(); }
            return image;
        }
    }

    /**
     * Gets an Image from the designated resource folder. This method caches the Image.
     *     Use it instead of getCachedImageIcon to get the true java.awt.Image object.
     * @param fileName file name of the image
     * @return the Image
     */
    public Image getCachedImage(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null image name");
        } else {
            Image image = null;
            // If imageMap is the shared repositoryMap and a different kind of object is stored
            // under this name, the image is loaded without being cached.
            Object imageObject = imageMap.get(fileName);

            if (imageObject instanceof Image) {
                image = (Image)imageObject;
            } else {

                // Loads through the uncached getImageIcon, which logs a miss; only the resulting
                // Image is stored.
                ImageIcon imageIcon = getImageIcon(fileName);
                if (imageIcon != null) {
                    image = imageIcon.getImage();
                    if (imageObject == null) imageMap.put(fileName, image);
                }
            }
            return image;
        }
    }

//--------------------------------------------------------------------------------------------------
// HELP/ABOUT ACCESS METHODS
//--------------------------------------------------------------------------------------------------

    /**
     * Gets a URL from the designated help folder. This method caches the URL.
     * @param fileName file with help information either html or some kind of help file.
     * @return the URL
     */
    public URL getHelpURL(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null help file name");
        } else {
            URL helpURL = null;
            Object urlObject = helpMap.get(fileName);

            if (urlObject instanceof URL) {
                helpURL = (URL)urlObject;
            } else {
                helpURL = classLoader.getResource( concatResource(helpFolder, fileName) );
                if ((helpURL != null) && (urlObject == null)) { helpMap.put(fileName, helpURL); }
            }

            if (helpURL == null) { logError(ERROR_HELP_NOT_FOUND, fileName, helpFolder); }
            return helpURL;
        }
    }

    /**
     * Gets a URL from the designated about folder. This method caches the URL.
     * @param aboutFileName file with about information either html or some other valid file.
     * @return the URL
     */
    public URL getAboutURL(String aboutFileName) {
        if (aboutFileName == null) {
            throw new IllegalArgumentException("Null aboutFileName");
        } else {
            URL currentURL = null;
            Object resourceObject = aboutMap.get(aboutFileName);

            if (resourceObject instanceof URL) {
                currentURL = (URL)resourceObject;
            } else {
                currentURL = classLoader.getResource( concatResource(aboutFolder, aboutFileName) );
                if ((currentURL != null) && (resourceObject == null)) aboutMap.put(aboutFileName, currentURL);
            }

            if (currentURL == null) logError(ERROR_ABOUT_NOT_FOUND, aboutFileName, aboutFolder);
            return currentURL;
        }
    }

//--------------------------------------------------------------------------------------------------
// STREAM FONT ACCESS METHODS
//--------------------------------------------------------------------------------------------------

    /**
     * Gets an InputStream to a custom font file inside the font folder.
     *     No caching is provided for the InputStream objects.
     * @param fileName font file name.
     */
    public InputStream getFontInputStream(String fileName) {
        // Neither cached nor logged: null comes back when the font is missing, and the caller must
        // close a returned stream.
        if (fileName == null) {
            throw new IllegalArgumentException("Null fileName");
        } else
            return classLoader.getResourceAsStream( concatResource(fontFolder, fileName) );
    }

    /**
     * Gets a File to a custom font file inside the font folder.
     *     No caching is provided for the returned File objects.
     * @param fileName font file name.
     */
    public File getFontFile(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("Null fileName");
        } else {
            File fontFile = null;
            URL fileURL = classLoader.getResource( concatResource(fontFolder, fileName) );

            if ((fileURL != null) && "file".equals(fileURL.getProtocol())) {
                // A new File is built from the URL on every call; a font inside a jar has no File.
                try {
                    fontFile = new File(fileURL.toURI());
                } catch (Exception e) {
                    fontFile = new File(fileURL.getFile());
                }
            } else {
                logError(ERROR_FONT_NOT_FOUND, fileName, fontFolder);
            }
            return fontFile;
        }
    }

}
