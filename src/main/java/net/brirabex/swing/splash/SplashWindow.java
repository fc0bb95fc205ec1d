package net.brirabex.swing.splash;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

import net.brirabex.awt.AwtTools;

/** 
 * Window showing the splash image; a mouse press hides the splash fast.
 */
final class SplashWindow
    extends JWindow
    implements Runnable, MouseListener
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8729207466264436819L;

    /**
     * Image label.
     */
    private final SplashImage spalshImage;

    /**
     * Creates a window wich contains an image and an progresslabel with progressbar.
     *
     * @param image Image to paint as whole background.
     * @param totalsteps Count of steps from open window to close/finished operation. This steps increases the shown
     *                   progress!
     * @param message Default message to show after creating the splash window.
     */
    public SplashWindow(final ImageIcon image, final int totalsteps, final String message)
    {
        super();
        spalshImage = new SplashImage(image, totalsteps, message);
        getContentPane().add(spalshImage);
        addMouseListener(this);
        // The window takes the size of the image component, so the image fills it.
        setSize(spalshImage.getSize());
        AwtTools.screenCenterWindow(this);
        setVisible(true);
    }

    /**
     * {@link SplashImage#updateSplash()}
     */
    public void updateSplash()
    {
        spalshImage.updateSplash();
    }

    /**
     * {@link SplashImage#updateSplash(String)}
     */
    public void updateSplash(final String message)
    {
        spalshImage.updateSplash(message);
    }

    /**
     * Closing the splash window nearly delayed as thread!
     */
    public void close()
    {
        // Disposing runs on its own thread, so the calling splash thread returns at once and can
        // end.
        new Thread(this).start();
    }

    /**
     * {@link Runnable#run()}
     */
    @Override
    public void run()
    {
        try
        {
            // An interrupt only shortens the 700 ms wait before disposing.
            Thread.sleep(700);
        }
        catch (final InterruptedException ie)
        {
        }
        // The endless progress timer is stopped before the window is disposed, so it no longer
        // repaints.
        spalshImage.dispose();
        dispose();
    }

    /**
     * {@link MouseListener#mouseClicked(MouseEvent)}
     */
    @Override
    public void mouseClicked(@SuppressWarnings("unused") final MouseEvent event)
    {
    }

    /**
     * {@link MouseListener#mousePressed(MouseEvent)}
     */
    @Override
    public void mousePressed(@SuppressWarnings("unused") final MouseEvent event)
    {
        // A press anywhere on the window cuts the remaining display time spent in Splash.close.
        Splash.hide();
    }

    /**
     * {@link MouseListener#mouseReleased(MouseEvent)}
     */
    @Override
    public void mouseReleased(@SuppressWarnings("unused") final MouseEvent event)
    {
    }

    /**
     * {@link MouseListener#mouseEntered(MouseEvent)}
     */
    @Override
    public void mouseEntered(@SuppressWarnings("unused") final MouseEvent event)
    {
        // Nothing to do
    }

    /**
     * {@link MouseListener#mouseExited(MouseEvent)}
     */
    @Override
    public void mouseExited(@SuppressWarnings("unused") final MouseEvent event)
    {
        // Nothing to do
    }
}
