/*
 * Starts the assembler editor once through MJAsmEditor.main and drives the shared window through
 * its menu items, as a user would. Before each test, the text is reset to an untitled, unmodified
 * one and the window is activated, since the menus act on the active window. Jobs that open a
 * modal dialog are clicked with later, which keeps the test thread free to find and answer the
 * dialog through GuiTesting. Other jobs are clicked on the event thread and awaited. Preferences
 * changed along the way are put back after all tests.
 */
package yu.ac.bg.etf.ri4pp.mjtools.asm.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.answerOptionPane;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.await;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.awaitInDialog;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.awaitWindow;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.chooseFile;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.find;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.later;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.onEdt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import net.brirabex.natives.ExternalLauncher;
import net.brirabex.swing.components.JWxHtmlBrowser;
import net.brirabex.swing.components.JWxPlafComboBox;
import net.brirabex.swing.components.JWxPlafThemeComboBox;
import net.brirabex.swing.components.TitlePaneFactory;
import net.brirabex.swing.components.text.TextSearchDialog;
import net.brirabex.swing.plaf.smooth.SmoothLookAndFeel;
import net.brirabex.swing.plaf.smooth.SmoothTheme;
import net.brirabex.swing.preferences.GeneralPreferences;
import net.brirabex.swing.preferences.PlafPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.GuiTesting;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;
import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMConsoleFrame;
import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMGeneralPreferences;

/**
 * The assembler editor as its user runs it: started by main, each job through its menu item.
 */
@Timeout(60)
class MJAsmEditorFrameTest {

	/**
	 * Shared by every test. untitled resets only the text, so other state such as preferences and
	 * the look and feel carries over unless a test puts it back.
	 */
	static MJAsmEditorFrame frame;

	/**
	 * One folder serves the whole class, so each test writes files under names of its own.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		MJAsmEditor.main(new String[0]);
		// awaitWindow polls the open windows until a showing MJAsmEditorFrame appears, up to
		// GuiTesting's timeout.
		frame = awaitWindow(MJAsmEditorFrame.class);
	}

	/** Leaves the preferences as installed, so that no mjasm.cfg stays behind. */
	@AfterAll
	static void resetPreferences() {
		// Each key gets the value it has as installed. preferencesGeneralPageStoresEachChoice also
		// calls this to undo its choices.
		Preferences p = MJAsmGeneralPreferences.INSTANCE.getPreferences();
		p.putBoolean(GeneralPreferences.STORE_PREFERENCES, false);
		p.putBoolean(GeneralPreferences.SHOW_SPLASH, true);
		p.putBoolean(MJAsmGeneralPreferences.MJASM_VERBOSE, false);
		p.putBoolean(MJAsmGeneralPreferences.MJASM_ALWAYS_NEW_MJVM, true);
	}

	/** Each job starts from an untitled text in the editor's window, the active one. */
	@BeforeEach
	void untitled() throws Exception {
		// With the flag cleared, performNew has no unsaved text to offer to save, so no modal
		// question can block this invokeAndWait.
		onEdt(() -> {
			frame.mjaCodeEditor.setDocumentModified(false);
			frame.performNew();
		});
		// The menus act on the active window with the focus in the editor, so every test starts
		// from that state.
		activate();
	}

	static void activate() throws Exception {
		GuiTesting.activate(frame, frame.mjaCodeEditor);
	}

	// Helpers

