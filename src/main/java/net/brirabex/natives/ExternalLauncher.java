package net.brirabex.natives;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import net.brirabex.LibraryInfo;

/**
 * Hands addresses (web pages, mail addresses, ftp sites) to the desktop's browser or mail
 * program: {@link java.awt.Desktop} where that supports it, else the platform's opener
 * (<code>xdg-open</code> on Linux and other Unix systems).
 */
public final class ExternalLauncher {

    /** The platform's opener command, or null if there is none. */
    private static final String[] OPENER;

    /** True if addresses can be handed on at all. */
    public static final boolean AVAILABLE;

    static {
        if (LibraryInfo.OS_WINDOWS) {
            OPENER = new String[] { "rundll32", "url.dll,FileProtocolHandler" };
        } else if (LibraryInfo.OS_MAC) {
            OPENER = new String[] { "open" };
        } else {
            OPENER = onPath("xdg-open") ? new String[] { "xdg-open" } : null;
        }
        AVAILABLE = (OPENER != null) || desktopSupports(Desktop.Action.BROWSE);
    }

    private ExternalLauncher() { }

    /**
     * Opens an address in the browser, or in the mail program for a mailto address.
     *
     * @param url the address
     * @return true if the address was handed on
     */
    public static boolean openURL(URL url) {
        Desktop.Action action = "mailto".equalsIgnoreCase(url.getProtocol())
                ? Desktop.Action.MAIL : Desktop.Action.BROWSE;
        if (desktopSupports(action)) {
            try {
                if (action == Desktop.Action.MAIL) {
                    Desktop.getDesktop().mail(url.toURI());
                } else {
                    Desktop.getDesktop().browse(url.toURI());
                }
                return true;
            } catch (Exception e) {
                // Falls through to the platform's opener.
            }
        }
        if (OPENER == null) {
            return false;
        }
        String[] command = new String[OPENER.length + 1];
        System.arraycopy(OPENER, 0, command, 0, OPENER.length);
        command[OPENER.length] = url.toExternalForm();
        try {
            new ProcessBuilder(command).inheritIO().start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean desktopSupports(Desktop.Action action) {
        return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action);
    }

    /** True if an executable of that name is in one of the PATH directories. */
    private static boolean onPath(String name) {
        String path = System.getenv("PATH");
        if (path != null) {
            String[] dirs = path.split(File.pathSeparator);
            for (int i = 0; i < dirs.length; i++) {
                if (new File(dirs[i], name).canExecute()) {
                    return true;
                }
            }
        }
        return false;
    }

}
