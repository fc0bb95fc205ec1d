/*
 * Exercises the Smooth look and feel against real components. Every Smooth and Metal theme is
 * installed over one frame, whose parts must then carry the matching UIs, have a size and paint.
 * Other tests cover the fast gradient helper, hover arming of buttons, accelerator and mnemonic
 * bindings, per-tab colors after rollover, toggle button colors after a switch, and re-picking a
 * theme or look and feel from the combo boxes. setSmooth, collect, check, mouse and action are
 * shared helpers. The tests change the global UIManager state, so each test that needs Smooth
 * installs it first.
 */
package net.brirabex.swing.plaf.smooth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.junit.jupiter.api.Test;

import net.brirabex.swing.appcontainer.ApplicationUtils;
import net.brirabex.swing.components.JWxPlafComboBox;
import net.brirabex.swing.components.JWxPlafThemeComboBox;
import net.brirabex.swing.components.JWxStatusBar;
import net.brirabex.swing.components.JWxToolBar;
import net.brirabex.swing.graphics.GraphicUtils;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.plaf.LookAndFeelPreview;
import net.brirabex.swing.plaf.metal.MetalThemeManager;

/**
 * Runs under Xvfb (DISPLAY set, not headless).
 */
class SmoothLookAndFeelTest {

	@Test
	void everySmoothAndMetalThemeInstallsAndPaints() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The components are created under Smooth theme 0, so the first pass starts from
				// Smooth UIs.
				setSmooth(0);
				JFrame frame = new JFrame();
				JMenu menu = new JMenu("File");
				// The File menu is the fourth entry of items, so only the first three are added to
				// it; check still paints all four.
				JMenuItem[] items = {new JMenuItem("Open"), new JCheckBoxMenuItem("Check", true),
						new JRadioButtonMenuItem("Radio", true), menu};
				for (int i = 0; i < 3; i++) menu.add(items[i]);
				JMenuBar bar = new JMenuBar();
				bar.add(menu);
				frame.setJMenuBar(bar);

				JWxToolBar toolBar = new JWxToolBar();
				JButton toolButton = new JButton("Tool");
				toolBar.add(toolButton);
				JComboBox<String> editable = new JComboBox<>(new String[] {"a", "b"});
				editable.setEditable(true);
				JWxStatusBar statusBar = new JWxStatusBar(20);
				statusBar.addStatusPanel(new JLabel("Status"));
				LookAndFeelPreview preview = new LookAndFeelPreview();
				JPanel panel = new JPanel();
				panel.add(new JButton("Button"));
				panel.add(editable);
				panel.add(toolBar);
				panel.add(preview);
				frame.add(panel);
				frame.add(statusBar, BorderLayout.SOUTH);

				// The preview holds the check box, radio button, toggle button and the other combo.
				List<JComponent> parts = new ArrayList<>();
				collect(frame.getContentPane(), parts);
				// The count pins the shape of the tree, so a changed preview or layout fails here
				// before the UI checks run.
				assertEquals(8, parts.size());
				// The status bar's first child is taken as the status panel whose border is
				// checked under each Smooth theme.
				JComponent statusPanel = (JComponent) statusBar.getComponent(0);

