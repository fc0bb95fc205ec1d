package net.brirabex.io;

import java.io.File;
import java.util.Locale;

/**
 * Useful methods for file names.
 */
public final class FileUtils {

    private FileUtils() { }

    /**
     * Changes the extension of a file name: "Untitled1.mjb" with "mja" gives "Untitled1.mja".
     * A name without a dot gets the extension appended.
     *
     * @param name file name
     * @param ext new extension (without dot)
     * @return the file name with the new extension
     */
    public static String changeFileExt(String name, String ext) {
        int dot = name.lastIndexOf('.');
        return (dot < 0 ? name : name.substring(0, dot)) + '.' + ext;
    }

    /**
     * Returns the extension of a file, lower-cased and without the dot, or null if its name has
     * none.
     *
     * @param file file
     * @return the extension or null
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Lower-cased like the extensions FileChooserFilter stores.
        return (dot < 0) ? null : name.substring(dot + 1).toLowerCase(Locale.getDefault());
    }

}
