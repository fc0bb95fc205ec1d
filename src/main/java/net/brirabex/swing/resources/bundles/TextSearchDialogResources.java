/*
 * Supplies the English captions for TextSearchDialog and uses that class's RK_ constants as keys.
 * The key strings are therefore defined in one place, and the dialog and this bundle stay in step
 * when a constant changes.
 */
package net.brirabex.swing.resources.bundles;

import java.util.ListResourceBundle;

import net.brirabex.swing.components.text.TextSearchDialog;

/**
 * Button captions carry padding spaces, which ListResourceBundle returns as written. The trailing
 * comma after the last row is allowed in Java array initializers.
 */
public class TextSearchDialogResources extends ListResourceBundle {
 
	//--------------------------------------------------------------
	
	private static final Object[][] CONTENTS = {
		{TextSearchDialog.RK_DIALOG_TITLE, "Find and Replace"},
		{TextSearchDialog.RK_TEXTFIELD_TITLE, "Find"},
		{TextSearchDialog.RK_TAB_REPLACE_TITLE, "Replace"},
		{TextSearchDialog.RK_LABEL_FINDWHAT_TEXT, "Find what:"},		
		{TextSearchDialog.RK_BUTTON_FIND_TEXT, "  Find  "},
		{TextSearchDialog.RK_BUTTON_CLOSE_TEXT, "  Close  "},
		{TextSearchDialog.RK_LABEL_REPLACE_TEXT, "Replace:"},
		{TextSearchDialog.RK_BUTTON_REPLACE_TEXT, "Replace"},
		{TextSearchDialog.RK_BUTTON_REPLACEALL_TEXT, "Replace All"},
		{TextSearchDialog.RK_OPTIONS_TITLE, "Options"},
		{TextSearchDialog.RK_OPTIONS_WORDS_ONLY, "Whole words only"},
		{TextSearchDialog.RK_OPTIONS_MATCH_CASE, "Match case"},
		{TextSearchDialog.RK_OPTIONS_SERACH_UP, "Search Up"},
		{TextSearchDialog.RK_OPTIONS_SERACH_DOWN, "Search Down"},
	};
	
	//--------------------------------------------------------------
	
	protected Object[][] getContents() {
		// Returns the static array, which ListResourceBundle reads on the first lookup. If two
		// constants held the same text, only the later caption would be kept.
		return CONTENTS;
	}
	
}