	static JMenuItem item(String text) throws Exception {
		// Breadth-first walk. The list starts with the menu bar's menus and grows as each JMenu's
		// components are appended, so an index loop is used and items in submenus are reached too.
		// The first item whose text equals the argument wins; the result is null when none does.
		return onEdt(() -> {
			List<Component> items = new ArrayList<>();
			for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
				items.add(frame.getJMenuBar().getMenu(i));
			}
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof JMenu) {
					for (Component c : ((JMenu) items.get(i)).getMenuComponents()) {
						items.add(c);
					}
				}
				if (items.get(i) instanceof JMenuItem && text.equals(((JMenuItem) items.get(i)).getText())) {
					return (JMenuItem) items.get(i);
				}
			}
			return null;
		});
	}

	/** Clicks the item and waits for the job, also for what the job queues on the event thread. */
	static void click(String text) throws Exception {
		JMenuItem item = item(text);
		// The empty onEdt after the click returns only once the events the job queued meanwhile
		// have run, because invokeAndWait queues behind them.
		onEdt(() -> item.doClick(0));
		onEdt(() -> { });
	}

	/** Clicks the item for a job that opens a modal dialog. */
	static void clickLater(String text) throws Exception {
		JMenuItem item = item(text);
		// A click through onEdt would not return while the job's modal dialog is open. It is
		// queued instead, and the caller answers the dialog.
		later(() -> item.doClick(0));
	}

	static void type(String text) throws Exception {
		onEdt(() -> {
			// The text goes in as one replacement of the selection in an emptied document, so Undo
			// can take it back as one addition.
			frame.mjaCodeEditor.clearDocument();
			frame.mjaCodeEditor.replaceSelection(text);
		});
	}

	static String text() throws Exception {
		return onEdt(() -> frame.mjaCodeEditor.getText());
	}

	static String messages() throws Exception {
		// The first JTextPane under the messages pane holds the assembler's output.
		return onEdt(() -> find(frame.messegesOutput.getJWxTitlePane(), JTextPane.class, t -> true).getText());
	}

	static JTabbedPane tabs() {
		// Tab 0 holds the source, titled with the .mja name; tab 1 holds the bytecode, titled with
		// the .mjb name.
		return find(frame.getContentPane(), JTabbedPane.class, t -> true);
	}

	/** The first component of the type that matches in a showing dialog. */
	static <T extends Component> T inDialog(Class<T> type, Predicate<T> match) throws Exception {
		// Unlike GuiTesting.awaitInDialog, this searches on the event thread and takes a
		// predicate, so a button can be chosen by its text.
		AtomicReference<T> found = new AtomicReference<>();
		await("a dialog with a " + type.getSimpleName(), () -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing()) {
					found.set(find((Dialog) w, type, match));
					if (found.get() != null) {
						return true;
					}
				}
			}
			return false;
		}));
		return found.get();
	}

	static AbstractButton button(String text) throws Exception {
		// The text must match exactly, spaces included, as in "  Find  ".
		return inDialog(AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void press(AbstractButton button) throws Exception {
		onEdt(() -> button.doClick(0));
	}

	/** The consoles made so far, or only the showing ones. */
	static List<MJVMConsoleFrame> consoles(boolean showing) throws Exception {
		return onEdt(() -> {
			List<MJVMConsoleFrame> list = new ArrayList<>();
			for (Window w : Window.getWindows()) {
				// With showing false, hidden consoles that still exist count too, so the total
				// shows whether a run opened a new one.
				if (w instanceof MJVMConsoleFrame && (w.isShowing() || !showing)) {
					list.add((MJVMConsoleFrame) w);
				}
			}
			return list;
		});
	}

	// File

	@Test
	void newOffersToSaveThenStartsAnUntitledText() throws Exception {
		type("const_1\n");
		click("Encode");
		assertNotNull(frame.bytecodeBuffer);
		clickLater("New...");
		// The Encode left the text modified. NO_OPTION discards the changes, and the bytecode,
		// title and modified flag then go back to those of a new text.
		assertTrue(answerOptionPane(JOptionPane.NO_OPTION).startsWith("Save changes to \"MJAsmCode.mja\""));
		await("an empty text", () -> text().isEmpty());
		assertNull(frame.bytecodeBuffer);
		assertEquals("MJAsmCode.mja", onEdt(() -> tabs().getTitleAt(0)));
		assertFalse(frame.mjaCodeEditor.isDocumentModified());
	}

	@Test
	void openLoadsTheChosenFile() throws Exception {
		Path file = Files.writeString(dir.resolve("Prog.mja"), "const_1\nreturn\n");
		clickLater("Open...");
		chooseFile(file.toFile());
		await("the file's text", () -> text().equals("const_1\nreturn\n"));
		assertEquals("Prog.mja", onEdt(() -> tabs().getTitleAt(0)));
		// The bytecode tab takes the file's name with .mjb.
		assertEquals("Prog.mjb", onEdt(() -> tabs().getTitleAt(1)));
		assertFalse(frame.mjaCodeEditor.isDocumentModified());
	}

	@Test
	void anExampleOrAnOpenedFileDropsTheLastEncodedProgram() throws Exception {
		Path file = Files.writeString(dir.resolve("Other.mja"), "const_1\nreturn\n");
		// Both the example item and Open... are checked on text that was encoded and then marked
		// unmodified, so loading does not stop to offer a save.
		for (String load : new String[] { "ByteEcho.mja", "Open..." }) {
			type("const_2\n");
			click("Encode");
			assertNotNull(frame.bytecodeBuffer);
			onEdt(() -> frame.mjaCodeEditor.setDocumentModified(false));
			if (load.equals("Open...")) {
				clickLater(load);
				chooseFile(file.toFile());
				await("the file's text", () -> text().equals("const_1\nreturn\n"));
			} else {
				click(load);
			}
			assertNull(frame.bytecodeBuffer, load);
			// Dropping the program also empties the bytecode view.
			assertEquals("", onEdt(() -> ((JTextComponent) frame.mjBytecodePanel.getBytecodeTextComponent()).getText()));
		}
	}

	@Test
	void saveAsksForANameOnceThenWritesThere() throws Exception {
		Path first = dir.resolve("First.mja");
		type("const_2\n");
		// The untitled text has no file yet, so Save opens the chooser. The second Save writes
		// straight to First.mja.
		clickLater("Save");
		chooseFile(first.toFile());
		await("the saved file", () -> Files.exists(first) && Files.readString(first).equals("const_2\n"));
		assertEquals("First.mja", onEdt(() -> tabs().getTitleAt(0)));
		type("const_3\n");
		click("Save");
		assertEquals("const_3\n", Files.readString(first));
		assertFalse(frame.mjaCodeEditor.isDocumentModified());

		Path second = dir.resolve("Second.mja");
		clickLater("Save As...");
		chooseFile(second.toFile());
		await("the file saved as", () -> Files.exists(second) && Files.readString(second).equals("const_3\n"));
		assertEquals("Second.mja", onEdt(() -> tabs().getTitleAt(0)));
	}

	@Test
	void saveBytecodeWritesTheEncodedProgram() throws Exception {
		click("HelloWorld.mja");
		click("Encode");
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		for (MJByteIterator it = frame.bytecodeBuffer.getByteIterator(); it.hasNext();) {
			expected.write(it.nextByte());
		}
		Path file = dir.resolve("Hello.mjb");
		clickLater("Save Bytecode...");
		chooseFile(file.toFile());
		// The file is polled until it has the buffer's size, and only then read.
		await("the object file", () -> Files.exists(file) && Files.size(file) == expected.size());
		byte[] written = Files.readAllBytes(file);
		assertArrayEquals(expected.toByteArray(), written);
		// An object file begins with the two ASCII bytes MJ.
		assertEquals("MJ", new String(written, 0, 2, StandardCharsets.US_ASCII));
	}

	@Test
	void preferencesGeneralPageStoresEachChoice() throws Exception {
		clickLater("Preferences...");
		// Each press flips a check box from its installed value. Verbose and echo go on, "always
		// create new" goes off, and "remember changes" goes on.
		for (String box : new String[] {"Verbose", "echo on", "always create new", "remember changes"}) {
			press(button(box));
		}
		// Splash can be switched off once changes are remembered.
		JCheckBox splash = inDialog(JCheckBox.class, b -> b.getText().startsWith("show spash"));
		assertTrue(splash.isEnabled());
		press(splash);
		press(button("Apply"));
		Preferences p = MJAsmGeneralPreferences.INSTANCE.getPreferences();
		assertTrue(p.getBoolean(MJAsmGeneralPreferences.MJASM_VERBOSE, false));
		assertTrue(p.getBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false));
		assertFalse(p.getBoolean(MJAsmGeneralPreferences.MJASM_ALWAYS_NEW_MJVM, true));
		assertTrue(p.getBoolean(GeneralPreferences.STORE_PREFERENCES, false));
		assertFalse(p.getBoolean(GeneralPreferences.SHOW_SPLASH, true));

		// Verbose is read by the next Encode.
		type("const_1\n");
		click("Encode");
		// With Verbose on, the token listing, lines starting MJAsmToken[, appears among the
		// messages.
		assertTrue(messages().contains("MJAsmToken["), messages());
		// resetPreferences does not cover echo, so echo is cleared here.
		resetPreferences();
		p.putBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false);
	}

	@Test
	void lookAndFeelPageAppliesToTheOpenWindowsAndIsStored() throws Exception {
		// The current look and feel's class name and the menu bar's UI class are kept for
		// comparison after switching back.
		String smooth = UIManager.getLookAndFeel().getClass().getName();
		Object menuUI = onEdt(() -> frame.getJMenuBar().getUI().getClass());
		chooseLookAndFeel("Metal", "Emerald");
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		// Apply reinstalls the UIs of the open windows, so the menu bar's UI class changes.
		assertNotSame(menuUI, onEdt(() -> frame.getJMenuBar().getUI().getClass()));
		Preferences p = PlafPreferences.getInstance().getPreferences();
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", p.get(PlafPreferences.PLAF_CLASS_NAME, null));
		assertEquals("Metal4", p.get(PlafPreferences.PLAF_NAME, null));

		chooseLookAndFeel("Smooth", null);
		assertEquals(smooth, UIManager.getLookAndFeel().getClass().getName());
		// Back on the first look and feel, the menu bar gets the same UI class as before.
		assertSame(menuUI, onEdt(() -> frame.getJMenuBar().getUI().getClass()));
	}

	static void chooseLookAndFeel(String lnf, String theme) throws Exception {
		activate();
		clickLater("Preferences...");
		JWxPlafComboBox lnfs = inDialog(JWxPlafComboBox.class, c -> true);
		// Page 1 of the preferences dialog is the look and feel page.
		onEdt(() -> find((Dialog) lnfs.getTopLevelAncestor(), JTabbedPane.class, t -> true).setSelectedIndex(1));
		onEdt(() -> lnfs.setSelectedItem(lnf));
		if (theme != null) {
			JWxPlafThemeComboBox themes = inDialog(JWxPlafThemeComboBox.class, c -> true);
			// The theme list is polled until the named theme shows up in it, and that theme is
			// then selected.
			await("the theme " + theme, () -> onEdt(() -> {
				for (int i = 0; i < themes.getItemCount(); i++) {
					if (theme.equals(themes.getItemAt(i).toString())) {
						themes.setSelectedIndex(i);
						return true;
					}
				}
				return false;
			}));
		}
		press(button("Apply"));
		// Waits for what Apply queued on the event thread.
		onEdt(() -> { });
	}

	@Test
	void cancelPutsBackTheThemeChangedBeforeTheLookAndFeel() throws Exception {
		SmoothTheme before = SmoothLookAndFeel.getCurrentSmoothTheme();
		activate();
		clickLater("Preferences...");
		JWxPlafComboBox lnfs = inDialog(JWxPlafComboBox.class, c -> true);
		JWxPlafThemeComboBox themes = inDialog(JWxPlafThemeComboBox.class, c -> true);
		onEdt(() -> find((Dialog) lnfs.getTopLevelAncestor(), JTabbedPane.class, t -> true).setSelectedIndex(1));
		// Moves to the next theme, wrapping to 0 after the last, before the look and feel changes.
		// Cancel must undo both changes.
		onEdt(() -> themes.setSelectedIndex((themes.getSelectedIndex() + 1) % themes.getItemCount()));
		onEdt(() -> lnfs.setSelectedItem("Metal"));
		press(button("Cancel"));
		onEdt(() -> { });
		assertFalse(onEdt(() -> lnfs.isShowing()));
		assertEquals("Smooth", UIManager.getLookAndFeel().getName());
		assertSame(before, SmoothLookAndFeel.getCurrentSmoothTheme());
	}

	@Test
	void exitOffersToSaveAndCancelKeepsTheWindow() throws Exception {
		type("const_1\n");
		// Closing the question without a choice counts as Cancel too.
		for (int answer : new int[] { JOptionPane.CANCEL_OPTION, JOptionPane.CLOSED_OPTION }) {
			clickLater("Exit");
			// Each answer must leave the window showing and the text still modified.
			assertTrue(answerOptionPane(answer).startsWith("Save changes to"));
			assertTrue(onEdt(() -> frame.isShowing()));
			assertTrue(frame.mjaCodeEditor.isDocumentModified());
		}
	}

	// Edit and Search

	@Test
	void editItemsWorkOnTheSourceAndFollowTheActiveTab() throws Exception {
		type("const_1");
		// The only edit is the typed text, so Undo makes the document unmodified again and Redo
		// makes it modified.
		click("Undo");
		assertFalse(frame.mjaCodeEditor.isDocumentModified());
		click("Redo");
		assertTrue(frame.mjaCodeEditor.isDocumentModified());
		click("Select All");
		click("Cut");
		assertEquals("", text());
		click("Paste");
		assertEquals("const_1", text());
		click("Undo");
		assertEquals("", text());
		click("Redo");
		assertEquals("const_1", text());
		click("Select All");
		click("Copy");
		// Clear removes the selection without touching the clipboard, so Paste still gives
		// const_1.
		click("Clear");
		assertEquals("", text());
		click("Paste");
		assertEquals("const_1", text());

		// On the bytecode tab every edit item turns off, and so does the toolbar button that
		// shares Cut's action. Back on tab 0, they follow the source again.
		onEdt(() -> tabs().setSelectedIndex(1));
		for (String name : new String[] {"Undo", "Redo", "Cut", "Copy", "Paste", "Clear", "Select All", "Replace..."}) {
			assertFalse(item(name).isEnabled(), name);
		}
		javax.swing.Action cut = item("Cut").getAction();
		AbstractButton toolCut = onEdt(() -> find(frame.getContentPane(), AbstractButton.class,
				b -> b.getAction() == cut));
		assertFalse(toolCut.isEnabled());
		onEdt(() -> tabs().setSelectedIndex(0));
		assertTrue(item("Select All").isEnabled());
		assertTrue(item("Undo").isEnabled());
	}

	@Test
	void findFindNextAndReplaceSearchTheSource() throws Exception {
		type("const_1\nconst_1\n");
		// Selecting the first const_1 fills the search box with it. Find then moves to the second
		// one, at offset 8.
		onEdt(() -> frame.mjaCodeEditor.select(0, 7));
		clickLater("Find...");
		TextSearchDialog search = inDialog(TextSearchDialog.class, d -> true);
		assertEquals("const_1", onEdt(() -> find(search, JComboBox.class, c -> true).getSelectedItem()));
		press(button("  Find  "));
		assertEquals(8, onEdt(() -> frame.mjaCodeEditor.getSelectionStart()));
		onEdt(() -> frame.mjaCodeEditor.setCaretPosition(0));
		// From caret 0, Find Next finds the first const_1 again.
		click("Find Next");
		assertEquals(0, onEdt(() -> frame.mjaCodeEditor.getSelectionStart()));

		clickLater("Replace...");
		await("the replace tab", () -> onEdt(() -> find(search, JTabbedPane.class, t -> true).getSelectedIndex() == 1));
		onEdt(() -> {
			JTabbedPane pages = find(search, JTabbedPane.class, t -> true);
			List<JComboBox> boxes = new ArrayList<>();
			// The predicate adds each box and returns false, so find walks the whole replace page
			// and collects every JComboBox. The second box holds the replacement text.
			find((java.awt.Container) pages.getComponentAt(1), JComboBox.class, c -> !boxes.add(c));
			boxes.get(1).setSelectedItem("const_2");
		});
		press(button("Replace All"));
		assertEquals("const_2\nconst_2\n", text());
		press(button("  Close  "));
	}

	// View

	@Test
	void viewItemsShowAndHideTheBars() throws Exception {
		click("Toolbar");
		assertFalse(item("Toolbar").isSelected());
		// The main toolbar is the JWxToolBar whose parent is the content pane itself.
		assertFalse(onEdt(() -> find(frame.getContentPane(), net.brirabex.swing.components.JWxToolBar.class,
				t -> t.getParent() == frame.getContentPane()).isVisible()));
		click("Toolbar");
		click("Status Bar");
		assertFalse(item("Status Bar").isSelected() || frame.getJWxStatusBar().isVisible());
		click("Status Bar");

		// The pane's own X clears the check, and the item shows the pane again.
		press(find(frame.messegesOutput.getJWxTitlePane(), TitlePaneFactory.CloseButton.class, b -> true));
		assertFalse(frame.messegesOutput.getJWxTitlePane().isVisible());
		assertFalse(item("Messages").isSelected());
		click("Messages");
		assertTrue(frame.messegesOutput.getJWxTitlePane().isVisible());
		assertTrue(item("Messages").isSelected());
	}

	// Assembler

	@Test
	void encodeReportsDoneAndShowsTheBytecode() throws Exception {
		click("HelloWorld.mja");
		click("Encode");
		// A successful encode starts the messages with Encoding... and ends them with Done.
		assertTrue(messages().startsWith("Encoding..."), messages());
		assertTrue(messages().trim().endsWith("Done."), messages());
		// The bytecode view is filled, and the disassembly shows HelloWorld's bprint instructions.
		assertFalse(onEdt(() -> ((JTextComponent) frame.mjBytecodePanel.getBytecodeTextComponent()).getText()).isEmpty());
		assertTrue(onEdt(() -> ((JTextComponent) frame.mjBytecodePanel.getDisassembledTextComponent()).getText()).contains("bprint"));

		// Coloured as typed: an instruction is navy.
		type("const_1\n");
		assertEquals(new Color(0, 0, 128), onEdt(() -> StyleConstants.getForeground(
				((MJAsmDocument) frame.mjaCodeEditor.getDocument()).getCharacterElement(0).getAttributes())));
	}

	@Test
	void failedEncodeReportsAndMarksEachErrorUntilTheNextEncode() throws Exception {
		// An empty document is reported rather than encoded.
		type("");
		click("Encode");
		assertTrue(messages().contains("Document is empty"));

		type("const_1\nconst x\nreturn\n");
		click("Encode");
		assertTrue(messages().contains("Error report"), messages());
		assertNull(frame.bytecodeBuffer);
		MJAsmDocument doc = (MJAsmDocument) frame.mjaCodeEditor.getDocument();
		// Offset 14 is the x in "const x": "const_1\n" takes 8 characters and "const " takes 6.
		assertTrue(onEdt(() -> doc.getCharacterElement(14).getAttributes().containsAttributes(doc.errorStyle)));
		// The marks are no edits: Undo would take back the typing.
		assertEquals("Undo addition", onEdt(() -> frame.mjaCodeEditor.getUndoManager().getUndoPresentationName()));

		// The next Encode takes the marks away.
		onEdt(() -> frame.mjaCodeEditor.setText("const_1\nreturn\n"));
		// A mark set by hand must also go away on Encode.
		onEdt(() -> doc.markError(0, 7));
		click("Encode");
		assertTrue(messages().trim().endsWith("Done."), messages());
		assertFalse(onEdt(() -> doc.getCharacterElement(0).getAttributes().containsAttributes(doc.errorStyle)));
	}

	@Test
	void runJobsOpenTheConsoleRunningTheEncodedProgram() throws Exception {
		// Each job has a key of its own.
		List<KeyStroke> keys = new ArrayList<>();
		// Jobs are looked up by menu text. A repeated accelerator fails with that job's name.
		for (String job : new String[] {"Encode", "Encode And Run...", "Encode And Run Next...", "Run...", "Run Next..."}) {
			KeyStroke key = item(job).getAccelerator();
			assertFalse(keys.contains(key), job);
			keys.add(key);
		}

		click("HelloWorld.mja");
		// Its key reaches the job from the source, past the splitter's own F6 and F8.
		onEdt(() -> frame.mjaCodeEditor.dispatchEvent(new KeyEvent(frame.mjaCodeEditor, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_F8, KeyEvent.CHAR_UNDEFINED)));
		MJVMConsoleFrame console = awaitWindow(MJVMConsoleFrame.class);
		await("Hello World in the console", () -> onEdt(() -> find(console, JTextPane.class, t -> true).getText())
				.contains("Hello World"));

		// With "always create new" off the open console runs again; with it on, a new one opens.
		MJAsmGeneralPreferences.INSTANCE.getPreferences().putBoolean(MJAsmGeneralPreferences.MJASM_ALWAYS_NEW_MJVM, false);
		// consoles(false) counts hidden consoles too, so an unchanged count means no new console
		// was made.
		int made = consoles(false).size();
		click("Run...");
		assertEquals(made, consoles(false).size());
		MJAsmGeneralPreferences.INSTANCE.getPreferences().putBoolean(MJAsmGeneralPreferences.MJASM_ALWAYS_NEW_MJVM, true);
		click("Run Next...");
		// With the preference back on, each Run Next and each Encode And Run Next opens a further
		// console.
		await("a second console", () -> consoles(true).size() == 2);
		click("Encode And Run Next...");
		await("a third console", () -> consoles(true).size() == 3);
		for (MJVMConsoleFrame c : consoles(true)) {
			// WINDOW_CLOSING is the event the title bar's close button would send.
			onEdt(() -> c.dispatchEvent(new WindowEvent(c, WindowEvent.WINDOW_CLOSING)));
		}
		await("the consoles closed", () -> consoles(true).isEmpty());
	}

	// Help

	@Test
	void helpWindowShowsTheTopicFollowsLinksAndGoesBackForwardAndHome() throws Exception {
		click("Help...");
		AtomicReference<JFrame> help = new AtomicReference<>();
		// The help frame is found by its title among the showing windows.
		await("the help window", () -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JFrame && "Help".equals(((JFrame) w).getTitle()) && w.isShowing()) {
					help.set((JFrame) w);
				}
			}
			return help.get() != null;
		}));
		JWxHtmlBrowser browser = find(help.get(), JWxHtmlBrowser.class, b -> true);
		JEditorPane page = find(browser, JEditorPane.class, p -> true);
		JTree toc = find(help.get(), JTree.class, t -> true);
		await("the MJ Assembler page", () -> onEdt(() -> page.getText()).contains("MJ Assembler"));
		URL home = onEdt(() -> page.getPage());
		// The first page is MJAsm.html, and the other pages are resolved against it.
		assertTrue(home.toString().endsWith("/MJAsm.html"), home.toString());

		// A link, as a click on it activates it.
		URL syntax = new URL(home, "Syntax.html");
		// An ACTIVATED event acts as a click on the link. The table of contents follows and
		// selects the page's topic.
		onEdt(() -> page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, syntax)));
		await("the syntax page", () -> onEdt(() -> page.getText()).contains("Comments"));
		assertEquals("Assembler Syntax", onEdt(() -> toc.getSelectionPath().getLastPathComponent().toString()));

		// Back, Forward and Home are pressed through the toolbar buttons bound to the browser's
		// actions.
		press(toolButton(help.get(), browser.getBackAction()));
		await("back", () -> onEdt(() -> page.getPage()).equals(home));
		press(toolButton(help.get(), browser.getForwardAction()));
		await("forward", () -> onEdt(() -> page.getPage()).toString().endsWith("/Syntax.html"));
		press(toolButton(help.get(), browser.getHomeAction()));
		await("home", () -> onEdt(() -> page.getPage()).equals(home));

		// A page in a folder of the contents, chosen in the tree.
		select(toc, "MJVM");
		await("the MJVM page", () -> onEdt(() -> page.getPage()).toString().endsWith("/MJVM/MJVM.html"));
		// The MJVM node is expanded so that its children become rows that select can reach.
		onEdt(() -> toc.expandPath(toc.getSelectionPath()));
		select(toc, "Instruction Set");
		await("the instruction set page", () -> onEdt(() -> page.getPage()).toString().endsWith("/MJVM/Instructions.html"));
		onEdt(() -> help.get().dispatchEvent(new WindowEvent(help.get(), WindowEvent.WINDOW_CLOSING)));
		// Closing the window hides it right away, within the same event.
		assertFalse(help.get().isShowing());
	}

	static void select(JTree toc, String topic) throws Exception {
		onEdt(() -> {
			// Only visible rows are searched. With no break, the last row whose text matches is
			// the one selected.
			for (int row = 0; row < toc.getRowCount(); row++) {
				if (topic.equals(toc.getPathForRow(row).getLastPathComponent().toString())) {
					toc.setSelectionRow(row);
				}
			}
		});
	}

	static AbstractButton toolButton(Window window, javax.swing.Action action) throws Exception {
		// The button is found by its action, not by its text.
		return onEdt(() -> find(window, AbstractButton.class, b -> b.getAction() == action));
	}

	@Test
	void examplesLoadIntoTheEditor() throws Exception {
		for (String example : new String[] {"HelloWorld", "ByteEcho", "IntEcho", "JumpLabels"}) {
			click(example + ".mja");
			// Loading an example names both tabs after it and leaves the text unmodified.
			assertEquals(example + ".mja", onEdt(() -> tabs().getTitleAt(0)));
			assertEquals(example + ".mjb", onEdt(() -> tabs().getTitleAt(1)));
			assertTrue(text().contains(example), example);
			assertFalse(frame.mjaCodeEditor.isDocumentModified());
		}
	}

	@Test
	void webPageItemsAreThereWhenAddressesCanBeOpened() throws Exception {
		// The web page items exist exactly when ExternalLauncher.AVAILABLE is true.
		assertEquals(ExternalLauncher.AVAILABLE, item("RI4PP Home Page") != null);
		assertEquals(ExternalLauncher.AVAILABLE, item("ETF Home Page") != null);
		// The click is checked only when XDG_OPEN_LOG names a file, by waiting for text containing
		// http in that file.
		String log = System.getenv("XDG_OPEN_LOG");
		if (ExternalLauncher.AVAILABLE && log != null) {
			click("ETF Home Page");
			await("the address handed on", () -> Files.exists(Path.of(log))
					&& Files.readString(Path.of(log)).contains("http"));
		}
	}

	@Test
	void aboutShowsProgramLicenseLegalAndSystem() throws Exception {
		clickLater("About...");
		JTabbedPane tabs = inDialog(JTabbedPane.class, t -> true);
		// The about box has these four tabs, in this order.
		assertEquals(List.of("Program", "License", "Legal", "System"), onEdt(() -> {
			List<String> titles = new ArrayList<>();
			for (int i = 0; i < tabs.getTabCount(); i++) {
				titles.add(tabs.getTitleAt(i));
			}
			return titles;
		}));
		JEditorPane program = find((java.awt.Container) tabs.getComponentAt(0), JEditorPane.class, p -> true);
		await("the program page", () -> onEdt(() -> program.getText()).contains("MicroJava Assembler"));
		// The System tab holds a table with at least one row.
		assertTrue(onEdt(() -> find((java.awt.Container) tabs.getComponentAt(3), JTable.class, t -> true)
				.getRowCount()) > 0);
		press(button("Close"));
		// Close hides the dialog.
		await("the about box closed", () -> !tabs.isShowing());
	}

	// Errors

	@Test
	void errorsAreShown() throws Exception {
		// A file that cannot be read.
		Path folder = Files.createDirectory(dir.resolve("Folder.mja"));
		// A folder named Folder.mja is chosen, so loading fails and an error message with an OK
		// choice is shown.
		clickLater("Open...");
		chooseFile(folder.toFile());
		assertTrue(answerOptionPane(JOptionPane.OK_OPTION).startsWith("Error loading file!"));

		// An uncaught exception opens the application's error dialog.
		later(() -> {
			throw new IllegalStateException("uncaught");
		});
		// The error dialog is found through its Ignore button and identified by its title.
		AbstractButton ignore = button("Ignore");
		assertEquals("MJAsm Error", ((Dialog) ignore.getTopLevelAncestor()).getTitle());
		press(ignore);
		await("the error dialog closed", () -> !ignore.isShowing());
	}
}
