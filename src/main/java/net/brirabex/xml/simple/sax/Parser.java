/*
 * Reads the document one character at a time and reports what it finds to a DocumentHandler as a
 * hand-written state machine. The int state picks the branch for each character, and StateStack
 * remembers the state to return to after a tag, entity, comment or CDATA section. The buffer sb is
 * shared by text, element names, attribute names and values, so each branch that consumes it
 * resets it. The counter depth follows open elements. When the root element closes, state becomes
 * STATE_DONE, and endDocument is reported on the next character read or when the input ends. Line
 * and column counters are used only in error messages.
 */
package net.brirabex.xml.simple.sax;

import java.io.IOException;
import java.io.Reader;

import net.brirabex.xml.simple.DefaultXMLAttributes;

/**
 * XML push parsing class — <code>Parser</code> is a simple XML
 * parser implementation.
 * <p>
 * To use this parsing library, you will need to implement DocumentHandler
 * interface first. Then, call <code>Parser.parse()</code> method with proper
 * Reader as an argument. Parser will call DocumentHandler interface methods
 * as needed.
 * <p>
 * Call to <code>Parser.parse()</code> method will block thread until
 * parsing is complete.
 * <p>
 * WORKFLOW SUMMARY:
 * <ul>
 * <li>implement <code>DocumentHandler</code> interface
 * <li>call <code>Parser.parse()</code> with Reader argument
 * </ul>
 *
 */
public final class Parser {

    // States:

    private static final int STATE_TEXT = 1;
    /**
     * Entered on '&' from text or from a quoted attribute value; the pushed state is popped at ';'
     * so decoding returns to whichever one started it.
     */
    private static final int STATE_ENTITY = 2;

    /**
     * Collects the element name and also recognises the '<!' forms (comment, CDATA, DOCTYPE),
     * because those begin like a tag name.
     */
    private static final int STATE_OPEN_TAG = 3;
    private static final int STATE_CLOSE_TAG = 4;
    private static final int STATE_START_TAG = 5;

    /**
     * An attribute moves through LVALUE (name), EQUAL (whitespace before '='), RVALUE (waiting for
     * the opening quote) and QUOTE (the value); only distinctness of these numbers matters, not
     * their order.
     */
    private static final int STATE_ATTRIBUTE_LVALUE = 6;
    private static final int STATE_ATTRIBUTE_EQUAL = 9;
    private static final int STATE_ATTRIBUTE_RVALUE = 10;
    private static final int STATE_QUOTE = 7;

    /**
     * Between the element name and '>' or '/', skipping whitespace until an attribute name starts.
     */
    private static final int STATE_IN_TAG = 8;

    /**
     * Set when depth falls back to zero after a close tag.
     */
    private static final int STATE_DONE = 11;
    private static final int STATE_SINGLE_TAG = 12;
    private static final int STATE_COMMENT = 13;
    private static final int STATE_DOCTYPE = 14;
    private static final int STATE_PRE = 15; // text preceding first <
    private static final int STATE_CDATA = 16;

    /**
     * Only the static parse method is meant to be used.
     */
    private Parser() {
    }


