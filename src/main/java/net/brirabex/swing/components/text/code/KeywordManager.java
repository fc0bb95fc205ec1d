/*
 * Ordered collection of KeywordList objects that turns them into document styles and maps a token
 * to the name of the list that contains it. Lists are searched from the last added back to the
 * first, so when a word is in several lists, the latest one wins. addKeywordList rejects null or
 * unnamed lists and ignores a name that is already present; loadKeywordFiles adds lists without
 * that name check.
 */
package net.brirabex.swing.components.text.code;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public final class KeywordManager {
	private final ArrayList keywords;
	
	public KeywordManager() {
		keywords = new ArrayList();
	}
	public KeywordManager(final int capacity) {
		keywords = new ArrayList(capacity);
	}
	
	public void addKeywordList(final KeywordList keywordList) {
		if(keywordList == null)
			throw new IllegalArgumentException("Null KeywordList");
		
		final String name = keywordList.getName();
		if(name == null)
			throw new IllegalArgumentException("Null KeywordList Name");
		
		boolean found = false;
		
		final ArrayList keywords = this.keywords;
		// If a list named "keywords" is already present, adding another list with that name leaves
		// the first in place and drops the new one.
		for(int i = keywords.size()-1; i >= 0; i--) {
			final KeywordList kl = (KeywordList)keywords.get(i);

			if(name.equals(kl.getName())) {
				found = true;
				break;
			}
		}

		if(!found)
			keywords.add(keywordList);
	}
	public void addKeywordList(final InputStream inStream) throws IOException {
		addKeywordList(new KeywordList(inStream));
	}

	public void removeKeywordList(final KeywordList keywordList) {
		// KeywordList does not override equals, so only that exact instance is removed.
		keywords.remove(keywordList);
	}
	
	public void clear() {
		keywords.clear();
	}

	/**
	 * Only names ending in ".keywords" are read, from the last array entry to the first. A file
	 * that fails to open or parse is skipped silently, and each stream is closed by
	 * KeywordList.load.
	 */
	public void loadKeywordFiles(final File[] files) {
		File file = null;
		
		for(int i = files.length-1; i >= 0; i--)
			if(files[i].getName().endsWith(".keywords"))
				try {
					file = files[i];
					keywords.add(new KeywordList(new FileInputStream(file)));
				} catch(final IOException e) {
				}
	}
	
	/**
	 * Adds one style per list, with no parent. A null color leaves that attribute out of the
	 * style, so text under it keeps the underlying color.
	 */
	public void setStyles(final StyledDocument doc) {
		final ArrayList keywords = this.keywords;
		for(int i = keywords.size()-1; i >= 0; i--) {
			final KeywordList kw = (KeywordList)keywords.get(i);
			final Style style = doc.addStyle(kw.getName(), null);

			final Color background = kw.getBackground();
			if(background != null) StyleConstants.setBackground(style, background);
			
			final Color foreground = kw.getForeground();
			if(foreground != null) StyleConstants.setForeground(style, foreground);

			StyleConstants.setBold(style, kw.isBold());
			StyleConstants.setItalic(style, kw.isItalic());
		}
	}
	
	public String getStyleName(final String token) {
		final ArrayList keywords = this.keywords;
		for(int i = keywords.size()-1; i >= 0; i--) {
			final KeywordList kw = (KeywordList)keywords.get(i);
			
			if(kw.isMember(token))
				return kw.getName();
		}
		
		// Null means no list contains the token, and the caller then leaves the text in its
		// default style.
		return null;
	}
}