				for (int i = 0; i < SmoothThemeManager.getThemeCount(); i++) {
					setSmooth(i);
					SwingUtilities.updateComponentTreeUI(frame);
					check(frame, parts, items, true);
					// assertSame requires the shared border instances from SmoothBorders, not
					// equal copies.
					assertSame(SmoothBorders.getButtonRolloverBorder(), toolButton.getBorder());
					assertSame(SmoothBorders.getStatusBarPanelBorder(), statusPanel.getBorder());
					// An editable combo must get a SmoothComboBoxEditor under every Smooth theme,
					// and under Metal it must lose it again.
					assertTrue(editable.getEditor() instanceof SmoothComboBoxEditor);
				}
				for (int i = 0; i < MetalThemeManager.getThemeCount(); i++) {
					// The Metal theme is set before a new MetalLookAndFeel is installed, because
					// MetalLookAndFeel builds its defaults from the current theme.
					MetalLookAndFeel.setCurrentTheme(MetalThemeManager.getTheme(i));
					UIManager.setLookAndFeel(new MetalLookAndFeel());
					SwingUtilities.updateComponentTreeUI(frame);
					check(frame, parts, items, false);
					assertFalse(editable.getEditor() instanceof SmoothComboBoxEditor);
				}
				// Returning to Smooth after the Metal passes checks that Smooth UIs replace Metal
				// ones on the same components.
				setSmooth(0);
				SwingUtilities.updateComponentTreeUI(frame);
				check(frame, parts, items, true);
				frame.dispose();
			} catch (Exception e) {
				// Checked exceptions cannot leave a Runnable, so they are wrapped; invokeAndWait
				// then reports them and the test fails.
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void fastGradientRunsFromStartToEndAcrossTheRectangle() {
		BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		// Src writes the alpha as well, so the translucent end color is stored as it is instead of
		// being blended over the empty image.
		g.setComposite(AlphaComposite.Src);
		Color start = new Color(0xFFFF0000, true);
		Color end = new Color(0x800000FF, true);

		// Vertical gradient over x 2, y 3, 4 wide and 11 high: row 3 gets the start color, and row
		// 13, the last row (3 + 11 - 1), gets the end color.
		GraphicUtils.drawFastGradient(g, start, end, 2, 3, 4, 11, true);
		assertEquals(0xFFFF0000, img.getRGB(3, 3));
		assertEquals(0x800000FF, img.getRGB(3, 13));
		// Columns 2 and 5, the first and last of the four, carry the same color within a row.
		assertEquals(img.getRGB(2, 8), img.getRGB(5, 8));
		// Row 8 is the middle of rows 3 to 13, so red falls halfway from 0xFF to 0, about 0x80,
		// with 1 allowed for rounding.
		assertEquals(0x80, (img.getRGB(3, 8) >> 16) & 0xFF, 1);

		// The same colors run horizontally over x 3 to 13 and y 2 to 5, overwriting the earlier
		// pixels where the two areas overlap.
		GraphicUtils.drawFastGradient(g, start, end, 3, 2, 11, 4, false);
		assertEquals(0xFFFF0000, img.getRGB(3, 3));
		assertEquals(0x800000FF, img.getRGB(13, 3));
		assertEquals(img.getRGB(8, 2), img.getRGB(8, 5));
		g.dispose();
	}

	@Test
	void hoverArmsAButtonAndAClickStillFiresOnce() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setSmooth(0);
			JButton b = new JButton("B");
			b.setSize(b.getPreferredSize());
			AtomicInteger clicks = new AtomicInteger();
			b.addActionListener(e -> clicks.incrementAndGet());

			// Under Smooth, the pointer entering the button arms it before any press.
			mouse(b, MouseEvent.MOUSE_ENTERED, 0, 5);
			assertTrue(b.getModel().isArmed());
			mouse(b, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 5);
			// A press and release inside fire exactly one action, and the button stays armed
			// because the pointer is still over it.
			mouse(b, MouseEvent.MOUSE_RELEASED, 0, 5);
			assertEquals(1, clicks.get());
			assertTrue(b.getModel().isArmed());

			// Leaving disarms, so a press dragged off the button does not fire.
			mouse(b, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 5);
			// Exiting to (-5, -5) with button 1 still held disarms the model.
			mouse(b, MouseEvent.MOUSE_EXITED, InputEvent.BUTTON1_DOWN_MASK, -5);
			assertFalse(b.getModel().isArmed());
			mouse(b, MouseEvent.MOUSE_RELEASED, 0, -5);
			// The release outside, after the disarm, fires nothing, so the count stays 1.
			assertEquals(1, clicks.get());
			assertFalse(b.getModel().isArmed());
		});
	}

	@Test
	void acceleratorAndMnemonicReachTheirActions() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setSmooth(0);
			JMenuItem item = new JMenuItem("Open");
			AtomicInteger clicks = new AtomicInteger();
			item.addActionListener(e -> clicks.incrementAndGet());
			// Set after the UI is installed, as JMenuItem(Action) does.
			KeyStroke ks = KeyStroke.getKeyStroke("control O");
			item.setAccelerator(ks);
			// Runs the action found for the keystroke in the focused-window bindings; one click
			// shows the accelerator reaches the item's listeners.
			action(item, ks).actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, null));
			assertEquals(1, clicks.get());

			JMenu menu = new JMenu("File");
			menu.setMnemonic('F');
			// Menu mnemonics are bound with the first mask listed in Menu.shortcutKeys, so F with
			// that mask must have a bound action.
			int mask = ((int[]) UIManager.get("Menu.shortcutKeys"))[0];
			assertNotNull(action(menu, KeyStroke.getKeyStroke('F', mask)));
		});
	}

	@Test
	void movingFromTabToTabGivesEachTabItsOwnColorsBack() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			setSmooth(0);
			JTabbedPane pane = new JTabbedPane();
			pane.addTab("First", new JPanel());
			pane.addTab("Second", new JPanel());
			pane.setBackgroundAt(0, Color.RED);
			pane.setBackgroundAt(1, Color.BLUE);
			pane.setSize(300, 200);
			// The pointer moves over the centre of each tab in turn, then leaves the pane; each
			// tab must end with its own background, not the other tab's.
			for (int tab = 0; tab < 2; tab++) {
				Rectangle r = pane.getBoundsAt(tab);
				pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
						r.x + r.width / 2, r.y + r.height / 2, 0, false));
			}
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0,
					-5, -5, 0, false));
			assertEquals(Color.RED, pane.getBackgroundAt(0));
			assertEquals(Color.BLUE, pane.getBackgroundAt(1));
		});
	}

	@Test
	void aToggleButtonTakesItsColorsFromTheNewLookAndFeel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				// switched is created under Metal and then moved to Smooth, while fresh is created
				// under Smooth. Matching client properties show that the switch replaced
				// Metal-time values.
				UIManager.setLookAndFeel(new MetalLookAndFeel());
				JToggleButton switched = new JToggleButton("Switched");
				setSmooth(0);
				SwingUtilities.updateComponentTreeUI(switched);
				JToggleButton fresh = new JToggleButton("Fresh");
				// The colors live in client properties keyed by SmoothToggleButtonUI constants, so
				// the two buttons are compared property by property.
				assertEquals(fresh.getClientProperty(SmoothToggleButtonUI.ACTIVE_BACKGROUND),
						switched.getClientProperty(SmoothToggleButtonUI.ACTIVE_BACKGROUND));
				assertEquals(fresh.getClientProperty(SmoothToggleButtonUI.PRESSED_BACKGROUND),
						switched.getClientProperty(SmoothToggleButtonUI.PRESSED_BACKGROUND));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void aThemeOrLookAndFeelPickedAgainAfterAChangeElsewhereIsApplied() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The current Metal theme is saved here and restored in finally, because this test
			// changes global state that other tests share.
			MetalTheme metalTheme = MetalThemeManager.getCurrentMetalTheme();
			try {
				LookAndFeelManager.initialize();
				ApplicationUtils.initLabrary();
				LookAndFeelManager.setLookAndFeel(new MetalLookAndFeel());
				JWxPlafThemeComboBox themes = new JWxPlafThemeComboBox();
				// Theme item 1 is picked, then theme 0 is applied outside the combo, which leaves
				// the combo still showing item 1. Picking item 1 again must apply it anyway.
				themes.setSelectedItem(themes.getItemAt(1));
				MetalLookAndFeel.setCurrentTheme(MetalThemeManager.getTheme(0));
				LookAndFeelManager.setNewThemeLookAndFeel(UIManager.getLookAndFeel());
				themes.setSelectedItem(themes.getItemAt(1));
				assertSame(MetalThemeManager.getTheme(1), MetalThemeManager.getCurrentMetalTheme());

				JWxPlafComboBox lookAndFeels = new JWxPlafComboBox();
				// The same pattern for the look and feel: Smooth is picked, Metal is set through
				// LookAndFeelManager, and picking Smooth again must install it.
				lookAndFeels.setSelectedItem("Smooth");
				LookAndFeelManager.setLookAndFeel(MetalLookAndFeel.class.getName());
				lookAndFeels.setSelectedItem("Smooth");
				assertEquals("Smooth", UIManager.getLookAndFeel().getName());
			} finally {
				MetalLookAndFeel.setCurrentTheme(metalTheme);
				// Smooth theme 0 is restored even when an assertion fails, so later tests start
				// from the state they expect.
				setSmooth(0);
			}
		});
	}

	private static void setSmooth(int theme) {
		// Sets the Smooth theme before installing a new SmoothLookAndFeel, the same order used for
		// Metal. Checked exceptions are wrapped because callers run inside lambdas.
		SmoothLookAndFeel.setCurrentTheme(SmoothThemeManager.getTheme(theme));
		try {
			UIManager.setLookAndFeel(new SmoothLookAndFeel());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The buttons and combo boxes of the tree, leaving out the scroll bars' arrow buttons. */
	private static void collect(Container c, List<JComponent> parts) {
		for (Component child : c.getComponents()) {
			// A button or combo is collected without looking inside it, so a combo's own arrow
			// button is never counted.
			if (child instanceof AbstractButton || child instanceof JComboBox) {
				parts.add((JComponent) child);
			} else if (child instanceof Container && !(child instanceof JScrollPane)) {
				collect((Container) child, parts);
			}
		}
	}

	/**
	 * The parts have UIs of the look and feel and a size, and the frame and the menu items (at
	 * their preferred size, armed) paint.
	 */
	private static void check(JFrame frame, List<JComponent> parts, JMenuItem[] items, boolean smooth) {
		// pack lays out the frame, so every part has a size before the sizes are asserted.
		frame.pack();
		for (JComponent part : parts) {
			String ui = part.getUI().getClass().getSimpleName();
			// A UI class whose simple name starts with "Smooth" marks a Smooth UI; the name
			// doubles as the failure message.
			assertEquals(smooth, ui.startsWith("Smooth"), ui);
			assertTrue(part.getWidth() > 0 && part.getHeight() > 0, ui);
		}
		BufferedImage img = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// Paints the root pane into an image of the frame's size, without showing the frame on
		// screen.
		frame.getRootPane().paint(g);
		for (JMenuItem item : items) {
			String ui = item.getUI().getClass().getSimpleName();
			assertEquals(smooth, ui.startsWith("Smooth"), ui);
			Dimension size = item.getPreferredSize();
			assertTrue(size.width > 0 && size.height > 0, ui);
			// Items in a closed menu have no size, so each one is sized by hand and armed so that
			// its highlighted state is painted.
			item.setSize(size);
			item.setArmed(true);
			item.paint(g);
			// Disarming again leaves each item unarmed for the next check.
			item.setArmed(false);
		}
		g.dispose();
	}

	private static void mouse(JButton b, int id, int modifiers, int at) {
		// x and y get the same value, so 5 falls inside the button and -5 falls above and left of
		// it. Every event is sent with a click count of 1 and button 1.
		b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(), modifiers, at, at, 1, false,
				MouseEvent.BUTTON1));
	}

	private static Action action(JComponent c, KeyStroke ks) {
		// Follows the focused-window binding from keystroke to action key to action; null means
		// one of the two maps has no entry.
		return c.getActionMap().get(c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(ks));
	}
}
