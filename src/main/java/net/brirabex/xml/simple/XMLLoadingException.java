package net.brirabex.xml.simple;

import java.io.IOException;

/**
 * This type of exception is generated when it fails to load an XML file for some reason, parsing errors or otherwise an IOException was raised.
 */
public class XMLLoadingException extends IOException
{
	private static final long serialVersionUID = -1182817284719694679L;

	/**
	 * Default constructor
	 * 
	 * @param msg the detail message of this exception.
	 */
	public XMLLoadingException ( String msg )
	{
		super(msg);
	}

	/**
	 * Default empty constructor
	 */
	public XMLLoadingException ()
	{
		super("XML loading failed");
	}

	/**
	 * This type of exception constructor wraps a IOException 
	 * @param msg IOException whose message is taken over
	 */
	public XMLLoadingException ( IOException msg )
	{
		// Only the wrapped exception's message is kept, not it as the cause, and msg must not be
		// null.
		super(msg.getMessage());
	}

	/**
	 * This constructor is more accurate than others since it records the error position details.
	 * 
	 * @param msg the detail message of this exception.
	 * @param line the line where error occur
	 * @param col the column of the error caused exception.
	 */
	public XMLLoadingException ( String msg, int line, int col )
	{
		// Position is appended to the text, e.g. "bad tag line: 3 column: 7".
		super(msg + " line: " + line + " column: " + col);
	}

	/**
	 * This constructor is more accurate than others since it records the error position details.
	 * 
	 * @param line the line where error occur
	 * @param col the column of the error caused exception.
	 */
	public XMLLoadingException ( int line, int col )
	{
		super("Error at line: " + line + " column: " + col);
	}
}
