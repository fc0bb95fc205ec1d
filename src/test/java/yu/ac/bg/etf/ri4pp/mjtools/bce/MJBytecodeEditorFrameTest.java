/*
 * Drives the bytecode editor end to end through its real Swing frame, which is started once for
 * the whole class. Each test reaches the frame through static helpers that find menu items by
 * their text and click them on the event thread. Tests share that frame and the tabs that pile up
 * in it, so each test opens or creates the tab it works on and counts tabs relative to where it
 * started. Jobs that open a modal dialog are clicked with later, which leaves the test thread free
 * to answer the file chooser or option pane. Two tests start the editor in a separate JVM through
 * Driver instead, so that its Exit can end a process without ending the test run.
 */
package yu.ac.bg.etf.ri4pp.mjtools.bce;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.answerOptionPane;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.await;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.awaitWindow;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.chooseFile;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.find;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.later;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.menuItem;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.onEdt;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yu.ac.bg.etf.ri4pp.mjtools.asm.MJAssembler;
import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMConsoleFrame;
import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMGeneralPreferences;

/**
 * The bytecode editor as a user runs it: started by its main, each job through the frame's menu
 * items.
 */
class MJBytecodeEditorFrameTest {

	/**
	 * Static and shared by every test: it holds the files the tests save and open, plus the
	 * separate process's log and output.
	 */
	@TempDir
	static Path dir;

	/**
	 * The one editor frame that every test drives; start sets it here, and Driver's main sets it
	 * in its own process.
	 */
	static MJBytecodeEditorFrame frame;

	@BeforeAll
	static void start() throws Exception {
		MJBytecodeEditor.main(new String[0]);
		frame = awaitWindow(MJBytecodeEditorFrame.class);
	}

	/**
	 * Looks the item up by its text in the frame's menu bar, on the event thread, and fails the
	 * test with that text as the message when no item matches.
	 */
	static JMenuItem item(String text) throws Exception {
		JMenuItem item = onEdt(() -> menuItem(frame.getJMenuBar(), text));
		assertNotNull(item, text);
		return item;
	}

	/** Clicks the menu item and waits for its job. */
	static void click(String text) throws Exception {
		JMenuItem item = item(text);
		// doClick(0) presses without a visible delay; running it through onEdt is what keeps the
		// caller waiting.
		onEdt(() -> item.doClick(0));
	}

	/** Clicks the menu item of a job that opens a modal dialog. */
	static void clickLater(String text) throws Exception {
		JMenuItem item = item(text);
		// later does not wait, since the job's modal dialog would hold the click until the dialog
		// closed; the caller answers the dialog instead.
		later(() -> item.doClick(0));
	}

	static MJBytecodePanel current() throws Exception {
		return onEdt(() -> frame.tabPane.getCurrentBytecodePanel());
	}

	static String title() throws Exception {
		return onEdt(() -> frame.tabPane.getTitleAt(frame.tabPane.getSelectedIndex()));
	}

	static int tabCount() throws Exception {
		return onEdt(() -> frame.tabPane.getTabCount());
	}

	static String text(MJBytecodeTextArea area) throws Exception {
		return onEdt(() -> area.getText());
	}

