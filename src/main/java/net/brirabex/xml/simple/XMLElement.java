package net.brirabex.xml.simple;

/**
 * <b>Internal class used by <code>XMLPrintServer</code> element stack to persist the parent element data.</b>
 * 
 * @see XMLPrintServer
 */
public class XMLElement
{
	/** Type of the multiline element */
	public static final int MULTILINE_ELEMENT = 0;
	
	/** Type of inline element */
	public static final int INLINE_ELEMENT = 1;
	
	/** Type of empty element */
	public static final int EMPTY_ELEMENT = 2;

	/**
	 * Fields are package-private and mutable so XMLElementStack can reuse an instance for the next
	 * pushed element.
	 */
	String name;
	
	
	/**
	 * Detailed type of XML element
	 * @see #MULTILINE_ELEMENT
	 * @see #INLINE_ELEMENT
	 * @see #EMPTY_ELEMENT
	 */
	int kind;

	public XMLElement ( String name, int kind )
	{
		this.name = name;
		this.kind = kind;
	}

}
