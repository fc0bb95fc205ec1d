/*
 * Extends the console frame with a Help menu, a help toolbar button, built-in examples and an
 * about box. The Examples submenu is disabled whenever interpretation or debugging starts and
 * enabled again when it finishes or is stopped; each of these overrides calls the superclass
 * first. actionHelp is set in createActions and read by createToolBar and createHelpMenu, so it
 * stays null if those run before it. Choosing an example passes the menu item's text to
 * loadExample, which clears the console, loads the named example into the machine and reports the
 * result in the status bar or an error dialog.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm.gui;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import net.brirabex.natives.ExternalLauncher;
import net.brirabex.swing.actions.AboutAction;
import net.brirabex.swing.actions.CommonAction;
import net.brirabex.swing.actions.ExitAction;
import net.brirabex.swing.components.JWxToolBar;
import net.brirabex.swing.components.about.AboutBox;
import net.brirabex.swing.components.about.HtmlAboutGroup;
import net.brirabex.swing.components.about.SystemAboutGroup;
import net.brirabex.swing.graphics.EmptyIcon;
import net.brirabex.swing.help.SimpleHelp;
import net.brirabex.swing.preferences.PersistentPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJActionLaunchETF;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJActionLaunchRI4PP;

/**
 * MJVM Console window.
 * 
 */
final class MJVMConsole extends MJVMConsoleFrame { // NOPMD

	/** Examples menu. */
	JMenu menuExmples;
	
	/** Help action. */
	Action actionHelp;

	/**
	 * Create a new MJVMConsole.
	 */
	public MJVMConsole() {
		super();
	}

	/**{@inheritDoc} */
	public void interpretationStarted() {
		super.interpretationStarted();
		// menuExmples is assigned only in createHelpMenu, so these lifecycle callbacks rely on the
		// menu bar having been built first.
		menuExmples.setEnabled(false);
	}

	/**{@inheritDoc} */
	public void interpretationFinished() {
		super.interpretationFinished();
		menuExmples.setEnabled(true);
	}

	/**{@inheritDoc} */
	public void interpretationStopped() {
		super.interpretationStopped();
		menuExmples.setEnabled(true);
	}

	/**{@inheritDoc} */
	public void debuggingStarted() {
		super.debuggingStarted();
		menuExmples.setEnabled(false);
	}

	/**{@inheritDoc} */
	public void debuggingFinished() {
		super.debuggingFinished();
		menuExmples.setEnabled(true);
	}

	/**{@inheritDoc} */
	public void debuggingStopped() {
		super.debuggingStopped();
		menuExmples.setEnabled(true);
	}
	
	/**{@inheritDoc} */
	public void machineShutdown() {
		// When the machine shuts down, the window is disposed directly rather than going through
		// the close action.
		dispose();
	}

	/**{@inheritDoc} */
	protected void createActions() {
		super.createActions();
		actionHelp = SimpleHelp.getHelpAction("MJVM");
	}
	
	/**{@inheritDoc} */
	protected void createCloseAction()  {
		// The close action is an ActionExit, whose actionPerformed calls performClose.
		actionClose = new ActionExit();
	}

	/**{@inheritDoc} */
	protected JMenuBar createMenuBar() {
		final JMenuBar menuBar = super.createMenuBar();
		menuBar.add(createHelpMenu());
		return menuBar;
	}

	/**{@inheritDoc} */
	protected JMenu createFileMenu() {
		final JMenu menu = new JMenu("File");
		menu.setMnemonic('F');
		menu.add(actionLoad);
		menu.add(actionSave);
		menu.addSeparator();
		menu.add(PersistentPreferences.getPreferencesAction());
		menu.addSeparator();
		menu.add(actionClose);
		return menu;
	}

	/**{@inheritDoc} */
	protected JWxToolBar createToolBar() {
		final JWxToolBar toolBar = super.createToolBar();
		// Horizontal glue pushes the help button that follows to the far end of the toolbar.
		toolBar.add(Box.createHorizontalGlue());
		toolBar.addSeparator();
		toolBar.addToolButton(actionHelp);
		toolBar.addSeparator();
		return toolBar;
	}
	
