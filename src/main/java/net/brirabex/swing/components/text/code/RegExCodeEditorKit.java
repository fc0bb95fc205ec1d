/*
 * Editor kit whose default documents are RegExCodeDocuments built from the subclass's RegExTypes.
 * Highlighting starts on or off according to the kit's flag at the moment the document is created.
 */
package net.brirabex.swing.components.text.code;

import javax.swing.text.Document;

public abstract class RegExCodeEditorKit extends AbstractCodeEditorKit {
	public RegExCodeEditorKit() {
		super();
		
		syntaxHighlight = true;
	}
	
	public Document createDefaultDocument() {
		return new RegExCodeDocument(syntaxHighlight, getRETypes());
	}
	
	protected abstract RegExTypes getRETypes();
}
