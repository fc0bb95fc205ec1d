package net.brirabex.swing.graphics;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageFactory {
    private ImageFactory() {
    }

    /**
     * 
     * Create image from original with gray filter (0-100% gray)
     * 
     * @param original
     * @param brighter
     *            true to brighten the gray image
     * @param filter
     *            %
     * @return filtered image, or the original if filtering fails
     */
    public static Image createGrayFilteredImage(Image original, boolean brighter, int filter) {
        Image image = null;
        try {
            // create filter
            GrayFilter filtr = new GrayFilter(brighter, filter);

            // get the ImageProducer from the original Image
            FilteredImageSource prod = new FilteredImageSource(original.getSource(), filtr);

            // get filterd image
            image = Toolkit.getDefaultToolkit().createImage(prod);
        }
        catch (Throwable th) {
            // Any failure, including a null original, returns the original unchanged, so null in
            // gives null out.
            image = original;
        }

        return image;
    }

    /**
     * 
     * Create brightened 50% gray filtered image
     * 
     * @param original
     * @return Image
     */
    public static Image createDisabledImage(Image original) {
        return createGrayFilteredImage(original, true, 50);
    }

    /**
     * 
     * Create brightened 50% gray filtered image from an icon
     * 
     * @param source
     * @param ownerCom
     * @return Image or null on failure
     */
    public static Image createDisabledImage(Icon source, Component ownerCom) {
        Image retImage = null;
        try {
            // If createImageFromIcon returns null, createGrayFilteredImage returns that null, so
            // this method returns null as well.
            Image tmpImage = (source instanceof ImageIcon) ? ((ImageIcon) source).getImage() : createImageFromIcon(source,
                    ownerCom);

            // create disabled icon
            retImage = createDisabledImage(tmpImage);
        }
        catch (Throwable th) {
            // fall through and return null
        }
        return retImage;
    }

    /**
     * 
     * @param original
     * @param ownerCom
     * @return disabled icon, or the original if it cannot be created
     */
    public static Icon createDisabledIcon(Icon original, Component ownerCom) {
        // Falls back to the original icon when no disabled image can be made.
        Icon retIcon = null;

        // create disabled image
        Image image = createDisabledImage(original, ownerCom);

        // create disabled icon
        if (image != null)
            retIcon = new ImageIcon(image);
        else
            retIcon = original;

        return retIcon;
    }

    /**
     * 
     * Create eleveted image from source image
     * 
     * @param source
     * @return
     */
    public static Image createShadowedImage(Image source) {
        Image retImage = null;

        // create shadow icon
        ImageIcon elevatedIcon = createShadowedImageIcon(source);

        // Falls back to source when the shadowed icon cannot be made.
        if (elevatedIcon != null)
            retImage = elevatedIcon.getImage();
        else
            retImage = source;

        return retImage;
    }

    /**
     * 
     * Create eleveted image from source image
     * 
     * @param source
     * @return icon or null on failure
     */
    public static ImageIcon createShadowedImageIcon(Image source) {
        ImageIcon retIcon = null;
        try {
            // create shadow icon
            retIcon = new ImageIcon(createGrayFilteredImage(createGrayFilteredImage(source, false, 50), true, 50));

            // A width or height of 0 or less makes BufferedImage throw, and the catch turns that
            // into null.
            BufferedImage image = new BufferedImage(retIcon.getIconWidth(), retIcon.getIconHeight(),
                    BufferedImage.TYPE_4BYTE_ABGR);

            Graphics2D gf = image.createGraphics();
            // The shadow is drawn first, shifted by (1, 1), and the source last, shifted by (-1,
            // -1), so the source covers it. The canvas keeps the source size, so one pixel on each
            // edge is clipped.
            gf.drawImage(retIcon.getImage(), 1, 1, null);
            gf.drawImage(source, -1, -1, null);

            gf.dispose();

            // The icon now holds the composed buffer, not the filtered image.
            retIcon.setImage(image);
        }
        catch (Throwable th) {
            retIcon = null;
        }

        return retIcon;
    }

    /**
     * 
     * Cerate elevated image from source
     * 
     * @param source
     * @param ownerCom
     * @return
     */
    public static Icon createShadowedImageIcon(Icon source, Component ownerCom) {
        // A null source, or an icon that cannot be painted into an image, is returned unchanged. A
        // failure in the shadow step returns null.
        if (source != null) {
            Image tmpImage = (source instanceof ImageIcon) ? ((ImageIcon) source).getImage() : createImageFromIcon(source,
                    ownerCom);

            if (tmpImage != null) {
                return createShadowedImageIcon(tmpImage);
            }
            else
                return source;
        }
        else
            return source;
    }

    /**
     * Returns null if the icon size is 0 or less or painting throws.
     */
    public static Image createImageFromIcon(Icon source, Component ownerCom) {
        BufferedImage result = null;

        try {
            // paint the icon into a new image
            result = new BufferedImage(source.getIconWidth(), source.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);

            Graphics2D gf = result.createGraphics();
            source.paintIcon(ownerCom, gf, 0, 0);

            gf.dispose();
        }
        catch (Throwable th) {
            result = null;
        }
        return result;
    }

    /**
     * Returns null when the icon cannot be rendered into an image.
     */
    public static ImageIcon createImageIconFromIcon(Icon source, Component ownerCom) {
        ImageIcon result = null;

        // create Image =>create imageicon
        Image tmpImage = createImageFromIcon(source, ownerCom);

        if (tmpImage != null)
            result = new ImageIcon(tmpImage);

        return result;
    }
}
