package net.brirabex.util;

import java.math.BigInteger;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * This class contains various general-purpose tools.
 */

public final class GPTools {

  /**
   * Stops Java VM.
   */

  public static void shutdownVM(int exitCode) {System.exit(exitCode);}
  /**
   * Like the overload above, this never returns normally; it exits with status 0.
   */
  public static void shutdownVM() {System.exit(0);}

  /**
   * Get class for given class name.
   */

  public static Class getClassForName(String className) {

    try {
      // Class.forName also initialises the class. Any Throwable, including linkage and initialiser
      // errors, gives null, so null does not tell "not found" apart from "failed to load".
      return Class.forName(className);
    }
    catch (Throwable t) {
      return null;
    }
  }

  /**
   * Extract the class name component from an instance class.
   * E.g: "java.lang.String" -> "String".
   */

  public static String extractClassName(Class theClass) {

    // Everything after the last dot is kept, so a nested class keeps its "$" part ("a.B$C" gives
    // "B$C"), and a name with no dot is returned whole.
    String classPathStr = theClass.getName(),
           shortClassName =
           classPathStr.substring(classPathStr.lastIndexOf(".") + 1);
    return shortClassName;
  }

  /**
   * Return the value of the specified system property.
   * Return null if SecurityManager does not allow access
   * Otherwise return the current value of the specified system property. 
   */

  public static String getSystemProperty(String propertyName) {

    try {
      // A null result means either the property is unset or access was denied; callers cannot tell
      // which.
      return System.getProperty(propertyName);
    }
    catch (SecurityException ex) {
      return null;
    }
  }


  /**
   * Check if the specified string begins with the specified prefix. 
   * Unlike String.startsWith, this method ignores case.
   * If either string in null or the prefix is longer than the string
   * return false.
   * The comparison is case insensitive.
   */

  public static boolean startsWithIgnoreCase(
                                             String string,
                                             String prefix
                                            ) {

    // Both strings are upper-cased with the default locale, so the result follows that locale's
    // case rules.
    Locale locale = Locale.getDefault();
    return ((string != null) && (prefix != null)) ?
                (string.toUpperCase(locale).
                 startsWith(prefix.toUpperCase(locale)))
                 : false;
  }

  /**
   * Parse the given String into a Locale object.
   * The syntax of the locale string must be a concatenation
   * of Language_Country_Variation.
   */

  public static Locale parseLocale(String localeStr) {

    if ((localeStr == null) || (localeStr.length() == 0)) {
      throw new IllegalArgumentException("Invalid locale");
    }

    // Parts that are never filled stay as empty strings, which Locale accepts.
    String components[] = new String [] {"","",""};
    int componentCount = 0,
        index;

    // Only the first two underscores split the text; the rest goes whole into the variant.
    // "en_US_WIN_X" gives ("en", "US", "WIN_X"), "en" gives ("en", "", ""), and "_US" gives ("",
    // "US", "").
    while (componentCount < 2) {

      index = localeStr.indexOf('_');

      if (index != -1) {
        components[componentCount] = localeStr.substring(0,index);
        localeStr = localeStr.substring(index + 1, localeStr.length());
        componentCount ++;
      }
      else {
        break;
      }
    }
    components[componentCount] = localeStr;
    return new Locale(components[0], components[1], components[2]);
  }

  /**
   * Parse the Url of the given class' code source.
   * Use this to retrieve the name of the calling JAR file.
   * If class is null, or code source is not known the
   * return null.
   */
 
  public static String getCodeSource(Class clazz) {

    try {
      if (clazz != null) {

        // Decoded bytes are turned back into text with the platform's file.encoding charset.
        String codePage = System.getProperty("file.encoding"),
               urlText = clazz.getProtectionDomain().
                               getCodeSource().getLocation().getFile();
        boolean directory = false;

        //--- Parse out the URL, if it has any %xy sequences in it.

        int len = urlText.length();
        StringBuffer sb = new StringBuffer(len);
        int pos = 0;
        char c;
        byte buf[] = null;

        while (pos < len) {

          c = urlText.charAt(pos);

          if (c=='%') {

            if (buf == null) {
              // The buffer is allocated once, at the first escape. Each escape takes three
              // characters and later runs start further on, so (len - pos) / 3 bounds every run.
              buf = new byte[(len - pos) / 3];
            }

            int bPos = 0;

            // Consecutive escapes are gathered into one byte run so that multi-byte characters
            // decode together. A non-hex pair throws, and the catch below turns that into null.
            while (pos + 2 < len && c=='%') {
              buf[bPos++] =
                   (byte)Integer.parseInt(urlText.substring(pos + 1, pos + 3),
                                          16);
              pos += 3;
              if (pos < len) {
                c = urlText.charAt(pos);
              }
            }

            // This is only reached when a '%' has fewer than two characters after it, e.g. "/a%2";
            // such text gives null.
            if ((pos<len) && (c=='%')) {
              return null;
            }

            sb.append(new String(buf, 0, bPos, codePage));
            directory = true;
          }
          else {
            sb.append(c);
            pos ++;
          }
        }
        // Text with no escapes is returned as the original string. With escapes, "/a%20b" gives
        // "/a b".
        if (directory) {
          urlText = sb.toString();
        }
        return urlText;
      }
    }
    catch (Throwable t) {
      // If we cannot return directory name then return null
    }
    return null;
  }