    /**
     * Parsing method. Start- and end-document events are reported by this
     * method itself; all other events are passed on to the DocumentHandler
     * as they are encountered.
     *
     * @param reader source of the XML document
     * @param dh     handler receiving parsing events
     */
    public static void parse(Reader reader, DocumentHandler dh)
            throws IOException, ParsingException {
        if (reader == null) throw new IllegalArgumentException("Null reader");
        if (dh == null) throw new IllegalArgumentException("Null document handler");

        // Holds return states; popping an empty stack yields STATE_PRE.
        StateStack stack = new StateStack();
        // Count of open non-empty elements; self-closing tags do not change it.
        int depth = 0;
        int state = STATE_PRE;
        int c;
        // The character that opened the current attribute value, so the other quote kind is kept
        // as data: in title="it's" the apostrophe stays in the value.
        int quote = '"';
        // lineNo starts at 1; col is reset to 0 by a newline and incremented before the character
        // is handled, so the first character of a line is column 1.
        int lineNo = 1;
        int col = 0;
        boolean wasReturn = false; // a \r\n pair counts as a single newline
        StringBuffer sb = new StringBuffer();
        StringBuffer se = new StringBuffer();
        String element = null;
        String attribute = null; // remember attribute name
        Object pair = null;
        // Reused for every tag; cleared before each new open tag and after each startElement.
        DefaultXMLAttributes attrs = new DefaultXMLAttributes();

        // Reported before any input is read, so an empty reader still gets startDocument before
        // the "Missing end tag" exception.
        dh.startDocument();

        while ((c = reader.read()) != -1) {

            // track line and column numbers

            if (c == '\n' && wasReturn) {
                // The '\n' of a "\r\n" pair was already counted when '\r' arrived, so it is
                // dropped before reaching any state.
                wasReturn = false;
                continue;
            }
            else if (wasReturn) {
                // A character right after a lone '\r' clears the flag without advancing col.
                wasReturn = false;
            }
            else if (c == '\n') {
                col = 0;
                lineNo++;
            }
            else if (c == '\r') {
                col = 0;
                // Carriage returns are turned into '\n', so later states only ever see one newline
                // character.
                c = '\n';
                wasReturn = true;
                lineNo++;
            }
            else {
                col++;
            }

            // Checked only once a further character has been read, so anything after the root's
            // close tag is never parsed; in "<a></a>x" the 'x' ends the document.
            if (state == STATE_DONE) {
                dh.endDocument();
                return;
            }

            if (state == STATE_TEXT) {
                if (c == '<') {
                    // Pushing TEXT makes parsing resume as content once the tag's '>' pops the
                    // stack.
                    stack.push(state);
                    state = STATE_START_TAG;
                    // Pending text is flushed before the tag's events so handlers see events in
                    // document order; an empty buffer produces no characters event.
                    if (sb.length() > 0) {
                        dh.characters (sb.toString());
                        sb.setLength(0);
                    }
                }
                else if (c == '&') {
                    stack.push(state);
                    state = STATE_ENTITY;
                    se.setLength(0);
                }
                else {
                    sb.append((char)c);
                }

            }
            else if (state == STATE_CLOSE_TAG) {
                if (c == '>') {
                    // Returns to the TEXT pushed at '<'; the closing name is not compared with any
                    // open element.
                    state = stack.pop();
                    element = sb.toString();
                    sb.setLength(0);
                    // depth is decremented before endElement, so after the root's endElement the
                    // state is already STATE_DONE.
                    if(--depth == 0) {
                        state = STATE_DONE;
                    }
                    dh.endElement (element);
                }
                else {
                    sb.append((char)c);
                }

            }
            else if (state == STATE_CDATA) {
                int l = sb.length();
                // The end is found as a '>' whose two preceding buffered characters are ']'; those
                // two are trimmed, so "<![CDATA[a<b]]>" reports "a<b" with no entity decoding.
                if (c == '>' && l >= 2 && sb.charAt(l - 2) == ']' && sb.charAt(l - 1) == ']') {
                    sb.setLength(sb.length() - 2);
                    dh.characters (sb.toString());
                    sb.setLength(0);
                    state = stack.pop();
                }
                else {
                    sb.append((char)c);
                }

            }
            else if (state == STATE_COMMENT) {
                int l = sb.length();
                // A comment ends at "-->"; its buffered body is discarded without an event.
                if (c == '>' && sb.charAt(l - 2) == '-' && sb.charAt(l - 1) == '-') {
                    sb.setLength(0);
                    state = stack.pop();
                }
                else {
                    sb.append((char)c);
                }

            }
            else if (state == STATE_PRE) {
                // Characters before the first '<' are ignored; pushing TEXT makes everything after
                // the first tag content.
                if (c == '<') {
                    stack.push(STATE_TEXT);
                    state = STATE_START_TAG;
                }

            }
            else if (state == STATE_DOCTYPE) {
                if (c == '>') {
                    state = stack.pop();
                    // A popped TEXT becomes PRE, so characters after this '>' are dropped up to
                    // the next '<' instead of being reported.
                    if (state == STATE_TEXT) {
                        state = STATE_PRE;
                    }
                }

            }
            else if (state == STATE_START_TAG) {
                // closing tag, processing instruction or opening tag
                int prev = stack.pop();
                // The state pushed at '<' is popped to inspect; for '/' and for names it is pushed
                // back so the tag's '>' can restore it.
                if (c == '/') {
                    stack.push(prev);
                    state = STATE_CLOSE_TAG;
                }
                else if (c == '?') {
                    // Here the popped state is not pushed back, so the DOCTYPE branch later pops
                    // the entry beneath it, or gets STATE_PRE from an empty stack, as with a
                    // leading "<?xml ...?>".
                    state = STATE_DOCTYPE;
                }
                else {
                    stack.push(prev);
                    state = STATE_OPEN_TAG;
                    element = null;
                    attrs.clear();
                    // The first character of the name starts the buffer that later becomes
                    // element.
                    sb.append((char)c);
                }

            }
            else if (state == STATE_ENTITY) {
                if (c == ';') {
                    // Popping returns to TEXT or QUOTE, and the decoded character is appended to
                    // sb, the buffer of that state.
                    state = stack.pop();
                    String entity = se.toString();
                    se.setLength(0);
                    if (entity.equals("lt")) {
                        sb.append ('<');
                    }
                    else if (entity.equals("gt")) {
                        sb.append ('>');
                    }
                    else if (entity.equals("amp")) {
                        sb.append ('&');
                    }
                    else if (entity.equals("quot")) {
                        sb.append ('"');
                    }
                    else if (entity.equals("apos")) {
                        sb.append ('\'');
                    }
                    else if (entity.startsWith("#")) {
                        // Decimal and "#x" hexadecimal references are handled; "&#65;" gives 'A'.
                        // A malformed or out-of-range reference is a ParsingException.
                        int charCode;
                        try {
                            if (entity.startsWith("#x")) {
                                // Hex form: "&#x41;" parses "41" in base 16 to 65. An uppercase
                                // "#X" goes to the decimal branch and fails.
                                charCode = Integer.parseInt(entity.substring(2), 16);
                            }
                            else {
                                charCode = Integer.parseInt(entity.substring(1));
                            }
                        }
                        catch (NumberFormatException e) {
                            // The sentinel -1 fails isValidCodePoint, so unparsable and
                            // out-of-range references take the same exception path.
                            charCode = -1;
                        }
                        if (!Character.isValidCodePoint(charCode)) {
                            throw new ParsingException("Invalid character reference: &" + entity + ';' + " line: " + lineNo + ", position: " + col);
                        }
                        // Code points above U+FFFF are added as a surrogate pair, so "&#x1F600;"
                        // grows sb by two chars.
                        sb.appendCodePoint(charCode);
                    }
                    else {
                        // Only the five named entities above are known; any other name, such as
                        // "&nbsp;", stops parsing.
                        throw new ParsingException("Unknown entity: &" + entity + ';' + " line: " + lineNo + ", position: " + col);
                    }
                }
                else {
                    se.append((char)c);
                }

            }
            else if (state == STATE_SINGLE_TAG) {
                // Reached from OPEN_TAG with the name still in sb, or from IN_TAG with element
                // already set.
                if (element == null) {
                    element = sb.toString();
                }
                if (c == '>') {
                    // A self-closing tag yields start and end back to back and leaves depth
                    // unchanged.
                    dh.startElement(element, attrs);
                    dh.endElement(element);
                    // depth 0 means this tag is the root, as in "<a/>", so the document ends
                    // without reading further input.
                    if (depth == 0) {
                        dh.endDocument();
                        return;
                    }
                    sb.setLength(0);
                    attrs.clear();
                    element = null;
                    state = stack.pop();
                }
                else {
                    // The '/' must be followed directly by '>'.
                    throw new ParsingException("Expected > for tag: <" + element + "/> at line " + lineNo + ", position: " + col);
                }

            }
            else if (state == STATE_OPEN_TAG) {
                if (c == '>') {
                    if (element == null) {
                        element = sb.toString();
                    }
                    sb.setLength(0);
                    // Incremented before startElement; the matching close tag decrements it.
                    depth++;
                    dh.startElement(element, attrs);
                    element = null;
                    attrs.clear();
                    state = stack.pop();
                }
                else if (c == '/') {
                    state = STATE_SINGLE_TAG;
                }
                else if (c == '-' && sbsEquals(sb, "!-")) {
			      state = STATE_COMMENT;
                }
                else if (c == '[' && sbsEquals(sb, "![CDATA")) {
			      state = STATE_CDATA;
                    sb.setLength(0);
                }
                else if (c == 'E' && sbsEquals(sb, "!DOCTYP")) {
                    sb.setLength(0);
			      state = STATE_DOCTYPE;
                }
                else if (Character.isWhitespace((char) c)) {
                    // Whitespace ends the element name and moves on to attributes.
                    element = sb.toString();
                    sb.setLength(0);
                    state = STATE_IN_TAG;
                }
                else {
                    sb.append ((char)c);
                }

            }
            else if (state == STATE_QUOTE) {
                // Only the quote character that opened the value closes it.
                if (c == quote) {
                    String val = sb.toString();
                    sb.setLength(0);
                    attrs.put(attribute, val);
                    state = STATE_IN_TAG;
                }
                else if ("\n\r\t ".indexOf(c) >= 0) {
                    sb.append(' ');
                }
                else if (c == '&') {
                    // Pushing QUOTE makes the decoded entity land in the attribute value.
                    stack.push(state);
                    state = STATE_ENTITY;
                    se.setLength(0);
                }
                else {
                    sb.append((char)c);
                }

            }
            else if (state == STATE_ATTRIBUTE_RVALUE) {
                // Values must be quoted; an unquoted a=1 throws at the '1'.
                if (c == '"' || c == '\'') {
                    quote = c;
                    state = STATE_QUOTE;
                }
                else if (!Character.isWhitespace((char) c)) {
                    throw new ParsingException("Error parsing attribute", lineNo, col);
                }

            }
            else if (state == STATE_ATTRIBUTE_LVALUE) {
                // A name ends at whitespace, which then needs a separate '=', or directly at '='.
                if (Character.isWhitespace((char) c)) {
                    attribute = sb.toString();
                    sb.setLength(0);
                    state = STATE_ATTRIBUTE_EQUAL;
                }
                else if (c == '=') {
                    attribute = sb.toString();
                    sb.setLength(0);
                    state = STATE_ATTRIBUTE_RVALUE;
                }
                else {
                    sb.append((char)c);
                }

            }
            else if (state == STATE_ATTRIBUTE_EQUAL) {
                if (c == '=') {
                    state = STATE_ATTRIBUTE_RVALUE;
                }
                else if (!Character.isWhitespace((char) c)) {
                    throw new ParsingException("Error parsing attribute", lineNo, col);
                }

            }
            else if (state == STATE_IN_TAG) {
                if (c == '>') {
                    state = stack.pop();
                    dh.startElement(element, attrs);
                    depth++;
                    element = null;
                    attrs.clear();

                }
                else if (c == '/') {
                    // Attributes already read are kept and reported by the self-closing branch.
                    state = STATE_SINGLE_TAG;
                }
                else if (!Character.isWhitespace((char) c)) {
                    // The first non-whitespace character starts the attribute name in sb.
                    state = STATE_ATTRIBUTE_LVALUE;
                    sb.append((char)c);
                }

            }

        }

        // Input that ends right after the root closes is accepted. Empty input, input with no
        // tags, or an unclosed element throws instead.
        if (state == STATE_DONE) {
            dh.endDocument();
        }
        else {
            throw new ParsingException("Missing end tag", lineNo, col);
        }

    }

