package net.brirabex.swing.components.text;

import javax.swing.JTextArea;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Document;

/**
 * Static version of JTextArea.
 * Similar to JTextArea except that the BasicUI is always
 * used and cannot be changed.
 */
public class JWxBasicTextArea extends JTextArea {
	public JWxBasicTextArea() {
		// A null document lets JTextArea create its default one.
		this( null, null, 0, 0 );
	}

	public JWxBasicTextArea(String text) {
		this( null, text, 0, 0 );
	}

	public JWxBasicTextArea(int rows, int columns) {
		this( null, null, rows, columns );
	}

	public JWxBasicTextArea(String text, int rows, int columns) {
		this( null, text, rows, columns );
	}

	public JWxBasicTextArea(Document doc) {
		this( doc, null, 0, 0 );
	}

	public JWxBasicTextArea(Document doc, String text, int rows, int columns) {
		super( doc, text, rows, columns );
		// Always use basic ui
		super.setUI( BasicTextAreaUI.createUI( this ) );
	}

	/**
	 * Ignored; the BasicTextAreaUI installed at construction is kept.
	 */
	public void setUI( ComponentUI ui ) {}

	/**
	 * Ignored; the BasicTextAreaUI installed at construction is kept.
	 */
	public void setUI( TextUI ui ) {}
}
