/*
 * Editor kit that carries its own highlight flag and reads text into code documents efficiently.
 * When the target is an AbstractCodeDocument, that document's highlighting is switched off for the
 * read, so each inserted chunk does not trigger a full pass. The flag is then restored, and one
 * pass runs if it was on before.
 */
package net.brirabex.swing.components.text.code;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;

public abstract class AbstractCodeEditorKit extends StyledEditorKit {
	protected boolean syntaxHighlight;
	
	public AbstractCodeEditorKit() {
		super();
		
		syntaxHighlight = true;
	}
	
	public void setSyntaxHighlight(final boolean syntaxHighlight) {
		this.syntaxHighlight = syntaxHighlight;
	}
	public boolean getSyntaxHighlight() {
		return syntaxHighlight;
	}
	
	public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {
		if(doc instanceof AbstractCodeDocument) {
			final AbstractCodeDocument codeDoc = (AbstractCodeDocument)doc;
			final boolean origHighlightState = codeDoc.getSyntaxHighlight();
			
			// highlight once after reading instead of on every insert
			codeDoc.setSyntaxHighlight(false);
			try {
				super.read(in, doc, pos);
			} finally {
				// Restored in finally so a failed read cannot leave the document with highlighting
				// off; on failure the exception propagates and no pass runs.
				codeDoc.setSyntaxHighlight(origHighlightState);
			}
			
			if(origHighlightState) codeDoc.highlight();
		} else
			super.read(in, doc, pos);
	}
}
