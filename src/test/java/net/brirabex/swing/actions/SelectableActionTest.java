/*
 * Checks that a SelectableAction added to a JWxMenu becomes a JWxCheckBoxMenuItem whose check mark
 * follows the action's state. The state-change hook runs through actionSelectPerformed or a click,
 * but not through setSelected. The anonymous subclass appends each newState it gets to calls, so
 * each assertion compares the whole sequence of hook calls made so far.
 */
package net.brirabex.swing.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import net.brirabex.swing.components.JWxCheckBoxMenuItem;
import net.brirabex.swing.components.JWxMenu;

class SelectableActionTest {

	/** The states the hook was called with. */
	final List<Boolean> calls = new ArrayList<>();

	final SelectableAction action = new SelectableAction("Toolbar", null, KeyEvent.VK_T, null, "View Toolbar") {
		public void selectActionPerformed(ActionEvent e, boolean newState) {
			calls.add(newState);
		}
	};

	@Test
	void isACheckItemInAMenuThatFollowsItsState() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JMenuItem item = new JWxMenu("View").add(action);
			assertInstanceOf(JWxCheckBoxMenuItem.class, item);
			assertFalse(item.isSelected());

			// setSelected changes the state only.
			action.setSelected(true);
			assertTrue(item.isSelected());
			// An empty list shows that setSelected bypassed the hook entirely.
			assertEquals(List.of(), calls);

			// actionSelectPerformed sets the state, then calls the hook.
			action.actionSelectPerformed(null, false);
			assertFalse(item.isSelected());
			assertEquals(List.of(false), calls);

			// Choosing the item toggles the state.
			item.doClick();
			assertTrue(item.isSelected());
			// The state is also readable as a Boolean action value under the key "selected".
			assertEquals(Boolean.TRUE, action.getValue("selected"));
			assertEquals(List.of(false, true), calls);
		});
	}
}
