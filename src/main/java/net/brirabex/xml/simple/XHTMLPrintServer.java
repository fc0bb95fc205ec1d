/*
 * Specialises the XML print server for XHTML output. Every constructor passes its arguments
 * straight to the parent. Each document start passes null as the first argument of the parent's
 * beginDocument, so a caller's xmlVersion is always dropped. beginTransitionalDocument routes the
 * transitional doctype text through beginXHTMLDocument.
 */
package net.brirabex.xml.simple;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class XHTMLPrintServer extends XMLPrintServer
{

	public XHTMLPrintServer ( Writer pstream )
	{
		super(pstream);
	}

	public XHTMLPrintServer ( OutputStream pstream ) 
	{
		super(pstream);
	}

	public XHTMLPrintServer ( OutputStream pstream, String encoding ) throws UnsupportedEncodingException
	{
		super(pstream, encoding);
	}

	public XHTMLPrintServer ( OutputStream pstream, boolean closeStream )
	{
		super(pstream, closeStream);		
	}

	public XHTMLPrintServer ( OutputStream pstream, String encoding, boolean closeStream ) throws UnsupportedEncodingException
	{
		super(pstream, encoding, closeStream);
	}

	public XHTMLPrintServer ( File xmlFile ) throws FileNotFoundException
	{
		super(xmlFile);
	}

	public XHTMLPrintServer ( File xmlFile, String encoding ) throws FileNotFoundException, UnsupportedEncodingException
	{
		super(xmlFile, encoding);
	}

	public void beginXHTMLDocument( String html ) throws IOException
	{
		// Calls super directly, so the override below is bypassed; both paths still pass null for
		// the version.
		super.beginDocument(null, html, null, null);
	}

	public void beginTransitionalDocument() throws IOException
	{
		beginXHTMLDocument(XMLConstants.TRANSITIONAL_XHTML_HEADER);
	}

	public void breakLine () throws IOException
	{
		// An empty br element is opened and then closed with endElement straight away, so each
		// line break is one balanced open-and-close pair.
		beginEmptyElement(XMLConstants.STRING_BR);
		endElement();
	}

	/**
	 * Keeps header, publicId and dtdUriLocation, but replaces any xmlVersion argument with null.
	 */
	@Override
	public void beginDocument ( String xmlVersion, String header, String publicId, String dtdUriLocation ) throws IOException
	{
		super.beginDocument(null, header, publicId, dtdUriLocation);
	}

}
