package net.brirabex.swing.components.text.code.resources;

import java.io.InputStream;

import net.brirabex.swing.resources.ResourceManager;

public final class CodeEditorResourceManager extends ResourceManager {

    /** {@code CodeEditorResourceManager} instance */
    public static final CodeEditorResourceManager INSTANCE
            = new CodeEditorResourceManager(null, "images");
    /**
     * Field initializers run after the superclass constructor returns, so homeFolder is already
     * set when this path is built.
     */
    private final String KEYWORDS = homeFolder.concat("keywords");

    private CodeEditorResourceManager(String dataName, String bundlesName) {
        super(dataName, bundlesName);
    }

    /**
     * Gets a {@code InputStream} to a code editor keyword resource
     * <u>fileName</u>.
     *
     * @param fileName the keyword resource name
     * @return the resource stream, or null if it cannot be obtained
     */
    public InputStream getKeywordStream(String fileName) {
        // A null name is rejected with an exception rather than turned into a null return.
        if (fileName == null) {
            throw new IllegalArgumentException("Null fileName");
        }
        try {
            return classLoader.getResourceAsStream(
                    concatResource(KEYWORDS, fileName));
        } catch (Throwable t) {
            // Any failure, including an Error, is logged and becomes a null return instead of
            // being thrown.
            logError("Resource Manager cannot keywords", fileName, KEYWORDS);
            return null;
        }
    }

}
