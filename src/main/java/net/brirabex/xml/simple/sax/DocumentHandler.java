package net.brirabex.xml.simple.sax;

import net.brirabex.xml.simple.XMLAttributes;

/**
 * This interface is intended to be implemented by any class as an
 * argument to
 * {@link net.brirabex.xml.simple.sax.Parser Parser#parse(java.io.Reader, DocumentHandler)}
 * method.
 *
 */
public interface DocumentHandler {

    /**
     * Receives notification of beginning of XML document. Method <code>startDocument</code>
     * will be called exactly once during parsing process, immediately before
     * all other DocumentHandler methods, but after Parser starts parsing.
     *
     * @throws ParsingException if error occurs during document parsing
     */
    void startDocument() throws ParsingException;

    /**
     * Receives notification for end of document. The method <code>endDocument</code>
     * will be called at most once during parsing process, after all other
     * DocumentHandler methods.
     *
     * @throws ParsingException if error occurs during document parsing
     */
    void endDocument() throws ParsingException;

    /**
     * Receives notification for a new XML start element. Tag <br><code>&lt;elemName/&gt;</code><br>
     * produces both start and end event. Attribute <code>elemName</code>
     * contains element name. Attribute <code>attrs</code> is never <code>null</code>.<br>
     * This method is not called for entities, comments, or
     * processing instructions. Element name is never preceded with &lt; character.
     *
     * @param elemName element name
     * @param attrs    element attributes
     * @throws ParsingException if error occurs during document parsing
     */
    void startElement(String elemName, XMLAttributes attrs) throws ParsingException;

    /**
     * Receives notification for the end of an element. Parser calls this method
     * on all tags.<br>
     * This method is not called for entities, comments, or
     * processing instructions.
     *
     * @param elemName element name
     * @throws ParsingException if error occurs during document parsing
     */
    void endElement(String elemName) throws ParsingException;

    /**
     * Receives character data for XML document. All character entities will be
     * converted (&amp;apos; for instance).
     *
     * @param chars character data
     * @throws ParsingException if error occurs during document parsing
     */
    void characters(String chars) throws ParsingException;

}
