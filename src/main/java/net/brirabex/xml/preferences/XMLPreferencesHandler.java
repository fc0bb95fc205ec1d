package net.brirabex.xml.preferences;

import java.util.prefs.BackingStoreException;

import net.brirabex.xml.simple.XMLAttributeNotExists;
import net.brirabex.xml.simple.XMLAttributes;
import net.brirabex.xml.simple.sax.DefaultDocumentHandler;
import net.brirabex.xml.simple.sax.ParsingException;

/**
 * XML parser for preferences 
 */
final class XMLPreferencesHandler extends DefaultDocumentHandler
    implements XMLPreferencesConstants
{
    // the saxparser states
    private static final int STATE_INIT = 0;
    /**
     * PREF follows preferences. ROOT follows root or a node start, and a map must come next. MAP
     * is inside a map. NODE follows the end of a map and expects a subnode or a closing tag. END
     * follows the end of root, and STOP follows the end of preferences.
     */
    private static final int STATE_PREF = 1;
    private static final int STATE_ROOT = 2;
    private static final int STATE_MAP  = 3;
    private static final int STATE_NODE = 4;    
    private static final int STATE_END  = 5;
    private static final int STATE_STOP = 6;
    
    // current node
    private XMLPreferences cnode = null;
    
    // current state
    private int state = STATE_INIT;
    
    // system preferences load?
    boolean systemPreferences;
    
    XMLPreferencesHandler(boolean systemPreferences) {
        this.systemPreferences = systemPreferences;
    }
    
    /** Receives start of element events. */
    public void startElement(String name, XMLAttributes xatts) throws ParsingException {
        String tmp;
            
        // Statemachine..
        switch(state) {
        case STATE_INIT:
            if ( PRERERENCES.equals(name) ) {
                // ones and only
                state = STATE_PREF;
                return;
            } else {
                throwInvalidDocumentException();
            }
            break;
        case STATE_PREF: // goto ROOT
            if(!ROOT.equals(name)) {
                throwInvalidDocumentException();
            }
            try {
                // A missing type attribute makes the document invalid. Any type other than user
                // selects the system root, and it must match the kind being loaded.
                tmp = xatts.getString(TYPE);
                // the root type must match the kind of preferences loaded
                if(USER.equals(tmp)) {
                    if(systemPreferences)
                        throwInvalidDocumentException();
                    cnode = XMLPreferences.USER_ROOT;
                } else {
                    if(!systemPreferences)
                        throwInvalidDocumentException();
                    cnode = XMLPreferences.SYSTEM_ROOT;
                }
                // Only the root's own keys are cleared. Existing subnodes keep their entries, and
                // the file's values are added over them.
                cnode.clear();// must clear
            } catch(XMLAttributeNotExists nex) {
                throwInvalidDocumentException();
            } catch(BackingStoreException bse) {
                throw new ParsingException("Could not clear preferences");
            }
            state = STATE_ROOT;
            return;
        case STATE_ROOT:
            if(!MAP.equals(name)) {
                throwInvalidDocumentException();
            }
            state = STATE_MAP;
            return;
        case STATE_MAP:
            // HERE BE DATA
            // we dont care about values that more then contains
            // key and value inside entry elements,
            if(!ENTRY.equals(name)) {
                throwInvalidDocumentException();
            }
            // add the data to cnode
            try {
                // Preferences.put rejects a key or value over its length limits with
                // IllegalArgumentException, which is not caught here. A repeated key keeps its
                // last value.
                cnode.put(xatts.getString(KEY), xatts.getString(VALUE));
            } catch(XMLAttributeNotExists nex) {
                throwInvalidDocumentException();
            }
            // and stay in this state
            return;
        case STATE_NODE:
            // only a subnode may follow a map
            if(!NODE.equals(name)) {
                throwInvalidDocumentException();
            }
            // switch cnode..
            try {
                // node() creates the subnode if it is missing. The state then returns to ROOT, so
                // the node's own map must come next.
                cnode = (XMLPreferences)cnode.node(xatts.getString(NAME));
            } catch(XMLAttributeNotExists nex) {
                throwInvalidDocumentException();
            }
            // secure same state as for ROOT
            state = STATE_ROOT;
            return;
        default:
            // cant add data inside or after map
            throwInvalidDocumentException();
            return;
        }
    }

    /** Receives end of element events. */
    public void endElement(String name) throws ParsingException {
        // statemachine
        switch(state) {
        // End tags are ignored in these states, since startElement has already checked the
        // structure.
        case STATE_INIT: // should be handled by startElement
        case STATE_PREF:
        case STATE_ROOT:
            break;
        case STATE_MAP:
            // End of map, we have no more DATA, I hope..
            if(MAP.equals(name)) {
                  // End tags of entry elements are ignored; only the end of map leaves this state.
                  state = STATE_NODE;
            }
            break;
        // Any end tag other than root is taken as the end of a node and moves up one level.
        // startElement has already ensured that only node and root can be open here.
        case STATE_NODE:
            // special end of ROOT
            if(ROOT.equals(name)) {
                state = STATE_END;
            } else {
                // goto superior cnode
                cnode = (XMLPreferences)cnode.parent();
            }
            break;
        case STATE_END:
            // end of prefs
            // it must follow the document stop...
            // we dont support double documents
            // and thats' exactly what this state checks for
            
            // only avalible case
            if(PRERERENCES.equals(name)) {
                // After this, any further start or end tag makes the document invalid, so only one
                // document is accepted.
                state = STATE_STOP;
                return;
            } 
            // fall through
        default:
            // we is err on here...
            throwInvalidDocumentException();
            return;
        }
    }
    
    // helper method to throw the correct exeptions..
    
    private void throwInvalidDocumentException() throws ParsingException {
        throw new ParsingException("Invalid preferences document");
    }
}