  /**
   * Summary compare of version 1 with version 2.
   */

  public static int compareVersions(
                                    int majorVersion1,
                                    int minorVersion1,
                                    int microVersion1,
                                    int buildId1,
                                    int majorVersion2,
                                    int minorVersion2,
                                    int microVersion2,
                                    int buildId2
                                   ) {
    // Fields compare in the order major, minor, micro, build. The result is only ever -1, 0 or +1.
    if ((majorVersion1 == majorVersion2) &&
        (minorVersion1 == minorVersion2) &&
        (microVersion1 == microVersion2) &&
        (buildId1 == buildId2)) {
      return 0;
    }
    if (majorVersion1 > majorVersion2) {
      return +1;
    }
    if ((majorVersion1 == majorVersion2) &&
        (minorVersion1 > minorVersion2)) {
      return +1;
    }
    if ((majorVersion1 == majorVersion2) &&
        (minorVersion1 == minorVersion2) &&
        (microVersion1 > microVersion2)) {
      return +1;
    }
    if ((majorVersion1 == majorVersion2) &&
        (minorVersion1 == minorVersion2) &&
        (microVersion1 == microVersion2) &&
        (buildId1 > buildId2)) {
      return +1;
    }

    return -1;
  }

  /**
   * Compare version 1 with version 2.
   * There are up to 4 components to the version separated by the
   * specified delimiter.
   */

  public static int compareVersions(String version1, String version2, char del) {

    // At most four components are read; anything after the fourth is ignored.
    String components1[] = new String[4],
           components2[] = new String[4];
    
    // StringTokenizer skips empty tokens, so "1..2" reads the same as "1.2".
    StringTokenizer tokenizer =
                    new StringTokenizer(version1, String.valueOf(del));
    
    for(int i = 0; i < 4; i++) {
      if(!tokenizer.hasMoreTokens()) {
        break;
      }
      components1[i] = tokenizer.nextToken();
    }

    tokenizer = new StringTokenizer(version2, String.valueOf(del));

    for(int i = 0; i < 4; i++) {
      if(!tokenizer.hasMoreTokens()) {
        break;
      }
      components2[i] = tokenizer.nextToken();
    }

    int result = 0;

    for(int i = 0; i < 4; i++) {
      // A missing component counts as "", so "1.2" is below "1.2.0".
      if(components1[i] == null) {
        components1[i] = "";
      }
      if(components2[i] == null) {
        components2[i] = "";
      }
      // Components made only of digits compare as numbers: "1.10" is above "1.9", and "1.02" equals
      // "1.2". Other components compare as text.
      result = compareComponent(components1[i], components2[i]);
      if(result != 0) {
        break;
      }
    }

    return result;
  }

  /**
   * Compare version 1 with version 2.
   * There are up to 4 components to the version separated by "."
   */

  public static int compareVersions(String version1, String version2) {

    return compareVersions(version1, version2, '.');
  }

  private static int compareComponent(String a, String b) {
    boolean numeric = (a.length() > 0) && (b.length() > 0);
    for (int i = 0; numeric && i < a.length() + b.length(); i++) {
      numeric = Character.isDigit(i < a.length() ? a.charAt(i) : b.charAt(i - a.length()));
    }
    return numeric ? new BigInteger(a).compareTo(new BigInteger(b)) : a.compareTo(b);
  }

  /**
   * Check if version 1 is the same as or newer than version 2.
   */
  
  public static boolean isValidVersion(String version1, String version2) {

    // True when version1 equals version2 or is newer, using the comparison above.
    int r = compareVersions(version1, version2);
    return  (r >= 0);
  }

  /* Maximum / minimum of three values.
   */

  public static int max(int a, int b, int c) {
    int max = a;
    if (max < b) { max = b; }
    if (max < c) { max = c; }
    return max;
  }

  public static int min(int a, int b, int c) {
    int min = a;
    if (min > b) { min = b; }
    if (min > c) { min = c; }
    return min;
  }

  /**
   * Private constructor. This class is only used
   * as a general utility.
   */

  private GPTools(){};
}
