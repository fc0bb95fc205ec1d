package net.brirabex.swing.help;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import net.brirabex.swing.actions.HelpAction;
import net.brirabex.swing.resources.BuiltInResources;

/**
 * Static interface for HelpPanel.
 * 
 */
public final class SimpleHelp {
	
	/**
	 * Set true only as the last step of the initializer thread, after the frame is built; while
	 * false, showHelp waits for that thread.
	 */
	static volatile boolean initialized;
	
	static JDialog dialog;
	static JFrame frame;
	
	static ImageIcon icon;
	
	static Rectangle bounds;
	
	static volatile HelpInitializer initializer;
	static HelpWindowListener helpWindowListener;
	
	static URL tocurl;
	static String title;
	
	/**
	 * Clears only the ICONIFIED bit, so a maximized state survives when the frame is restored.
	 */
	private static final int NON_ICONIFIED = ~JFrame.ICONIFIED;
	
	private static final Dimension SCREEN_DIMENZION = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Reused by every calcPosition call and returned as its result, so each call overwrites what
	 * an earlier call returned; bounds may refer to this same object.
	 */
	private static final Rectangle OWNER_BOUNDS = new Rectangle();   
	
	private SimpleHelp() {
	}	
	
	/**
	 * Initializes help support.
	 * 
	 * @param helpTitle Title for dialog and frame.
	 * @param helpTOC URL of TOC file; must not be <code>null</code>.
	 * @param helpIcon Icon for help window; may be <code>null</code>.
	 */
	public static void setHelp(String helpTitle, URL helpTOC, ImageIcon helpIcon) {
		// Only the first call with a non-null TOC takes effect. Later calls print a message and
		// ignore their arguments. A null TOC on the first call throws before any field is set.
		if (tocurl == null) {
			if (helpTOC == null) {
				throw new IllegalArgumentException("Null TOC url");
			}			
			title = helpTitle;
			tocurl = helpTOC;
			if (helpIcon == null) {
				icon = BuiltInResources.INSTANCE.getImageIcon("Help.png");
			}
			else {
				icon = helpIcon;
			}
			// Loading runs on a background thread. If it fails, initializer is reset to null, so
			// the action factories and showHelp then report help as not initialized.
			initializer = new HelpInitializer();
			initializer.start();
		}
		else {
			System.out.println("Help support is already initialized");
		}
	}
	
	/**
	 * Initializes help support.
	 * 
	 * @param helpTitle Title for dialog and frame.
	 * @param helpTOC URL of TOC file; must not be <code>null</code>.
	 */
	public static void setHelp(String helpTitle, URL helpTOC) {
		setHelp(helpTitle, helpTOC, null);
	}
	
	/**
	 * Returns URL of TOC file.
	 *
	 * @return URL of TOC file.
	 */
	public static URL getHelpTOC() {
		return tocurl;
	}
	
	/**
	 * Creates an Action for HelpPanel.
	 * 
	 * @param helpTopic Help topic.
	 * 
	 * @return Help Action.
	 */
	public static Action getHelpAction(String helpTopic) {
		// Returns null rather than throwing when help is not initialized or loading failed.
		if (initializer != null) {
			return new SimpleHelpAction(helpTopic);
		}
		System.out.println("Help Support is not initialized");
		return null;
	}
	
	/**
	 * Creates a named Action for HelpPanel.
	 * 
	 * @param name Action name.
	 * @param shortDescription Short description; may be <code>null</code>.
	 * @param helpTopic Help topic.
	 * 
	 * @return Help Action.
	 */
	public static Action getHelpAction(String name, String shortDescription, String helpTopic) {
		if (initializer != null) {
			return new SimpleHelpAction(name, shortDescription, helpTopic);
		}
		System.out.println("Help Support is not initialized");
		return null;
	}
	
	/**
	 * Creates a named Action for HelpPanel.
	 * 
	 * @param name Action name.
	 * @param shortDescription Short description; may be <code>null</code>.
	 * @param keyCode Key code.
	 * @param accelerator Accelerator; may be <code>null</code>.
	 * @param helpTopic Help topic. 
	 * 
	 * @return Help Action.
	 */
	public static Action getHelpAction(String name, String shortDescription, int keyCode, KeyStroke accelerator, String helpTopic) {
		if (initializer != null) {
			return new SimpleHelpAction(name, shortDescription, keyCode, accelerator, helpTopic);
		}
		System.out.println("Help Support is not initialized");
		return null;
	}
	
