/*
 * Element and attribute names of the preferences XML document, shared by XMLPreferences when
 * writing and XMLPreferencesHandler when reading.
 */
package net.brirabex.xml.preferences;

/**
 * XML tags used for preferences storage
 */

interface XMLPreferencesConstants {
    // DOCTYPE
    static final String DOCTYPE      =
        "preferences SYSTEM 'http://java.sun.com/dtd/preferences.dtd'";
    
    /**
     * The document element, checked both as the first start tag and as the last end tag.
     */
    static final String PRERERENCES  = "preferences";
    static final String EXT_KEY      = "EXTERNAL_XML_VERSION";
    static final String EXT_VALUE    = "1.0";
    static final String ROOT         = "root";
    static final String TYPE         = "type";
    // TYPE values
    static final String USER         = "user";
    /**
     * On load, any root type other than USER is accepted only for system preferences.
     */
    static final String SYSTEM       = "system";
    
    static final String MAP          = "map";
    static final String ENTRY        = "entry";
    static final String NODE         = "node";
    static final String NAME         = "name";
    static final String KEY          = "key";
    static final String VALUE        = "value";   
}
