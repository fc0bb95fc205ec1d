/*
 * Modal, fixed-size dialog owned by the given dialog that shows the text captured by
 * AppContainer's error stream in a read-only red text area. The title is the application name
 * followed by a resource suffix. Showing the dialog at the end of the constructor blocks until it
 * is closed, and DISPOSE_ON_CLOSE then releases it.
 */
package net.brirabex.swing.appcontainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.brirabex.awt.AwtTools;
import net.brirabex.swing.components.text.JWxBasicTextArea;
import net.brirabex.swing.resources.BuiltInResources;

final class StackTrace extends JDialog  {
	
	private static final long serialVersionUID = -619188426915402810L;

	StackTrace(Dialog dialog) {
		super(dialog, true);

		StringBuffer title = new StringBuffer(AppContainer.getApplicationName());
		title.append(BuiltInResources.INSTANCE.getResourceBundle("AppContainerResources").getString(
			"StackTrace.title"));
		
		setTitle(title.toString());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// The size is set before centring so that AwtTools.centerWindow can place the final 550 by
		// 400 bounds relative to the owner.
		setSize(new Dimension(550, 400));
		setResizable(false);

		AwtTools.centerWindow(this, dialog);
		
		JWxBasicTextArea textArea = new JWxBasicTextArea();
		textArea.setEditable(false);
		textArea.setAutoscrolls(true);
		textArea.setForeground(Color.RED);
		textArea.setWrapStyleWord(false);

		JPanel east = new JPanel(new BorderLayout());
		east.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
		JScrollPane textScroll = new JScrollPane();
		textScroll.getViewport().add(textArea);
		east.add(textScroll, BorderLayout.CENTER);
		getContentPane().add(east);
		
		textArea.setMargin(new Insets(3, 3, 3, 4));
		textArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		// This is a snapshot taken when the dialog opens, limited to what the error stream kept.
		textArea.setText(AppContainer.getErrorOutputStream().toString());
		setVisible(true);
	}
}
