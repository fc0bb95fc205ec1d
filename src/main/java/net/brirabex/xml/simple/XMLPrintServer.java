/*
 * Streams an XML document through an XMLPrinter. A state field and an element stack record what
 * was printed last, so each call can finish the previous tag and pick its line breaks and tab
 * indentation. Calls must come in order: beginDocument once from the initial state, then
 * begin*Element calls with attributes and content, each matched by endElement, and finally
 * endDocument, which closes any open elements and the printer. Multiline elements raise the
 * indentation level and put children and content on their own lines. Inline elements keep content
 * on the current line, and empty elements take no content. Calls out of order throw
 * XMLStoringException.
 */
package net.brirabex.xml.simple;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.ref.SoftReference;

/**
 * Each server owns one printer. State and level start at STATE_INIT and zero, and the tab cache
 * comes from a class-wide soft reference.
 */
public class XMLPrintServer {
    
    // key flags and states
    public static final int STATE_INIT         = 0; // initialized
    /**
     * Set by beginDocument; from this state the first element starts with no indentation.
     */
    public static final int STATE_DOC_START    = 1;
    public static final int STATE_DOC_END      = 2; // closed
    /**
     * The start tag was printed without its tag end, so attributes may still follow; the next call
     * writes the tag end.
     */
    public static final int STATE_ELEM_START   = 3;
    /**
     * Set after endElement has printed an end tag or an empty-element end.
     */
    public static final int STATE_ELEM_END     = 4;
    /**
     * Set once text follows an element's start tag, which has then been closed with its tag end.
     */
    public static final int STATE_ELEM_CONTENT = 5;
    
    // element kinds reported by the stack: 0 multiline, 1 inline, 2 empty
    
    // XML printer
    private XMLPrinter xmlPrinter;
    
    // element stack
    private XMLElementStack stack;
    
    // tabulator cache
    private Object[] tabCache;
    
    // current tag level
    private int level;
    
    // server state
    private int state;
    
    // tab cache
    private static SoftReference srTabCache = new SoftReference(createTabs());
    
	
	/**
	 * Every other constructor builds an XMLPrinter and delegates here; the element stack and level
	 * belong to this instance alone.
	 */
	public XMLPrintServer(XMLPrinter xmlPrinter) {
	    if (xmlPrinter == null) 
	        throw new IllegalArgumentException("Null XMLPrinter");
	    this.xmlPrinter = xmlPrinter;
	    this.stack = new XMLElementStack();
	    // The shared array is only read: printTabs grows a new copy, so other servers never see
	    // longer runs added here.
	    this.tabCache = getTabs();
    }
    
    public XMLPrintServer(Writer out) {
        // Goes through XMLPrinter's one-argument Writer constructor, so close() flushes this
        // Writer but leaves it open.
        this(new XMLPrinter(out));
    }
    
    public XMLPrintServer(Writer out, boolean closeStream) {
        this(new XMLPrinter(out, closeStream));
    }
    
    public XMLPrintServer(OutputStream outs) {
	    // Streams given without a flag are closed by close() and written as UTF-8.
	    this(new XMLPrinter(outs, true));
    }
 
    public XMLPrintServer(OutputStream outs, String charset) throws UnsupportedEncodingException {
	    // An unknown charset name throws UnsupportedEncodingException before anything is written.
	    this(new XMLPrinter(outs, charset, true));
    }
    
    public XMLPrintServer(OutputStream outs, boolean closeStream) {
	    this(new XMLPrinter(outs, closeStream));
    }
 
    public XMLPrintServer(OutputStream outs, String charset, boolean closeStream) throws UnsupportedEncodingException {
	    this(new XMLPrinter(outs, charset, closeStream));
    }
 
    public XMLPrintServer(File file) throws FileNotFoundException {
	    // A file is always closed by close(); a path that cannot be opened for writing raises
	    // FileNotFoundException.
	    this(new XMLPrinter(file));
    }
    
    public XMLPrintServer(File file, String charset) throws FileNotFoundException, UnsupportedEncodingException {
	    this(new XMLPrinter(file, charset));
    }
	
	///////////////////////////////////////////////////////////////////
	
