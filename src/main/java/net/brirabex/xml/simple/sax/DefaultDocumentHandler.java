package net.brirabex.xml.simple.sax;

import net.brirabex.xml.simple.XMLAttributes;

/**
 * A {@link DocumentHandler} whose methods do nothing. Subclasses override only the
 * notifications they need.
 */
public class DefaultDocumentHandler implements DocumentHandler {

    public void startDocument() throws ParsingException {
    }

    public void endDocument() throws ParsingException {
    }

    public void startElement(String elemName, XMLAttributes attrs) throws ParsingException {
    }

    public void endElement(String elemName) throws ParsingException {
    }

    public void characters(String chars) throws ParsingException {
    }

}
