/*
 * Checks that the predefined actions fill their Action values from a resource bundle and leave any
 * value the bundle lacks as null. Constructor arguments replace the bundle's name, icon or short
 * description, while the other values still come from the bundle. Each action is an anonymous
 * subclass with an empty actionPerformed, because only its stored values are examined.
 */
package net.brirabex.swing.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

import net.brirabex.swing.graphics.EmptyIcon;

class StandardActionTest {

	@Test
	void takesItsValuesFromActionResources() {
		// The bundle spells this prefix "ActionCopy".
		Action copy = new CopyAction() {
			public void actionPerformed(ActionEvent e) { }
		};
		assertEquals("Copy", copy.getValue(Action.NAME));
		assertEquals("Copy", copy.getValue(Action.SHORT_DESCRIPTION));
		assertEquals("Copy Selected Text", copy.getValue(Action.LONG_DESCRIPTION));
		assertNotNull(copy.getValue(Action.SMALL_ICON));
		// The accelerator is compared as a KeyStroke with the Ctrl mask, so the bundle's text must
		// parse to exactly Ctrl+C.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), copy.getValue(Action.ACCELERATOR_KEY));
		// The mnemonic is stored as an Integer key code, so VK_C is compared boxed against it.
		assertEquals(KeyEvent.VK_C, copy.getValue(Action.MNEMONIC_KEY));
		assertEquals("copy", copy.getValue(Action.ACTION_COMMAND_KEY));
	}

	@Test
	void readsTheOddlySpelledKeysAndLeavesMissingOnesUnset() {
		Action exit = new ExitAction() {
			public void actionPerformed(ActionEvent e) { }
		};
		assertEquals("Exit", exit.getValue(Action.NAME));
		assertEquals(KeyEvent.VK_X, exit.getValue(Action.MNEMONIC_KEY));
		// Exit has a mnemonic but no accelerator entry, so ACCELERATOR_KEY stays null instead of
		// getting a default.
		assertNull(exit.getValue(Action.ACCELERATOR_KEY));

		Action preferences = new PreferencesAction() {
			public void actionPerformed(ActionEvent e) { }
		};
		assertEquals("Preferences...", preferences.getValue(Action.NAME));
		assertEquals(KeyEvent.VK_P, preferences.getValue(Action.MNEMONIC_KEY));

		Action about = new AboutAction() {
			public void actionPerformed(ActionEvent e) { }
		};
		// About defines neither a long description nor an accelerator, so both lookups return
		// null.
		assertNull(about.getValue(Action.LONG_DESCRIPTION));
		assertNull(about.getValue(Action.ACCELERATOR_KEY));
	}

	@Test
	void givenArgumentsReplaceTheBundleValues() {
		Action cut = new CutAction("Snip") {
			public void actionPerformed(ActionEvent e) { }
		};
		assertEquals("Snip", cut.getValue(Action.NAME));
		// Giving only a name keeps the bundle's icon and mnemonic, here VK_T for Cut.
		assertNotNull(cut.getValue(Action.SMALL_ICON));
		assertEquals(KeyEvent.VK_T, cut.getValue(Action.MNEMONIC_KEY));

		Icon icon = EmptyIcon.ICON_16;
		Action help = new HelpAction("Manual", icon) {
			public void actionPerformed(ActionEvent e) { }
		};
		assertEquals("Manual", help.getValue(Action.NAME));
		// assertSame requires the given icon object itself to be stored, not a bundle icon.
		assertSame(icon, help.getValue(Action.SMALL_ICON));
		// F1 with no modifiers still comes from the bundle, although the name and icon were
		// replaced.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), help.getValue(Action.ACCELERATOR_KEY));

		Action load = new OpenAction("Load ...", "Load MJ Bytecode") {
			public void actionPerformed(ActionEvent e) { }
		};
		assertEquals("Load ...", load.getValue(Action.NAME));
		assertEquals("Load MJ Bytecode", load.getValue(Action.SHORT_DESCRIPTION));
		// The long description stays the bundle's "Open File", since only the name and short
		// description were given.
		assertEquals("Open File", load.getValue(Action.LONG_DESCRIPTION));
	}
}
