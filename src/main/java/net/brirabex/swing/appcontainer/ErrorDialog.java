/*
 * Shows a modal error dialog over whichever window is active, offering to terminate, ignore the
 * error or view its details. The JDialog constructor calls dialogInit, which builds the layout,
 * packs, centres and shows the dialog. Because the dialog is modal, constructing an ErrorDialog
 * blocks until it is disposed. Ignore clears the shared error stream and disposes the dialog.
 * Terminate and the window's close box both shut the application down with -1, and Details opens a
 * StackTrace dialog over this one.
 */
package net.brirabex.swing.appcontainer;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.components.JWxButton;
import net.brirabex.swing.resources.BuiltInResources;

final class ErrorDialog extends JDialog implements WindowListener {

	/**
	 * The active window becomes the owner so the modal dialog sits over it; with no active window,
	 * or one that is neither a Dialog nor a Frame, the owner is a null frame.
	 */
	static void display() {
		Window wind = FocusManager.getCurrentManager().getActiveWindow();
		
		if (wind instanceof Dialog) {
			new ErrorDialog((Dialog) wind);
		} else if (wind instanceof Frame) {
			new ErrorDialog((Frame) wind);
		} else {
			new ErrorDialog((Frame) null);
		}
	}
	
	ErrorDialog(Dialog dialog) {
		super(dialog, true);
	}

	ErrorDialog(Frame frame) {
		super(frame, true);
	}
	
	final class DetailsButton extends JWxButton {
		public DetailsButton(String text) {
			super(text);
		}

		protected void onAction(ActionEvent event) {
			new StackTrace(ErrorDialog.this);
		}
	}

	final class IgnoreButton extends JWxButton {
		public IgnoreButton(String text) {
			super(text);
		}

		protected void onAction(ActionEvent event) {
			// Resetting clears the stream's error flag, so its next write calls
			// AppContainer.fireError again.
			AppContainer.getErrorOutputStream().reset();
			ErrorDialog.this.dispose();
		}
	}

	static final class TerminateButton extends JWxButton {
		public TerminateButton(String text) {
			super(text);
			setDefaultCapable(true);
		}
		
		protected void onAction(ActionEvent event) {
			AppContainer.shutDownApplicaiton(-1);
		}
	}
	
	protected void dialogInit() {
		super.dialogInit();
		// With this setting the close box does not hide the dialog; windowClosing below terminates
		// the application instead.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		Container cont = getContentPane();
		
		ResourceBundle appContainerRes =
			BuiltInResources.INSTANCE.getResourceBundle("AppContainerResources");
		
		setTitle(AppContainer.getApplicationName().concat(
			appContainerRes.getString("ErrorDialog.title")));
		
		setResizable(false);
		cont.setLayout(new GridBagLayout());
		// GridBagLayout keeps a copy of the constraints on each add, so gbc and its insets can be
		// reused and changed between components without moving earlier ones.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 8, 0, 22);
		JLabel lbl = new JLabel(
			appContainerRes.getString("ErrorDialog.exceptionMessage"));
		
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.gridwidth = 2;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridx = 1;
		cont.add(lbl, gbc);
		
		lbl = new JLabel(
			appContainerRes.getString("ErrorDialog.terminateMessage"));
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridwidth = 2;
		gbc.insets.top = 2;
		gbc.gridx = 1;
		gbc.gridy = 1;
		cont.add(lbl, gbc);
		
		TerminateButton term = new TerminateButton(
			appContainerRes.getString("ErrorDialog.terminate"));
		IgnoreButton ignore = new IgnoreButton(
			appContainerRes.getString("ErrorDialog.ignore"));
		DetailsButton details = new DetailsButton(
			appContainerRes.getString("ErrorDialog.details"));
		
		JPanel buttPanel = new JPanel(new GridLayout(1, 3, 4, 2));
		buttPanel.add(term);
		buttPanel.add(ignore);
		buttPanel.add(details);
		
		// The messages span columns 1 and 2, so the button panel in column 2 of row 2 lines up
		// under their right part and is anchored to the east edge.
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.EAST;		
		gbc.insets.bottom = 8;
		gbc.insets.top = 16;
		gbc.insets.right = 8;		
		cont.add(buttPanel, gbc);
		
		// If the look and feel has no usable error icon, the exception is swallowed and the dialog
		// shows without one; the icon sits in column 0 across both message rows.
		try {
			Icon ic = (Icon) UIManager.getDefaults().get("OptionPane.errorIcon");	
			JLabel iconLabel = new JLabel(ic);
			gbc.insets.top = 10;
			gbc.insets.left = 10;
			gbc.insets.right = 8;
			gbc.insets.bottom = 8;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 2;
			cont.add(iconLabel, gbc);
		} catch (Throwable throwable) {}
	
		addWindowListener(this);
		
		FocusManager.getCurrentManager().focusNextComponent(this);
		// Pressing Enter triggers Terminate, which its constructor made default-capable.
		getRootPane().setDefaultButton(term);
			
		pack();
		AwtTools.screenCenterWindow(this);
		// Blocks until the dialog is disposed, because it is modal.
		setVisible(true);
	}
	
	public void windowClosing(WindowEvent e) {
		AppContainer.shutDownApplicaiton(-1);
	}
	
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
}