    /**
     * Compares the buffer with s without building a String; true only when the lengths are equal
     * and every char matches, scanning from the end.
     */
    private static boolean sbsEquals(StringBuffer sb, String s) {
        int l = sb.length();
        if (l == s.length()) {
            while (--l >= 0) {
                if (s.charAt(l) != sb.charAt(l)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * A growable stack of ints used to remember which parser state to return to.
     */
    static final class StateStack {

        private transient int[] stack;
        private transient int top;


        /**
         * A size of 0 still works because push grows the array to at least one slot.
         */
        public StateStack(int iniSize) {
                stack = new int[iniSize];
        }

        public StateStack() {
            this(10);
        }


        /**
         * Pushes specified values on the top of stack.
         *
         * @param val the value to be pushed
         */
        public void push(int val) {
            // When full, the array grows to 2 * length + 1, so 10 slots become 21.
            int l = stack.length;
            int tm1 = top + 1;
            if (tm1 > l) {
                int[] old = stack;
                l <<= 1;
                l += 1;
                if (l < tm1) {
                    l = tm1;
                }
                stack = new int[l];
                // Only the top live entries are copied.
                System.arraycopy(old, 0, stack, 0, top);
            }
            stack[top++] = val;
        }

        /**
         * Pop a value off the stack.
         *
         * @return the value from the top, or STATE_PRE if the stack is empty
         */
        public int pop() {
            if (top > 0) {
                return stack[--top];
            }
            else {
                // parse relies on this default when it pops more entries than it pushed, as after
                // a leading "<?...?>".
                return STATE_PRE;
            }
        }

    }

}
