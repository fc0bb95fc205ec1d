/*
 * Supplies the English settings for the application's Swing actions as one key-to-value table,
 * where each action has a block of keys built from a prefix plus suffixes such as name,
 * shortDescription, longDescription, smallIcon, actionCommandKey, acceleratorKey and memonicKey.
 * Values are not only strings: icons come from BuiltInResources.INSTANCE.getCachedImageIcon or
 * EmptyIcon.ICON_16, accelerators are KeyStroke objects and mnemonics are boxed Integer key codes,
 * so callers must read them with getObject and cast them. The whole table is built once when the
 * class is initialized, so BuiltInResources must be usable by then, and each icon call runs once
 * per class load. Blocks vary: SaveAsAction, ActionPreferences, ExitAction and AboutAction have no
 * acceleratorKey, and AboutAction has no longDescription.
 */
package net.brirabex.swing.resources.bundles;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

import net.brirabex.swing.graphics.EmptyIcon;
import net.brirabex.swing.resources.BuiltInResources;

/**
 * English (United States) action resourcebundle.
 */
public final class ActionResources extends ListResourceBundle {

	//--------------------------------------------------------------

	private static final Object[][] CONTENTS = {

		{ "NewAction.name", "New..." },
		{ "NewAction.shortDescription", "New" },
		{ "NewAction.longDescription", "New File" },
		{ "NewAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("New.png")
				},
		{ "NewAction.actionCommandKey", "new" },
		{ "NewAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK) },
		{ "NewAction.memonicKey", 
				new Integer(KeyEvent.VK_N) },
		
		{ "OpenAction.name", "Open..." },
		{ "OpenAction.shortDescription", "Open" },
		{ "OpenAction.longDescription", "Open File" },
		{ "OpenAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Open.png")
				},
		{ "OpenAction.actionCommandKey", "open" },
		{ "OpenAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK) },
		{ "OpenAction.memonicKey", 
				new Integer(KeyEvent.VK_O) },
		
		{ "SaveAction.name", "Save" },
		{ "SaveAction.shortDescription", "Save" },
		{ "SaveAction.longDescription", "Save File" },
		{ "SaveAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Save.png")
				},
		{ "SaveAction.actionCommandKey", "save" },
		{ "SaveAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK) },
		{ "SaveAction.memonicKey", 
				new Integer(KeyEvent.VK_S) },
		
		{ "SaveAsAction.name", "Save As..." },
		{ "SaveAsAction.shortDescription", "Save As" },
		{ "SaveAsAction.longDescription", "Save File As" },
		{ "SaveAsAction.smallIcon", EmptyIcon.ICON_16 },
		{ "SaveAsAction.actionCommandKey", "save as" },
		{ "SaveAsAction.memonicKey", 
				new Integer(KeyEvent.VK_A) },
		
		{ "ActionPreferences.name", "Preferences..." },
		{ "ActionPreferences.shortDescription", "Preferences" },
		{ "ActionPreferences.longDescription", "Setup Preferences" },
		{ "ActionPreferences.smallIcon", EmptyIcon.ICON_16 },
		{ "ActionPreferences.actionCommandKey", "preferences" },
		{ "ActionPreferences.memonicKey", 
				new Integer(KeyEvent.VK_P) },
		
		{ "CloseAction.name", "Close" },
		{ "CloseAction.shortDescription", "Close" },
		{ "CloseAction.longDescription", "Close File" },
		{ "CloseAction.smallIcon", EmptyIcon.ICON_16 },
		{ "CloseAction.actionCommandKey", "close" },
		{ "CloseAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK) },
		{ "CloseAction.memonicKey", 
				new Integer(KeyEvent.VK_L) },
		
		{ "ExitAction.name", "Exit" },
		{ "ExitAction.shortDescription", "Exit" },
		{ "ExitAction.longDescription", "Exit Program" },
		{ "ExitAction.smallIcon", EmptyIcon.ICON_16 },
		{ "ExitAction.actionCommandKey", "exit" },
		{ "ActionExit.memonicKey", 
				new Integer(KeyEvent.VK_X) },
		
		{ "UndoAction.name", "Undo" },
		{ "UndoAction.shortDescription", "Undo" },
		{ "UndoAction.longDescription", "Undo Last Action" },
		{ "UndoAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Undo.png")
				},
		{ "UndoAction.actionCommandKey", "undo" },
		{ "UndoAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK) },
		{ "UndoAction.memonicKey", 
				new Integer(KeyEvent.VK_U) },
		
		{ "RedoAction.name", "Redo" },
		{ "RedoAction.shortDescription", "Redo" },
		{ "RedoAction.longDescription", "Redo Last Action" },
		{ "RedoAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Redo.png")
				},
		{ "RedoAction.actionCommandKey", "redo" },
		{ "RedoAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK) },
		{ "RedoAction.memonicKey", 
				new Integer(KeyEvent.VK_R) },
		
		{ "CutAction.name", "Cut" },
		{ "CutAction.shortDescription", "Cut" },
		{ "CutAction.longDescription", "Cut Selected Text" },
		{ "CutAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Cut.png")
				},
		{ "CutAction.actionCommandKey", "cut" },
		{ "CutAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK) },
		{ "CutAction.memonicKey", 
				new Integer(KeyEvent.VK_T) },
		
		{ "ActionCopy.name", "Copy" },
		{ "ActionCopy.shortDescription", "Copy" },
		{ "ActionCopy.longDescription", "Copy Selected Text" },
		{ "ActionCopy.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Copy.png")
				},
		{ "ActionCopy.actionCommandKey", "copy" },
		{ "ActionCopy.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK) },
		{ "ActionCopy.memonicKey", 
				new Integer(KeyEvent.VK_C) },
		
		{ "PasteAction.name", "Paste" },
		{ "PasteAction.shortDescription", "Paste" },
		{ "PasteAction.longDescription", "Paste Copied Text" },
		{ "PasteAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Paste.png")
				},
		{ "PasteAction.actionCommandKey", "paste" },
		{ "PasteAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK) },
		{ "PasteAction.memonicKey", 
				new Integer(KeyEvent.VK_P) },
		
		{ "ClearAction.name", "Clear" },
		{ "ClearAction.shortDescription", "Clear" },
		{ "ClearAction.longDescription", "Clear Selected Text" },
		{ "ClearAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Clear.png")
				},
		{ "ClearAction.actionCommandKey", "clear" },
		{ "ClearAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0) },
		{ "ClearAction.memonicKey", 
				new Integer(KeyEvent.VK_L) },
		
		{ "SelectAllAction.name", "Select All" },
		{ "SelectAllAction.shortDescription", "Select All" },
		{ "SelectAllAction.longDescription", "Select All Text" },
		{ "SelectAllAction.smallIcon", EmptyIcon.ICON_16 },
		{ "SelectAllAction.actionCommandKey", "selectall" },
		{ "SelectAllAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK) },
		{ "SelectAllAction.memonicKey", 
				new Integer(KeyEvent.VK_A) },
		
		{ "FindAction.name", "Find..." },
		{ "FindAction.shortDescription", "Find" },
		{ "FindAction.longDescription", "Find Text" },
		{ "FindAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Find.png")
				},
		{ "FindAction.actionCommandKey", "find" },
		{ "FindAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK) },
		{ "FindAction.memonicKey", 
				new Integer(KeyEvent.VK_F) },
		
		{ "FindNextAction.name", "Find Next" },
		{ "FindNextAction.shortDescription", "Find Next" },
		{ "FindNextAction.longDescription", "Find Next Occurrence" },
		{ "FindNextAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("FindNext.png")
				},
		{ "FindNextAction.actionCommandKey", "findnext" },
		{ "FindNextAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0) },
		{ "FindNextAction.memonicKey", 
				new Integer(KeyEvent.VK_N) },
		
		{ "ReplaceAction.name", "Replace..." },
		{ "ReplaceAction.shortDescription", "Replace" },
		{ "ReplaceAction.longDescription", "Replace Text" },
		{ "ReplaceAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Replace.png")
				},
		{ "ReplaceAction.actionCommandKey", "replace" },
		{ "ReplaceAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK) },
		{ "ReplaceAction.memonicKey", 
				new Integer(KeyEvent.VK_R) },
		
		{ "HelpAction.name", "Help..." },
		{ "HelpAction.shortDescription", "Help" },
		{ "HelpAction.longDescription", "Show Help" },
		{ "HelpAction.smallIcon", 
				BuiltInResources.INSTANCE.getCachedImageIcon("Help.png")
				},
		{ "HelpAction.actionCommandKey", "help" },
		{ "HelpAction.acceleratorKey", 
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) },
		{ "HelpAction.memonicKey", 
				new Integer(KeyEvent.VK_H) },
		
		{ "AboutAction.name", "About..." },
		{ "AboutAction.shortDescription", "About" },
		{ "AboutAction.smallIcon", EmptyIcon.ICON_16 },
		{ "AboutAction.actionCommandKey", "about" },
		{ "AboutAction.memonicKey", 
				new Integer(KeyEvent.VK_A) }
		
	};

	//--------------------------------------------------------------

	protected Object[][] getContents() {
		// Hands ListResourceBundle the static array, which it copies into a hash map on the first
		// lookup. A null key or value at that point, such as an icon call that returned null,
		// makes that first lookup throw NullPointerException, and a repeated key keeps only the
		// later value. Lookups must match the key text exactly as spelled in the table, prefix and
		// memonicKey included. For NewAction the stored KeyStroke is VK_N with CTRL_MASK, which is
		// Ctrl+N. ClearAction, FindNextAction and HelpAction use modifier 0, so Delete, F3 and F1
		// fire with no modifier held.
		return CONTENTS;
	}

	//--------------------------------------------------------------

} // class ActionResources
