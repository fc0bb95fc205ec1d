package yu.ac.bg.etf.ri4pp.mjtools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Test helpers for the programs' windows under Xvfb: waiting for windows, working on the event
 * thread, and answering the modal dialogs that a job opens.
 */
public final class GuiTesting {

	private static final long TIMEOUT = 30000;

	private GuiTesting() {}

	/** Runs on the event thread and waits for it. */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Computes on the event thread. */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Runs later on the event thread, for an action that opens a modal dialog. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Waits until the condition holds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** Makes the window the active one with the focus in the component, as the menus expect. */
	public static void activate(Window window, Component focus) throws Exception {
		await("the active " + window.getClass().getSimpleName(), () -> onEdt(() -> {
			if (!window.isActive()) {
				window.toFront();
				focus.requestFocus();
			}
			return window.isActive();
		}));
	}

	/** Waits for a showing window of the type and returns it. */
	public static <T extends Window> T awaitWindow(Class<T> type) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		await("a " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.set(type.cast(w));
					return true;
				}
			}
			return false;
		});
		return found.get();
	}

	/** Waits for a showing modal dialog that holds a component of the type. */
	public static <T extends Component> T awaitInDialog(Class<T> type) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		await("a dialog with a " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing()) {
					T c = find((Dialog) w, type, x -> true);
					if (c != null) {
						found.set(c);
						return true;
					}
				}
			}
			return false;
		});
		return found.get();
	}

	/** The first component of the type under the container that matches. */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && match.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T inner = find((Container) c, type, match);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	/** Answers the next option pane with the value, e.g. JOptionPane.YES_OPTION. */
	public static String answerOptionPane(int value) throws Exception {
		JOptionPane pane = awaitInDialog(JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		onEdt(() -> pane.setValue(value));
		return message;
	}

	/** Chooses the file in the next file chooser dialog. */
	public static void chooseFile(File file) throws Exception {
		JFileChooser chooser = awaitInDialog(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** The menu item (not a submenu) with the text anywhere under the menu, or null. */
	public static JMenuItem menuItem(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) {
				return (JMenuItem) e;
			}
			JMenuItem inner = menuItem(e, text);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}
}