	public void close() throws IOException {
        // A null printer marks a closed server, so a second close does nothing instead of reaching
        // XMLPrinter.close, which throws once its writer is gone.
        if (xmlPrinter != null) {
            xmlPrinter.close();
            xmlPrinter = null;
            stack = null;
            // With STATE_DOC_END, every later begin, attribute or content call fails its state
            // check.
            state = STATE_DOC_END;
        }
    }
    
    public XMLPrinter getXMLPrinter() {
	    return xmlPrinter;
    }
    
    public int getState() {
	    return state;
    }
    
    ///////////////////////////////////////////////////////////////////
    
    public int getCurrentElementKind() {
        // Returns the kind code of the stack's first element, for comparison with
        // XMLElement.MULTILINE_ELEMENT, INLINE_ELEMENT and EMPTY_ELEMENT.
        return stack.firstElementKind();
    }
    
    ///////////////////////////////////////////////////////////////////
	
	public void beginDocument() throws IOException {
        // Writes only the default header line and a blank line.
        beginDocument(null, null, null);
    }
    
    public void beginDocument(String doctype) throws IOException {
        beginDocument(doctype, null, null);
    }
    
    public void beginDocument(String comment, String content) throws IOException {
        beginDocument(null, comment, content);
    }
    
    public void beginDocument(String doctype, String comment, String content) throws IOException {
        // This overload always supplies a header, so the printer's no-argument header is used only
        // when the four-argument form gets null.
        beginDocument("xml version=\"1.0\" encoding=\"utf-8\"", doctype, comment, content);
    }

    public void beginDocument(String header, String doctype, String comment, String content) throws IOException {
        // Only a fresh server may begin a document. A second call, or a call after close, throws
        // before any output.
        if (state != STATE_INIT) {
            throwInvalidState();
        }
        if (header == null) {
            xmlPrinter.printlnHeader();
        } else {
            xmlPrinter.printlnHeader(header);
        }
        // Each part is followed by an extra line break, which leaves a blank line between header,
        // doctype, comment, content and the root element.
        xmlPrinter.writeln();
        // Null and empty strings are treated alike and skipped.
        if (doctype != null && doctype.length() > 0) {
            xmlPrinter.printlnDoctype(doctype);
            xmlPrinter.writeln();
        }
        if (comment != null && comment.length() > 0) {
            xmlPrinter.printlnComment(comment);
            xmlPrinter.writeln();
        }
        if (content != null && content.length() > 0) {
            xmlPrinter.println(content);
            xmlPrinter.writeln();
        }
        state = STATE_DOC_START;
    }
    
    public void endDocument() throws IOException {
        // Allowed only right after an end tag. Calling it while a start tag is open or after
        // content throws, even if elements remain open.
        if (state != STATE_ELEM_END) {
            throwInvalidState();
        }
        // Closes the remaining elements. In STATE_ELEM_END each endElement call removes one stack
        // entry and keeps the state, so the loop runs until the stack is empty.
        while (!stack.isEmpty()) {
            endElement();
        }
        close();
    }
    
    ///////////////////////////////////////////////////////////////////
	
	public void beginElement(String elemName) throws IOException {
        // startElement must run before the push, because it finishes the parent's open tag by
        // looking at the stack's first element.
        startElement(elemName);
        stack.putMulitlineElement(elemName);
        state = STATE_ELEM_START;
        // Only multiline elements deepen indentation; endElement lowers the level again for them.
        level++;
    }
    
    public void beginInlineElement(String elemName) throws IOException {
        startElement(elemName);
        // Inline elements leave level unchanged, so their children and text get no extra
        // indentation.
        stack.putInlineElement(elemName);
        state = STATE_ELEM_START;
    }
    
    public void beginEmptyElement(String elemName) throws IOException {
        startElement(elemName);
        // An empty element stays in the start state so attributes can follow; endElement then
        // writes the empty-element end.
        stack.putEmptyElement(elemName);
        state = STATE_ELEM_START;
    }
    