	/**
	 * Shows help window.
	 * 
	 * @param helpTopic Help topic.
	 */
	public static void showHelp(String helpTopic) {
		HelpInitializer loader = initializer;
		if (loader == null) {
			System.out.println("Help Support is not initialized");
			return;
		}		
		// Make sure that HelpPanel is constructed
		if (!initialized) {
			try {
				loader.join();
			}
			catch (InterruptedException ex) {				
				// Do nothing				
			}			
			if (initializer == null) {
				System.out.println("Help Support is not initialized");
				return;
			}
		}		
		// Only a JDialog owner gets a help dialog of its own. Any other active window, or none,
		// uses the shared frame.
		Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();				
		// Try to follow the owner
		if (owner instanceof JDialog) {
			HelpPanel helpPanel = HelpPanel.getInstance(helpTopic);
			if (helpPanel == null) {
				System.out.print("Help Support: There is no topic: ");
				System.out.println(helpTopic);
				return;
			}
			// Making invisible the main help frame
			if (frame != null && frame.isVisible()) {
				frame.setVisible(false);
			}			
			if (dialog != null) {
				// Always reuse the help dialog if the same owner
				if (owner == dialog.getOwner()) {
					Container content = dialog.getContentPane();
					if (content.getComponentCount() == 0) {
						content.add(helpPanel);
					}
					dialog.setVisible(true);
					dialog.toFront();
					return;		
				}
				// Preserve previous bounds otherwise
				bounds = dialog.getBounds();
				// Clean it up
				dialog.removeWindowListener(helpWindowListener);
				dialog.dispose();
			}			
			dialog = new JDialog((JDialog) owner, title, false);
			dialog.getContentPane().add(helpPanel);
			dialog.pack();
			// Null only before the first placement. After that, the last recorded position is
			// shared by both the dialog and the frame.
			if (bounds == null) {
				bounds = calcPosition(owner, dialog);
			}
			dialog.setBounds(bounds);
			// Closing is left to helpWindowListener, which hides the window and records its bounds
			// instead of disposing it.
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			dialog.addWindowListener(helpWindowListener);
			dialog.setVisible(true);
		}
		// Use the main help frame
		else {
			// Making invisible the help dialog
			if (dialog != null && dialog.isVisible()) {
				dialog.setVisible(false);
			}			
			// Returns false for an unknown topic; nothing is shown then.
			if (HelpPanel.setTopic(helpTopic)) {
				Container content = frame.getContentPane();
				// Empty if the panel was moved into a help dialog, since a component can have only
				// one parent.
				if (content.getComponentCount() == 0) {
					content.add(HelpPanel.getInstance());
				}
				if (frame.isVisible()) {
					int exModifier = frame.getExtendedState();
					if ((exModifier & JFrame.ICONIFIED) > 0) {
						frame.setExtendedState(exModifier & NON_ICONIFIED);
					} 
					frame.toFront();
				}
				else {
					if (bounds == null) {
						bounds = calcPosition(owner, frame);
					}
					frame.setBounds(bounds);
					int exModifier = frame.getExtendedState();
					if ((exModifier & JFrame.ICONIFIED) > 0) {
						frame.setExtendedState(exModifier & NON_ICONIFIED);
					} 
					frame.setVisible(true);
				}
			}
			else {
				System.out.print("Help Support: There is no topic: ");
				System.out.println(helpTopic);
			}
		}
	}
	
	/**
	 * Centres window over the owner, or over the screen if there is none. Example: owner 800x600
	 * at (100,50), window 400x300 gives x = 200 + 100 = 300 and y = 150 + 50 = 200.
	 */
	private static Rectangle calcPosition(Window owner, Window window) {
		if (owner == null) {
			OWNER_BOUNDS.setLocation(0, 0);
			OWNER_BOUNDS.setSize(SCREEN_DIMENZION);
		}
		else {
			OWNER_BOUNDS.setBounds(owner.getBounds());
		}
		int x = ((OWNER_BOUNDS.width - window.getWidth()) >> 1) + OWNER_BOUNDS.x;
		int y = ((OWNER_BOUNDS.height - window.getHeight()) >> 1) + OWNER_BOUNDS.y;
		// Keeps the title bar from going above the top of the screen.
		if (y < 0) {
			y = 0;
		}
		// Only a start beyond the right screen edge is pulled back; a negative x is kept.
		if (x > SCREEN_DIMENZION.width) {
			x = SCREEN_DIMENZION.width - window.getWidth(); 
		}
		OWNER_BOUNDS.setSize(window.getSize());
		OWNER_BOUNDS.setLocation(x, y);
		return OWNER_BOUNDS;
	}

	static final class HelpInitializer extends Thread {
		
		HelpInitializer() {
			super("HelpInitializer");
			setDaemon(true);
			setPriority(Thread.MIN_PRIORITY);
		}
		
		public void run() {
			Thread.yield();
			try {
				HelpPanel.init(tocurl);
			}
			// Cannot handle any exception here in a sensible way
			// so just ignore it and make dependent methods fail
			catch (Throwable e) {
				initializer = null;
				return;
			}
			frame = new JFrame(title);
			// icon is never null here, because setHelp assigns it before starting this thread.
			frame.setIconImage(icon.getImage());
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			helpWindowListener = new HelpWindowListener();
			frame.addWindowListener(helpWindowListener);
			frame.getContentPane().add(HelpPanel.getInstance());
			frame.pack();
			// Set last so showHelp never sees a half-built frame as ready.
			SimpleHelp.initialized = true;
		}
	}
	
	static final class HelpWindowListener extends WindowAdapter {
		
		public void windowClosing(WindowEvent ev) {
			Window window = ev.getWindow();
			bounds = window.getBounds();
			window.setVisible(false);
		} 
	}
	
	static final class SimpleHelpAction extends HelpAction {
		
		String topic;
		
		/**
		 * No name or icon; only the topic is set.
		 */
		SimpleHelpAction(String helpTopic) {			
			topic = helpTopic;
		}
		
		SimpleHelpAction(String name, String shortDescription, String helpTopic) {
			super(name, icon);
			if (shortDescription != null) {
				putValue(SHORT_DESCRIPTION, shortDescription);
			}
			topic = helpTopic;
		}
		
		SimpleHelpAction(String name, String shortDescription, int keyCode, KeyStroke accelerator, String helpTopic) {
			super(name, icon);
			if (shortDescription != null) {
				putValue(SHORT_DESCRIPTION, shortDescription);
			}
			putValue(MNEMONIC_KEY, Integer.valueOf(keyCode));
			if (accelerator != null) {
				putValue(ACCELERATOR_KEY, accelerator);
			}
			topic = helpTopic;
		}
		
		public void actionPerformed(ActionEvent ev) {
			showHelp(topic);
		}
	}
}
