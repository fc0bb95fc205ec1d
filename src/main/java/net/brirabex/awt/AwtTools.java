package net.brirabex.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Static utilities for AWT or Swing.
 */
public final class AwtTools {

    /**
     * In a headless environment getDefaultScreenDevice throws HeadlessException, so loading this
     * class fails there.
     */
    private static final GraphicsEnvironment GE =
            GraphicsEnvironment.getLocalGraphicsEnvironment();

    private static Rectangle maximumWindowBounds;

    /** Screen size. */
    private static int screenWidth;
    private static int screenHeight;
    /** Gap between screen size and maximum window size (top toolbars). */
    private static int screenWidthGap;
    private static int screenHeightGap;

    private static int resolution;
    private static boolean lowResolution;

    private static boolean trueColorModel;

    static {
        // initialize() is public, so it can be called again to refresh the cached values below.
        // Until then the accessors return the values captured at class load.
        initialize();
    }

    private AwtTools() { }

    public static void initialize() {
        maximumWindowBounds = GE.getMaximumWindowBounds();
        GraphicsDevice gd = GE.getDefaultScreenDevice();
        DisplayMode displayMode = gd.getDisplayMode();
        screenWidth = displayMode.getWidth();
        screenHeight = displayMode.getHeight();
        // Example: a 1280x1024 display with maximum bounds of 1280x994 gives a width gap of 0 and
        // a height gap of 30.
        screenWidthGap = screenWidth - maximumWindowBounds.width;
        screenHeightGap = screenHeight - maximumWindowBounds.height;

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        resolution = toolkit.getScreenResolution();
        // At 96 DPI this is low; at 120 DPI and above it is not.
        lowResolution = (resolution < 120);
        int pixelSize = toolkit.getColorModel().getPixelSize();
        // 24- and 32-bit displays count as true color, 16-bit does not.
        trueColorModel = (pixelSize >= 24);
    }


    // Accessors

    /** @return The screen width. */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /** @return The screen height. */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /** Used to calculate window maximum size. */
    public static int getMaximumWindowWidth() {
        return maximumWindowBounds.width;
    }

    /** Used to calculate window maximum size. */
    public static int getMaximumWindowHeight() {
        return maximumWindowBounds.height;
    }

    /** Gap between screen size and maximum window size (top toolbars). */
    public static int getScreenWidthGap() {
        return screenWidthGap;
    }

    /** Gap between screen size and maximum window size (top toolbars). */
    public static int getScreenHeightGap() {
        return screenHeightGap;
    }

    /** @return a rectangle with coordinates 0,0 and screen size. */
    public static Rectangle getScreenRectangle() {
        return new Rectangle(0, 0, screenWidth, screenHeight);
    }

