package net.brirabex.xml.simple;

/**
 * This type of exception is generated when an attributes doesn't exist in the otherwise expected XML tag.
 */
public class XMLAttributeNotExists extends Exception
{


	private static final long serialVersionUID = -8486912085272162709L;

	/**
	 * The message is the attribute name. DefaultXMLAttributes also throws this for values it
	 * cannot convert.
	 */
	public XMLAttributeNotExists ( String name )
	{
		super(name);
	}
}
