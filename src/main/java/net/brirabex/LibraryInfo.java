package net.brirabex;

import java.io.File;
import java.util.Locale;

import net.brirabex.util.GPTools;

/**
 * Can be used to retrieve some general information such as
 * JVM version, OS and library location.
 */
public final  class LibraryInfo {

    /** Version of the library. */
    public static final String LIBRARY_VERSION = "1.0.0";

    /** Release date of the library. */
    public static final String LIBRARY_DATE = "May 20, 2008";

    /** Version of Java required by the library. */
    public static final String LIBRARY_PLATFORM = "1.4";

    /** Default application locale. */
    static public final Locale LOCALE_DEFAULT = Locale.ENGLISH;

    /** Has the static initialization been executed. */
    public static final boolean INITIALIZED;

    /**
     * Holds only static data and is never instantiated.
     */
    private LibraryInfo() { }

    // Find line.separator; if not found then use "\n" default
    public static final String LINE_SEPARATOR;


    // Properties

    /** Home directory of the active JVM. */
    public static final String JAVA_HOME;
    /** Version of the active JVM. */
    public static final String JAVA_VERSION;
    /** Java version 1.4 flag. */
    public static boolean IS_JAVA_14;
    /** Higher than Java version 1.4 flag. */
    public static final boolean IS_JAVA_14_OR_HIGHER;
    /** Java version 1.4.1 flag. */
    public static boolean IS_JAVA_141;
    /** Higher than Java version 1.4.1 flag. */
    public static final boolean IS_JAVA_141_OR_HIGHER;
    /** Java version 1.4.2 flag. */
    public static boolean IS_JAVA_142;
    /** Higher than Java version 1.4.2 flag. */
    public static final boolean IS_JAVA_142_OR_HIGHER;
    /** Java version 1.5 flag. */
    public static boolean IS_JAVA_15;
    /** Higher than Java version 1.5 flag. */
    public static final boolean IS_JAVA_15_OR_HIGHER;
    /** Java version 1.6 flag. */
    public static boolean IS_JAVA_16;
    /** Higher than Java version 1.6 flag. */
    public static final boolean IS_JAVA_16_OR_HIGHER;
    /** The name of the operating system. */
    public static final String OS_NAME;
    /** The version of the operating system. */
    public static final String OS_VERSION;
    /** Linux operating system flag. */
    public static boolean OS_LINUX;
    /** Windows-like operating system flag. */
    public static boolean OS_WINDOWS;
    /** Mac OS flag. */
    public static boolean OS_MAC;
    /** OS/2-like operating system flag. */
    public static boolean OS_OS2;
    /** BeOS-like operating system flag. */
    public static boolean OS_BEOS;
    /** Solaris-like operating system flag. */
    public static boolean OS_SOLARIS;


    // Library location

    /** Discover the library location. */
    private static boolean discoverLibraryFiles = true;

    /** Library JAR files location. */
    private static File libraryLocation;
    /** Library JAR file. */
    private static File libraryJarFile;
    /** Cached class object of LibraryInfo. */
    static Class libraryInfoClass;


