/*
 * Keeps a stack of open elements in an array of reusable XMLElement records, each holding a name
 * and a kind. The field last indexes the top record, and empty stays true exactly while last is
 * -1. A push reuses any record already in the slot and grows the array when it is full. A pop
 * clears the name and may shrink the array. The first* methods read the top record and the second*
 * methods read the record below it.
 */
package net.brirabex.xml.simple;

/**
 * <b>Element stack is a low level API used to internally store data of the current element.</b>
 * 
 * @see XMLPrintServer
 * @see XMLElement
 */
public class XMLElementStack
{
	/** Init default storage capacity */
	public final static int DEFAULT_CAPACITY = 37;

	/** Upper limit of element number that fits in bucket */
	public static final int MAXIMUM_CAPACITY = 4194304;

	private XMLElement[] stack;

	/**
	 * Index of the top record; -1 when the stack is empty.
	 */
	private int last;

	private boolean empty;

	public XMLElementStack ()
	{
		this.stack = new XMLElement[DEFAULT_CAPACITY];
		this.last = -1;
		this.empty = true;
	}

	public boolean isEmpty ()
	{
		return empty;
	}

	public int getElementCount ()
	{
		return last + 1;
	}
	
	public void putMulitlineElement ( String name )
	{
		putElement(name, XMLElement.MULTILINE_ELEMENT);
	}

	public void putInlineElement ( String name )
	{
		putElement(name, XMLElement.INLINE_ELEMENT);
	}

	public void putEmptyElement ( String name )
	{
		putElement(name, XMLElement.EMPTY_ELEMENT);
	}

	public void removeElement ()
	{
		if ( this.empty )
			throw new StackEmptyException();

		int i = this.last;

		// Shrinks only above the default size. For example, at length 85, half is 42. A pop at
		// i=42 copies indices 0 to 41 into a 42-slot array, dropping the popped record.
		if ( i >= DEFAULT_CAPACITY )
		{
			int half = (this.stack.length >> 1);
			if ( i <= half )
			{
				XMLElement[] tmp = this.stack;
				this.stack = new XMLElement[half];
				System.arraycopy(tmp, 0, this.stack, 0, i);
			}
			else
			{
				this.stack[i].name = null;
			}
		}
		else
		{
			this.stack[i].name = null;
		}

		this.empty = --i < 0;
		this.last = i;
	}

	/**
	 * Resets the array to DEFAULT_CAPACITY whatever size it had grown to.
	 */
	public void clear ()
	{
		XMLElement[] stk = this.stack;
		for ( int x = last; x >= 0; x-- )
		{
			stk[x] = null;
		}

		this.stack = new XMLElement[DEFAULT_CAPACITY];
		this.last = -1;
		this.empty = true;
	}

	public String firstElementName ()
	{
		if ( this.empty )
			throw new StackEmptyException();

		return this.stack[last].name;
	}

	public int firstElementKind ()
	{
		if ( this.empty )
			throw new StackEmptyException();

		return this.stack[last].kind;
	}

	/**
	 * Checks only the index below the top, so a single element also throws here.
	 */
	public String secondElementName ()
	{
		final int index = this.last - 1;

		if ( index < 0 )
			throw new StackEmptyException();

		return this.stack[index].name;
	}

	public int secondElementKind ()
	{
		final int index = this.last - 1;

		if ( index < 0 )
			throw new StackEmptyException();

		return this.stack[index].kind;
	}

	protected void putElement ( String name, int kind )
	{
		int lastPos = this.last + 1;

		final int stackSize = this.stack.length; 

		if ( lastPos >= stackSize )
		{
			// At the cap, a push into slot 4194304 throws instead of growing.
			if ( lastPos == MAXIMUM_CAPACITY )
				throw new StackOverflowException();

			final XMLElement[] tmp = this.stack;

			// Grows by half plus one; for example, 37 becomes 111>>1=55, plus 1, giving 56.
			int newSize = (stackSize * 3 >> 1) + 1;

			if ( newSize > MAXIMUM_CAPACITY )
				newSize = MAXIMUM_CAPACITY;

			this.stack = new XMLElement[newSize];

			System.arraycopy(tmp, 0, this.stack, 0, lastPos);

			this.stack[lastPos] = new XMLElement(name, kind);
		}
		else
		{
			// A slot above last can still hold a record left by a pop, with its name nulled; both
			// of its fields are overwritten.
			XMLElement ele = this.stack[lastPos];

			if ( ele == null )
			{
				this.stack[lastPos] = new XMLElement(name, kind);
			}
			else
			{
				ele.name = name;
				ele.kind = kind;
			}
		}

		// lastPos is at least 0 here, so this always sets empty to false.
		this.empty = lastPos < 0;
		this.last = lastPos;
	}

	/**
	 * Both stack exceptions are unchecked, so callers are not forced to catch them.
	 */
	public static class StackEmptyException extends RuntimeException
	{
		private static final long serialVersionUID = -7865542118891169171L;

	}

	public static class StackOverflowException extends RuntimeException
	{
		private static final long serialVersionUID = 5736602760785139743L;

	}

}