	/**
	 * Create Help menu.
	 *
	 * @return JMenu
	 */
	JMenu createHelpMenu() {
		final JMenu menu = new JMenu("Help");
		menu.setMnemonic('H');
		menu.add(actionHelp);
		menu.addSeparator();
		menuExmples = new JMenu("Examples");
		menuExmples.setMnemonic('E');
		menuExmples.setIcon(EmptyIcon.ICON_16);
		// ActionLoadExample uses the item's label as the resource name, so each label must match
		// an example file name exactly.
		menuExmples.add(new ActionLoadExample("HelloWorld.mjb"));
		menuExmples.add(new ActionLoadExample("ByteEcho.mjb"));
		menuExmples.add(new ActionLoadExample("IntEcho.mjb"));
		menu.add(menuExmples);
		// Launch entries are added only when ExternalLauncher.AVAILABLE is true, so this part of
		// the menu varies by platform.
		if (ExternalLauncher.AVAILABLE) {
			menu.addSeparator();
			menu.add(new MJActionLaunchRI4PP());
			menu.add(new MJActionLaunchETF());
		}
		menu.addSeparator();
		menu.add(new ActionAbout());
		return menu;
	}
	
	/**
	 * Load example.
	 *
	 * @param name String
	 */
	void loadExample(String name) { // NOPMD
		try {
			// The console is cleared before the example is loaded into the machine.
			clear();
			mjvm.load(MJResourceManager.INSTANCE.getExampleStream(name), true);
			updateActionsAndBrowsers(true, true, true, false, false, true);
			StringBuffer sb = new StringBuffer("Example: \"");
			sb.append(name);
			sb.append('"');
			setStatus(sb.toString());
		} catch (IOException ioe) {
			StringBuffer sb = new StringBuffer("Error loading example: "); 
			sb.append(name);
			sb.append(" - ");
			sb.append(ioe.getMessage());
			// On failure the status is emptied and the dialog shows, for example, "Error loading
			// example: IntEcho.mjb - " followed by the exception message.
			setStatus("");
			showError("Error", sb.toString());
		}
	}

	/**
	 * About action.
	 * 
	 */
	final class ActionAbout extends AboutAction {

		/**{@inheritDoc} */
		public void actionPerformed(ActionEvent e) {
			// The about box is built on first use and then reused; showing it is queued on the
			// event thread with invokeLater.
			if (aboutBox == null) {
				aboutBox = new MJVMAboutBox(MJVMConsole.this);
			}
			SwingUtilities.invokeLater(aboutBox);
		}

	}
	
	/**
	 * Load example action.
	 * 
	 */
	final class ActionLoadExample extends CommonAction {

		/**
		 * Create a new ActionLoadExample.
		 *
		 * @param name String
		 */
		public ActionLoadExample(String name) {
			super(name);
		}

		/**{@inheritDoc} */
		public void actionPerformed(ActionEvent e) {
			// The source is cast to JMenuItem, so this action works only when it is fired from a
			// menu item.
			final JMenuItem menu = (JMenuItem) e.getSource();
			loadExample(menu.getText());
		}
		
	}

	/** About box. */
	MJVMAboutBox aboutBox;
	
	/**
	 * Exit action.
	 *
	 */
	final class ActionExit extends ExitAction {
		
		/**{@inheritDoc} */
		public void actionPerformed(ActionEvent e) {
			performClose();
		}
		
	}

	/**
	 * MJVM AboutBox.
	 * 
	 */
	static final class MJVMAboutBox implements Runnable { // NOPMD
		
		/** AboutBox. */
		private final AboutBox ab;

		/**
		 * Create a new MJVMAboutBox.
		 *
		 * @param owner MJVMConsole
		 */
		public MJVMAboutBox(MJVMConsole owner) { // NOPMD
			// The dialog shows the logo, three HTML pages from the resource manager and a system
			// information group.
			ab = new AboutBox(owner, MJResourceManager.INSTANCE.getImageIcon("MJVMAboutLogo.png"));
			ab.addAboutGroup(new HtmlAboutGroup("Program", MJResourceManager.INSTANCE.getAboutURL("MJVMAbout.html")));
			ab.addAboutGroup(new HtmlAboutGroup("License", MJResourceManager.INSTANCE.getAboutURL("License.html")));
			ab.addAboutGroup(new HtmlAboutGroup("Legal", MJResourceManager.INSTANCE.getAboutURL("Legal.html")));
			ab.addAboutGroup(new SystemAboutGroup());
		}

		/**{@inheritDoc} */
		public void run() {
			ab.show();
		}
		
	}
	
}
