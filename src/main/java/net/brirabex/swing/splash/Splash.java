package net.brirabex.swing.splash;

import javax.swing.ImageIcon;

import net.brirabex.util.SyncMonitor;
import net.brirabex.util.queue.SyncBlockingQueue;

/**
 * Main class for the optional splash screen. The splash window is opened with one of the <code>show</code> methods,
 * its message and progress are changed with {@link #update(String)} and {@link #update()} and it is closed with
 * {@link #close(String)}.
 */
public final class Splash
{
    /**
     * Name of the splash resources.
     */
    public static final String RESOURCES = "SplashResources";

    /**
     * Resource-Key for the startup message text.
     */
    public static final String RK_MESSAGE_START = "Splash.messageLoad";

    /**
     * Resource-Key for the initializing message text.
     */
    public static final String RK_MESSAGE_INITIALIZING = "Splash.messageInitializing";

    /**
     * Resource-Key for the finish message text.
     */
    public static final String RK_MESSAGE_FINISH = "Splash.messageFinished";

    /**
     * Slide time for message and status bar changes.
     */
    public static final int SLIDE_TIME = 850;

    /**
     * The splash window ;)
     */
    static SplashWindow splash;

    /**
     * Value according to user sleeping!
     */
    static long duration;

    /**
     * Thread waiting in {@link #close(String)}, woken up by {@link #hide()}.
     */
    static Thread user;

    /**
     * Thread for the image and message bar animation; writes message boxes with a timer delay 
     * and listens for close.
     */
    static SplashThread splashThread;

    /**
     * Checker, users a sleeping or woken up?
     */
    static boolean usersleep;

    /**
     * Message queue used for threading message changes.
     */
    static SyncBlockingQueue mqueue;

    /**
     * Synchronization for going close operation!
     */
    static SyncMonitor closeSync;

    /**
     * Clone/subclass protection.
     */
    private Splash()
    {
    }

    /**
     * Showing the splash window with some user specific data.
     *
     * @param image Image to paint as whole background.
     * @param totalsteps Count of steps from open window to close/finished operation. This steps increases the shown
     *                   progress!
     * @param duration Minimum duration to show the splash window as millisecond. The splash window will close earlier
     *                 if the user clicks on it.
     * @param message Default message to show after creating the splash window.
     */
    public static void show(final ImageIcon image, final int totalsteps, final long duration, final String message)
    {
        // A second show while a splash is open is ignored, as is a null image; nothing is started
        // then.
        if (image != null && splash == null)
        {
            splash = new SplashWindow(image, totalsteps, message);
            Splash.duration = duration;
            user = null;
            usersleep = false;
            // Queue, thread and monitor are created fresh on every show, because the splash thread
            // sets them to null when it ends.
            mqueue = new SyncBlockingQueue();
            splashThread = new SplashThread();
            closeSync = new SyncMonitor();
            splashThread.start();
        }
    }

    /**
     * Showing the splash window with some user specific data, the paint time will be assumed by the splash display
     * algorithmus.
     *
     * @param image Image to paint as whole background.
     * @param totalsteps Count of steps from open window to close/finished operation. This steps increases the shown
     *                   progress!
     * @param message Default message to show after creating the splash window.
     */
    public static void show(final ImageIcon image, final int totalsteps, final String message)
    {
        // 1700 ms minimum: with SLIDE_TIME 850 the close message stays about 850 ms before the
        // window is closed.
        show(image, totalsteps, 1700, message);
    }

    /**
     * Showing the splash window with just some user specific data, the paint time will be assumed by the splash display
     * algorithmus.
     *
     * @param image Image to paint as whole background.
     * @param message Default message to show after creating the splash window.
     */
    public static void show(final ImageIcon image, final String message)
    {
        // Zero steps makes SplashImage run its animated endless progress instead of a step bar.
        show(image, 0, 1700, message);
    }

    /**
     * Indicating a change of the splash content, switch the displayed message!
     *
     * @param message New message to show from splash window.
     */
    public static void update(final String message)
    {
        if (splash != null)
        {
            mqueue.put(message);
        }
    }

    /**
     * Indeticating a change of the displayed image/progress (only).
     */
    public static void update()
    {
        if (splash != null)
        {
            // Queues an empty string, so the bar advances one step and the shown message becomes
            // empty.
            update("");
        }
    }

    /**
     * Closing the splash window and displays a message before if it is not <code>null</code>! The message will be
     * displayed for a short period of time, the program pause is depending of the total duration set at 
     * {@link #show(ImageIcon, int, long, String)}.
     *
     * @param message Message to show before close the splash window. Can be <code>null</code>.
     */
    public static void close(final String message)
    {
        if (splash != null)
        {
            if (message != null)
            {
                update(message);
            }
            // null is the close marker. The splash thread signals closeSync when it takes it, so
            // waitFor returns only after every earlier message has had its SLIDE_TIME delay and
            // been shown.
            update(null);
            closeSync.waitFor();
            try
            {
                // Set before sleeping so that hide, called from a mouse press, can interrupt this
                // thread.
                user = Thread.currentThread();
                usersleep = true;
                // Remaining display time, e.g. 1700 - 850 = 850 ms; a duration of 850 or less
                // skips the sleep.
                if (duration - (SLIDE_TIME) > 0)
                {
                    Thread.sleep(duration - (SLIDE_TIME));
                }
            }
            catch (final InterruptedException ie)
            {
            }
            usersleep = false;
            // Sets the close flag and interrupts the splash thread, which then disposes the window
            // and resets all static state.
            splashThread.close();
        }
    }

    /**
     * Fast hide the splash window and quit the splash thread.
     */
    static void hide()
    {
        if (splash != null)
        {
            // Shrinks the remaining sleep in close to zero if close has not reached it yet; if it
            // is already sleeping, the interrupt ends it.
            duration = SLIDE_TIME;
            if (usersleep)
            {
                user.interrupt();
            }
        }
    }

    /** Implementation of the spash thread.
     */
    static final class SplashThread
        extends Thread
    {
        /**
         * Closing flag for thread!
         */
        private boolean close;

        /**
         * Clone/subclass proection for package protected creation.
         */
        SplashThread()
        {
            super("SplashThread");
        }

        /**
         * {@link Thread#run()}
         */
        @Override
        public void run()
        {
            Object message;

            while (true)
            {
                message = mqueue.get();

                // The flag is checked after each dequeue, before the message is handled.
                if (close)
                {
                    // Every static is reset so a later show can open a new splash.
                    splash.close();
                    splash = null;
                    splashThread = null;
                    user = null;
                    mqueue = null;
                    closeSync = null;
                    return;
                }
                else if (message == null)
                {
                    closeSync.signal();
                }
                else
                {
                    try
                    {
                        // Each message waits SLIDE_TIME before it is painted, so consecutive
                        // messages appear at least 850 ms apart.
                        Thread.sleep(SLIDE_TIME);
                    }
                    catch (final InterruptedException ie)
                    {
                        break;
                    }
                    splash.updateSplash((String)message);
                }
            }
        }

        /**
         * Stops the thread, which then closes the splash window.
         */
        public void close()
        {
            close = true;
            interrupt();
        }

    }
}
