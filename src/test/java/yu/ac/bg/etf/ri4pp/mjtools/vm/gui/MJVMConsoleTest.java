/*
 * Drives the VM console through its Swing components, as a user would. BeforeAll starts it once
 * with MJVMLauncher.main("--gui"), and every test shares that console and a static temporary
 * folder. After each test the machine is stopped and the code waits until Load is enabled again,
 * so the next test begins with the machine stopped. The helpers touch components only through
 * onEdt, or through later for items that open modal dialogs, and poll with await for changes that
 * the machine's thread makes. Programs come from MJVMLauncherTest.objectFile through Load or from
 * the example items. The last tests run the console in a java process of its own through Driver.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.activate;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.answerOptionPane;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.await;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.awaitWindow;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.chooseFile;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.find;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.later;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.menuItem;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.onEdt;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMLauncher;
import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMLauncherTest;

/**
 * The VM console as a user runs it: started by `mjvm --gui`, each job through the console's menu
 * items, tool buttons and browsers.
 */
class MJVMConsoleTest {

	/**
	 * Static, so one folder serves the whole class; each test writes files under its own names.
	 */
	@TempDir
	static Path dir;

	/**
	 * Set by start, and by Driver.main in a child process.
	 */
	static MJVMConsole console;

	/** What the console shows when it opens. */
	static String textAtStart;
	/**
	 * The names of the actions enabled at start, in the format of enabled().
	 */
	static String enabledAtStart;

	/** const_1; const_0; div */
	static final int[] DIVISION_BY_ZERO = { 16, 15, 26 };
	/** jmp 0 */
	static final int[] ENDLESS = { 42, 0, 0 };
	/** const_3; const_1; print; return */
	static final int[] PRINT_3 = { 18, 16, 54, 50 };
	/** return; const 258: the code ends with an operand */
	static final int[] OPERAND_AT_END = { 50, 22, 0, 0, 1, 2 };

	@BeforeAll
	static void start() throws Exception {
		MJVMLauncher.main(new String[] { "--gui" });
		console = awaitWindow(MJVMConsole.class);
		textAtStart = text();
		enabledAtStart = enabled();
	}

	@AfterEach
	void stop() throws Exception {
		// The Stop action is run directly with a null event, whatever the machine is doing.
		onEdt(() -> console.actionStop.actionPerformed(null));
		// While the machine runs, Load stays disabled, so an enabled Load shows that it has
		// stopped or finished.
		await("the stopped machine", () -> onEdt(() -> console.actionLoad.isEnabled()));
	}

	// Helpers

	/** The object file of MJVMLauncherTest, written into the test folder. */
	static File objectFile(String name, int dataSize, int... code) throws Exception {
		return Files.write(dir.resolve(name), MJVMLauncherTest.objectFile(dataSize, code)).toFile();
	}

	static JMenuItem item(String text) throws Exception {
		JMenuItem item = onEdt(() -> menuItem(console.getJMenuBar(), text));
		// Fails with the item text as message when the menu has no such item.
		assertNotNull(item, text);
		return item;
	}

	/** Clicks the menu item, or the item of a job that opens a modal dialog. */
	static void click(String text) throws Exception {
		JMenuItem item = item(text);
		// doClick runs the item's action before onEdt returns.
		onEdt(() -> item.doClick(0));
	}

	static void clickLater(String text) throws Exception {
		JMenuItem item = item(text);
		later(() -> item.doClick(0));
	}

	/** Loads an object file through Load... and its file chooser. */
	static void load(File file) throws Exception {
		clickLater("Load ...");
		// chooseFile answers the open dialog; the load is finished once the status names the file
		// in quotes.
		chooseFile(file);
		awaitStatus("Loaded file \"" + file.getName() + "\"");
	}

	static String text() throws Exception {
		return onEdt(() -> console.mjvmcTextPane.getText());
	}

	static String status() throws Exception {
		return onEdt(() -> console.jlStatus.getText());
	}

	static void awaitStatus(String status) throws Exception {
		await("status " + status, () -> status.equals(status()));
	}

	static void awaitText(String text) throws Exception {
		await("console text " + text, () -> text.equals(text()));
	}

	/** Waits until the machine waits for input in the console. */
	static void awaitReading() throws Exception {
		MJVMConsoleTextPane pane = console.mjvmcTextPane;
		// A read is waiting once either console read condition has a thread blocked on it.
		await("a read", () -> pane.readIntCS.hasWaiter() || pane.readByteCS.hasWaiter());
	}

