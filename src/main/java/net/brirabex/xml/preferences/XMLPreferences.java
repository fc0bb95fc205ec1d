package net.brirabex.xml.preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

import net.brirabex.util.SimpleHashMap;
import net.brirabex.util.SimpleStringMap;
import net.brirabex.util.StringIterator;
import net.brirabex.xml.simple.XMLPrintServer;

/**
 * A java.util.prefs.Preferences implementation 
 */
final class XMLPreferences extends AbstractPreferences 
    implements XMLPreferencesConstants 
{ 
    // user preferences
    static final XMLPreferences USER_ROOT   = new XMLPreferences(null, "");
    // system preferences
    static final XMLPreferences SYSTEM_ROOT = new XMLPreferences(null, "");
    
    // parent node
    private final XMLPreferences parent;
    // root node
    private final XMLPreferences root;
    // the preferences data
    private final SimpleStringMap prefs;
    // the children subnodes
    private final SimpleHashMap   children;
    
    // the cached array of children names (or null)
    private String[] childrenNames;
    
    /**
     * Create, and return a new node of this preferences repository
     *
     * @param parent parent node, null for root nodes
     * @param name node name
     */
    public XMLPreferences(XMLPreferences parent, String name) {
        // AbstractPreferences requires a root to have a null parent and an empty name, which is
        // how both USER_ROOT and SYSTEM_ROOT are built.
        super(parent, name);
        
        this.parent = parent;
        this.prefs = new SimpleStringMap(5);
        this.children = new SimpleHashMap(5);
        
        // The root is found once, here, by walking up the parent chain. isUserNode compares it by
        // identity, because both roots share the same empty name.
        if(parent == null) {
            root = this;
        } else {
            XMLPreferences pnode = parent;
            XMLPreferences ppnode = pnode.parent;
            while(ppnode != null) {
                pnode = ppnode;
                ppnode = pnode.parent;
            }
            root = pnode;
        }
    }
  
    /**
     * Return a boolean value indicating whether this Preferences is a user
     * preference node.
     *
     * @return a boolean value indicating whether this Preferences is a user
     * preference node.
     */
    public boolean isUserNode() {
        // Any tree whose root is not SYSTEM_ROOT counts as user, including a root made directly
        // with the public constructor.
        return root != SYSTEM_ROOT;
    }
  
    /**
     * Flushes the whole tree this node belongs to, to the file (xml) storage.
     * In case the node belongs to the user tree, the user preferences are
     * written to the user file. The same applies for the system tree.
     * Nothing is written if no file has been configured for the tree.
     */
    public void flush() throws BackingStoreException {
        try {
            if(isUserNode()) {
                // Whichever node is flushed, the whole tree is written from its root and replaces
                // the file's contents. A null file keeps the tree in memory only.
                final File userfile = XMLPreferencesFactory.userPreferencesFile;
                if ( userfile != null )
                    USER_ROOT.exportSubtree(new FileOutputStream(userfile));
            } else {
                final File systemfile = XMLPreferencesFactory.systemPreferencesFile;
                if (systemfile != null)
                    SYSTEM_ROOT.exportSubtree(new FileOutputStream(systemfile));
            }
        } catch(IOException ioe) {
            throw new BackingStoreException(ioe);
        }
    }
  
    /**
     * Same as flush(): the in-memory tree is written to the file storage.
     */
    public void sync() throws BackingStoreException {
        // Nothing is read back from the file, so changes made to it elsewhere are not picked up.
        flush();
    }
  
    /**
     * Writes out a representation of this node to Data output.
     *
     * <p>The format is:
     *
     * <pre>
     * &lt;!DOCTYPE preferences SYSTEM 'http://java.sun.com/dtd/preferences.dtd'&gt;
     * &lt;preferences EXTERNAL_XML_VERSION="1.0"&gt;
     *  &lt;root type="user"&gt;
     *   &lt;map/&gt;
     *   &lt;node name="..."&gt;...&lt;/node&gt;
     *  &lt;/root&gt;
     * &lt;/preferences&gt;
     * </pre>
     *
     * <p>Note: for a root node only its own entries are written, for any
     *       other node its subnodes are written as well.
     *
     * @param out Data ouput
     * @exception java.io.IOException Cannot store to the output stream
     * @exception IllegalStateException This node or one of its subnodes
     * has been removed
     */
    public void exportNode(OutputStream out) throws IOException, BackingStoreException {
        exportToXML(out, false);
    }
  
    /**
     * Writes out a complete representation of this node, and all its subnodes
     * to Data output.
     *
     * <p>The format is:
     *
     * <pre>
     * &lt;!DOCTYPE preferences SYSTEM 'http://java.sun.com/dtd/preferences.dtd'&gt;
     * &lt;preferences EXTERNAL_XML_VERSION="1.0"&gt;
     *  &lt;root type="user"&gt;
     *   &lt;map/&gt;
     *   &lt;node name="..."&gt;...&lt;/node&gt;
     *  &lt;/root&gt;
     * &lt;/preferences&gt;
     * </pre>
     *
     * @param out Data ouput
     * @exception java.io.IOException Cannot store to the output stream
     * @exception IllegalStateException This node or one of its subnodes
     * has been removed
     */
    public void exportSubtree(OutputStream out) throws IOException, BackingStoreException {
        exportToXML(out, true);
    }

    
    /*
     * Abstract method implementation
     ********************************************************************/

    // -- put ---
    protected void putSpi(String key, String value) {
        // AbstractPreferences calls this with this node's lock held, after it has checked the key
        // and value.
        prefs.put(key, value);
    }

    // -- get ---
    protected String getSpi(String key) {
        return prefs.get(key);
    }

    // -- remove --
    protected void removeSpi(String key) {
        prefs.remove(key);
    }

    // this is called from removeNode(...)
    protected void removeNodeSpi() throws BackingStoreException {
        if(parent != null) {
            // AbstractPreferences holds both the parent's and this node's lock here. The parent's
            // cached name array is dropped so that childrenNamesSpi rebuilds it.
            parent.children.remove(name());
            if(parent.childrenNames != null) {
                parent.childrenNames = null;
            }
        }
    }

    
    // Nothing to do, storage is handled by flush()
    protected void flushSpi() throws BackingStoreException {
    }

    // Nothing to do, storage is handled by sync()
    protected void syncSpi() throws BackingStoreException {
    }

    /*
     * Implementation specific methods
     ********************************************************************/

    protected AbstractPreferences childSpi(String name) {
        // An unknown name creates and registers a child, so asking for a node always makes it
        // exist in this tree.
        XMLPreferences child = (XMLPreferences)children.get(name);
        if(child == null) {
            child = new XMLPreferences(this, name);
            children.put(name, child);
            if(childrenNames != null) {
                childrenNames = null;
            }
        }
        return child;
    }
  
    /**
     * The name array is cached until a child is added or removed. A copy is returned so callers
     * cannot alter the cache.
     */
    protected String[] childrenNamesSpi() throws BackingStoreException {
        if(childrenNames == null) {
            childrenNames = new String[children.size()];
            String[] strs = childrenNames;
            Iterator it = children.keys();
            
            // iterate strings.length elements...
            for(int i=strs.length-1; i>=0; i--) {
                // The array is filled from the end, exactly size() times, so the iterator is never
                // asked past its last key. Names come out in reverse iteration order.
                strs[i] = (String)it.next();
            }
        }
        return childrenNames.clone();
    }
  
    protected String[] keysSpi() throws BackingStoreException {
        String[] strs = new String[prefs.size()];
        StringIterator it = prefs.keys();
        
        // iterate strings.length elements...
        for(int i=strs.length-1; i>=0; i--) {
            // This uses the same back-to-front fill as childrenNamesSpi. An empty map gives an
            // empty array.
            strs[i] = it.nextString();
        }
        return strs;
    }
    
    // -- store to xml
    private void exportToXML(OutputStream out, boolean subtree) throws IOException {
        // A removed node fails with IllegalStateException before anything is written.
        checkRemoved();
        
        synchronized(lock) {
            XMLPrintServer xps = new XMLPrintServer(out, true);
        
            xps.beginDocument(DOCTYPE);
            xps.beginElement(PRERERENCES);
            xps.setAttribute(EXT_KEY, EXT_VALUE);
            xps.beginElement(ROOT);
            if(isUserNode()) {
                xps.setAttribute(TYPE, USER);
            } else {
                xps.setAttribute(TYPE, SYSTEM);
            }
    
            // A root writes its own entries inside root, and writes its subnodes only when subtree
            // is set. Any other node leaves the root's map empty and always writes itself with all
            // its subnodes.
            if(parent == null) {
                // root element, handling
                if(prefs.empty()) {
                    xps.beginEmptyElement(MAP);
                } else {
                    xps.beginElement(MAP);
                    StringIterator it = prefs.keys();
                    String ukey;
                    
                    while(it.hasNextString()) {
                        xps.beginEmptyElement(ENTRY);
                        xps.setAttribute(KEY, ukey = it.nextString());
                        xps.setAttribute(VALUE, prefs.get(ukey));
                        xps.endElement();
                    }
                }
            
                // Every beginElement and beginEmptyElement is closed with endElement, so this
                // closes the map in both branches.
                xps.endElement();
                
                // loop through children..
                if(subtree && !children.empty()) {
                    XMLPreferences child;
                    Iterator it = children.values();
                    while(it.hasNext()) {
                        child = (XMLPreferences)it.next();
            
                        // could have been removed inbetween..
                        child.checkRemoved();
                        // Locks are taken parent first, then child. The child's lock stays held
                        // while its whole subtree is written.
                        synchronized(child.lock) {
                            child.storeToXML(xps, true);
                        }
                    }
                }
                
            } else {
                // non-root node: the root gets an empty map, followed by
                // this node and all of its subnodes
                xps.beginEmptyElement(MAP);
            
                xps.endElement();
                storeToXML(xps, true);
            }
            
            // This closes root, then preferences.
            xps.endElement();
            xps.endElement();

            xps.endDocument();
        }
    }
    
    /**
     * Writes a node element with its name and map and, when subtree is set, all subnodes. The
     * caller must hold this node's lock.
     */
    private void storeToXML(XMLPrintServer xps, boolean subtree) throws IOException {
        xps.beginElement(NODE);
        xps.setAttribute(NAME, name());

        if(prefs.empty()) {
            xps.beginEmptyElement(MAP);
        } else {
            xps.beginElement(MAP);
            StringIterator it = prefs.keys();
            String xmlKey;
            
            while(it.hasNextString()) {
                xps.beginEmptyElement(ENTRY);
                xps.setAttribute(KEY, xmlKey = it.nextString());
                xps.setAttribute(VALUE, prefs.get(xmlKey));
                xps.endElement();
            }
        }
            
        xps.endElement();
                    
        // loop through children..
        if(subtree && !children.empty()) {
            XMLPreferences child;
            Iterator it = children.values();
            while(it.hasNext()) {
                // checkRemoved below aborts with IllegalStateException on a removed child, leaving
                // the output partly written.
                child = (XMLPreferences)it.next();

                // could have been removed inbetween..
                child.checkRemoved();
                synchronized(child.lock) {
                    child.storeToXML(xps, true);
                }
            }
        }
    
        xps.endElement();
    }
    
    // -- checkRemoved
    private void checkRemoved() {
        if(isRemoved()){
            throw new IllegalStateException("Node has been removed");
        }
    }
}