    public void endElement() throws IOException {
        // With nothing on the stack there is no tag to close.
        if (stack.isEmpty()) {
            throwInvalidState();
        }
        // The state tells how the first element must be finished: STATE_ELEM_START means its start
        // tag is still open, STATE_ELEM_END means a child was just closed, and STATE_ELEM_CONTENT
        // means text follows it.
        switch (state) {
        case STATE_ELEM_START :
            switch (stack.firstElementKind()) {
            case XMLElement.INLINE_ELEMENT :
                // An inline element without content gets its tag end and end tag back to back. The
                // line break is left out when the parent is inline too, so the parent's line
                // continues.
                xmlPrinter.printTagEnd();
                if (stack.getElementCount() > 1 && stack.secondElementKind() == XMLElement.INLINE_ELEMENT) {
                    xmlPrinter.printEndElement(stack.firstElementName());
                } else {
                    xmlPrinter.printlnEndElement(stack.firstElementName());
                }
                break;
            case XMLElement.EMPTY_ELEMENT :
                // As with inline elements, the parent's kind decides whether a line break follows.
                if (stack.secondElementKind() == XMLElement.INLINE_ELEMENT) {
                    xmlPrinter.printEmptyElementEnd();
                } else {
                    xmlPrinter.printlnEmptyElementEnd();
                }
                break;
            default : 
                // A multiline element without children or content still gets its end tag on its
                // own line. Level is lowered first because beginElement raised it: a child whose
                // begin raised level from 1 to 2 has both its start and end tag indented by one
                // tab.
                xmlPrinter.printlnTagEnd();
                printTabs(--level);
                xmlPrinter.printlnEndElement(stack.firstElementName());
            }
            // Only this case and the content case change the state.
            state = STATE_ELEM_END;
            break;
        case STATE_ELEM_END :
            // Every branch here removes the element itself and returns. This skips the removal
            // after the switch and leaves the state at STATE_ELEM_END.
            switch (stack.firstElementKind()) {
            // Closing a multiline element after its last child lowers the level, so the end tag
            // lines up with the start tag.
            case XMLElement.MULTILINE_ELEMENT :
                printTabs(--level);
                xmlPrinter.printlnEndElement(stack.firstElementName());
                stack.removeElement();
                return;
            case XMLElement.INLINE_ELEMENT :
                // Inside an inline parent the end tag continues the line; otherwise a line break
                // follows.
                if (stack.secondElementKind() == XMLElement.INLINE_ELEMENT) {
                    xmlPrinter.printEndElement(stack.firstElementName());
                    stack.removeElement();
                    return;
                }
                xmlPrinter.printlnEndElement(stack.firstElementName());
                stack.removeElement();
                return;
            default :
                // Other kinds are indented at the current level without lowering it.
                printTabs(level);
                xmlPrinter.printlnEndElement(stack.firstElementName());
                stack.removeElement();
                return;
            }
        case STATE_ELEM_CONTENT :
            // A multiline element's text line is ended, and the end tag returns to the element's
            // own indentation; an inline element closes right after its text.
            if (stack.firstElementKind() == XMLElement.MULTILINE_ELEMENT) {
                xmlPrinter.writeln();
                printTabs(--level);
            }
            if (stack.secondElementKind() == XMLElement.INLINE_ELEMENT) {
                xmlPrinter.printEndElement(stack.firstElementName());
            } else {
                xmlPrinter.printlnEndElement(stack.firstElementName());
            }
            state = STATE_ELEM_END;
            break;
        default :
            throwInvalidState();
        }
        // Reached only from the STATE_ELEM_START and STATE_ELEM_CONTENT cases.
        stack.removeElement();
    }
    
    ///////////////////////////////////////////////////////////////////
	
	public void setAttribute(String attrName, String value) throws IOException {
        // The name is checked before the state, so an empty name gives this message even when the
        // state is also wrong.
        if (attrName == null || attrName.length() == 0) {
            throw new XMLStoringException("Invalid attribute name");
        }
        // Attributes are accepted only while the start tag is open, that is right after a begin
        // call or another attribute.
        if (state == STATE_ELEM_START) {
            xmlPrinter.printAttribute(attrName, value);
        } else {
            throwInvalidState();
        }
    }

    public void setAttribute(String attrName, char[] value) throws IOException {
        setAttribute(attrName, String.valueOf(value));
    }
    
    public void setAttribute(String attrName, Object value) throws IOException {
        if (value == null) {
            // A null object is written as the text null rather than rejected.
            setAttribute(attrName, "null");
        } else {
            setAttribute(attrName, value.toString());
        }
    }
    
