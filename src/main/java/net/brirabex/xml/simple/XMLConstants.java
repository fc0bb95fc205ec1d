/*
 * Literal strings and character arrays used to write markup. The arrays are package-private and
 * each holds one delimiter.
 */
package net.brirabex.xml.simple;

/**
 * <b>Collection of constants utilized in XML API</b><br>
 */
public final class XMLConstants
{
	
	public static final String STRING_SPACE = " ";
	
	public static final String STRING_NULL = "null";
	
	public static final String STRING_BR = "br";
	
	/**
	 * Taken from Boolean.toString, so these match the text String.valueOf(boolean) stores in
	 * DefaultXMLAttributes.put, which getBoolean compares against.
	 */
	public static final String STRING_TRUE = Boolean.TRUE.toString();
	
	public static final String STRING_FALSE = Boolean.FALSE.toString();
		
	/**
	 * Holds only the body of the declaration; it has no "<!DOCTYPE" prefix and no closing ">".
	 */
	public static final String TRANSITIONAL_XHTML_HEADER = "html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"";

	/**
	 * Body of the XML declaration, without the HEADER_START and HEADER_END delimiters.
	 */
	public static final String DEFAULT_XML_HEADER = "xml version=\"1.0\" encoding=\"utf-8\"";
	
	public static final String DOCTYPE = "<!DOCTYPE";
	
	static final char[] SPACE = { ' ' };

	static final char[] TAB = { '\t' };

	static final char[] TAG_START = { '<' };

	static final char[] TAG_END = { '>' };

	static final char[] END_TAG_START = { '<', '/' };

	static final char[] EMPTY_ELEM_END = { '/', '>' };

	static final char[] ATTR_START = { '=', '"' };

	static final char[] ATTR_END = { '"' };

	/**
	 * Each comment delimiter includes a space on its inner side.
	 */
	static final char[] COMMENT_START = { '<', '!', '-', '-', ' ' };

	static final char[] COMMENT_END = { ' ', '-', '-', '>' };

	static final char[] HEADER_START = { '<', '?' };

	static final char[] HEADER_END = { '?', '>' };
	
	
	
	private XMLConstants ()
	{
		
	}


}
