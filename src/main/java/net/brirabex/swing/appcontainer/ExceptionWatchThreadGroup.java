/*
 * Thread group that prints the stack trace of every uncaught exception from its threads to the
 * current System.err, except ThreadDeath, which is dropped silently.
 */
package net.brirabex.swing.appcontainer;

public class ExceptionWatchThreadGroup extends ThreadGroup {

	public ExceptionWatchThreadGroup(String name) {
		super(name);
	}

	public ExceptionWatchThreadGroup(String name, boolean daemon) {
		super(name);
		setDaemon(daemon);
	}

	public ExceptionWatchThreadGroup(ThreadGroup parent, String name) {
		super(parent, name);
	}

	public ExceptionWatchThreadGroup(ThreadGroup parent, String name,
			boolean daemon) {
		super(parent, name);
		setDaemon(daemon);
	}

	public void uncaughtException(Thread t, Throwable e) {
		if (e instanceof ThreadDeath == false) {
			e.printStackTrace(System.err);
		}
	}
}
