package yu.ac.bg.etf.ri4pp.mjtools.res;

import java.io.InputStream;

import net.brirabex.swing.resources.GUIResourceManager;

/**
 * Only INSTANCE exists. EXAMPLES is computed after the superclass constructor has run, from the
 * inherited homeFolder.
 */
public final class MJResourceManager extends GUIResourceManager
  {
  /**
   * Single instance.
   */
  public static final MJResourceManager INSTANCE = new MJResourceManager();

  /**
   * The private path to the examples folder.
   */
  private final String EXAMPLES = homeFolder.concat("examples");

  /** Forbid instantiation. */
  private MJResourceManager()
    { super(null, "images", "help", "about"); }

  /**
   * Gets an input stream for example with the specified filename.
   * @param fileName example's filename.
   * @return An input stream for example with the specified filename.
   */
  public InputStream getExampleStream(String fileName)
    {
    // Callers must check for null: any throwable during lookup is logged and swallowed, and null
    // is returned.
    if(fileName == null)
      throw new IllegalArgumentException("Null fileName");

    //Attempt to make an input stream from the file
    try { return classLoader.getResourceAsStream(concatResource(EXAMPLES, fileName)); }

    //Handle I/O error
    catch(Throwable t) { logError(ERROR_FILE_NOT_FOUND, fileName, EXAMPLES); }

    //Default
    return null;
    }

  }