    public void setAttribute(String attrName, boolean value) throws IOException {
        if (value) {
            // These come from XMLConstants, while appendContent(boolean) uses Boolean.toString.
            setAttribute(attrName, XMLConstants.STRING_TRUE);
        } else {
            setAttribute(attrName, XMLConstants.STRING_FALSE);
        }
    }
    
    public void setAttribute(String attrName, char value) throws IOException {
        setAttribute(attrName, String.valueOf(value));
    }
    
    public void setAttribute(String attrName, int value) throws IOException {
        setAttribute(attrName, String.valueOf(value));
    }
    
    public void setAttribute(String attrName, long value) throws IOException {
        setAttribute(attrName, String.valueOf(value));
    }
    
    public void setAttribute(String attrName, float value) throws IOException {
        setAttribute(attrName, String.valueOf(value));
    }
    
    public void setAttribute(String attrName, double value) throws IOException {
        setAttribute(attrName, String.valueOf(value));
    }
    
    ///////////////////////////////////////////////////////////////////

    public void appendContent(String value) throws IOException {
        // Before the text is written, whatever the previous call left open is finished.
        switch (state) {
        case STATE_ELEM_START :
            switch (stack.firstElementKind()) {
            case XMLElement.MULTILINE_ELEMENT :
                // Multiline content starts on a new line one level deeper than the start tag,
                // since beginElement already raised level.
                xmlPrinter.printlnTagEnd();
                printTabs(level);
                break;
            case XMLElement.INLINE_ELEMENT :
                xmlPrinter.printTagEnd();
                break;
            // Empty elements take no content.
            default :
                throwInvalidState();
            }
            state = STATE_ELEM_CONTENT;
            break;
        case STATE_ELEM_END :
            // After a child's end tag, text in a multiline element is indented, while in an inline
            // element it follows directly.
            if (stack.firstElementKind() == XMLElement.MULTILINE_ELEMENT) {
                printTabs(level);
            }
            state = STATE_ELEM_CONTENT;
            break;
        // Further text in the same run is appended with no separator.
        case STATE_ELEM_CONTENT :
            break;
        default :
            throwInvalidState();
        }
        printString(value);
    }
    
    public void appendContent(boolean value) throws IOException {
        appendContent(Boolean.toString(value));
    }

    public void appendContent(char value) throws IOException {
        appendContent(String.valueOf(value));
    }
    
    public void appendContent(int value) throws IOException {
        appendContent(String.valueOf(value));
    }

    public void appendContent(long value) throws IOException {
        appendContent(String.valueOf(value));
    }
    
    public void appendContent(float value) throws IOException {
        appendContent(String.valueOf(value));
    }

    public void appendContent(double value) throws IOException {
        appendContent(String.valueOf(value));
    }
    
    public void appendContent(char[] value) throws IOException {
        appendContent(String.valueOf(value));
    }
    
    public void appendContent(Object value) throws IOException {
        if (value == null) {
            appendContent("null");
        } else {
            appendContent(value.toString());
        }
    }
    
    public void appendNewLine() throws IOException {
        // Line breaks are allowed only inside content. The new line is indented at the current
        // level, where multiline content begins.
        if (state == STATE_ELEM_CONTENT) {
            xmlPrinter.writeln();
            printTabs(level);
        } else {
            throwInvalidState();
        }
    }

    public void appendContentSpace() throws IOException {
        // A space counts as content, so it also finishes an open start tag.
        appendContent(" ");
    }