	/** The editor's text for the bytes: one unsigned value a line. */
	static String lines(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff turns the signed byte into 0 to 255, so byte -1 becomes 255; a newline goes
			// before every value except the first.
			sb.append(sb.length() == 0 ? "" : "\n").append(b & 0xff);
		}
		return sb.toString();
	}

	static byte[] example(String name) throws Exception {
		return MJResourceManager.INSTANCE.getExampleStream(name).readAllBytes();
	}

	/** Types the value over the line, as a user selecting it and typing does. */
	static void setLine(MJBytecodeTextArea area, int line, String value) throws Exception {
		onEdt(() -> {
			try {
				// The end offset of any line but the last includes its newline, which is left out
				// so the line count stays the same; a line "25\n" at offsets 10 to 13 selects 10
				// to 12.
				area.select(area.getLineStartOffset(line), area.getLineEndOffset(line)
						- (line < area.getLineCount() - 1 ? 1 : 0));
				area.replaceSelection(value);
			} catch (Exception e) {
				// The offset lookups throw checked exceptions that cannot leave the lambda, so
				// they fail the test as an AssertionError.
				throw new AssertionError(e);
			}
		});
	}

	/** A showing window of the type that matches. */
	static <T extends Window> T awaitShowing(Class<T> type, Predicate<T> match)
			throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		// Each time await checks, every window is scanned on the event thread, and the first one
		// that has the type, is showing and passes the match is kept.
		await("a " + type.getSimpleName(), () -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) {
					found.set(type.cast(w));
					return true;
				}
			}
			return false;
		}));
		// found is set only when the check returned true, so once await returns it holds that
		// window.
		return found.get();
	}

	/**
	 * Makes the frame the active window, as a user's click on it does: the preferences and the
	 * help open over the active window.
	 */
	static void activate() throws Exception {
		Robot robot = new Robot();
		await("the active frame", () -> {
			onEdt(() -> frame.toFront());
			Rectangle r = onEdt(() -> frame.getBounds());
			// Clicks 20 pixels in from the frame's left edge and 8 above its bottom edge; bounds
			// at (100, 50) with size 800x600 click at (120, 642).
			robot.mouseMove(r.x + 20, r.y + r.height - 8);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			// Gives the activation time to arrive before isActive is read; the whole step repeats
			// until the frame reports that it is active.
			Thread.sleep(200);
			return onEdt(() -> frame.isActive());
		});
	}

	/** The console of the editor's current VM, once it shows. */
	static MJVMConsoleFrame console() throws Exception {
		// Matches on the VM and not just the type, so a console of an earlier VM that is still
		// showing is not taken.
		return awaitShowing(MJVMConsoleFrame.class, c -> c.getMJVM() == frame.mjvm);
	}

	static void awaitText(Container window, String text) throws Exception {
		// Waits until some text component in the window has text that contains the string.
		await(text, () -> onEdt(() -> find(window, JTextComponent.class,
				c -> c.getText().contains(text)) != null));
	}

	@Test
	void newOpensATabWithAnEmptyHeader() throws Exception {
		// Tabs that other tests left open stay open, so the count is taken first.
		int tabs = tabCount();
		click("New...");
		assertEquals(tabs + 1, tabCount());
		// The new tab is appended last, at index tabs, and becomes the selected tab.
		assertEquals(tabs, (int) onEdt(() -> frame.tabPane.getSelectedIndex()));
		assertTrue(onEdt(() -> frame.tabPane.getTitleAt(tabs)).matches("Untitled\\d+\\.mjb"));
		// A new tab's bytes are exactly the frame's header, one value per line.
		assertEquals(lines(MJBytecodeEditorFrame.MJ_BYTECODE_HEADER),
				text(current().getBytecodeTextComponent()));
		assertTrue(text(current().getDisassembledTextComponent()).startsWith("; Header: MJ"));
	}

	@Test
	void openReadsAnObjectFileAndSelectsItsTabAgain() throws Exception {
		Path file = dir.resolve("hello.mjb");
		Files.write(file, example("HelloWorld.mjb"));
		clickLater("Open...");
		chooseFile(file.toFile());
		// Waits on the selected tab's title, because the chooser's answer is handled after
		// clickLater has returned.
		await("the file's tab", () -> title().equals("hello.mjb"));
		MJBytecodePanel opened = current();
		assertEquals(lines(example("HelloWorld.mjb")), text(opened.getBytecodeTextComponent()));

		// New selects a different tab, so a second Open of the same file has to switch back.
		click("New...");
		int tabs = tabCount();
		clickLater("Open...");
		chooseFile(file.toFile());
		// The same panel object and the same count show that reopening selects the existing tab
		// instead of adding a new one.
		await("the file's tab again", () -> current() == opened);
		assertEquals(tabs, tabCount());
	}

	@Test
	void saveAndSaveAsWriteTheBytes() throws Exception {
		click("New...");
		MJBytecodeTextArea area = current().getBytecodeTextComponent();
		// Sets the header value at index 5 to 1 and appends byte 50, which gives one code byte
		// after the header.
		setLine(area, 5, "1");
		onEdt(() -> area.append("\n50"));
		// An untitled tab's Save asks for a file.
		Path file = dir.resolve("saved.mjb");
		clickLater("Save");
		chooseFile(file.toFile());
		await("the saved tab's title", () -> title().equals("saved.mjb"));
		// The file holds exactly the bytes the text shows.
		assertEquals(text(area), lines(Files.readAllBytes(file)));
		assertFalse(current().isModified());

		// Index 14 is the appended byte, the first one after the 14-value header; Save on a tab
		// that already has a file writes without a chooser, so click is enough.
		setLine(area, 14, "49");
		click("Save");
		assertEquals(text(area), lines(Files.readAllBytes(file)));

		Path copy = dir.resolve("copy.mjb");
		clickLater("Save As...");
		chooseFile(copy.toFile());
		await("the copy's title", () -> title().equals("copy.mjb"));
		// Save As writes the same bytes to the copy and renames the tab after it.
		assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(copy));
	}

	@Test
	void saveDisassembledWritesAssemblerThatEncodesToTheSameBytes() throws Exception {
		for (String name : new String[] { "HelloWorld.mjb", "ByteEcho.mjb", "IntEcho.mjb" }) {
			click(name);
			// Each example's disassembly is written to a .mja file with the same base name in the
			// temp directory.
			Path mja = dir.resolve(name.replace(".mjb", ".mja"));
			clickLater("Save Disassembled...");
			chooseFile(mja.toFile());
			await(mja.toString(), () -> Files.exists(mja));
			// An empty job on the event thread returns only after the events queued before it, so
			// the save that created the file has finished before the file is read.
			onEdt(() -> {});
			MJAssembler assembler = new MJAssembler();
			byte[] bytes = assembler.encodeToByteArray(
					new InputStreamReader(Files.newInputStream(mja), StandardCharsets.UTF_8));
			assertFalse(assembler.hasErrors(), name);
			// Round trip: assembling the saved text must give back the example byte for byte, with
			// no assembler errors.
			assertArrayEquals(example(name), bytes, name);
		}
	}

	@Test
	void closeOffersToSaveTheClosingTab() throws Exception {
		// A saved tab closes without a question.
		click("New...");
		// Index 13 is the last header value; changing it only marks the tab modified before the
		// first Save.
		setLine(current().getBytecodeTextComponent(), 13, "3");
		Path file = dir.resolve("closing.mjb");
		clickLater("Save");
		chooseFile(file.toFile());
		// Both conditions show the chooser's answer was handled: the tab has a file and is no
		// longer modified.
		await("the saved tab", () -> !current().isModified() && current().getBytecodeFile() != null);
		int tabs = tabCount();
		clickLater("Close");
		await("the closed tab", () -> tabCount() == tabs - 1);

		// Closing (its X) a modified tab that is not selected: Yes saves that tab, not the selected one.
		clickLater("Open...");
		chooseFile(file.toFile());
		await("the opened tab", () -> file.toFile().equals(current().getBytecodeFile()));
		MJBytecodePanel closing = current();
		setLine(closing.getBytecodeTextComponent(), 13, "7");
		click("New...");
		MJBytecodePanel selected = current();
		// Closed with later because its question is modal; the tab is found by its component,
		// since indexes move as tabs close.
		later(() -> frame.tabPane.closeTabAt(frame.tabPane.indexOfComponent(closing)));
		// answerOptionPane returns the question's message, which names the closing tab's file and
		// not the selected untitled one.
		assertEquals("Save changes to \"closing.mjb\"", answerOptionPane(JOptionPane.YES_OPTION));
		await("the closed tab", () -> onEdt(() -> frame.tabPane.indexOfComponent(closing)) < 0);
		// The file holds the 7 typed into the closing tab, and selected is still unmodified, so
		// Yes did not touch it.
		assertEquals(7, Files.readAllBytes(file)[13]);
		assertFalse(selected.isModified());

		// Cancel, or closing the question, keeps the tab, and Exit asks for it too; No drops it
		// unsaved.
		setLine(selected.getBytecodeTextComponent(), 13, "9");
		for (String item : new String[] { "Close", "Exit" }) {
			for (int answer : new int[] { JOptionPane.CANCEL_OPTION, JOptionPane.CLOSED_OPTION }) {
				clickLater(item);
				answerOptionPane(answer);
				// Neither answer removed the tab, and after Exit the frame is still displayable.
				assertTrue(onEdt(() -> frame.isDisplayable() && frame.tabPane.indexOfComponent(selected) >= 0));
			}
		}
		// Exit selects each modified tab as it asks.
		onEdt(() -> frame.tabPane.setSelectedComponent(selected));
		// With selected reselected, Close asks about it, and No removes it without writing
		// anything.
		clickLater("Close");
		answerOptionPane(JOptionPane.NO_OPTION);
		await("the dropped tab", () -> onEdt(() -> frame.tabPane.indexOfComponent(selected)) < 0);
	}

	@Test
	void preferencesDecideTheVmAndItsEcho() throws Exception {
		activate();
		clickLater("Preferences...");
		// The dialog is recognised by its echo checkbox rather than by a title.
		Dialog dialog = awaitShowing(Dialog.class, d -> find(d, JCheckBox.class,
				c -> c.getText().equals("echo on")) != null);
		onEdt(() -> {
			assertTrue(find(dialog, JTabbedPane.class, t -> true).getTabCount() >= 2);
			assertNotNull(find(dialog, JCheckBox.class, c -> c.getText().startsWith("show spash")));
			assertNotNull(find(dialog, JCheckBox.class, c -> c.getText().equals("remember changes")));
			// Turns echo on and the always-new-VM option off, then Apply, which also closes the
			// dialog.
			find(dialog, JCheckBox.class, c -> c.getText().equals("echo on")).setSelected(true);
			find(dialog, JCheckBox.class, c -> c.getText().equals("always create new")).setSelected(false);
			find(dialog, AbstractButton.class, b -> "Apply".equals(b.getText())).doClick(0);
		});
		// Preferences persist beyond this test, so the finally block writes back the values the
		// test ends with, even when the test fails.
		Preferences pref = MJBytecodeGeneralPreferences.INSTANCE.getPreferences();
		try {
			await("the closed dialog", () -> !dialog.isShowing());
			click("HelloWorld.mjb");
			click("Run...");
			MJVMConsoleFrame console = console();
			assertTrue(console.getMJVM().getEcho());
			awaitText(console, "Hello World");
			click("Run...");
			// With always-new off, a second Run keeps the same VM and so the same console.
			assertSame(console, console());

			// Preferences written directly, not through the dialog, still decide the next Run: a
			// new VM with echo off.
			pref.putBoolean(MJBytecodeGeneralPreferences.MJBCE_ALWAYS_NEW_MJVM, true);
			pref.putBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false);
			click("Run...");
			assertNotSame(console, console());
			assertFalse(frame.mjvm.getEcho());
		} finally {
			pref.putBoolean(MJBytecodeGeneralPreferences.MJBCE_ALWAYS_NEW_MJVM, true);
			pref.putBoolean(MJVMGeneralPreferences.MJVM_CONSOLE_ECHO, false);
		}
	}

	@Test
	void theDisassemblyFollowsEveryChange() throws Exception {
		click("New...");
		MJBytecodeTextArea area = current().getBytecodeTextComponent();
		MJBytecodeTextArea disassembly = current().getDisassembledTextComponent();
		setLine(area, 5, "1");
		// Each check runs right after the edit returns, with no wait, so the disassembly is
		// updated within the edit itself; a value of 1 at index 5 reads as a code size of 1.
		assertTrue(text(disassembly).contains("; Code size: 1"), text(disassembly));
		onEdt(() -> area.append("\n50"));
		// The appended byte 50 disassembles as return.
		assertTrue(text(disassembly).contains("return"), text(disassembly));
		// Removes the last three characters, "\n50", so the return disappears again.
		onEdt(() -> area.replaceRange("", area.getText().length() - 3, area.getText().length()));
		assertFalse(text(disassembly).contains("return"), text(disassembly));
	}

	@Test
	void anEditAtTheStartKeepsTheWholeBytecode() throws Exception {
		click("New...");
		MJBytecodeTextArea area = current().getBytecodeTextComponent();
		Document doc = area.getDocument();
		// The text's gap ends at its start: an insert at 0, then a delete at 0.
		onEdt(() -> {
			try {
				doc.insertString(0, "1", null);
				// An insert and a delete at offset 0 leave the text as it was; the disassembly and
				// the saved bytes must still hold the whole header.
				doc.remove(0, 1);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(text(current().getDisassembledTextComponent()).startsWith("; Header: MJ"));
		Path file = dir.resolve("start.mjb");
		clickLater("Save");
		chooseFile(file.toFile());
		await("the saved tab", () -> current().getBytecodeFile() != null);
		assertArrayEquals(MJBytecodeEditorFrame.MJ_BYTECODE_HEADER, Files.readAllBytes(file));
		clickLater("Run...");
		// Running a file that has only the header is refused with "CodeSize <= 0".
		assertEquals("CodeSize <= 0", answerOptionPane(JOptionPane.OK_OPTION));
	}

	@Test
	void editItemsWorkOnTheSelectedTab() throws Exception {
		click("New...");
		MJBytecodePanel other = current();
		click("New...");
		MJBytecodePanel panel = current();
		// Closing a tab before it keeps the items on the selected tab.
		onEdt(() -> frame.tabPane.closeTabAt(frame.tabPane.indexOfComponent(other)));
		assertSame(panel, current());
		MJBytecodeTextArea area = panel.getBytecodeTextComponent();
		String header = text(area);

		click("Select All");
		assertEquals(header, onEdt(() -> area.getSelectedText()));
		click("Cut");
		assertEquals("", text(area));
		click("Undo");
		assertEquals(header, text(area));
		// A second Undo is needed before the panel reports unmodified, and two Redos are needed to
		// reach the cut text again.
		click("Undo");
		assertFalse(panel.isModified());
		click("Redo");
		click("Redo");
		assertEquals("", text(area));
		assertTrue(panel.isModified());
		// Paste puts back the header that Cut placed on the clipboard.
		click("Paste");
		assertEquals(header, text(area));
		click("Select All");
		click("Copy");
		// Copy of the whole text and then Clear; the following Paste brings the copied text back.
		click("Clear");
		assertEquals("", text(area));
		click("Paste");
		assertEquals(header, text(area));
	}

	@Test
	void findFindNextAndReplace() throws Exception {
		click("HelloWorld.mjb");
		MJBytecodeTextArea area = current().getBytecodeTextComponent();
		String text = text(area);
		// Offsets of the first two lines that read exactly 108; the +1 skips the newline before
		// each, so "\n108\n" at index 40 gives 41.
		int first = text.indexOf("\n108\n") + 1;
		int second = text.indexOf("\n108\n", first) + 1;
		onEdt(() -> area.select(first, first + 3));
		click("Find...");
		Dialog dialog = awaitShowing(Dialog.class, d -> "Find and Replace".equals(d.getTitle()));
		// With the dialog hidden, the menu's Find Next searches for the selected 108 and moves
		// from first to second.
		onEdt(() -> dialog.setVisible(false));
		click("Find Next");
		assertEquals(second, (int) onEdt(() -> area.getSelectionStart()));
		assertEquals("108", onEdt(() -> area.getSelectedText()));

		onEdt(() -> area.select(first, first + 3));
		click("Replace...");
		onEdt(() -> {
			// The last of the dialog's boxes is the replacement's.
			List<JComboBox> boxes = new ArrayList<>();
			// boxes.add returns true, so the predicate is always false: find visits every combo
			// box, collects them in order and finds none.
			find(dialog, JComboBox.class, c -> !boxes.add(c));
			boxes.get(boxes.size() - 1).setSelectedItem("76");
			find(dialog, AbstractButton.class, b -> "Replace".equals(b.getText())).doClick(0);
		});
		// Only the 108 at second becomes 76; all the text before it, including the one at first,
		// is unchanged.
		await("the replaced byte", () -> text(area).startsWith(text.substring(0, second) + "76\n"));
		onEdt(() -> dialog.setVisible(false));
	}

	@Test
	void runShowsTheProgramInTheConsole() throws Exception {
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), item("Run...").getAccelerator());
		click("HelloWorld.mjb");
		click("Run...");
		awaitText(console(), "Hello World");
	}

	@Test
	void runNextStepsThroughTheProgram() throws Exception {
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), item("Run Next...").getAccelerator());
		click("ByteEcho.mjb");
		// The key reaches the job from the bytes, past the splitter's own F6.
		onEdt(() -> {
			JComponent bytes = frame.tabPane.getCurrentBytecodePanel().getBytecodeTextComponent();
			// The key press is dispatched straight to the bytes area instead of through a menu
			// click.
			bytes.dispatchEvent(new KeyEvent(bytes, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_F6, KeyEvent.CHAR_UNDEFINED));
		});
		MJVMConsoleFrame console = console();
		await("the paused debugger", () -> onEdt(() -> find(console, JLabel.class,
				l -> "Paused".equals(l.getText())) != null));
		byte[] file = example("ByteEcho.mjb");
		// The VM's code memory holds the file past its 14-byte header: its size is the file length
		// minus 14, and its first value is file[14].
		assertEquals(file.length - 14, console.getMJVM().getCodeMemory().getSize());
		assertEquals(file[14], console.getMJVM().getCodeMemory().getValueAt(0));
		// Stops the paused VM so it does not stay behind for later tests.
		frame.mjvm.stop();
	}

	@Test
	void runAndSaveSavesThenRuns() throws Exception {
		click("HelloWorld.mjb");
		Path file = dir.resolve("runandsave.mjb");
		clickLater("Run And Save...");
		chooseFile(file.toFile());
		awaitText(console(), "Hello World");
		// The chosen file receives exactly the example's bytes, and the program also runs in the
		// console.
		assertArrayEquals(example("HelloWorld.mjb"), Files.readAllBytes(file));
	}

	@Test
	void examplesOpenInTabs() throws Exception {
		for (String name : new String[] { "HelloWorld.mjb", "ByteEcho.mjb", "IntEcho.mjb" }) {
			click(name);
			// Each example item opens a tab titled with the example's name that holds its bytes.
			assertEquals(name, title());
			assertEquals(lines(example(name)), text(current().getBytecodeTextComponent()));
		}
	}

	@Test
	void helpShowsTheEditorsTopic() throws Exception {
		activate();
		click("Help...");
		Frame help = awaitShowing(Frame.class, f -> "Help".equals(f.getTitle()));
		// The help window is found by its title, and the editor's topic by its text.
		awaitText(help, "MJBCE edits");
		onEdt(() -> help.setVisible(false));
	}

	@Test
	void aboutShowsTheProgramsPages() throws Exception {
		click("About...");
		Dialog about = awaitShowing(Dialog.class, d -> find(d, JTabbedPane.class,
				t -> t.indexOfTab("Program") >= 0) != null);
		onEdt(() -> about.dispose());
	}

	@Test
	void errorsTheCodeChecks() throws Exception {
		// A file that is not an object file.
		Path text = dir.resolve("text.mjb");
		// "hello" is plain text, not an object file.
		Files.writeString(text, "hello");
		int tabs = tabCount();
		clickLater("Open...");
		chooseFile(text.toFile());
		assertEquals("Error opening file: Invalid MicroJava Bytecode", answerOptionPane(JOptionPane.OK_OPTION));
		// After the error message, no tab was added.
		assertEquals(tabs, tabCount());

		// A byte out of range, or not a number, is not taken.
		click("New...");
		MJBytecodeTextArea area = current().getBytecodeTextComponent();
		setLine(area, 13, "25");
		// Appending 6 would make 256, past a byte's 0 to 255, and x is not a digit, so both are
		// refused; appending 5 gives 255 and is accepted.
		onEdt(() -> area.insert("6", area.getText().length()));
		onEdt(() -> area.insert("x", area.getText().length()));
		assertTrue(text(area).endsWith("\n25"));
		onEdt(() -> area.insert("5", area.getText().length()));
		assertTrue(text(area).endsWith("\n255"));

		// Invalid bytecode at Run.
		setLine(area, 0, "78");
		clickLater("Run...");
		assertEquals("Invalid bytecode", answerOptionPane(JOptionPane.OK_OPTION));
	}

	/**
	 * Runs the editor in a java process of its own, with the stubs' xdg-open first on PATH, and
	 * returns its exit status.
	 */
	static int editor(String... items) throws Exception {
		// Uses the java of this run's java.home and the test class path, exports sun.awt to
		// unnamed modules and makes Driver the main class; the items follow as its arguments.
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-exports", "java.desktop/sun.awt=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), Driver.class.getName());
		pb.command().addAll(Arrays.asList(items));
		pb.directory(dir.toFile());
		// The stubs directory goes first on PATH; XDG_OPEN_LOG names the log that
		// webPageItemsOpenTheirAddresses reads.
		pb.environment().put("PATH", new File("stubs").getAbsolutePath() + File.pathSeparator
				+ System.getenv("PATH"));
		pb.environment().put("XDG_OPEN_LOG", dir.resolve("xdg-open.log").toString());
		pb.redirectErrorStream(true);
		// Output and errors both go to editor.out in the temp directory.
		pb.redirectOutput(dir.resolve("editor.out").toFile());
		Process editor = pb.start();
		try {
			// Fails if the process has not ended within 60 seconds; finally kills it either way,
			// which has no effect on a process that has already exited.
			assertTrue(editor.waitFor(60, TimeUnit.SECONDS), "the editor did not end");
			return editor.exitValue();
		} finally {
			editor.destroyForcibly();
		}
	}

	@Test
	void exitEndsTheProgram() throws Exception {
		// Exit ends the process with status 0.
		assertEquals(0, editor("Exit"));
	}

	@Test
	void webPageItemsOpenTheirAddresses() throws Exception {
		// The two web page items, then Exit; the exit status is not checked here.
		editor("RI4PP Home Page", "ETF Home Page", "Exit");
		Path log = dir.resolve("xdg-open.log");
		// Waits until the log holds two lines, one per item, then expects them in click order.
		await("the opened addresses", () -> Files.exists(log) && Files.readAllLines(log).size() == 2);
		assertEquals(List.of("http://course.faculty.example/", "http://www.faculty.example/"),
				Files.readAllLines(log));
	}

	/** Starts the editor and clicks the menu items named in its arguments. */
	public static final class Driver {
		public static void main(String[] items) throws Exception {
			MJBytecodeEditor.main(new String[0]);
			// Sets this process's own static frame, which item uses.
			frame = awaitWindow(MJBytecodeEditorFrame.class);
			for (String text : items) {
				JMenuItem item = item(text);
				// invokeLater queues each click without waiting, so the clicks run on the event
				// thread one after another, in argument order.
				SwingUtilities.invokeLater(() -> item.doClick(0));
			}
		}
	}
}
