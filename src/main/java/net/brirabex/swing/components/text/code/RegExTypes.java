package net.brirabex.swing.components.text.code;

import java.awt.Color;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Ordered token types joined into one alternation pattern. The order of addTokenType calls sets
 * matching priority.
 */
public class RegExTypes
{

    /** Configuration of a token type */
    protected static final class Type
    {
        String name;

        String expr;

        Color background;

        Color foreground;

        boolean bold;

        boolean italic;

        /**
         * Creates a new token type
         * @param name
         *            The name of the token type
         * @param expr
         *            The regular expression of the token type
         * @param background
         *            The background color  
         */
        public Type(final String name, final String expr, final Color background)
        {
            // No foreground, so RegExCodeDocument styles these tokens from the keyword lists.
            this(name, expr, null, background, false, false);
        }

        /**
         * Creates a new token type
         * @param name
         *            The name of the token type
         * @param expr
         *            The regular expression of the token type
         * @param foreground
         *            The foreground color
         * @param background
         *            The background color 
         * @param bold
         *            Should the font be bold?
         * @param italic
         *            Should the font be italic?
         */
        public Type(final String name, final String expr, final Color foreground, final Color background, final boolean bold,
                final boolean italic)
        {
            this.name = name;
            this.expr = expr;
            this.background = background;
            this.foreground = foreground;
            this.bold = bold;
            this.italic = italic;
        }
    }

    /** List of Type objects */
    protected ArrayList typeList = new ArrayList();

    /** The compiled regular expression */
    protected Pattern pattern;

    /** The string representation of the regular expression */
    protected String expression;

    /**
     * Creates a new RegExTypes which initially is empty.
     */
    public RegExTypes()
    {
        super();
    }

    /**
     * Adds a new token type configuration to this object.
     * @param name
     *            The token type name
     * @param expr
     *            The regular expression for the token
     * @param foreground
     *            The foreground color for the token
     */
    public void addTokenType(final String name, final String expr, final Color foreground)
    {
        // A null foreground here makes the type take its styles from the keyword lists.
        addTokenType(name, expr, foreground, null, false, false);
    }

    /**
     * Adds a new token type configuration to this object.
     * @param name
     *            The token type name
     * @param expr
     *            The regular expression for the token
     * @param foreground
     *            The foreground color for the token
     * @param background
     *            The background color for the token
     */
    public void addTokenType(final String name, final String expr, final Color foreground, final Color background)
    {
        addTokenType(name, expr, foreground, background, false, false);
    }

    /**
     * Adds a new token type configuration to this object.
     * @param inName
     *            The token type name
     * @param inExpr
     *            The regular expression for the token
     * @param inForeground
     *            The foreground color for the token
     * @param inBackground
     *            The background color for the token
     * @param inBold
     *            Should the token be bold?
     * @param inItalic
     *            Should the token be italic?
     */
    public void addTokenType(final String inName, final String inExpr, final Color inForeground, final Color inBackground,
            final boolean inBold, final boolean inItalic)
    {
        typeList.add(new Type(inName, inExpr, inForeground, inBackground, inBold, inItalic));
        // Dropping both caches makes the next getPattern rebuild with the new type.
        pattern = null;
        expression = null;
    }

    /**
     * Gets the number of different token types that is configured for this object.
     */
    public int getTypeCount()
    {
        // Valid indexes for the getters run from 0 to this minus one.
        return typeList.size();
    }

    /**
     * Gets the name of the token type with the specified index.
     * @param index
     *            The index of the token type
     */
    public String getTypeName(final int index)
    {
        return getType(index).name;
    }

    /**
     * Gets the regular expression for the token type with the specified index.
     * @param index
     *            The index of the token type
     */
    public String getTypeExpression(final int index)
    {
        return getType(index).expr;
    }

    /**
     * Gets the foreground color for the token type with the specified index.
     * @param index
     *            The index of the token type
     */
    public Color getTypeForeground(final int index)
    {
        return getType(index).foreground;
    }

    /**
     * Gets the background color for the token type with the specified index.
     * @param index
     *            The index of the token type
     */
    public Color getTypeBackground(final int index)
    {
        return getType(index).background;
    }

    /**
     * Is the token type with the specified index bold?
     * @param index
     *            The index of the token type
     */
    public boolean isTypeBold(final int index)
    {
        return getType(index).bold;
    }

    /**
     * Is the token type with the specified index italic?
     * @param index
     *            The current index.
     */
    public boolean isTypeItalic(final int index)
    {
        return getType(index).italic;
    }

    /**
     * Adds styles to the specified document according to the token type configurations added to this object
     * and the keyword lists.
     */
    public void setStyles(final StyledDocument document)
    {
        final ArrayList typeList = this.typeList;
        for (int i = typeList.size() - 1; i >= 0; i--)
        {
            final Type type = (Type) typeList.get(i);
            // One style per type, named after the type; RegExCodeDocument looks styles up by these
            // names. Null colors leave that attribute unset.
            final Style style = document.addStyle(type.name, null);
            if (type.foreground != null)
            {
                StyleConstants.setForeground(style, type.foreground);
            }
            if (type.background != null)
            {
                StyleConstants.setBackground(style, type.background);
            }
            StyleConstants.setBold(style, type.bold);
            StyleConstants.setItalic(style, type.italic);
        }
        
        // Keyword-list styles are added after the type styles.
        final KeywordManager km = getKeywordManager();
        if(km != null) km.setStyles(document);
    }

    /**
     * Gets the regular expression that is configured through this object. The actual regular expression is
     * composed by all the token types regular expression separated by <code>|</code>.
     */
    public String getExpression()
    {
        // Built once and cached until a type is added. Example: the expressions \d+ and [a-z]+
        // give (\d+)|([a-z]+).
        if (expression == null)
        {
            final StringBuffer buffer = new StringBuffer();
            final ArrayList typeList = this.typeList;
            final int count = typeList.size();
            for (int index = 0; index < count; index++)
            {
                final Type type = (Type) typeList.get(index);
                if (index > 0)
                {
                    buffer.append('|');
                }
                buffer.append('(');
                buffer.append(type.expr);
                buffer.append(')');
            }
            expression = buffer.toString();
        }
        return expression;
    }

    /**
     * Gets the compiled regular expression for the RE configuration.
     */
    public Pattern getPattern()
    {
        if (pattern == null)
        {
        	// DOTALL lets '.' match line breaks, so a token such as a block comment can span
        	// lines. A malformed type expression throws PatternSyntaxException here, on first
        	// compile.
        	pattern = Pattern.compile(getExpression(), Pattern.DOTALL);
        }
        return pattern;
    }

    /**
     * Gets a new <code>java.util.regex.Matcher</code> object for the compiled regular expression and the
     * specified character sequence.
     * @param charSequence
     *            The character sequence to search in
     */
    public Matcher getMatcher(final CharSequence charSequence)
    {
        // Each call returns a fresh matcher, so tokenizers never share a search position.
        return getPattern().matcher(charSequence);
    }
    
    public String getStyleName(final String token) {
    	final KeywordManager km = getKeywordManager();
    	
    	// Null means the token is in no list, or there is no keyword manager.
    	if(km != null) return km.getStyleName(token);
    	else return null;
    }

    protected Type getType(final int index)
    {
        // Throws IndexOutOfBoundsException outside 0 to getTypeCount() minus one.
        return (Type) typeList.get(index);
    }
    
    protected KeywordManager getKeywordManager() {
    	// While this returns null, tokens of types without a foreground keep the default style.
    	return null;
    }
}
