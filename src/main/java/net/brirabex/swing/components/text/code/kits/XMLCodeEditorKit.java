/*
 * Plugs the XML token patterns into the regex-based editor kit by returning the shared
 * RegExXMLTypes instance.
 */
package net.brirabex.swing.components.text.code.kits;

import net.brirabex.swing.components.text.code.RegExCodeEditorKit;
import net.brirabex.swing.components.text.code.RegExTypes;

public final class XMLCodeEditorKit extends RegExCodeEditorKit {

    @Override
    protected RegExTypes getRETypes() {
        return RegExXMLTypes.INSTANCE;
    }
    
}
