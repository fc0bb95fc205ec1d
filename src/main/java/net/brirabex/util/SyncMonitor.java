package net.brirabex.util;

/*
    How SyncMonitor is supposed to be used:

    The users of SyncMonitor are divided into two categories:
    -   Waiters:        Users that want to wait for a signal.
    -   Signalers:      Users that signal a SyncMonitor.

    SyncMonitor is a very simple synchronization mechanism with
    the following features:
        - All waiters will be sent a signal.
        - Signalers may signal several times, waiters won't queue.
        - Waiters are allowed to wait for several signals.
            Waiters can use the 'waitForAndClear' method to clear
            signals when being waken. If two signals occur very
            quickly in a row, a waiter may not catch all signals,
            but it will catch the first signal.
    - A signal sent while no thread is waiting is ignored.
*/

public final class SyncMonitor // ---------------------------------------------
{
    private boolean        signaled;
    /**
     * Counts threads inside waitFor or waitForAndClear; signal() drops the signal when this is
     * zero.
     */
    private int            waiters;
    /** Incremented by every signal() that wakes waiters. */
    private long           generation;
    private final Object   lock = new Object();

    /** Constructor */
    public SyncMonitor(){}

    /** Reset the signal state. */
    public void
    clear () // ---------------------------------------------------------------
    {
        synchronized ( lock ) {
            signaled = false; }
    }

    /** Wake all waiting threads; ignored if no thread is waiting. */
    public void
    signal () // --------------------------------------------------------------
    {
        synchronized ( lock ) {
            if ( waiters > 0 ) {
                // Stays set after waking, so later waitFor calls return at once until clear() or
                // waitForAndClear resets it.
                signaled = true;
                generation++;
                lock.notifyAll(); } }
    }

    /**
        Waits until signaled. Signal state is not cleared by calling
        this method
    */
    public void
    waitFor () // -------------------------------------------------------------
    {
        synchronized ( lock ) {
            waiters++;
            final long gen = generation;
            try
            {
                // The flag is rechecked after every wake, which also covers spurious wakeups.
                for ( ;; ) {
                    if ( signaled || generation != gen ) {
                        break; }
                    
                    lock.wait (); }
            }
            catch ( final InterruptedException e )
            {
                /* Interrupted: stop waiting. */
                Thread.currentThread().interrupt(); }
            // Reached on a signal or on an interrupt. The interrupt status is restored so the
            // caller can tell the two apart.
            waiters--; }
    }

    /**
        Waits until signaled. The signal state is automatically cleared
        by the waiting thread if it was signaled at return.
    */
    public void
    waitForAndClear () // -----------------------------------------------------
    {
        synchronized ( lock ) {
            waiters++;
            final long gen = generation;
            try
            {
                for ( ;; ) {
                    if ( signaled || generation != gen ) {
                        // The first waiter back in the lock clears the flag. Others woken by the
                        // same notifyAll still see the signal through the generation count.
                        signaled = false;
                        break; }
                    
                    lock.wait (); }
            }
            catch ( final InterruptedException e )
            {
                /* Interrupted: stop waiting. */
                Thread.currentThread().interrupt(); }
            waiters--; }
    } // ------------------------------------------------------------------------
};
