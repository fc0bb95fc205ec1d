package net.brirabex.swing.actions;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;

import net.brirabex.natives.ExternalLauncher;

/**
 * An action that opens an address (a web page, for instance) through the
 * {@link ExternalLauncher}.
 */
public class LaunchAction extends CommonAction {

	private final String url;

	public LaunchAction(String name, String shortDescription, Icon icon, String url) {
		super(name);
		putValue(SHORT_DESCRIPTION, shortDescription);
		putValue(SMALL_ICON, icon);
		this.url = url;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			ExternalLauncher.openURL(new URL(url));
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
	}
}
