/*
 * Defines regex token types for XML highlighting: comment markup in gray, tag openings and
 * closings in blue, and quoted strings in red.
 */
package net.brirabex.swing.components.text.code.kits;

import java.awt.Color;

import net.brirabex.swing.components.text.code.RegExTypes;

public final class RegExXMLTypes extends RegExTypes {

    static final RegExXMLTypes INSTANCE = new RegExXMLTypes();

    public RegExXMLTypes() {
        addTokenType("tag", "<!--.*-->", Color.GRAY);
        addTokenType("text", "<[^ ]*|[\\?]?>", Color.BLUE);
        addTokenType("comment", "\"(?:\\\\.|[^\"\\\\])*\"", Color.RED);
    }

}
