package net.brirabex.swing.components.text;

import javax.swing.text.Segment;

/**
 * A Segment with character sequence interface.
 * The underlying character array is not copied however.
 */
public class CharSequenceSegment extends Segment implements CharSequence {
	/**
	 * Default constructor which creates a partial return segment.
	 */
	public CharSequenceSegment() {
		this( true );
	}

	/**
	 * Initializing constructor.
	 * @param partialReturn Whether the segment allows partial return.
	 */
	public CharSequenceSegment( boolean partialReturn ) {
		super();
		
		// Defaults to true through the no-argument constructor.
		setPartialReturn( partialReturn );
	}
	
	/** Get the size of this segment. */
	public int length() {
		// Uses count rather than the array length; only array[offset] to array[offset + count - 1]
		// belong to the segment.
		return count;
	}

	/**
	 * Specify the character at the given offset.
	 * It is caller's responsibility to ensure that the segment is large enough.
	 * @param index The index to query.
	 * @return The character at the specified offset.
	 * @throws NullPointerException If the segment is not initialized.
	 * @throws ArrayIndexOutOfBoundsException If index is out of bounds.
	 */
	public char charAt( int index ) {
		// The index is not checked against count. With offset 4 and count 3, index 5 reads
		// array[9] instead of throwing, as long as the array is that long.
		return array[ offset + index ];
	}

	/**
	 * @see java.lang.CharSequence#subSequence(int, int)
	 */
	public CharSequence subSequence( int start, int end ) {
		// Unlike the segment, this copies the characters. Indexes are relative to offset: with
		// offset 4, subSequence(1, 3) copies array[5] and array[6].
		return new String( array, offset + start, end - start );
	}
}
