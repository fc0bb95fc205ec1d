package net.brirabex.awt;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Utility class to operate on clipboard.
 */
public final class Clipboard {

    /**
     * Fetched once at class load. Toolkit.getSystemClipboard throws HeadlessException when
     * headless, which makes this class fail to load.
     */
    private static final java.awt.datatransfer.Clipboard SYSTEM_CLIPBOARD =
                    Toolkit.getDefaultToolkit().getSystemClipboard();

    private Clipboard() { }

    /**
     * Stores a string inside the clipboard.
     */
    public static void copyString(final String str) {
        try {
            // Set text
            StringSelection stringSelection = new StringSelection(str);
            // A null owner means no notification when other content replaces this one.
            SYSTEM_CLIPBOARD.setContents(stringSelection, null);
        } catch (Throwable t) {
            // Exception is thrown if the app doesn't
            // have system clipboard permissions.
        }
    }

    /**
     * Gets the text which is currently in the clipboard.
     */
    public static String pasteString() {
        // Returns "" for no text and for any failure, so callers cannot tell an empty clipboard
        // from an error.
        String str = "";
        try {
            // Get data
            Transferable transferable = SYSTEM_CLIPBOARD.getContents(null);
            if ((transferable != null) &&
                transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                str = (String) transferable.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (Throwable t) {
            // Exception is thrown if the app doesn't
            // have system clipboard permissions.
            return "";
        }
        return str;
    }

    /**
     * @return <code>true</code> if the clipboard contains a string.
     */
    public static boolean containsString() {
        try {
            // Get data
            Transferable transferable = SYSTEM_CLIPBOARD.getContents(null);
            // Any Throwable yields false.
            return ((transferable != null) &&
                    transferable.isDataFlavorSupported(DataFlavor.stringFlavor));
        } catch (Throwable t) {
            // Exception is thrown if the app doesn't
            // have system clipboard permissions.
            return false;
        }
    }

    /**
     * @return <code>true</code> if the clipboard contains an image.
     */
    public static boolean containsImage() {
        try {
            // Get data
            Transferable transferable = SYSTEM_CLIPBOARD.getContents(null);
            return ((transferable != null) &&
                    transferable.isDataFlavorSupported(DataFlavor.imageFlavor));
        } catch (Throwable t) {
            // Exception is thrown if the app doesn't
            // have system clipboard permissions.
            return false;
        }
    }
}
