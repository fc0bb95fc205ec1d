package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import net.brirabex.LibraryInfo;

/**
 * MJConsole document. 
 * 
 */
final class MJVMConsoleTextDocument extends DefaultStyledDocument { // NOPMD

	/** Parent container. */
	private final MJVMConsoleTextPane mjvmctp;

	/** Text font. */
	private Font font;

	/** Attribute set for normal output. */
	private final SimpleAttributeSet sasNormal;

	/** Attribute set for error output. */
	private final SimpleAttributeSet sasError;

	/** Normal text color. */
	private Color normalTextColor;

	/** Error text color. */
	private Color errorTextColor;
	
	/** Sign character inserted. */
	boolean signInserted;
	
	/**
	 * Creates a new instance of MJVMConsoleTextDocument.
	 *
	 * @param mjvmctp MJVMConsolTextPane
	 */
	public MJVMConsoleTextDocument(MJVMConsoleTextPane mjvmctp) {
		super();
		this.mjvmctp = mjvmctp;
		
		sasNormal = new SimpleAttributeSet();

		sasError = new SimpleAttributeSet();
		StyleConstants.setForeground(sasError, Color.RED);
		// Must run after both attribute sets exist, since it writes into both.
		setFont(MJVMConsoleTextPane.CONSOLE_FONT);
	}
	
	/**
	 * Get the text font.
	 * 
	 * @return font
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * Set the text font.
	 * 
	 * @param font font
	 */
	public void setFont(Font font) {
		// A null font is ignored and the previous font is kept.
		if (font != null) {
			this.font = font;
			StyleConstants.setFontFamily(sasNormal, font.getFamily());
			StyleConstants.setFontSize(sasNormal,font.getSize());
			StyleConstants.setBold(sasNormal, font.isBold());
			StyleConstants.setItalic(sasNormal, font.isItalic());
			StyleConstants.setFontFamily(sasError, font.getFamily());
			StyleConstants.setFontSize(sasError,font.getSize());
			StyleConstants.setBold(sasError, font.isBold());
			StyleConstants.setItalic(sasError, font.isItalic());
		}
	}

	/**
	 * Get the normal text foreground color.
	 *
	 * @return Color
	 */
	public Color getNormalColor() {
		return normalTextColor;
	}
	
	/**
	 * Set the normal text foreground color.
	 *
	 * @param normalTextColor Color
	 */
	public void setNormalTextColor(Color normalTextColor) {
		this.normalTextColor = normalTextColor;
		StyleConstants.setForeground(sasNormal, normalTextColor);
	}

	/**
	 * Get the error text foreground color.
	 *
	 * @return Color
	 */
	public Color getErrorColor() {
		return errorTextColor;
	}

	/**
	 * Set the error text foreground color.
	 *
	 * @param errorTextColor Color
	 */
	public void setErrorTextColor(Color errorTextColor) {
		this.errorTextColor = errorTextColor;
		StyleConstants.setForeground(sasError, errorTextColor);
	}

	/**
	 * Clear document.
	 */
	public void clearAll() {
		try { // NOPMD
			// super.remove bypasses the input-only guard in remove, so all text is cleared.
			super.remove(0, getLength());
		} catch (BadLocationException ble) { // NOPMD
			// ignored
		}
	}

	/**
	 * Get last input text.
	 *
	 * @return String
	 */
	public String getLastInput() {
		try { // NOPMD
			// Text from lastCaretPosition to the end is the pending user input.
			return getText(mjvmctp.lastCaretPosition, getLength() - mjvmctp.lastCaretPosition);
		} catch (BadLocationException ble) { // NOPMD
			return null;
		}
	}

	/**
	 * Output character in specified field width.
	 *
	 * @param c char
	 * @param fieldWidth int
	 */
	public void insert(char c, int fieldWidth) {
		try { // NOPMD
			// The character is right-aligned. For example, 'x' with width 3 gives "  x". A width
			// of 1 or less adds no padding.
			if (fieldWidth > 1) {
				char[] buffer = new char[fieldWidth - 1];
				for (int index = buffer.length - 1; index >= 0; index--) {
					buffer[index] = ' ';
				}
				super.insertString(getLength(), new String(buffer), sasNormal);
			}
			super.insertString(getLength(), String.valueOf(c), sasNormal);
		} catch (BadLocationException ble) { // NOPMD
			// ignored
		}
	}

	/**
	 * Output integer in specified field width.
	 *
	 * @param i int
	 * @param fieldWidth int
	 */
	public void insert(int i, int fieldWidth) {
		String text = String.valueOf(i);

		int len = text.length();
		try { // NOPMD
			// The number is right-aligned. For example, -42 with width 5 gives "  -42". A smaller
			// width does not truncate.
			if (fieldWidth > len) {
				char[] buffer = new char[fieldWidth - len];
				for (int index = buffer.length - 1; index >= 0; index--) {
					buffer[index] = ' '; 
				}
				super.insertString(getLength(), new String(buffer), sasNormal);
			}
			super.insertString(getLength(), text, sasNormal);
		} catch (BadLocationException ble) { // NOPMD
			// ignored
		}
	}
	
	/**
	 * Generate new line, usually after input.
	 */
	public void newLine() {
		try { // NOPMD
			super.insertString(getLength(), LibraryInfo.LINE_SEPARATOR, null);
		} catch (BadLocationException ble) { // NOPMD
			// ignored
		}
	}

	/**
	 * Insert error integer. 
	 *
	 * @param errorStatus int
	 */
	public void insertError(int errorStatus) {
		try { // NOPMD
			super.insertString(getLength(), String.valueOf(errorStatus), sasError);
		} catch (BadLocationException ble) { // NOPMD
			// ignored
		}
	}

	/**
	 * Insert error message.
	 *
	 * @param errorMessage String
	 */
	public void insertError(String errorMessage) {
		try { // NOPMD
			super.insertString(getLength(), errorMessage, sasError);
		} catch (BadLocationException ble) { // NOPMD
			// ignored
		}
	}
	
	
	/**{@inheritDoc} */
	public void remove(int offset, int length) throws BadLocationException { // NOPMD
		// Removals before the current input start are silently dropped.
		if (offset >= mjvmctp.lastCaretPosition) { // only the current input may be removed
			if (offset == mjvmctp.lastCaretPosition) { // removing the first input character clears the sign
				signInserted = false;
			}
			// Program output goes through super.insertString, so it bypasses the input filter
			// below.
			super.remove(offset, length);
		}
	}

	/**{@inheritDoc} */
	public void insertString(int offset, String str, AttributeSet attr) // NOPMD
	throws BadLocationException {
		if (str != null) {  // ignore null input
			// Inserts before the current input start are dropped.
			if (offset >= mjvmctp.lastCaretPosition) {
				if (mjvmctp.readIntCS.hasWaiter()) { // readInt()
					// In integer-input mode, a string starting with a digit is inserted whole. A
					// '-' is accepted only once, at the first input position.
					char c = str.charAt(0); // only the first pressed character
					if (Character.isDigit(c)) {
						super.insertString(offset, str, attr);
					} else if (!signInserted && offset == mjvmctp.lastCaretPosition && c == '-') {
						super.insertString(offset, str, attr);
						signInserted = true;
					}
				} else { // readByte
					// In byte-input mode, only the first character of each insert is kept.
					super.insertString(offset, str.substring(0, 1), attr);
				}
			}
		}
	}
	
}
