package net.brirabex.xml.simple;

import java.io.IOException;

/**
 * <b>Internal class used to store attributes of the XML element.<br> It use a simple hash table data structure.</b>
 */
public class DefaultXMLAttributes implements XMLAttributes
{
	/**
	 * Bucket array for separate chaining: each slot heads a singly linked list of entries whose
	 * masked hash modulo the length selects that slot.
	 */
	private Entry[] table;

	private float loadFactor;

	private int count;

	/**
	 * Number of entries at which the next new name grows the table; with the default 11 slots and
	 * 0.75 it is (int) 8.25 = 8.
	 */
	private int threshold;

	/**
	 * Capacity must be at least 1, because every lookup takes the hash modulo the table length.
	 */
	public DefaultXMLAttributes ( int capacity, float loadFactor )
	{
		this.loadFactor = loadFactor;
		this.table = new Entry[capacity];
		this.threshold = (int) (capacity * loadFactor);
	}

	public DefaultXMLAttributes ( int capacity )
	{
		this(capacity, 0.75f);
	}

	public DefaultXMLAttributes ()
	{
		this(11, 0.75f);
	}

	/**
	 * The name's hash is cached so chain scans and rehash compare and redistribute without calling
	 * hashCode again.
	 */
	static class Entry
	{
		int hash;

		String name;

		String value;

		Entry next;

		Entry ( int hash, String name, String value, Entry next )
		{
			this.hash = hash;
			this.name = name;
			this.value = value;
			this.next = next;
		}
	}

	
	/**
	 * Put a new string into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, String value )
	{
		// A null name or value is never stored and returns null, the same result as adding a new
		// name. So a null from get always means the name is absent.
		if ( name == null || value == null )
			return null;

		Entry tab[] = this.table;
		int hash = name.hashCode();
		// The mask clears the sign bit so a negative hashCode still gives a valid slot, e.g. -1
		// becomes 2147483647, and 2147483647 % 11 = 1.
		int index = (hash & 0x7FFFFFFF) % tab.length;
		// An existing name is overwritten in place, so count is unchanged and no rehash happens.
		for ( Entry e = tab[index];e != null;e = e.next )
		{
			if ( (e.hash == hash) && e.name.equals(name) )
			{
				String old = e.value;
				e.value = value;
				return old;
			}
		}

		// Growth is checked only when a new name is about to be added, so count never goes past
		// threshold before the table doubles.
		if ( this.count >= this.threshold )
		{
			// Rehash the table if the threshold is exceeded
			rehash();

			// rehash replaced the table, so the local reference and the slot must be taken again
			// from the new length. Otherwise the entry lands in the discarded array.
			tab = table;
			index = (hash & 0x7FFFFFFF) % tab.length;
		}

		// Creates the new entry.
		tab[index] = new Entry(hash, name, value, tab[index]);
		this.count++;
		return null;
	}

	/**
	 * Put a new boolean into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, boolean value )
	{
		// Typed values are stored in their String.valueOf form and read back by parsing. Booleans
		// become "true" or "false", which match XMLConstants.
		return put(name, String.valueOf(value));
	}

	/**
	 * Put a new byte into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, byte value )
	{
		return put(name, String.valueOf(value));
	}

	/**
	 * Put a new char into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, char value )
	{
		return put(name, String.valueOf(value));
	}

	/**
	 * Put a new short into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, short value )
	{
		return put(name, String.valueOf(value));
	}

	/**
	 * Put a new integer into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, int value )
	{
		return put(name, String.valueOf(value));
	}

	/**
	 * Put a new double into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, double value )
	{
		return put(name, String.valueOf(value));
	}

	/**
	 * Put a new float into hash attributes. if the attribute already exists it is replaces and the previous value is returned.
	 * 
	 * @param name the name of the attribute
	 * @param value the value of the attribute.
	 * @return the previous value of the attribute or null
	 */
	public String put ( String name, float value )
	{
		return put(name, String.valueOf(value));
	}

