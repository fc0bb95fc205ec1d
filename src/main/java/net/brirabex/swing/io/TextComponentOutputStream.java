/*
 * Appends bytes written to this stream as text at the end of a Swing document, with each write
 * becoming one insertString call at the current length; clear empties that document. The document
 * is taken once in the constructor, so the stream keeps writing to it even if the component is
 * later given another document.
 */
package net.brirabex.swing.io;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Provides an OutputStream bridge for TextComponent.
 * 
 */
public class TextComponentOutputStream extends OutputStream {
	
	private final Document document;
	
	/**
	 * Creates OuputStream for TextComponent.
	 * 
	 * @param textComponent Text Component.
	 */
	public TextComponentOutputStream(JTextComponent textComponent) {
		if (textComponent == null) {
			throw new IllegalArgumentException("Null Text Component");
		}
		this.document = textComponent.getDocument();
		if (this.document == null) {
			throw new IllegalArgumentException("Null Text Document");
		}
	}

	/**
	 * Clears the document of the text component.
	 */
	public void clear() {
		try {
			document.remove(0, document.getLength());
		}
		catch (BadLocationException ex) {
			// ignoring
		}
	}
	
	public void write(int b) throws IOException {
		try {
			// Each byte is decoded alone with the platform charset, so a multi-byte character sent
			// one byte at a time does not decode as that character.
			document.insertString(document.getLength(), new String(new byte[] {(byte) b}), null);
		}
		catch (BadLocationException ex) {
			// Only the message is carried over to the IOException.
			throw new IOException(ex.getMessage());
		}
	}
	
	public void write(byte[] b) throws IOException {
		try {
			document.insertString(document.getLength(), new String(b), null);
		}
		catch (BadLocationException ex) {
			throw new IOException(ex.getMessage());
		}
	}
	
	public void write(byte[] b, int off, int len) throws IOException {
		try {
			document.insertString(document.getLength(), new String(b, off, len), null);
		}
		catch (BadLocationException ex) {
			throw new IOException(ex.getMessage());
		}
	}
}
