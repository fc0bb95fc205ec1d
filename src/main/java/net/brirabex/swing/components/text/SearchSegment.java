package net.brirabex.swing.components.text;

import javax.swing.text.Segment;

/**
 * A Segment that searches itself for a pattern. Fill it (with
 * {@link javax.swing.text.Document#getText(int, int, Segment)} for instance), then call
 * {@link #find()} or {@link #findWhole()}.
 */
public class SearchSegment extends Segment {
	private final char[] pattern;
	private final boolean searchUp;
	private final boolean ignoreCase;

	/**
	 * @param pattern The text to look for.
	 * @param searchUp Whether to find the last match instead of the first.
	 * @param ignoreCase Whether upper and lower case letters match each other.
	 */
	public SearchSegment( String pattern, boolean searchUp, boolean ignoreCase ) {
		super();
		this.pattern = pattern.toCharArray();
		this.searchUp = searchUp;
		this.ignoreCase = ignoreCase;
	}

	/**
	 * Finds the pattern.
	 * @return The index of the match within this segment, or -1 if there is none.
	 */
	public int find() {
		return find( false );
	}

	/**
	 * Finds the pattern as a whole word: a match next to a letter, a digit or an underscore
	 * does not count. The segment's ends count as word boundaries.
	 * @return The index of the match within this segment, or -1 if there is none.
	 */
	public int findWhole() {
		return find( true );
	}

	private int find( boolean whole ) {
		int last = count - pattern.length;
		if( searchUp ) {
			for( int i = last; i >= 0; i-- ) {
				if( matchesAt( i, whole ) ) return i;
			}
		}
		else {
			for( int i = 0; i <= last; i++ ) {
				if( matchesAt( i, whole ) ) return i;
			}
		}
		return -1;
	}

	private boolean matchesAt( int index, boolean whole ) {
		for( int j = 0; j < pattern.length; j++ ) {
			if( !same( array[ offset + index + j ], pattern[ j ] ) ) return false;
		}
		int end = index + pattern.length;
		return !whole
			|| ( ( index == 0 || !isWordChar( array[ offset + index - 1 ] ) )
				&& ( end == count || !isWordChar( array[ offset + end ] ) ) );
	}

	private boolean same( char a, char b ) {
		// Both cases are compared, as String.equalsIgnoreCase does.
		return a == b || ( ignoreCase
			&& ( Character.toUpperCase( a ) == Character.toUpperCase( b )
				|| Character.toLowerCase( a ) == Character.toLowerCase( b ) ) );
	}

	private static boolean isWordChar( char c ) {
		return Character.isLetterOrDigit( c ) || c == '_';
	}
}
