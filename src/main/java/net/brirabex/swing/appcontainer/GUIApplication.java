/*
 * Base for GUI applications: initialize loads preferences and the look and feel, optionally shows
 * a splash, runs library setup, init and initHelp, creates the main window and warms up HTML
 * support. exec then shows that window. When the main window is disposed, shutdown is called.
 * Without a resource manager, the splash, init and initHelp are all skipped.
 */
package net.brirabex.swing.appcontainer;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import net.brirabex.swing.components.text.JWxEditorPane;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.preferences.PlafPreferences;
import net.brirabex.swing.resources.BuiltInResources;
import net.brirabex.swing.resources.GUIResourceManager;
import net.brirabex.swing.splash.Splash;

/**
 * <p>This default <code>Application</code> implementation for GUI applications.
 */
public abstract class GUIApplication extends Application {
	
	/**
	 * Set by initialize from createMainWindow; while it is null, exec does nothing.
	 */
	protected Window mainWindow;
	protected GUIResourceManager guiResourceManager;
	
  	protected class MainWindowListener extends WindowAdapter {
		/**
		 * windowClosed fires only after the window is disposed, so hiding the main window does not
		 * shut the application down.
		 */
		public void windowClosed(WindowEvent e) {
			shutdown();
		}
  	}
	
	protected GUIApplication(GUIResourceManager guiResourceManager, String[] args) throws CloneNotSupportedException {
		this(null, null, null, null, guiResourceManager, args);
	}
	
	protected GUIApplication(String applicationName, GUIResourceManager guiResourceManager, String[] args) throws CloneNotSupportedException {
		this (applicationName, null, null, null, guiResourceManager, args);
	}	
		
	protected GUIApplication(String applicationName, String vendorName, String version, String copyright,
			GUIResourceManager guiResourceManager, String[] args) throws CloneNotSupportedException {
		super(applicationName, vendorName, version, copyright, args);
		this.guiResourceManager = guiResourceManager;
	}

	/**
	 * Leaves guiResourceManager null, so initialize skips the splash, init() and initHelp().
	 */
	protected GUIApplication(String[] args) throws CloneNotSupportedException {
		super(args);
	}
	
	protected abstract Window createMainWindow();

	protected ImageIcon getSplashImage() {
		return guiResourceManager.getImageIcon("Splash.png");
	}
	
	/**
	 * The default of -1 turns the splash off; returning 0 or more turns it on unless the
	 * showsplash preference is false.
	 */
	protected int getSplashUpdatesCount() {
		return -1;
	}

	protected void initHelp() {}
	
	public Window getMainWindow() {
		return mainWindow;
	}

	public void exec() {
		if (mainWindow != null) {
			mainWindow.setVisible(true);
			mainWindow.toFront();
		}
	}

	protected boolean warmUp() {
		// Creates an HTML view once so the HTML support is loaded up front.
		View view = BasicHTML.createHTMLView(new JWxEditorPane(), "<html>html</html>");
		return view != null;
	}
	
	void initialize() {
		initPreferences();
		LookAndFeelManager.initialize();

		ResourceBundle splashResources = null;
		int splasUpdatesCount = getSplashUpdatesCount();
		// For example, a count of 5 with no stored preference gives true, while the default -1
		// gives false whatever the preference says.
		boolean showSplash =
			(splasUpdatesCount >= 0) && preferences.getBoolean("showsplash", true);
		
		if (guiResourceManager == null) {
			ApplicationUtils.initLabrary();
		} else {
			
			if (showSplash) {
				// An application bundle takes precedence; otherwise the built-in splash texts are
				// used.
				if (guiResourceManager.containsResourceBundle("SplashResources")) {
					splashResources =
						guiResourceManager.getResourceBundle("SplashResources");
				} else {
					splashResources =
						BuiltInResources.INSTANCE.getResourceBundle("SplashResources");
				}

				Splash.show(getSplashImage(), splasUpdatesCount, splashResources.getString("Splash.messageLoad"));
				Splash.update(splashResources.getString("Splash.messageInitializing"));
			}
			
			ApplicationUtils.initLabrary();
			init();
			initHelp();
		}
		
		// Created after init so the window can use whatever init set up.
		mainWindow = createMainWindow();
		
		if (mainWindow != null) {
			mainWindow.addWindowListener(new MainWindowListener());

			if (PlafPreferences.initialized()) {
				PlafPreferences.getInstance().addLnFChangeComponent(mainWindow);
			}
		}
		
		// Runs while the splash is still open, so the time spent loading the HTML support falls
		// before Splash.close.
		warmed = warmUp();
		if (showSplash && splashResources != null) {
			Splash.close(splashResources.getString("Splash.messageFinished"));
		}
	}
}
