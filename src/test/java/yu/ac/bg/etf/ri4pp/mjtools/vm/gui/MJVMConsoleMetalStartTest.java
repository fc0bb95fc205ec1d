/*
 * Starts the GUI console in this JVM under Metal, with the theme set before the launcher runs, and
 * opens Preferences once for both tests. The combo boxes found in the dialog are kept in static
 * fields and read on the event thread by the tests. One test checks that the look-and-feel list
 * shows Metal selected and also offers Smooth. The other checks that the theme in use is selected,
 * presses Apply without changes and reads the stored look-and-feel name from the preferences.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.activate;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.await;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.awaitInDialog;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.awaitWindow;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.find;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.later;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.menuItem;
import static yu.ac.bg.etf.ri4pp.mjtools.GuiTesting.onEdt;

import java.awt.Window;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.brirabex.swing.components.JWxPlafComboBox;
import net.brirabex.swing.components.JWxPlafThemeComboBox;
import net.brirabex.swing.plaf.metal.MetalThemeManager;
import net.brirabex.swing.preferences.PlafPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.vm.MJVMLauncher;

/**
 * Preferences > Look and Feel in a console started by `mjvm --gui` in Metal with its fifth theme,
 * as a stored Metal look and feel starts it.
 */
class MJVMConsoleMetalStartTest {

	static JWxPlafComboBox lookAndFeels;
	static JWxPlafThemeComboBox themes;

	@BeforeAll
	static void startInMetalAndOpenPreferences() throws Exception {
		// The theme and the default look and feel must be set before main, so that the console is
		// built with them.
		MetalLookAndFeel.setCurrentTheme(MetalThemeManager.getTheme(4));
		System.setProperty("swing.defaultlaf", MetalLookAndFeel.class.getName());
		MJVMLauncher.main(new String[] { "--gui" });
		// Blocks until the console window is showing.
		MJVMConsole console = awaitWindow(MJVMConsole.class);
		// The preferences open over the active window, as the console is when its menu is used.
		activate(console, console.mjvmcTextPane);
		// The menu is searched on the event thread, where Swing components have to be touched.
		JMenuItem preferences = onEdt(() -> menuItem(console.getJMenuBar(), "Preferences..."));
		// Clicked later, so this thread is not held up while the modal dialog is open and can go
		// on to find its components.
		later(() -> preferences.doClick(0));
		lookAndFeels = awaitInDialog(JWxPlafComboBox.class);
		themes = awaitInDialog(JWxPlafThemeComboBox.class);
	}

	@Test
	void smoothIsListedAfterAStartInMetal() throws Exception {
		assertEquals("Metal", onEdt(() -> lookAndFeels.getSelectedItem()));
		// Scans every entry of the list for "Smooth".
		assertTrue(onEdt(() -> IntStream.range(0, lookAndFeels.getItemCount())
				.anyMatch(i -> "Smooth".equals(lookAndFeels.getItemAt(i)))));
	}

	@Test
	void theThemeInUseIsShownAndKeptThroughAnUnchangedApply() throws Exception {
		assertEquals(MetalThemeManager.getTheme(4).getName(), onEdt(() -> themes.getSelectedItem().toString()));
		Window dialog = onEdt(() -> (Window) themes.getTopLevelAncestor());
		onEdt(() -> find(dialog, JButton.class, b -> "Apply".equals(b.getText())).doClick(0));
		// The preference is read only after the dialog has closed and the Apply has finished.
		await("the dialog closed", () -> onEdt(() -> !dialog.isShowing()));
		// An unchanged Apply leaves the stored look-and-feel name as "Metal4".
		assertEquals("Metal4", PlafPreferences.getInstance().getPreferences().get(PlafPreferences.PLAF_NAME, null));
	}
}