	/** Types the keys into the console, as the keyboard delivers them. */
	static void type(String keys) throws Exception {
		MJVMConsoleTextPane pane = console.mjvmcTextPane;
		for (char c : keys.toCharArray()) {
			// Enter is sent as VK_ENTER; any other character uses its extended key code.
			int code = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
			onEdt(() -> {
				long now = System.currentTimeMillis();
				pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, now, 0, code, c));
				// A KEY_TYPED event carries the character with VK_UNDEFINED as its key code,
				// between the press and the release.
				pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
				pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_RELEASED, now, 0, code, c));
			});
		}
	}

	/** The names of the enabled ones among Load, Run, Run Next, Debug, Pause and Stop. */
	static String enabled() throws Exception {
		return onEdt(() -> {
			StringBuilder names = new StringBuilder();
			for (Action a : new Action[] { console.actionLoad, console.actionRun, console.actionRunNext,
					console.actionDebug, console.actionPause, console.actionStop }) {
				// Each enabled action adds its name and ";", so "Load ...;Run;" means exactly
				// those two, in the array's order.
				names.append(a.isEnabled() ? a.getValue(Action.NAME) + ";" : "");
			}
			return names.toString();
		});
	}

	/** The first showing window of the type that holds a component of the type that matches. */
	static <W extends Window, C extends Component> C awaitIn(Class<W> window, Class<C> type, Predicate<C> match)
			throws Exception {
		// Carries the found component out of the polling lambda.
		AtomicReference<C> found = new AtomicReference<>();
		await("a " + type.getSimpleName(), () -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (window.isInstance(w) && w.isShowing() && find(w, type, match) != null) {
					found.set(find(w, type, match));
					return true;
				}
			}
			return false;
		}));
		return found.get();
	}

	/** Opens the console's pop-up menu at the selection, as a right click there does, and clicks the item. */
	static void popUp(String action) throws Exception {
		MJVMConsoleTextPane pane = console.mjvmcTextPane;
		onEdt(() -> {
			// The click goes one pixel right of the selection start and halfway down its line.
			Rectangle at = pane.modelToView(pane.getSelectionStart());
			// A button-3 press that is flagged as a pop-up trigger, as a right click is.
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					MouseEvent.BUTTON3_DOWN_MASK, at.x + 1, at.y + at.height / 2, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		// The item must be showing inside a JPopupMenu, so a menu-bar item with the same text is
		// not taken.
		JMenuItem item = awaitIn(Window.class, JMenuItem.class,
				i -> i.isShowing() && i.getParent() instanceof JPopupMenu && action.equals(i.getText()));
		onEdt(() -> item.doClick(0));
	}

	/** Types the value into the table cell through its editor; false if the editor refuses it. */
	static boolean edit(JTable table, int row, int column, String value) throws Exception {
		return onEdt(() -> {
			table.editCellAt(row, column);
			((JTextField) table.getEditorComponent()).setText(value);
			// stopCellEditing returns false when the editor rejects the text.
			boolean taken = table.getCellEditor().stopCellEditing();
			if (!taken) {
				// Cancelling closes the rejected editor, so the table can be edited again.
				table.getCellEditor().cancelCellEditing();
			}
			return taken;
		});
	}

	/** Ticks or unticks "echo on" in the Preferences dialog and applies it. */
	static void setEchoPreference(boolean echo) throws Exception {
		// The dialog opens over the active window, as the console is when its menu is used.
		activate(console, console.mjvmcTextPane);
		clickLater("Preferences...");
		// Any showing dialog with an "echo on" check box will do.
		JCheckBox box = awaitIn(Dialog.class, JCheckBox.class, c -> "echo on".equals(c.getText()));
		onEdt(() -> {
			// Clicked only when the box differs from the wanted value, so the result does not
			// depend on the current state.
			if (box.isSelected() != echo) {
				box.doClick(0);
			}
			find(SwingUtilities.getWindowAncestor(box), JButton.class, b -> "Apply".equals(b.getText())).doClick(0);
		});
		// The preference has taken effect once the console's echo flag matches.
		await("echo " + echo, () -> onEdt(() -> console.getEcho()) == echo);
	}

	// Start

	@Test
	void guiAloneStartsTheConsoleWithoutLoadingAFile() throws Exception {
		assertEquals("", textAtStart);
		assertEquals("Load ...;", enabledAtStart);
	}

	// File

	@Test
	void loadRunsAnObjectFileAndShowsItsRuntimeError() throws Exception {
		load(objectFile("div.mjb", 0, DIVISION_BY_ZERO));
		// After a load, Pause and Stop stay disabled until the machine runs.
		assertEquals("Load ...;Run;Run Next;Debug;", enabled());
		click("Run");
		awaitStatus("Finished");
		assertTrue(text().contains("Exception at address 2"), text());
		assertTrue(text().contains("Division by zero"), text());
	}

	@Test
	void saveOutputWritesTheConsoleText() throws Exception {
		click("HelloWorld.mjb");
		click("Run");
		awaitText("Hello World\n");
		File file = dir.resolve("output.txt").toFile();
		// The save dialog is modal, so the item is clicked later.
		clickLater("Save Output...");
		chooseFile(file);
		// Polled, because the file is written after the chooser closes.
		await("the saved output", () -> file.exists() && "Hello World\n".equals(Files.readString(file.toPath())));
	}

	@Test
	void preferencesTurnTheEchoOnAndOff() throws Exception {
		setEchoPreference(true);
		try {
			click("ByteEcho.mjb");
			click("Run");
			for (char c : "Ok".toCharArray()) {
				// Each key waits for a read, so it reaches the program rather than arriving early.
				awaitReading();
				type(String.valueOf(c));
			}
			awaitReading();
			type("\n");
			awaitStatus("Finished");
			// Each key is echoed, then written back by the program.
			assertTrue(text().startsWith("OOkk\n"), text());
		} finally {
			// Echo is turned off again because later tests share the console.
			setEchoPreference(false);
		}
	}

	// Run

	@Test
	void runPauseAndStopEnableTheActionsAsTheMachineGoes() throws Exception {
		// jmp 0 loops forever, so the machine keeps running until it is stopped.
		load(objectFile("endless.mjb", 0, ENDLESS));
		click("Run");
		awaitStatus("Interpreting...");
		assertEquals("Stop;", enabled());
		click("Stop");
		awaitStatus("Stopped");
		assertEquals("Load ...;Run;Run Next;Debug;", enabled());

		click("Debug");
		// Debug on the endless loop leaves only Pause and Stop; after a pause Run Next and Debug
		// come back, but Load and Run do not.
		assertEquals("Pause;Stop;", enabled());
		click("Pause");
		awaitStatus("Paused");
		assertEquals("Run Next;Debug;Stop;", enabled());
		click("Stop");
		awaitStatus("Stopped");
	}

	@Test
	void runNextStepsOneInstructionAndDebugRunsOnToTheEnd() throws Exception {
		click("HelloWorld.mjb");
		click("Run Next");
		awaitStatus("Paused");
		// The first Run Next pauses before any instruction, with the PC at 0.
		assertEquals(0, console.mjvm.getCodeMemory().getPC());
		click("Debug");
		awaitStatus("Finished");
		assertEquals("Hello World\n", text());

		click("Run Next");
		awaitStatus("Paused");
		click("Run Next");
		// After one step the PC is 5, so the first instruction took five bytes; the empty text
		// shows that the new run cleared the output of the last one.
		await("the next instruction", () -> console.mjvm.getCodeMemory().getPC() == 5 && "Paused".equals(status()));
		assertEquals("", text());
	}

	// Input and output

	@Test
	void readTakesANumberEndedWithEnter() throws Exception {
		click("IntEcho.mjb");
		click("Run");
		awaitReading();
		// Only a number is taken: the letter is dropped, and Enter reads the digits typed.
		type("1x2\n");
		awaitReading();
		type("0\n");
		awaitStatus("Finished");
		// The typed "12" stays in the console and the program prints "12" and a newline; "0" ends
		// the program with nothing printed.
		assertEquals("1212\n0", text());
	}

	@Test
	void stopDuringAReadLeavesNoKeyForTheNextProgram() throws Exception {
		click("ByteEcho.mjb");
		click("Run");
		awaitReading();
		click("Stop");
		awaitStatus("Stopped");
		// After Stop the pane is not editable, so the "q" typed next is not kept for the new run.
		assertFalse(onEdt(() -> console.mjvmcTextPane.isEditable()));
		type("q");
		click("Run");
		awaitReading();
		// The pause gives a stray key time to appear before the text and status are checked.
		Thread.sleep(300);
		assertEquals("", text());
		assertEquals("Reading input", status());
	}

	@Test
	void editActionsWorkOnTheInputFromMenuToolBarAndPopUpMenu() throws Exception {
		click("IntEcho.mjb");
		click("Run");
		awaitReading();
		type("345");
		click("Select All");
		click("Cut");
		assertEquals("", text());
		AbstractButton paste = onEdt(() -> find(console.toolBar, AbstractButton.class,
				b -> b.getAction() == console.actionPaste));
		onEdt(() -> paste.doClick(0));
		assertEquals("345", text());

		// The pop-up menu: copy the last digit, clear it, then paste it back twice.
		onEdt(() -> console.mjvmcTextPane.select(2, 3));
		for (String action : new String[] { "Copy", "Clear", "Paste", "Paste" }) {
			popUp(action);
		}
		assertEquals("3455", text());
		type("\n");
		awaitText("34553455\n");
	}

	// View

	@Test
	void viewShowsAndHidesTheBrowsers() throws Exception {
		click("HelloWorld.mjb");
		// In the same order as the browsers below, so index i pairs each menu item with its
		// window.
		String[] views = { "Code Memory", "Data Memory", "Heap Memory", "Procedure Stack", "Exspression Stack" };
		click("Show All");
		Window[] browsers = { console.mjvmCodeBrowser, console.mjvmDataBrowser, console.mjvmHeapBrowser,
				console.mjvmPStackBrowser, console.mjvmEStackBrowser };
		for (int i = 0; i < views.length; i++) {
			assertTrue(browsers[i].isShowing(), views[i]);
			assertTrue(item(views[i]).isSelected(), views[i]);
		}
		// Closing a browser clears its check.
		onEdt(() -> browsers[2].dispatchEvent(new WindowEvent(browsers[2], WindowEvent.WINDOW_CLOSING)));
		await("the closed heap browser", () -> !browsers[2].isShowing());
		assertFalse(item("Heap Memory").isSelected());

		click("Hide All");
		for (int i = 0; i < views.length; i++) {
			assertFalse(browsers[i].isShowing(), views[i]);
			assertFalse(item(views[i]).isSelected(), views[i]);
		}
		click("Data Memory");
		assertTrue(browsers[1].isShowing());
		// A second click on the item hides the browser again.
		click("Data Memory");
		assertFalse(browsers[1].isShowing());
	}

	@Test
	void breakpointsAndEditedValuesInTheBrowsersChangeTheMachine() throws Exception {
		load(objectFile("print3.mjb", 0, PRINT_3));
		click("Show All");
		JTable code = onEdt(() -> find(console.mjvmCodeBrowser, JTable.class, t -> true));
		// Column 4 holds the breakpoint flag; row 2 is print, at address 2 after const_3 and
		// const_1, so Debug pauses with the PC at 2.
		onEdt(() -> code.setValueAt(Boolean.TRUE, 2, 4));
		click("Debug");
		awaitStatus("Paused");
		assertEquals(2, console.mjvm.getCodeMemory().getPC());
		// The value to print, at the bottom of the expression stack, becomes 7.
		assertTrue(edit(console.mjvmEStackBrowser.memoryTable, 0, 2, "7"));
		click("Debug");
		awaitStatus("Finished");
		assertEquals("7", text());

		// The breakpoint cleared, Debug runs to the end.
		onEdt(() -> code.setValueAt(Boolean.FALSE, 2, 4));
		click("Debug");
		awaitStatus("Finished");
		assertEquals("3", text());
	}

	@Test
	void fullStacksAndAFullHeapShowTheirPointerRowWithoutAValue() throws Exception {
		int[] fullEStack = new int[33];
		Arrays.fill(fullEStack, 16);
		fullEStack[32] = 50;
		// 32 const_1; call itself until the stack overflows; new 4092, which fills the heap.
		int[][] programs = { fullEStack, { 49, 0, 0 }, { 32, 15, 252, 50 } };
		MJVMMemoryBrowser[] browsers = { console.mjvmEStackBrowser, console.mjvmPStackBrowser, console.mjvmHeapBrowser };
		click("Show All");
		for (int i = 0; i < programs.length; i++) {
			load(objectFile("full" + i + ".mjb", 0, programs[i]));
			click("Run");
			awaitStatus("Finished");
			JTable table = browsers[i].memoryTable;
			// On the full stack or heap, the last row's value column is null.
			assertNull(onEdt(() -> table.getModel().getValueAt(table.getRowCount() - 1, 2)));
		}
		click("Hide All");
	}

	@Test
	void procedureStackBrowserShowsAStoreToALocal() throws Exception {
		// enter 0 1; const_5; store_0; exit; return
		load(objectFile("local.mjb", 0, 51, 0, 1, 20, 7, 52, 50));
		click("Procedure Stack");
		click("Run Next");
		awaitStatus("Paused");
		click("Run Next");
		// The second step runs enter, which takes three bytes, so the PC becomes 3.
		await("enter done", () -> console.mjvm.getCodeMemory().getPC() == 3 && "Paused".equals(status()));
		// CopyOnWriteArrayList, because the listener may add while the test thread reads.
		List<Integer> updated = new CopyOnWriteArrayList<>();
		// Added after enter, so only the const_5 and store_0 updates are recorded.
		console.mjvmPStackBrowser.memoryTable.getModel().addTableModelListener(e -> updated.add(e.getFirstRow()));
		click("Run Next");
		await("const_5 done", () -> console.mjvm.getCodeMemory().getPC() == 4 && "Paused".equals(status()));
		click("Run Next");
		await("store_0 done", () -> console.mjvm.getCodeMemory().getPC() == 5 && "Paused".equals(status()));
		// The store shows up as an update of row 1, whose value column then reads 5.
		assertTrue(updated.contains(1), updated.toString());
		assertEquals(5, (int) onEdt(() -> console.mjvmPStackBrowser.memoryTable.getValueAt(1, 2)));
		click("Procedure Stack");
	}

	@Test
	void codeBrowserShowsAnOperandThatEndsTheCode() throws Exception {
		load(objectFile("tail.mjb", 0, OPERAND_AT_END));
		click("Show All");
		JTable code = onEdt(() -> find(console.mjvmCodeBrowser, JTable.class, t -> true));
		// Six code bytes give seven rows.
		assertEquals(7, (int) onEdt(() -> code.getRowCount()));
		assertEquals("const", onEdt(() -> code.getValueAt(1, 3)));
		// The operand bytes 0, 0, 1, 2 make 258, shown on row 5, the last code byte, with no
		// breakpoint cell.
		assertEquals("258", onEdt(() -> code.getValueAt(5, 3)));
		assertNull(onEdt(() -> code.getValueAt(5, 4)));
	}

	// Help

	@Test
	void examplesLoadTheirPrograms() throws Exception {
		for (String name : new String[] { "HelloWorld.mjb", "ByteEcho.mjb", "IntEcho.mjb" }) {
			click(name);
			assertEquals("Example: \"" + name + "\"", status());
			byte[] bytes = MJResourceManager.INSTANCE.getExampleStream(name).readAllBytes();
			// The code size is the file length minus the 14-byte header.
			assertEquals(bytes.length - 14, console.mjvm.getCodeMemory().getSize(), name);
		}
	}

	@Test
	void helpShowsTheMJVMTopic() throws Exception {
		click("Help...");
		JEditorPane page = awaitIn(Frame.class, JEditorPane.class,
				p -> p.getPage() != null && p.getPage().getPath().endsWith("/MJVM/MJVM.html"));
		onEdt(() -> SwingUtilities.getWindowAncestor(page).setVisible(false));
	}

	@Test
	void aboutShowsTheProgramsPages() throws Exception {
		click("About...");
		JTabbedPane pages = awaitIn(Dialog.class, JTabbedPane.class, t -> t.indexOfTab("Program") >= 0);
		onEdt(() -> SwingUtilities.getWindowAncestor(pages).dispose());
	}

	// Errors

	@Test
	void errorsTheCodeChecks() throws Exception {
		File text = dir.resolve("text.mjb").toFile();
		Files.writeString(text.toPath(), "not an object file");
		clickLater("Load ...");
		chooseFile(text);
		// answerOptionPane presses OK on the error dialog and returns its message.
		assertEquals("Error loading file: " + text + " - Invalid bytecode stream",
				answerOptionPane(JOptionPane.OK_OPTION));

		// A value that is not a number is refused; a byte out of 0..255 is dropped.
		load(objectFile("data.mjb", 2, PRINT_3));
		click("Show All");
		JTable data = console.mjvmDataBrowser.memoryTable;
		assertFalse(edit(data, 1, 1, "x1"));
		assertTrue(edit(data, 1, 1, "-9"));
		assertEquals(-9, console.mjvm.getDataMemory().getValueAt(1));
		JTable code = onEdt(() -> find(console.mjvmCodeBrowser, JTable.class, t -> true));
		assertTrue(edit(code, 0, 2, "70000"));
		// 70000 is outside 0..255, so byte 0 keeps 18, const_3.
		assertEquals(18, console.mjvm.getCodeMemory().getValueAt(0));
		click("Hide All");
	}

	// Close, and the console that the editors open for their Run

	@Test
	void closeStopsTheMachineAndClosesTheWindow() throws Exception {
		// A frame built apart from the shared console, so closing it leaves the other tests their
		// window.
		MJVMConsoleFrame frame = onEdt(() -> new MJVMConsoleFrame());
		onEdt(() -> {
			frame.mjvm.load(MJResourceManager.INSTANCE.getExampleStream("IntEcho.mjb"), true);
			frame.actionRun.actionPerformed(null);
			return null;
		});
		await("a read", () -> frame.mjvmcTextPane.readIntCS.hasWaiter());
		// Close is invoked while the program waits for a number.
		onEdt(() -> frame.actionClose.actionPerformed(null));
		assertFalse(frame.isDisplayable());
		assertEquals("Stopped", frame.jlStatus.getText());
	}

	// In a java process of its own: --gui FILE, the web-page items and Exit

	/** Runs the console in a java process, with the stubs' xdg-open first on PATH. */
	static Process mjvm(String... args) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-exports", "java.desktop/sun.awt=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), Driver.class.getName());
		pb.command().addAll(List.of(args));
		pb.directory(dir.toFile());
		// The stubs folder comes first on PATH, so its xdg-open is found before any other;
		// XDG_OPEN_LOG tells it where to write.
		pb.environment().put("PATH", new File("stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		pb.environment().put("XDG_OPEN_LOG", dir.resolve("xdg-open.log").toString());
		pb.redirectErrorStream(true);
		// Standard error is merged into mjvm.out, which the tests read after the process ends.
		pb.redirectOutput(dir.resolve("mjvm.out").toFile());
		Process process = pb.start();
		// The test fails if the console has not ended within 60 seconds.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the console did not end");
		return process;
	}

	@Test
	void guiWithAFileLoadsAndRunsItAndExitEndsTheProgram() throws Exception {
		Path hello = dir.resolve("hello.mjb");
		Files.write(hello, MJResourceManager.INSTANCE.getExampleStream("HelloWorld.mjb").readAllBytes());
		Process process = mjvm("--gui", hello.toString(), "--click", "Exit");
		assertEquals(0, process.exitValue());
		// Driver prints the console text in brackets, so the check covers its exact content,
		// newline included.
		assertTrue(Files.readString(dir.resolve("mjvm.out")).contains("[Hello World\n]"));
	}

	@Test
	void webPageItemsOpenTheirAddresses() throws Exception {
		// No arguments come before "--click", so the console starts with no file.
		mjvm("--click", "RI4PP Home Page", "ETF Home Page", "Exit");
		Path log = dir.resolve("xdg-open.log");
		// Polled until both addresses are logged, one line each.
		await("the opened addresses", () -> Files.exists(log) && Files.readAllLines(log).size() == 2);
		assertEquals(List.of("http://course.faculty.example/", "http://www.faculty.example/"), Files.readAllLines(log));
	}

	/**
	 * Starts the console with the arguments before "--click", prints its text once the machine has
	 * finished, then clicks the menu items named after "--click".
	 */
	public static final class Driver {
		public static void main(String[] args) throws Exception {
			List<String> all = List.of(args);
			int click = all.indexOf("--click");
			MJVMLauncher.main(all.subList(0, click).toArray(new String[0]));
			console = awaitWindow(MJVMConsole.class);
			// More than one argument before "--click" means "--gui" and a file, whose run must
			// finish before the text is printed.
			if (click > 1) {
				awaitStatus("Finished");
			}
			System.out.println("[" + text() + "]");
			for (String text : all.subList(click + 1, all.size())) {
				JMenuItem item = item(text);
				// Each click is queued on the event thread in the given order, so a final Exit
				// runs after the items before it.
				SwingUtilities.invokeLater(() -> item.doClick(0));
			}
		}
	}
}
