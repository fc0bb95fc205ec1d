package net.brirabex.swing.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ActionGroupTest {

	/** The names of the actions performed. */
	final List<String> performed = new ArrayList<>();

	final ActionGroup group = new ActionGroup();

	CommonAction add(String name) {
		CommonAction a = new CommonAction(name) {
			public void actionPerformed(ActionEvent e) {
				performed.add(name);
			}
		};
		group.addAction(a);
		return a;
	}

	@Test
	void showsAndPerformsItsCurrentAction() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			CommonAction first = add("first");
			CommonAction second = add("second");
			group.selectCurrentAction(0);
			JMenuItem item = new JMenuItem(group);

			second.setEnabled(false);
			group.selectCurrentAction(1);
			assertEquals("second", item.getText());
			assertFalse(item.isEnabled());

			// Only the current action's changes reach the item.
			second.setEnabled(true);
			first.setEnabled(false);
			assertTrue(item.isEnabled());
			item.doClick();
			assertEquals(List.of("second"), performed);
		});
	}

	@Test
	void followsTheRightActionAfterAnEntryIsRemoved() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			add("tab0");
			add("tab1");
			CommonAction tab2 = add("tab2");
			group.selectCurrentAction(1);
			JMenuItem item = new JMenuItem(group);

			// Removing the current entry makes the one taking its place current.
			group.removeAction(1);
			assertEquals(2, group.getActionCount());
			assertEquals("tab2", item.getText());

			// Removing an entry before the current one keeps the current action.
			group.removeAction(0);
			assertEquals("tab2", item.getText());
			tab2.setEnabled(false);
			assertFalse(item.isEnabled());
			tab2.setEnabled(true);
			group.selectCurrentAction(0);
			item.doClick();
			assertEquals(List.of("tab2"), performed);

			// Removing the last entry leaves the group with nothing to show or perform.
			group.removeAction(0);
			assertFalse(item.isEnabled());
			group.actionPerformed(null);
			assertEquals(List.of("tab2"), performed);
		});
	}
}
