/*
 * Read-only view of a set of attributes, each a name mapped to a string value. Typed getters come
 * in pairs. One form throws XMLAttributeNotExists, and the other returns the caller's default. In
 * DefaultXMLAttributes, both forms also treat a value that fails to parse as absent. For example,
 * "abc" through getInteger either throws or returns the default.
 */
package net.brirabex.xml.simple;

import java.io.IOException;

/**
 * <b>Defines a set of XML attributes.</b><br>
 */
public interface XMLAttributes
{

	public int getAttributeCount ();

	public boolean isEmpty ();

	public boolean contains ( java.lang.String name );

	/**
	 * Returns null when the name is absent or null.
	 */
	public String get ( String name );

	public boolean getBoolean ( String name ) throws XMLAttributeNotExists;

	public boolean getBoolean ( String name, boolean defaultValue );

	public byte getByte ( String name ) throws XMLAttributeNotExists;

	public byte getByte ( String name, byte defaultValue );

	/**
	 * In DefaultXMLAttributes, only a value exactly one character long is accepted; "ab" counts as
	 * missing.
	 */
	public char getChar ( String name ) throws XMLAttributeNotExists;

	public char getChar ( String name, char defaultValue );

	public short getShort ( String name ) throws XMLAttributeNotExists;

	public short getShort ( String name, short defaultValue );

	public int getInteger ( String name ) throws XMLAttributeNotExists;

	public int getInteger ( String name, int defaultValue );

	public float getFloat ( String name ) throws XMLAttributeNotExists;

	public float getFloat ( String name, float defaultValue );

	public double getDouble ( String name ) throws XMLAttributeNotExists;

	public double getDouble ( String name, double defaultValue );

	public String getString ( String name ) throws XMLAttributeNotExists;

	public String getString ( String name, String defaultValue );

	/**
	 * Prints all attributes into a XMLPrinter
	 * 
	 * @param pstream the printer where to print
	 * @throws IOException if fails the write operation
	 */
	public void print ( XMLPrintServer pstream) throws IOException;
}
