package net.brirabex.swing.splash;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import net.brirabex.swing.components.JWxImageIconComponent;
import net.brirabex.swing.graphics.GraphicUtils;

/**
 * Component containing the spash image background and displaying the progress message and progressbar.
 */
final class SplashImage
    extends JWxImageIconComponent
    implements ActionListener
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -871787574378132610L;

    /**
     * Width of the draw progress rectangle.
     */
    private static final int PROGRESS_WIDTH = 100;

    /**
     * Height of the draw progress rectangle.
     */
    private static final int PROGRESS_HEIGHT = 10;

    /**
     * Offset from progress rectangle to the bottom of the message text.
     */
    private static final int PROGRESS_MESSAGE_OFFSET = 13;

    /**
     * Foreground of the current draw progress.
     */
    private final Color PROGRESS_COLOR = new Color(85, 85, 234);

    /**
     * Bordercolor for the draw progress rectangle.
     */
    private final Color PROGRESS_RECT_COLOR = Color.BLACK;

    /**
     * Border highlight color for the draw progress rectangle.
     */
    private final Color PROGRESS_RECT_INNER_COLOR = Color.lightGray;

    /**
     * Foreground of the message text.
     */
    private final Color MESSAGE_COLOR = Color.BLACK;

    /**
     * Font of the message text.
     */
    private final Font MESSAGE_FONT = new Font("Dialog", Font.PLAIN, 12);

    /**
     * Bounds of the message text.
     */
    private final Rectangle messagebounds;

    /**
     * Bounds of the progress rectangle.
     */
    private final Rectangle progressbounds;

    /**
     * Current message text.
     */
    private String message;

    /**
     * Font render metrics.
     */
    private final FontMetrics fdm;

    /**
     * Current draw lenght of the progress.
     */
    private int progresslenght;

    /**
     * Current step number of the progress lenght.
     */
    private int currentstepnumber;

    /**
     * Step length.
     */
    private int progressstep;

    /**
     * Timer for the animated endless progress.
     */
    private Timer timer;

    /**
     * Continuous or animated endless progress?
     */
    private boolean continuous = true;

    /**
     * Creates the new progress visualisation.
     * 
     * @param image Background image.
     * @param totalsteps Total progress steps, if <code>0</code> is given an animated endless progress will be created.
     * @param message Initial message text to display.
     */
    public SplashImage(final ImageIcon image, final int totalsteps, final String message)
    {
        super(image);
        this.message = message;
        setFont(MESSAGE_FONT);
        fdm = getFontMetrics(MESSAGE_FONT);
        // Layout derives from the image size. For a 400x300 image and a 15 px font: message at x
        // 10, y 300-15-7 = 278, width 380; progress bar at x ((400-100)>>1)-2 = 148, y 278-10-13 =
        // 255, size 100x10.
        messagebounds = new Rectangle(getPreferredSize());
        // Cloned before messagebounds is changed, so both start from the full image size.
        progressbounds = (Rectangle)messagebounds.clone();
        messagebounds.x += 10;
        messagebounds.y = messagebounds.height - fdm.getHeight() - 7;
        messagebounds.height = fdm.getHeight();
        messagebounds.width -= 20;
        progressbounds.x = ((progressbounds.width - PROGRESS_WIDTH) >> 1) - 2;
        progressbounds.y = messagebounds.y - PROGRESS_HEIGHT - PROGRESS_MESSAGE_OFFSET;
        progressbounds.height = PROGRESS_HEIGHT;
        progressbounds.width = PROGRESS_WIDTH;
        // Zero steps selects endless mode, stepping one pixel every 22 ms.
        if (totalsteps == 0)
        {
            continuous = false;
            progressstep = 1;
            timer = new Timer(22, this);
            timer.start();
        }
        else
        {
            // Integer division: 4 steps give 100/5 = 20 px per update, with the bar capped at 97
            // px.
            progressstep = PROGRESS_WIDTH / (totalsteps + 1);
        }
    }

    /**
     * Notifies a progress update.
     */
    public void updateSplash()
    {
        if (continuous)
        {
            currentstepnumber += 1;
        }
        else
        {
            // Endless mode wraps at 122 (bar width plus 22, the width of the three-block group),
            // about 2.7 s per sweep at 22 ms.
            currentstepnumber = (currentstepnumber + progressstep) % (PROGRESS_WIDTH + 22);
        }
        // Capped at width - 3 so the fill stays inside the two-pixel frame; in endless mode this
        // also serves as the clip width.
        progresslenght = Math.min(currentstepnumber * progressstep, progressbounds.width - 3);
        // Only the message strip and the inside of the bar are repainted, not the background.
        repaint(messagebounds.x, messagebounds.y, messagebounds.width, messagebounds.height);
        repaint(progressbounds.x + 2, progressbounds.y + 2, progressbounds.width - 3, progressbounds.height - 3);
    }

    /**
     * Notifies a progress update and sets a new message.
     * 
     * @param message New message.
     */
    public void updateSplash(final String message)
    {
        this.message = message;
        updateSplash();
    }

    /**
     * Destroys all created stuff.
     */
    public void dispose()
    {
        // A second call does nothing, since timer is null afterwards.
        if (timer != null)
        {
            timer.stop();
            timer = null;
        }
    }

    /**
     * {@link ActionListener#actionPerformed(ActionEvent)}
     */
    @Override
    public void actionPerformed(@SuppressWarnings("unused") final ActionEvent event)
    {
        updateSplash();
    }

    /**
     * {@link JWxImageIconComponent#paintComponent(Graphics)}
     */
    @Override
    public void paintComponent(final Graphics g)
    {
        super.paintComponent(g);
        final Graphics2D g2 = (Graphics2D)g;

        // Messagedaten rendern
        g2.setColor(MESSAGE_COLOR);
        // drawString rejects a null string, so the message given to the constructor must not be
        // null.
        g2.drawString(message, messagebounds.x, messagebounds.y + fdm.getAscent());

        // Progress Rahmen und Hintergrund
        g2.setColor(PROGRESS_RECT_COLOR);
        GraphicUtils.draw1PixRoundRect(g, progressbounds);
        g2.setColor(PROGRESS_RECT_INNER_COLOR);
        g2.drawRect(progressbounds.x + 1, progressbounds.y + 1, progressbounds.width - 2, progressbounds.height - 2);

        // Progress
        g2.setColor(PROGRESS_COLOR);
        if (continuous)
        {
            g2.fillRect(progressbounds.x + 2, progressbounds.y + 2, progresslenght, progressbounds.height - 3);
        }
        else
        {
            // The clip runs from the bar's inner left edge for progresslenght pixels, so the
            // blocks slide in from the left and vanish past the inner right edge.
            g.setClip(progressbounds.x + 2, progressbounds.y + 2, progresslenght, progressbounds.height - 3);
            // Three 6 px blocks 8 px apart, together 22 px wide, starting 20 px left of the bar.
            g2.fillRect(progressbounds.x - 20 + currentstepnumber, progressbounds.y + 2, 6, progressbounds.height - 3);
            g2.fillRect(progressbounds.x - 20 + currentstepnumber + 8, progressbounds.y + 2, 6, progressbounds.height - 3);
            g2.fillRect(progressbounds.x - 20 + currentstepnumber + 16, progressbounds.y + 2, 6, progressbounds.height - 3);
        }
    }
}
