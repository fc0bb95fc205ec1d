/*
 * Code editor that installs the MJAsm editor kit, passes error marking and clearing on to the
 * document when it is an MJAsmDocument, and shows the style name of the character under the mouse
 * as its tooltip.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.border.EmptyBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

import net.brirabex.swing.components.text.code.JWxCodeEditor;

public class MJAsmCodeEditor extends JWxCodeEditor {

	private String prevTooltip;

	public MJAsmCodeEditor() {
		// The kit's createDefaultDocument returns a new MJAsmDocument, so the instanceof checks
		// below succeed for the default document.
		super(new MJAsmDocument.Kit());
		setSyntaxHighlight(true);
		setFont(new Font(Font.DIALOG_INPUT, Font.BOLD, 12));
		setBorder(new EmptyBorder(3, 3, 3, 3));
	}

	public void markError(int start, int length) {
		Document d = getDocument();
		// With any other document type the request is silently ignored.
		if (d instanceof MJAsmDocument) {
			((MJAsmDocument) d).markError(start, length);
		}
	}

	public void unHighlight() {
		Document d = getDocument();
		if (d instanceof MJAsmDocument) {
			((MJAsmDocument) d).unHighlight();
		}
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		String tooltip = null;
		Point p = event.getPoint();
		int pos = viewToModel(p);
		if (pos < 0)
			return null;
		try {
			Rectangle rect = modelToView(pos);
			// The point moves right by 3 and the rectangle is 6 wide, so only x within 3 pixels of
			// the character's left edge counts; with rect.x = 40, p.x from 37 to 42 matches.
			p.x += 3;
			p.y += 1;
			rect.width = 6;
			if (!rect.contains(p)) {
				return null;
			}
		} catch (BadLocationException e) {
			return null;
		}
		Document doc = this.getDocument();
		if (doc instanceof DefaultStyledDocument) {
			DefaultStyledDocument dsDoc = (DefaultStyledDocument) doc;
			Element run = dsDoc.getCharacterElement(pos);
			if (run instanceof AbstractDocument.AbstractElement) {
				tooltip = ((AbstractDocument.AbstractElement) run).getAttribute(
						StyleConstants.NameAttribute).toString();
				// Plain text carries the default style and gets no tooltip.
				if ("default".equals(tooltip)) {
					tooltip = null;
				}
			}
		}
		// a changed text makes Swing refresh a tooltip shown for the same style again
		if (tooltip != null && tooltip.equals(prevTooltip)) {
			tooltip = tooltip + " ";
		}
		// The returned text is remembered so the next call can tell whether it repeats.
		return prevTooltip = tooltip;
	}
}
