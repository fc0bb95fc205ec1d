package net.brirabex.util.queue;

import java.util.LinkedList;

/**
 * A first-in first-out queue shared between threads. {@link #get()} blocks until an element is
 * put; <code>null</code> is a valid element.
 */
public final class SyncBlockingQueue
{
    private final LinkedList queue = new LinkedList();

    /** Constructor */
    public SyncBlockingQueue(){}

    /**
     * Appends an element, which may be <code>null</code>, and wakes a waiting thread.
     */
    public synchronized void put ( final Object element )
    {
        queue.addLast(element);
        notify();
    }

    /**
     * Takes the oldest element, waiting until there is one. If the calling thread is
     * interrupted while waiting, returns <code>null</code> and takes nothing.
     */
    public synchronized Object get ()
    {
        try
        {
            while ( queue.isEmpty() ) {
                wait(); }
        }
        catch ( final InterruptedException e )
        {
            Thread.currentThread().interrupt();
            return null;
        }
        return queue.removeFirst();
    }
}
