package net.brirabex.xml.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

import net.brirabex.xml.simple.sax.Parser;
import net.brirabex.xml.simple.sax.ParsingException;

/**
 * Factory for XML preferences
 */
public final class XMLPreferencesFactory 
    implements PreferencesFactory 
{
    // file location.
    static File userPreferencesFile;
    /**
     * Set only by initialize. A null file makes flush write nothing for that tree.
     */
    static File systemPreferencesFile;

    /** Initialized yet? */
    private static boolean initialized;
    
    /** Not allowed to make more instances as there can be only one... */
    private static boolean created = false;

    
    /**
     * Constructor.
     */
    public XMLPreferencesFactory() {
        // Only one instance may exist; a second construction throws.
        if(created) {
            throw new IllegalStateException(
                    "XMLPreferencesFactory is already created");
        }
        created = true;
    }
  
    /**
     * Returns the system preference node.
     *
     * @return Preferences system preference node for this package.
     */
    public Preferences systemRoot() {
        return XMLPreferences.SYSTEM_ROOT;
    }

    /**
     * Returns the user preference node
     *
     * @return Preferences user preference node for this package.
     */
    public Preferences userRoot() {
        return XMLPreferences.USER_ROOT;
    }
    
    /**
     * Indicates if the factory is initialized.
     *
     * @return boolean True if the PreferencesFactory is initialized.
     *
     * @see #initialize(File, File)
     */
    public static boolean isInitialized() {
        synchronized(XMLPreferencesFactory.class) {
            return initialized;
        }
    }
    
    /**
     * Initialize this class. This method must be called (typically at program
     * startup) if this class is to be used to provide persistent preferences.
     * If no user file is given, the default user preferences file is used.
     * If no system file is given, system preferences are not stored.
     *
     * <p>Only the first invocation has an effect; later calls return
     * without doing anything.</p>
     *
     * @param system_file A file for storage of system preferences.
     *
     * @param user_file A file for storage of user preferences.
     *
     * @exception BackingStoreException If an error occurs reading external
     *      definitions.
     */
    public static void initialize(File system_file, File user_file) throws BackingStoreException
    {   
        // initialized is claimed before any loading, so a call that fails still counts, and every
        // later call returns at once without retrying.
        boolean do_init = false;
        synchronized(XMLPreferencesFactory.class) {
            if ( !initialized )
                do_init = (initialized = true);
        }
        if ( !do_init )
            return;


        // save the file locations
        systemPreferencesFile = system_file;
        userPreferencesFile   = user_file;
        
        // Set the preferences factory to use
        System.setProperty("java.util.prefs.PreferencesFactory", 
                XMLPreferencesFactory.class.getName());
            
        if( system_file != null ){
            if( system_file.exists() ){
                try {
                    loadFromXML(new FileInputStream(system_file), true);
                } catch ( IOException e ){
                    // Drops the root keys loaded before the failure. Throwing here skips the user
                    // file entirely, and userPreferencesFile keeps the given value, even null.
                    XMLPreferences.SYSTEM_ROOT.clear();
                    throw new BackingStoreException(e);
                }
            } 
        }
        
        // Null falls back to the default file, which is loaded the same way. A file that does not
        // exist yet loads nothing and is created by the first flush.
        if( user_file == null ) {
            userPreferencesFile = user_file = getDefaultUserPreferencesFile();
        }
        if ( user_file.exists() ){
            try {
                loadFromXML(new FileInputStream(user_file), false);
            } catch ( IOException e ){
                XMLPreferences.USER_ROOT.clear();
                throw new BackingStoreException(e);
            }
        }
    }
    
    /**
     * Return the file location for the system preferences file.
     *
     * @return File The system preferences file.
     */
    public static File getSystemPreferencesFile() {
        return systemPreferencesFile;
    }
    
    /**
     * Return the file location for the user preferences file.
     *
     * @return File The user preferences file.
     */
    public static File getUserPreferencesFile() {
        return userPreferencesFile;
    }

    /**
     * Helper function to load preferences from the xml inputstream object. 
     *
     * @param system Should the xml be parsed and stored in the system or the 
     * the user preferences.
     *
     * @throws IOException if the data could not be parsed or if the data
     * contain errors.
     */
    private static void loadFromXML(InputStream ins, boolean system) throws IOException {
        InputStreamReader   r = null;
        
        try {
            // UTF-8, which XMLPreferences writes and its header declares.
            r = new InputStreamReader(ins, StandardCharsets.UTF_8);
            Parser.parse(r, new XMLPreferencesHandler(system));
        } catch (ParsingException pe) { 
            // Parse errors become IOException so that initialize clears the root and reports a
            // BackingStoreException.
            throw new IOException("Invalid preferences: "+ pe.getMessage());
        } finally {
            if(r != null) {
                // Closing the reader also closes the file stream.
                r.close();
            }
        }
    }
    
    /**
     * Returns the default location for a users preferences file (Settings.cfg)
     *
     * @return File the default user preferences file.
     */
    private static File getDefaultUserPreferencesFile() {
        // The XMLPreferences.file system property overrides the name. A relative path resolves
        // against the working directory.
        String  dir = System.getProperty("XMLPreferences.file", "Settings.cfg");      
        
        return new File(dir);
    }
}
