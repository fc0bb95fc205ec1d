/*
 * Named set of keywords, together with the colors and bold and italic flags used to style them. A
 * list is built either from explicit values or from a text stream. In the stream, the first five
 * lines give the name, foreground, background, bold and italic, and every later non-empty line is
 * a keyword. isMember is an exact, case-sensitive set lookup.
 */
package net.brirabex.swing.components.text.code;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public final class KeywordList {
	private String name;
	private Color foreground;
	private Color background;
	private boolean bold;
	private boolean italic;
	private Set wordList;
	
	public KeywordList(final String name) {
		// Goes through the six-argument order (background, foreground), so the background is WHITE
		// and the foreground BLACK.
		this(name, new HashSet(), Color.WHITE, Color.BLACK, false, false);
	}
	public KeywordList(final InputStream inStream) throws IOException {
		// Name and colors stay null until load fills them from the stream.
		this(null, new HashSet(), null, null, false, false);
		load(inStream);
	}
	public KeywordList(final String name, final Color foreground, final Color background) {
		// Takes foreground before background but reorders them into the six-argument order, so
		// each color lands in its own field.
		this(name, new HashSet(), background, foreground, false, false);
	}
	public KeywordList(final String name, final Color background, final Color foreground, final boolean bold, final boolean italic) {
		this(name, new HashSet(), background, foreground, bold, italic);
	}
	public KeywordList(final String name, final Set wordList, final Color background, final Color foreground, final boolean bold, final boolean italic) {
		this.name = name;
		// The given set itself is stored, so any later change to it shows up in isMember.
		this.wordList = wordList;
		this.foreground = foreground;
		this.background = background;
		this.bold = bold;
		this.italic = italic;
	}

	public String getName() {
		return name;
	}
	public Color getForeground() {
		return foreground;
	}
	public Color getBackground() {
		return background;
	}
	public boolean isBold() {
		return bold;
	}
	public boolean isItalic() {
		return italic;
	}
	
	public boolean isMember(final String word) {
		return wordList.contains(word);
	}

	/**
	 * Reads name, foreground, background, bold and italic lines, followed by one keyword per line.
	 */
	public void load(final InputStream inStream) throws IOException {
		BufferedReader reader = null;
		
		try {
			// Cleared first so that loading replaces any earlier keywords instead of merging with
			// them.
			wordList.clear();
			String line = null;
			
			reader = new BufferedReader(new InputStreamReader(inStream));
			name = reader.readLine();
			line = reader.readLine();
			// A blank line or the literal "null" keeps the current color. Otherwise Color.decode
			// parses the line, so "0xFF0000" gives red; bad text throws NumberFormatException.
			if(line != null && line.length() > 0 && !line.equals("null"))
				foreground = Color.decode(line);
			line = reader.readLine();
			if(line != null && line.length() > 0 && !line.equals("null"))
				background = Color.decode(line);
			// True only for "true" in any case; a missing line or any other text gives false.
			bold = Boolean.valueOf(reader.readLine()).booleanValue();
			italic = Boolean.valueOf(reader.readLine()).booleanValue();

			while((line = reader.readLine()) != null) {
				if(line.length() != 0)
					wordList.add(line);
			}
		} catch(final Throwable e) {
			// Any failure, including a bad color, becomes an IOException that carries only the
			// message.
			throw new IOException(e.getMessage());
		} finally {
			if(reader != null) {
				try {
					// Closing the reader also closes the given stream; a failure while closing is
					// ignored.
					reader.close();
				} catch(final IOException e) {
				}
			}
		}
	}
}
