package net.brirabex.swing.plaf;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * UIUpdater is a Runnable that handles the updating of a Component's UI.
 * In this implementation, updating the UI is handled through
 * SwingUtilities.updateComponentTreeUI(this.component).
 * <code>UIUpdater</code> will be particularly useful
 * when changing the Look and Feel strategy during runtime.
 *
 * @see #getComponent
 *
 */
public class UIUpdater implements Runnable
{
    /**
     * The Component whose UI is to be updated.
     */
    private final Component component;


    /**
     * Creates a UIUpdater. This constructor sets the component used in run().
     * The run() method is not invoked by this method.
     *
     * @param component The Component whose UI is to be refreshed
     * @throws IllegalArgumentException if the component is null.
     */
    public UIUpdater(final Component component)
	{
		super();

		// Null is rejected here rather than in run(), so the mistake shows where the updater is
		// built.
		if (component == null) throw new IllegalArgumentException("Null component");
		this.component = component;
	}


    /**
     * Returns a reference to the component being used in this UIUpdater's run method.
     */
    public Component getComponent()
	{
		return this.component;
	}


    /**
     * Refreshes the UI of the component tree.
     */
	public void run()
	{
	    // Calls updateUI on every component below component; run this on the event dispatch
	    // thread, for example through SwingUtilities.invokeLater(this).
	    SwingUtilities.updateComponentTreeUI(this.component);
	}//run()
}//class UIUpdater
