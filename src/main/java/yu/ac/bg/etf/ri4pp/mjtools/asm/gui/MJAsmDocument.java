package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.StringReader;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import net.brirabex.swing.components.text.code.AbstractCodeDocument;
import net.brirabex.swing.components.text.code.AbstractCodeEditorKit;

import yu.ac.bg.etf.ri4pp.mjtools.asm.MJAsmScanner;
import yu.ac.bg.etf.ri4pp.mjtools.asm.MJAsmSym;
import yu.ac.bg.etf.ri4pp.mjtools.asm.MJAsmToken;

/**
 * Styled document that re-scans its whole text with MJAsmScanner and styles tokens by type. Runs
 * in the error style also get a red zigzag from MJALabelView.
 */
final class MJAsmDocument extends AbstractCodeDocument {

	static final long serialVersionUID = 5554778556235458307L;

	private static final String SN_DEFAULT = "default";

	/**
	 * Label name style
	 */
	private static final String SN_LABEL = "Label";

	/**
	 * Error style name
	 */
	private static final String SN_ERROR = "Error";

	/**
	 * Color of erroneous code
	 */
	private static final Color CL_ERROR = new Color(128, 128, 128);

	private static final String SN_COMMENT = "Comment";

	/**
	 * Color of comments
	 */
	private static final Color CL_COMMENT = new Color(0, 122, 0);

	private static final String SN_INSTRUCTION = "Instruction";

	/**
	 * Color of instructions
	 */
	private static final Color CL_INSTRUCTION = new Color(0, 0, 128);

	private static final String SN_LITERAL = "Literal";

	/**
	 * Color of literals
	 */
	private static final Color CL_LITERAL = new Color(0, 0, 223);

	private static final String SN_DIRECTIVE = "Directive";

	/**
	 * Color of directives
	 */
	private static final Color CL_DIRECTIVE = new Color(100, 100, 100);

	Style defaultStyle;

	Style errorStyle;

	public MJAsmDocument() {
		super(true, Font.DIALOG_INPUT, 12);
		defaultStyle = getStyle(SN_DEFAULT);
		// Label adds no attributes. It exists so the style name, shown as a tooltip, differs from
		// default.
		addStyle(SN_LABEL, defaultStyle);
		// Kept in a field because MJALabelView tests each run against this style to decide whether
		// to draw the zigzag.
		errorStyle = addStyle(SN_ERROR, defaultStyle);
		StyleConstants.setForeground(errorStyle, CL_ERROR);
		Style style = addStyle(SN_LITERAL, defaultStyle);
		StyleConstants.setForeground(style, CL_LITERAL);
		style = addStyle(SN_COMMENT, defaultStyle);
		StyleConstants.setForeground(style, CL_COMMENT);
		style = addStyle(SN_INSTRUCTION, defaultStyle);
		StyleConstants.setBold(style, true);
		StyleConstants.setForeground(style, CL_INSTRUCTION);
		style = addStyle(SN_DIRECTIVE, defaultStyle);
		StyleConstants.setBold(style, true);
		StyleConstants.setForeground(style, CL_DIRECTIVE);
	}

	/**
	 * Marks the indicated document segment as error code.
	 * 
	 * @param start
	 *            the initial position, inclusive.
	 * @param length
	 *            the length of the segment.
	 */
	public void markError(int start, int length) {
		// With replace=true any token style is dropped first, so the run carries only the error
		// attributes. Like token styles, marks are no edits for undo.
		highlighting = true;
		setCharacterAttributes(start, length, errorStyle, true);
		highlighting = false;
	}

	/**
	 * Removes all highlighting from the Document
	 */
	public void unHighlight() {
		// Error marks go too, since every character gets the default style with replace.
		highlighting = true;
		setCharacterAttributes(0, getLength(), getStyle(SN_DEFAULT), true);
		highlighting = false;
	}