	/**
	 * Removes default attributes and clears its internal structure
	 */
	public void clear ()
	{
		Entry tab[] = this.table;
		// Only the chains are dropped; capacity and threshold stay at their grown size.
		for ( int i = tab.length;
			--i >= 0; )
			tab[i] = null;

		this.count = 0;
	}

	/**
	 * @return the count of attributes managed by the this object
	 */
	public int getAttributeCount ()
	{
		return this.count;
	}

	/**
	 * @return true if this default attributes are empty.
	 */
	public boolean isEmpty ()
	{
		return this.count == 0;
	}

	/**
	 * @param name the name of the attribute
	 * @return true if it contains this attribute.
	 */
	public boolean contains ( String name )
	{
		if ( name != null )
		{
			int hash = name.hashCode();
			int index = (hash & 0x7FFFFFFF) % this.table.length;
			for ( Entry e = this.table[index];e != null;e = e.next )
			{
				if ( (e.hash == hash) && e.name.equals(name) )
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * @param name the name of the attribute
	 * @return the attribute value if it exists else returns null.
	 */
	public String get ( String name )
	{
		if ( name != null )
		{
			int hash = name.hashCode();
			int index = (hash & 0x7FFFFFFF) % this.table.length;
			for ( Entry e = this.table[index];e != null;e = e.next )
			{
				if ( (e.hash == hash) && e.name.equals(name) )
				{
					return e.value;
				}
			}
		}

		return null;
	}

	/**
	 * @param name the name of the attribute
	 * @return the boolean value of the attribute if it exists and correctly parsed.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception. 
	 */
	public boolean getBoolean ( String name ) throws XMLAttributeNotExists
	{
		// Only the exact, case-sensitive "true" or "false" is accepted. Any other stored text
		// throws the same exception as a missing name.
		String value = get(name);
		if ( value != null )
		{
			if ( XMLConstants.STRING_TRUE.equals(value) )
			{
				return true;
			}
			else if ( XMLConstants.STRING_FALSE.equals(value) )
			{
				return false;
			}
		}

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the boolean value of the attribute if it exists and correctly parsed.
	 */
	public boolean getBoolean ( String name, boolean defaultValue )
	{
		String value = get(name);
		if ( value != null )
		{
			if ( XMLConstants.STRING_TRUE.equals(value) )
			{
				return true;
			}
			else if ( XMLConstants.STRING_FALSE.equals(value) )
			{
				return false;
			}
		}

		return defaultValue;
	}

	/**
	 * @param name the name of the attribute
	 * @return the byte value of the attribute if it exists and correctly parsed.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception.
	 */
	public byte getByte ( String name ) throws XMLAttributeNotExists
	{
		// Out-of-range text such as "200" or malformed text is swallowed and reported as a missing
		// attribute.
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Byte.parseByte(value);
			}
			catch ( Throwable e )
			{
			}
		}

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the byte value of the attribute if it exists and correctly parsed.
	 */
	public byte getByte ( String name, byte defaultValue )
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Byte.parseByte(value);
			}
			catch ( Throwable e )
			{
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * @param name the name of the attribute
	 * @return the char value of the attribute if it exists and correctly parsed.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception.
	 */

	public char getChar ( String name ) throws XMLAttributeNotExists
	{
		String value = get(name);
		// Only a value of exactly one character counts; an empty or longer value is treated as
		// missing.
		if ( value != null && value.length() == 1 )
		{
			return value.charAt(0);
		}

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the char value of the attribute if it exists and correctly parsed.
	 */
	public char getChar ( String name, char defaultValue )
	{
		String value = get(name);
		if ( value != null && value.length() == 1 )
		{
			return value.charAt(0);
		}

		return defaultValue;
	}

	/**
	 * @param name the name of the attribute
	 * @return the short value of the attribute if it exists and correctly parsed.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception.
	 */
	public short getShort ( String name ) throws XMLAttributeNotExists
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Short.parseShort(value);
			}
			catch ( Throwable e )
			{
			}
		}

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the short value of the attribute if it exists and correctly parsed.
	 */
	public short getShort ( String name, short defaultValue )
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Short.parseShort(value);
			}
			catch ( Throwable e )
			{
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * @param name the name of the attribute
	 * @return the integer value of the attribute if it exists and correctly parsed.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception.
	 */
	public int getInteger ( String name ) throws XMLAttributeNotExists
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Integer.parseInt(value);
			}
			catch ( Throwable e )
			{
			}
		}

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the integer value of the attribute if it exists and correctly parsed.
	 */
	public int getInteger ( String name, int defaultValue )
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Integer.parseInt(value);
			}
			catch ( Throwable e )
			{
				return defaultValue;
			}
		}

		return defaultValue;
	}

	/**
	 * @param name the name of the attribute
	 * @return the float value of the attribute if it exists and correctly parsed.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception.
	 */
	public float getFloat ( String name ) throws XMLAttributeNotExists
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				// Float.parseFloat trims surrounding whitespace and accepts forms such as "NaN",
				// unlike the integer parsers.
				return Float.parseFloat(value);
			}
			catch ( Throwable e )
			{
			}
		}

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the float value of the attribute if it exists and correctly parsed.
	 */
	public float getFloat ( String name, float defaultValue )
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Float.parseFloat(value);
			}
			catch ( Throwable e )
			{
				return defaultValue;
			}
		}

		return defaultValue;
	}

	/**
	 * @param name the name of the attribute
	 * @return the double value of the attribute if it exists and correctly parsed.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception.
	 */
	public double getDouble ( String name ) throws XMLAttributeNotExists
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Double.parseDouble(value);
			}
			catch ( Throwable e )
			{
			}
		}

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the double value of the attribute if it exists and correctly parsed.
	 */
	public double getDouble ( String name, double defaultValue )
	{
		String value = get(name);
		if ( value != null )
		{
			try
			{
				return Double.parseDouble(value);
			}
			catch ( Throwable e )
			{
				return defaultValue;
			}
		}

		return defaultValue;
	}

	/**
	 * @param name the name of the attribute
	 * @return the string value of the attribute if it exists.
	 * @throws XMLAttributeNotExists if doesn't attribute it is raised an exception.
	 */
	public String getString ( String name ) throws XMLAttributeNotExists
	{
		String value = get(name);
		if ( value != null )
			return value;

		throw new XMLAttributeNotExists(name);
	}

	/**
	 * @param name the name of the attribute
	 * @param defaultValue
	 * @return the string value of the attribute if it exists.
	 */
	public String getString ( String name, String defaultValue )
	{
		String value = get(name);
		if ( value != null )
			return value;

		return defaultValue;
	}

	/**
	 * Attributes come out in bucket order, last slot first, not in insertion order, and that order
	 * can change after a rehash.
	 */
	public void print (XMLPrintServer pserver) throws IOException
	{
		Entry tab[] = this.table;
		for ( int i = tab.length;
			--i >= 0; )
		{
			for ( Entry e = tab[i];e != null;e = e.next )
				pserver.setAttribute(e.name, e.value);
		}
	}
	
	
	/**
	 * Rehashes the contents of the hashtable into a hashtable with a
	 * larger capacity. This method is called automatically when the
	 * number of keys in the hashtable reaches the threshold given by
	 * its capacity and load factor.
	 */
	private void rehash ()
	{
		int oldCapacity = this.table.length;
		Entry[] oldTable = this.table;
		// The size goes to 2n + 1, so it stays odd: 11, 23, 47. The threshold for 23 is (int)
		// 17.25 = 17.
		int newCapacity = (oldCapacity << 1) + 1;

		Entry[] newTable = new Entry[newCapacity];

		this.threshold = (int) (newCapacity * this.loadFactor);
		this.table = newTable;

		// Each entry is pushed onto the head of its new chain, so relative order within a chain is
		// not kept.
		for ( int i = oldCapacity; i-- > 0; )
		{
			for ( Entry old = oldTable[i];old != null; )
			{
				Entry e = old;
				old = old.next;

				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
	}

}