    /** @return The current screen size using AWT. */
    public static Dimension getScreenSize() {
        // Queries the toolkit on every call, unlike the cached getScreenWidth and getScreenHeight.
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * @return The current maximum window bounds of the default
     * graphics device.
     */
    public static Rectangle getMaximumWindowBounds() {
        // Queries on every call, unlike fitPosition and the centering methods, which use the
        // bounds cached by initialize().
        return GE.getMaximumWindowBounds();
    }

    /** @return The current screen resolution using AWT. */
    public static int getScreenResolution() {
        return resolution;
    }

    /** @return True if resolution is lower than 120 DPI. */
    public static boolean isLowResolution() {
        return lowResolution;
    }

    /** @return True if the color depth is at least 24 bits per pixel. */
    public static boolean isTrueColorModel() {
        return trueColorModel;
    }

    /** @return True if component orientation is left to right. */
    public static boolean isLeftToRight(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }


    // Utilities

    /** Fits a window into the <code>maximumWindowBounds</code>. */
    public static void fitPosition(Window w) {
        fitPosition(w, maximumWindowBounds);
    }

    public static void fitPosition(Window w, Rectangle bounds) {
        Point location = calcFitPoint(w.getBounds(), bounds);
        // Calls setLocation only when the position actually changes.
        if (!location.equals(w.getLocation())) {
            w.setLocation(location);
        }
    }

    /**
     * Moves the given rectangle in place.
     */
    public static void fitPosition(Rectangle r, Rectangle bounds) {
        Point location = calcFitPoint(r, bounds);
        r.setLocation(location.x, location.y);
    }

    /** Centers a window in the middle of its owner/parent. */
    public static void parentCenterWindow(Window w) {
        Window owner = w.getOwner();
        // Does nothing when the window has no owner or the owner is hidden.
        if (owner != null && owner.isVisible()) {
            centerWindow(w, owner);
        }
    }

    /** Centers a window in the middle of the default screen. */
    public static void screenCenterWindow(Window w) {
        // Uses the display mode size, not the maximum window bounds. Example: a 1280 screen and a
        // 1400 wide window give x = -60, clamped to 0.
        int x = (screenWidth - w.getWidth()) / 2;
        int y = (screenHeight - w.getHeight()) / 2;
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        w.setLocation(x, y);
    }

    /** Centers a window in the middle of the maximum window bounds. */
    public static void desktopCenterWindow(Window w) {
        Rectangle bounds = maximumWindowBounds;
        // Adds bounds.x and bounds.y because the bounds need not start at 0,0.
        int x = (bounds.width - w.getWidth()) / 2 + bounds.x;
        int y = (bounds.height - w.getHeight()) / 2 + bounds.y;
        if (x < bounds.x) x = bounds.x;
        if (y < bounds.y) y = bounds.y;
        w.setLocation(x, y);
    }

    /** Centers a window in the middle of another window. */
    public static void centerWindow(Window w, Window comp) {
        // The result is clamped into the cached maximum bounds, with the left and top edges
        // checked first.
        int x = (comp.getWidth() - w.getWidth()) / 2 + comp.getX();
        int y = (comp.getHeight() - w.getHeight()) / 2 + comp.getY();
        Rectangle bounds = maximumWindowBounds;
        if (x < bounds.x) {
            x = bounds.x;
        } else if ((x + w.getWidth()) > (bounds.x + bounds.width)) {
            x = bounds.x + (bounds.width - w.getWidth());
        }
        if (y < bounds.y) {
            y = bounds.y;
        } else if ((y + w.getHeight()) > (bounds.y + bounds.height)) {
            y = bounds.y + (bounds.height - w.getHeight());
        }
        w.setLocation(x, y);
    }

    /** Centers a window in the middle of another rectangle. */
    public static void centerWindow(Window w, Rectangle r) {
        int x = (r.width - w.getWidth()) / 2 + r.x;
        int y = (r.height - w.getHeight()) / 2 + r.y;
        Rectangle b = maximumWindowBounds;
        if (x < b.x) {
            x = b.x;
        } else if ((x + w.getWidth()) > (b.x + b.width)) {
            x = b.x + (b.width - w.getWidth());
        }
        if (y < b.y) {
            y = b.y;
        } else if ((y + w.getHeight()) > (b.y + b.height)) {
            y = b.y + (b.height - w.getHeight());
        }
        w.setLocation(x, y);
    }

    /**
     * Add a component to a container using Grid Bag Layout.
     */
    public static void addGBC(Container c, Component f,
                              GridBagConstraints gbc,
                              int x, int y, int w, int h,
                              int t, int l, int b, int r,
                              int align, int fill,
                              double wx, double wy,
                              int ix, int iy) {
        // Fails fast because GridBagConstraints are ignored by other layouts.
        if (!(c.getLayout() instanceof GridBagLayout)) {
            throw new IllegalArgumentException("Invalid parent's layout");
        }

        // The passed gbc, including its Insets object, is overwritten. GridBagLayout copies the
        // constraints on add, so the same gbc can be reused for the next component.
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbc.insets.top = t;
        gbc.insets.left = l;
        gbc.insets.bottom = b;
        gbc.insets.right = r;
        gbc.anchor = align;
        gbc.fill = fill;
        gbc.weightx = wx;
        gbc.weighty = wy;
        gbc.ipadx = ix;
        gbc.ipady = iy;
        c.add(f, gbc);
    }

    /**
     * Add a component to a container using Grid Bag Layout,
     * without internal padding.
     */
    public static void addGBC(Container c, Component f,
                              GridBagConstraints gbc,
                              int x, int y, int w, int h,
                              int t, int l, int b, int r,
                              int align, int fill,
                              double wx, double wy) {
        // Internal padding is set to 0 because gbc may still hold values from an earlier call.
        addGBC(c, f, gbc, x, y, w, h, t, l, b, r, align, fill, wx, wy, 0, 0);
    }


    // Private


    private static Point calcFitPoint(Rectangle r, Rectangle bounds) {
        // An oversized rectangle, or one starting before the bounds, is pinned to the left or top
        // edge. Example: bounds 0,0 1024x768 with a 300 wide rectangle at x=900 gives x = 724.
        int x = r.x;
        int y = r.y;
        // Check width
        if ((r.width > bounds.width) || (r.x < bounds.x)) {
            x = bounds.x;
        } else if ((r.width + r.x) > (bounds.width + bounds.x)) {
            x = bounds.x + (bounds.width - r.width);
        }
        // Check height
        if ((r.height > bounds.height) || (r.y < bounds.y)) {
            y = bounds.y;
        } else if ((r.height + r.y) > (bounds.height + bounds.y)) {
            y = bounds.y + (bounds.height - r.height);
        }
        return new Point(x, y);
    }
}
