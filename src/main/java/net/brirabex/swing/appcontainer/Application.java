package net.brirabex.swing.appcontainer;

import java.util.prefs.Preferences;

import net.brirabex.swing.preferences.ApplicationPreferences;
import net.brirabex.swing.preferences.PersistentPreferences;

/**
 * <p>An application run by the {@link AppContainer}: it names itself, keeps its arguments and
 * loads its preferences before it initializes and executes.
 */
public abstract class Application {

	/** The command-line arguments as given. */
	protected final String[] args;
	/** The user preferences node, set by {@link #initPreferences()}. */
	protected Preferences preferences;
	/** The result of {@link #warmUp()}. */
	protected boolean warmed;

	private final String name;
	private final String vendor;
	private final String version;
	private final String copyright;

	protected Application(String name, String vendor, String version, String copyright,
			String[] args) throws CloneNotSupportedException {
		this.name = name;
		this.vendor = vendor;
		this.version = version;
		this.copyright = copyright;
		this.args = (args == null) ? new String[0] : args.clone();
		// Options such as --help, -h and --version become application preferences.
		ApplicationPreferences.putArgs(this.args);
	}

	protected Application(String[] args) throws CloneNotSupportedException {
		this(null, null, null, null, args);
	}

	public abstract void exec();

	/**
	 * Prepares a console application: preferences, init() and warmUp().
	 */
	void initialize() {
		initPreferences();
		init();
		warmed = warmUp();
	}

	/** Registers the application's preference groups; none by default. */
	protected void addPreferenceGroups() {}

	protected void init() {}

	/**
	 * Initializes the persistent preferences, kept in a file named after the application, then
	 * registers the preference groups and takes the user node.
	 */
	protected void initPreferences() {
		String applicationName = getName();
		PersistentPreferences.initialize(false, applicationName, applicationName);
		addPreferenceGroups();
		preferences = PersistentPreferences.getUserPreferences();
	}

	protected boolean warmUp() {
		return true;
	}

	/** Ends the application. */
	public void shutdown() {
		AppContainer.shutDownApplicaiton(0);
	}

	/** Prints the name, description, version and copyright. */
	public void printInfo() {
		System.out.println(getName() + (vendor != null ? " - " + vendor : ""));
		if (version != null) {
			System.out.println("Version " + version);
		}
		if (copyright != null) {
			System.out.println("Copyright " + copyright);
		}
	}

	/** @return the application name, never null. */
	public String getName() {
		return (name != null) ? name : "Application";
	}
}