	/**
	 * Performs the highlight logic for highlighting all document text
	 */
	@Override
	protected void highlightAll() {
		try {
			String text = getText(0, getLength());
			// Clearing before the scan stops styles from earlier text surviving. Tokens then add
			// attributes on top without replacing them.
			highlighting = true;
			// clear current highlight...
			setCharacterAttributes(0,getLength(),getStyle(SN_DEFAULT),true);
			MJAsmScanner scanner = new MJAsmScanner(new StringReader(text), true);
			MJAsmToken token = null;
			while((token = scanner.nextToken()) != null) {
				// Token types are matched against the MJAsmSym and MJAsmToken constants. Types not
				// listed keep the default style; two types map to error and two to literal.
				switch (token.getType()) {
				case MJAsmSym.error:
					highlightToken(token, getStyle(SN_ERROR));
					break;
				case MJAsmSym.NUMBER:
					highlightToken(token, getStyle(SN_LITERAL));
					break;
				case MJAsmSym.CHAR:
					highlightToken(token, getStyle(SN_LITERAL));
					break;
				case MJAsmSym.LABEL:
					highlightToken(token, getStyle(SN_LABEL));
					break;
				case MJAsmToken.COMMENT:
					highlightToken(token, getStyle(SN_COMMENT));
					break;
				case MJAsmToken.DIRECTIVE:
					highlightToken(token, getStyle(SN_DIRECTIVE));
					break;
				case MJAsmToken.INSTRUCTION:
					highlightToken(token, getStyle(SN_INSTRUCTION));
					break;
				case MJAsmToken.ERROR:
					highlightToken(token, getStyle(SN_ERROR));
					break;
				case MJAsmSym.EOF:
					// end of input
					highlighting = false;
					return;
				}
			}
			// highlighting is reset on all three exits: the end of the loop, the end-of-input
			// token, and any Throwable.
			highlighting = false;
		} catch(Throwable t) {
			highlighting = false;
			/*
			 * Any unhandled exception during highlighting must not propagate further,
			 * so that the GUI is not left in an unstable state.
			 */
		}
	}

	/**
	 * Marks the token symbols with specified attribute set
	 * 
	 * @param token
	 *            the token whose symbols to mark
	 * @param attributeSet
	 *            the attribute set to use in marking
	 */
	private void highlightToken(MJAsmToken token, Style attributeSet) {
		// token.left is used directly as a document offset, which holds because the scanner reads
		// the text from offset 0.
		int offset = token.left;
		int size = token.getLength();
		setCharacterAttributes(offset, size, attributeSet, false);
	}

	final static class Kit extends AbstractCodeEditorKit {

		/**
		 * One stateless factory instance is shared by all kits.
		 */
		private static final ViewFactory DEFAULT_FACTORY = new MJAViewFactory();

		/*
		 * @see javax.swing.text.EditorKit#createDefaultDocument()
		 */
		@Override
		public Document createDefaultDocument() {
			return new MJAsmDocument();
		}

		/*
		 * @see javax.swing.text.StyledEditorKit#getViewFactory()
		 */
		@Override
		public ViewFactory getViewFactory() {
			return DEFAULT_FACTORY;
		}

		final static class MJAViewFactory implements ViewFactory {

			@Override
			public View create(Element elem) {
				String kind = elem.getName();
				if (kind != null) {
					// Content runs and unknown element names both get MJALabelView, which draws
					// the error underline.
					if (kind.equals(AbstractDocument.ContentElementName)) {
						return new MJALabelView(elem);
					} else if (kind.equals(AbstractDocument.ParagraphElementName)) {
						return new ParagraphView(elem);
					} else if (kind.equals(AbstractDocument.SectionElementName)) {
						return new BoxView(elem, View.Y_AXIS);
					} else if (kind.equals(StyleConstants.ComponentElementName)) {
						return new ComponentView(elem);
					} else if (kind.equals(StyleConstants.IconElementName)) {
						return new IconView(elem);
					}
				}

				// default to text display
				return new MJALabelView(elem);
			}

		}

		final static class MJALabelView extends LabelView {

			AttributeSet attrs;

			MJAsmDocument mjdoc;

			public MJALabelView(Element elem) {
				super(elem);
				attrs = elem.getAttributes();
				// Works only inside an MJAsmDocument; any other document makes this cast throw
				// ClassCastException.
				mjdoc = (MJAsmDocument) elem.getDocument();
			}

			@Override
			public void paint(Graphics g, Shape a) {
				super.paint(g, a);
				if (attrs.containsAttributes(mjdoc.errorStyle)) {
					// zigzag underline under error code
					g.setColor(Color.RED);
					Rectangle r = a.getBounds();
					// The zigzag uses 2 px steps starting 2 px above the bottom. For x=10 and
					// width=9 it goes down to 13, up to 15, down to 17 and up to 19, then stops
					// because 21 is not below the end, 19.
					int init = r.x + 1;
					int end = r.x + r.width;
					int sx = init;
					int sy = r.y + r.height - 2;
					int ex = sx + 2;
					int ey = sy + 2;
					while (ex < end) {
						g.drawLine(sx, sy, ex, ey);
						sx = ex;
						sy = ey;
						ex = ex + 2;
						ey = ey - 2;
						g.drawLine(sx, sy, ex, ey);
						sx = ex;
						sy = ey;
						ex = ex + 2;
						ey = ey + 2;
					}
				}
			}
		}
	}
}
