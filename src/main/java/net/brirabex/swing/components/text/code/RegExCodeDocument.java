/*
 * Code document that highlights with regular expressions. Each full pass resets all text to the
 * "default" style, then tokenizes the whole text with the RegExTypes. Each token gets the style
 * named after its type or, when that type has no foreground, the style of the keyword list
 * containing the token text. The constructor adds styles for every type and keyword list, so those
 * names resolve during a pass.
 */
package net.brirabex.swing.components.text.code;

public class RegExCodeDocument extends AbstractCodeDocument {
	protected RegExTypes types;
	
	public RegExCodeDocument(final RegExTypes types) {
		this(true, types, "DialogInput", 12);
	}
	public RegExCodeDocument(final boolean syntaxHighlight, final RegExTypes types) {
		this(syntaxHighlight, types, "DialogInput", 12);
	}
	public RegExCodeDocument(final boolean syntaxHighlight, final RegExTypes types, final String defaultFontFamily, final int defaultFontSize) {
		super(syntaxHighlight, defaultFontFamily, defaultFontSize);
		
		this.types = types;
		// Must run before any pass, since highlightAll looks up styles by type name and
		// keyword-list name.
		types.setStyles(this);
	}

	protected void highlightAll() {
		String line = null;
		try {
			line = getText(0, getLength());
		} catch(final Throwable e) {
			// Returns before the highlighting flag is set, so a failed read leaves undo reporting
			// as it was.
			return;
		}
		
		// Set before any attribute change so that these changes are not reported to undo
		// listeners.
		highlighting = true;
		// The true flag replaces all earlier token styling; token styles are then applied with
		// false, so they layer over the default font.
		setCharacterAttributes(0, getLength(), getStyle("default"), true);

		final RegExTokenizer tokenizer = new RegExTokenizer(types, line);
		final int n = types.getTypeCount();
		RegExTokenizer.Token token = null;
		
		while((token = tokenizer.nextToken()) != null) {
			final int pos = token.pos;
			final String type = token.type;
			final String text = token.text;
			final int len = text.length();

			for(int i = 0; i < n; i++) {
				final String name = types.getTypeName(i);
				
				// Every type whose name matches is applied, so two types that share a name both
				// style the same token.
				if(type.equals(name)) {
					// types without a foreground take their style from the keyword lists
					if(types.getTypeForeground(i) == null) {
						final String styleName = types.getStyleName(text);
						
						if(styleName != null)
							setCharacterAttributes(pos, len, getStyle(styleName), false);
					} else
						setCharacterAttributes(pos, len, getStyle(name), false);
				}
			}
		}
		
		highlighting = false;
	}
}
