package net.brirabex.swing.appcontainer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

/**
 * <p>Runs an {@link Application}: initialize() then exec(), in a thread of an
 * {@link ExceptionWatchThreadGroup}, off the event thread. For a GUI application everything
 * written to System.err is also captured, and the first error opens the {@link ErrorDialog}.
 */
public final class AppContainer {

	private static Application application;
	private static final ErrorOutputStream ERROR_OUTPUT_STREAM = new ErrorOutputStream();

	private AppContainer() {}

	public static void run(final Application app) {
		application = app;
		if (app instanceof GUIApplication) {
			final PrintStream err = System.err;
			System.setErr(new PrintStream(new OutputStream() {
				public void write(int b) throws IOException {
					err.write(b);
					ERROR_OUTPUT_STREAM.write(b);
				}

				public void write(byte[] b, int off, int len) throws IOException {
					err.write(b, off, len);
					ERROR_OUTPUT_STREAM.write(b, off, len);
				}
			}, true));
		}
		Thread main = new Thread(new ExceptionWatchThreadGroup("AppContainer"), new Runnable() {
			public void run() {
				app.initialize();
				app.exec();
			}
		}, getApplicationName());
		main.start();
	}

	/** @return the running application's name, never null. */
	public static String getApplicationName() {
		return (application != null) ? application.getName() : "Application";
	}

	static ErrorOutputStream getErrorOutputStream() {
		return ERROR_OUTPUT_STREAM;
	}

	/** Shows the error dialog later, on the event thread. */
	static void fireError() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ErrorDialog.display();
			}
		});
	}

	public static void shutDownApplicaiton(int status) {
		System.exit(status);
	}
}
