/*
 * Defines the regular-expression token types used to colour Java source: line and block comments,
 * string and char literals, identifiers and numbers. One shared instance is built during class
 * initialization. A keyword manager, filled from the reserved-word and type resources, reaches the
 * base class through getKeywordManager.
 */
package net.brirabex.swing.components.text.code.kits;

import java.awt.Color;
import java.io.IOException;

import net.brirabex.swing.components.text.code.KeywordManager;
import net.brirabex.swing.components.text.code.RegExTypes;
import net.brirabex.swing.components.text.code.resources.CodeEditorResourceManager;

public final class RegExJavaTypes extends RegExTypes {

    private static final Color COMMENT_COLOR = new Color(0, 128, 0);
    private static final Color TEXT_COLOR = new Color(0, 0, 213);
    /**
     * This is built after the colors above but before keywordManager below is assigned, so the
     * constructor must not use the keyword manager.
     */
    static final RegExJavaTypes INSTANCE = new RegExJavaTypes();
    
    private static KeywordManager keywordManager = new KeywordManager(2);
    static {
    	final CodeEditorResourceManager rm = CodeEditorResourceManager.INSTANCE;
        try {
            keywordManager.addKeywordList(
                rm.getKeywordStream("java/reserved.properties")
            );
            keywordManager.addKeywordList(
                rm.getKeywordStream("java/types.properties")
            );
        } catch (IOException ioe) {
            // An IOException from either list drops any words already added and discards the
            // manager, so getKeywordManager returns null instead of a partial list.
            keywordManager.clear();
            keywordManager = null;
        }
    }

    public RegExJavaTypes() {
        addTokenType("linecomment", "//[^\n]*", COMMENT_COLOR);
        addTokenType("starcomment", "/\\*[^*]*\\*+(?:[^/*][^*]*\\*+)*/",
                COMMENT_COLOR);
        // Escape pairs are consumed whole, so "a\"b" stays one token.
        addTokenType("text", "\"(?:\\\\.|[^\"\\\\])*\"", TEXT_COLOR);
        addTokenType("char", "'(?:\\\\[^']+|[^'])'", TEXT_COLOR);
        addTokenType("atom", "[a-zA-Z]\\w*", null);
        // Matches 42 or 3.14; a fraction needs digits after the dot.
        addTokenType("number", "[0-9]+(\\.[0-9]+)?", TEXT_COLOR);
    }

    @Override
    protected KeywordManager getKeywordManager() {
        return keywordManager;
    }

}
