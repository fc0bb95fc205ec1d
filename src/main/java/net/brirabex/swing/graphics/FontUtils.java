package net.brirabex.swing.graphics;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.brirabex.swing.resources.GUIResourceManager;
import net.brirabex.util.SimpleStringMap;

/**
 * Useful class to manipulate fonts and graphics resources.
 */
public final class FontUtils {

    /** True once the default fonts have been initialized. */
    public static final boolean INITIALIZED;

    /** A default (default) font. */
    public static Font DEFAULT_FONT;

    /** A default fixed font. */
    public static Font DEFAULT_FIXED_FONT;

    /** Graphics environment, for fonts */
    private static final GraphicsEnvironment GE
            = GraphicsEnvironment.getLocalGraphicsEnvironment();

    /* Initializes DEFAULT_FONT and DEFAULT_FIXED_FONT */
    static
    {
        final String DFONT_NAME = ("Tahoma");
        final String DEFIXED_FONT_NAME = "Courier New";

        // This block comes after GE's declaration. Static initializers run in text order, so
        // moving it above GE would leave GE null here.
        final String[] availableFonts = getAvailableFontFamilyNames();

        boolean tahoma = false;
        boolean courier = false;
        // The scan runs from the end and stops once both names are found. Matching uses equals, so
        // it is exact and case-sensitive.
        for (int i=availableFonts.length-1; i >= 0; --i)
        {
            final String obj = availableFonts[i];
            // test if it is tahoma or courier new
            if (!tahoma && (DFONT_NAME.equals(obj)))
            {
                tahoma = true;
            }
            if (!courier && (DEFIXED_FONT_NAME.equals(obj)))
            {
                courier = true;
            }
            if (tahoma && courier)
            {
                break;
            }
        }
        // A missing family falls back to a logical font: Dialog at 11 points, or DialogInput at
        // 11. Courier New itself uses 12.
        if (tahoma)
        {
            DEFAULT_FONT = new Font(DFONT_NAME, Font.PLAIN, 11);
        }
        else
        {
            DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 11);
        }
        if (courier)
        {
            DEFAULT_FIXED_FONT = new Font(DEFIXED_FONT_NAME, Font.PLAIN, 12);
        }
        else
        {
            DEFAULT_FIXED_FONT = new Font(Font.DIALOG_INPUT, Font.PLAIN, 11);
        }

        // This is assigned last, so any class able to read it sees true. An exception earlier in
        // this block fails class initialization instead.
        INITIALIZED = true;
    }

    /* Cannot be instantiated */
    private FontUtils() {}

    /**
     * Tests if each font in the array <u>fontNames</u> is installed. If the
     * font is not installed, then the font is installed by using the method
     * {@link #installTTFont(java.io.InputStream)} and the ResourceManager
     * <u>resources</u>:
     * <blockquote>
     * <pre>resources.getFontInputStream(fontNames[i].concat(".ttf")); </pre>
     * </blockquote>
     * (which uses ttf as extension).
     * @param fontNames
     * @param resources
     */
    public static void checkAndInstallFonts
        (final String[] fontNames, final GUIResourceManager resources)
    {
        // First, make a String Map with available font family names
        final String[] ava_fonts = getAvailableFontFamilyNames();
        // A null fontNames array throws NullPointerException in the loop below.
        final SimpleStringMap names = new SimpleStringMap(ava_fonts);

        // Test each font
        for (int i=fontNames.length-1; 0<=i; --i)
        {
            final String name = fontNames[i];
            if (!names.containsKey(name))
            {
                // Then not contains
                try
                {
                    // The resource name is the family name plus ".ttf", e.g. "Tahoma" becomes
                    // "Tahoma.ttf".
                    installTTFont(resources.getFontInputStream
                            (name.concat(".ttf")));
                }
                catch (Throwable t)
                {
                    // Any Throwable, such as the IllegalArgumentException for a null stream, is
                    // only printed, and the loop goes on with the next name.
                    System.out.print("Could not install font: ");
                    System.out.println(name);
                }
            }
        }
    }

    /**
     * Returns an array with all fonts of the local graphics environment.
     * @return an array with a {@link Font} array.
     */
    public static Font[] getAllFonts()
    {
        return GE.getAllFonts();
    }

    /**
     * Returns the family names of the fonts installed in the local graphics
     * environment (the fonts included are all fonts available to the
     * application).
     * @return The family names of the fonts in the local graphics environment.
     */
    public static String[] getAvailableFontFamilyNames()
    {
        return GE.getAvailableFontFamilyNames();
    }

    /**
     * Test if a font family is installed in the operating system.
     * @param familyName
     * @return
     */
    public static boolean fontInstalled(String familyName) {
        final String[] avaFonts = getAvailableFontFamilyNames();
        for (int i=avaFonts.length-1; i >= 0; --i)
        {
            // The comparison ignores case. A null familyName throws NullPointerException unless no
            // families are available.
            if (familyName.equalsIgnoreCase(avaFonts[i]))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads a TrueType font from a {@code InputStream}. The stream is
     * closed afterwards.
     *
     * @param fontStream
     * @return true if the font was successfully loaded, false otherwise.
     * @throws FontFormatException if the font is not recognized as a TrueType
     *     font.
     * @throws IOException (I/O exception)
     * @throws IllegalArgumentException if <u>fontStream</u> is null
     */
    public static boolean installTTFont(InputStream fontStream)
            throws FontFormatException, IOException
    {
        if (fontStream == null)
        {
            throw new IllegalArgumentException("Null font stream");
        }

        // Try to create Font
        Font f = null;
        try
        {
            f = Font.createFont(Font.TRUETYPE_FONT, fontStream);
        }
        finally
        {
            // The stream is closed in finally, so it is released even when createFont throws.
            // Callers must not reuse it.
            fontStream.close();
        }
        return (f != null);
    }

    /**
     * Loads a TrueType font from a {@code File} object.
     *
     * @param fontFile
     * @return true if the font was successfully loaded, false otherwise.
     * @throws FontFormatException if the font is not recognized as a TrueType
     *     font.
     * @throws IOException (I/O exception)
     * @throws IllegalArgumentException if <u>fontFile</u> is null or not exists
     */
    public static boolean installTTFont(final File fontFile)
            throws FontFormatException, IOException
    {
        if (fontFile == null)
        {
            throw new IllegalArgumentException("Null font file");
        }
        // This check runs before opening, so a missing file gives IllegalArgumentException rather
        // than FileNotFoundException.
        if (!fontFile.exists())
        {
            throw new IllegalArgumentException("Font file not exists");
        }

        // Try to create Font
        Font f = null;
        FileInputStream fin = null;
        try
        {
            fin = new FileInputStream(fontFile);
            f = Font.createFont(Font.TRUETYPE_FONT, fin);
        }
        finally
        {
            // fin stays null if the FileInputStream constructor throws, so only a stream that was
            // actually opened gets closed.
            if (fin != null)
            {
                fin.close();
            }
        }
        return (f != null);
    }

}