    static {

        // Falls back to "\n" when the property is absent.
        String javaLineSeparator = System.getProperty("line.separator");
        if (javaLineSeparator != null) {
            LINE_SEPARATOR = javaLineSeparator;
        } else {
            LINE_SEPARATOR = "\n";
        }


        // Properties

        JAVA_HOME = GPTools.getSystemProperty("java.home");

        // Exact-version checks run from highest to lowest and stop at the first match, so at most
        // one IS_JAVA_xx flag is true. For "1.4.2_05", IS_JAVA_142 is set, and the later 1.4.1 and
        // 1.4 checks are skipped even though "1.4" is also a prefix.
        JAVA_VERSION = GPTools.getSystemProperty("java.version");
        boolean found = JAVA_VERSION.startsWith("1.6");
        // 1.6
        if (found) {
            IS_JAVA_16 = true;
        } else {
            IS_JAVA_16 = false;
        }
        // 1.5
        if (!found && JAVA_VERSION.startsWith("1.5")) {
            IS_JAVA_15 = true;
            found = true;
        } else {
            IS_JAVA_15 = false;
        }
        // 1.4.2
        if (!found && JAVA_VERSION.startsWith("1.4.2")) {
            IS_JAVA_142 = true;
            found = true;
        } else {
            IS_JAVA_142 = false;
        }
        // 1.4.1
        if (!found && JAVA_VERSION.startsWith("1.4.1")) {
            IS_JAVA_141 = true;
            found = true;
        } else {
            IS_JAVA_141 = false;
        }
        // 1.4
        if (!found && JAVA_VERSION.startsWith("1.4")) {
            IS_JAVA_14 = true;
        } else {
            IS_JAVA_14 = false;
        }
        // Higher versions
        IS_JAVA_16_OR_HIGHER = IS_JAVA_16 ||
                GPTools.isValidVersion(JAVA_VERSION, "1.6");
        IS_JAVA_15_OR_HIGHER = IS_JAVA_16_OR_HIGHER || IS_JAVA_15 ||
                GPTools.isValidVersion(JAVA_VERSION, "1.5");
        IS_JAVA_142_OR_HIGHER = IS_JAVA_15_OR_HIGHER || IS_JAVA_142 ||
                GPTools.isValidVersion(JAVA_VERSION, "1.4.2");
        IS_JAVA_141_OR_HIGHER = IS_JAVA_142_OR_HIGHER || IS_JAVA_141 ||
                GPTools.isValidVersion(JAVA_VERSION, "1.4.1");
        IS_JAVA_14_OR_HIGHER = IS_JAVA_141_OR_HIGHER || IS_JAVA_14 ||
                GPTools.isValidVersion(JAVA_VERSION, "1.4");

        OS_VERSION = GPTools.getSystemProperty("os.version");

        // Case-insensitive prefix match in which the first hit wins, so at most one OS flag is
        // true. An unlisted OS name leaves all six false.
        OS_NAME = GPTools.getSystemProperty("os.name");
        found = GPTools.startsWithIgnoreCase(OS_NAME, "Linux");
        if (found) {
            OS_LINUX = true;
        } else {
            OS_LINUX = false;
        }
        if (!found && GPTools.startsWithIgnoreCase(OS_NAME, "Windows")) {
            OS_WINDOWS = true;
            found = true;
        } else {
            OS_WINDOWS = false;
        }
        if (!found && GPTools.startsWithIgnoreCase(OS_NAME, "Mac")) {
            OS_MAC = true;
            found = true;
        } else {
            OS_MAC = false;
        }
        if (!found && GPTools.startsWithIgnoreCase(OS_NAME, "OS2")) {
            OS_OS2 = true;
            found = true;
        } else {
            OS_OS2 = false;
        }
        if (!found && GPTools.startsWithIgnoreCase(OS_NAME, "Beos")) {
            OS_BEOS = true;
            found = true;
        } else {
            OS_BEOS = false;
        }
        if (!found && GPTools.startsWithIgnoreCase(OS_NAME, "Solaris")) {
            OS_SOLARIS = true;
        } else {
            OS_SOLARIS = false;
        }

        // Assigned last, so it becomes true only after every field above has been set.
        INITIALIZED = true;
    }


    /**
     * Returns the common file location of this library.
     * If the JAR file was copied and the folder has been deleted
     * the location could be <code>null</code>.
     * @return library file location or <code>null</code> if it doesn't exists.
     */
    public static File getLibraryLocation() {
        // Discovery is lazy and runs on the first call to either getter.
        if (discoverLibraryFiles) {
            getLibraryFiles();
        }
        return libraryLocation;
    }

    /**
     * Returns this library's JAR file.
     * If the JAR file was copied and the folder has been deleted
     * the location could be <code>null</code>.
     * @return JAR file or <code>null</code> if it doesn't exists.
     */
    public static File getLibraryJarFile() {
        if (discoverLibraryFiles) {
            getLibraryFiles();
        }
        return libraryJarFile;
    }

    /**
     * Resolves the code source of this class. A regular file (a JAR) gives the JAR and its parent
     * folder. A directory (unpacked classes) gives no JAR and the directory itself. A null or
     * nonexistent path leaves both fields unchanged.
     */
    private static void getLibraryFiles() {
        // Loads and caches the class object on first use only.
        String libraryCodeSource = GPTools.getCodeSource(
                                        (libraryInfoClass != null)
                                        ? libraryInfoClass
                                        : (libraryInfoClass = loadClass(
                                                   "net.brirabex.LibraryInfo")));
        if (libraryCodeSource != null) {
            File currentLocationFile = new File(libraryCodeSource);
            if (currentLocationFile.exists()) {
                if (currentLocationFile.isFile()) {
                    libraryJarFile = currentLocationFile;
                    libraryLocation = currentLocationFile.getParentFile();
                } else {
                    libraryJarFile = null;
                    libraryLocation = currentLocationFile;
                }
            }
        }
        // Cleared even when nothing was found, so discovery runs at most once and a null result is
        // never retried.
        discoverLibraryFiles = false;
    }


    // Class
    static Class loadClass(String className) {
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // initCause returns Throwable, so the cast is needed to rethrow as an unchecked Error
            // instead of a checked exception.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).
                                                initCause(ex);
        }
        return result;
    }
}
