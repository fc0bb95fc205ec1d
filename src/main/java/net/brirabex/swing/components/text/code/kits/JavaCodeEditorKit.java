/*
 * Plugs the Java token patterns and keyword lists into the regex-based editor kit by returning the
 * shared RegExJavaTypes instance.
 */
package net.brirabex.swing.components.text.code.kits;

import net.brirabex.swing.components.text.code.RegExCodeEditorKit;
import net.brirabex.swing.components.text.code.RegExTypes;

public final class JavaCodeEditorKit extends RegExCodeEditorKit {

    @Override
    protected RegExTypes getRETypes() {
        return RegExJavaTypes.INSTANCE;
    }
    
}