    public void appendContentSpaces(int count) throws IOException {
        // Zero or negative counts write nothing and skip the state check entirely.
        if (count > 0) {
            char[] cs = new char[count];
            for (int i = cs.length; --i >= 0; cs[i] = ' ');
            appendContent(cs);
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    
    private void printString(String s) throws IOException {
        // Re-indents every line after the first by level tabs. With level 2, a\nb prints a, the
        // newline, two tabs and b. A newline in the last position is dropped, so a\n prints only
        // a.
        final int length = s.length();
        if (length > 0) {
            int lastBreak = 0, lastChar = length - 1;
            char[] tabs = null;
            for (int i = 0; i < length; ++i) {
                if (s.charAt(i) == '\n') {
                    if (i == lastChar) {
                        // The final newline and its tabs are left out; the following call decides
                        // the line break.
                        xmlPrinter.print(s.substring(lastBreak, i));
                        return;
                    }
                    // The end index i + 1 includes the '\n', so the '\n' itself is printed rather
                    // than the platform line separator.
                    xmlPrinter.print(s.substring(lastBreak, i + 1));
                    lastBreak = i + 1;
                    if (tabs == null) {
                        // The tab run is built once per call, at the first embedded newline; at
                        // level 0 it is empty.
                        tabs = new char[level];
                        for (int j = level; --j >= 0; tabs[j] = '\t');
                    }
                    xmlPrinter.print(tabs);
                }
            }
            // A string without embedded newlines is printed whole.
            if (lastBreak == 0) {
                xmlPrinter.print(s);
            } else {
                xmlPrinter.print(s.substring(lastBreak, length));
            }
        }
    }
    
    private void printTabs(final int count) throws IOException {
        // Counts of zero or less print nothing, so cache index 0, which createTabs leaves null, is
        // never read.
        if (count > 0) {
            // The cache holds runs of 1 to length-1 tabs at matching indexes. When count equals
            // the length, a new array one slot longer is made, and the longest run plus one tab is
            // added at the end. With the initial 6 slots, count 6 copies the 5-tab run and stores
            // a 6-tab run at index 6.
            if (count == tabCache.length) {
                Object[] ts = tabCache;
                tabCache = new Object[count + 1];
                System.arraycopy(ts, 0, tabCache, 0, count);
                char[] t = new char[count];
                int n = count - 1;
                System.arraycopy(tabCache[n], 0, t, 0, n);
                t[n] = '\t';
                tabCache[count] = t;
            }
            xmlPrinter.print((char[])tabCache[count]);
        }
    }
    
    private void startElement(String elemName) throws IOException {
        // The name is checked before any output, so a rejected name leaves the document unchanged.
        if (elemName == null || elemName.length() == 0) {
            throw new XMLStoringException("Invalid element name");
        }
        // Only the tag start and name are written. The tag end is left for the next call, so
        // attributes can still be added.
        switch (state) {
        case STATE_ELEM_START :
            switch (stack.firstElementKind()) {
            case XMLElement.MULTILINE_ELEMENT :
                // Children of a multiline parent go on a new line at the level the parent raised.
                xmlPrinter.printlnTagEnd();
                printTabs(level);
                xmlPrinter.printTagStart(elemName);
                return;
            case XMLElement.INLINE_ELEMENT :
                xmlPrinter.printTagEnd();
                xmlPrinter.printTagStart(elemName);
                return;
            // An empty element cannot have children.
            default : 
                throwInvalidState();
                return;
            }
        case STATE_ELEM_END :
            // After a sibling's end tag, the new start tag is indented at the current level.
            printTabs(level);
            xmlPrinter.printTagStart(elemName);
            break;
        case STATE_ELEM_CONTENT :
            // Text in a non-inline parent is ended with a line break before the child; inside
            // inline text the child follows on the same line.
            if (stack.firstElementKind() != XMLElement.INLINE_ELEMENT) {
                xmlPrinter.writeln();
                printTabs(level);
            }
            xmlPrinter.printTagStart(elemName);
            break;
        // The root element starts at the left margin after the prologue.
        case STATE_DOC_START :
            xmlPrinter.printTagStart(elemName);
            break;
        default :
            throwInvalidState();
        }
    }
    
    private static Object[] createTabs() {
        // Index 0 stays null; indexes 1 to 5 hold that many tabs, copied from the 5-tab array at
        // index 5.
        Object[] tabs = new Object[6];
        char[] t = new char[tabs.length - 1];
        for (int i = t.length; --i >= 0; t[i] = '\t');
        tabs[t.length] = t;
        for (int i = tabs.length - 2; i > 0; --i) {
            char[] s = new char[i];
            System.arraycopy(t, 0, s, 0, i);
            tabs[i] = s;
        }
        return tabs;
    }
    
    private static Object[] getTabs() {
        // The garbage collector may clear the soft reference. In that case a fresh array is built
        // for this server and another is stored for later servers.
        Object[] tabs = (Object[])srTabCache.get();
        if (tabs == null) {
            tabs = createTabs();
            srTabCache = new SoftReference(createTabs());
        }
        return tabs;
    }
    
    private static void throwInvalidState() throws XMLStoringException {
        throw new XMLStoringException("Invalid XML server state");
    }
    
}
