/*
 * Supplies the English strings for the HTML browser component: an error page split into three HTML
 * pieces, plus labels and descriptions for its navigation controls, all returned unchanged through
 * ListResourceBundle.
 */
package net.brirabex.swing.resources.bundles;

import java.util.ListResourceBundle;

/**
 * If the three messageFailed pieces are joined in order around a file name a.html, they give
 * <HTML><B>ERROR ! </B><P>&nbsp;&nbsp; Navigation failed. Could not open:
 * </P><P>a.html</P></HTML>.
 */
public final class JWxHtmlBrowserResources extends ListResourceBundle {

	//--------------------------------------------------------------

	private static final Object[][] CONTENTS = {
		{ "JWxHtmlBrowser.messageFailed", "<HTML><B>ERROR ! </B><P>&nbsp;&nbsp; Navigation failed." },
		{ "JWxHtmlBrowser.messageFailedFileStart", " Could not open: </P><P>" },
		{ "JWxHtmlBrowser.messageFailedFileEnd", "</P></HTML>" },
		{ "JWxHtmlBrowser.back", "Back" },
		{ "JWxHtmlBrowser.goBack", "Go Back" },
		{ "JWxHtmlBrowser.forward", "Forward" },
		{ "JWxHtmlBrowser.goForward", "Go Forward" },
		{ "JWxHtmlBrowser.home", "Home" },
		{ "JWxHtmlBrowser.goHome", "Go Home" },
		{ "JWxHtmlBrowser.reload", "Reload" },
		{ "JWxHtmlBrowser.doReload", "Reload" }
	};

	//--------------------------------------------------------------

	protected Object[][] getContents() {
		// Returns the static array for ListResourceBundle to load on the first lookup.
		return CONTENTS;
	}

	//--------------------------------------------------------------

} // class JWxHtmlBrowserResources
