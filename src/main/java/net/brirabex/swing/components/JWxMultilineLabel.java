/*
 * Label that splits its text on a regex separator, "\n" by default, and draws each piece as its
 * own line. The cached lines are re-split whenever the text or the separator changes, and the
 * preferred size is set explicitly from them. The minimum and maximum sizes equal that preferred
 * size. Painting places an optional icon at the left and then aligns each line on its own, both
 * horizontally and vertically.
 */
package net.brirabex.swing.components;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;

public class JWxMultilineLabel extends JLabel {

    /**
     * These values match the SwingConstants values of the same names, so the inherited alignment
     * setters work with them. LEADING and TRAILING reach the default (left) branch while painting.
     */
    public static final int CENTER = 0;
    public static final int TOP    = 1;
    public static final int LEFT   = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT  = 4;

    /**
     * One shared array that stands for "no text" when the text or the separator is null.
     */
    private final static String[] EMPTY_LINES = new String[]{ "" };

    private String[] lines;

    private String lineSeparator;


    public JWxMultilineLabel() {
        this("");
    }

    public JWxMultilineLabel(String text) {
        this(text, null, LEADING);
    }

    public JWxMultilineLabel(Icon image) {
        this(null, image, CENTER);
    }

    public JWxMultilineLabel(Icon image, int horizontalAlignment) {
        this(null, image, horizontalAlignment);
    }

    public JWxMultilineLabel(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    public JWxMultilineLabel(String text, Icon icon, int horizontalAlignment) {
        this(text, "\n", icon, horizontalAlignment);
    }

    public JWxMultilineLabel(String text, String lineSeparator, Icon icon,
                             int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        // JLabel's constructor already calls the overridden setText while lineSeparator is still
        // null, which leaves EMPTY_LINES. The text therefore has to be split again here.
        this.lineSeparator = lineSeparator;
        if ((text == null) || (lineSeparator == null)) {
            this.lines = EMPTY_LINES;
        } else {
            // String.split treats the separator as a regex and drops trailing empty strings.
            // Example: "a\nb\n" gives ["a", "b"].
            this.lines = text.split(lineSeparator);
        }
        this.setPreferredSize(calculateTextDimension());
    }

    public String[] getLines()
        throws CloneNotSupportedException {
        return this.lines.clone();
    }


    public String getLineSeparator() {
        return this.lineSeparator;
    }

    public void setLineSeparator(String separator) {
        this.lineSeparator = separator;
        // Setting the current text again re-splits it with the new separator and recomputes the
        // preferred size.
        this.setText(this.getText());
        revalidate();
        repaint();
    }

    /**
     * Height is the line height times the line count, and width is the widest line. Insets are not
     * included. Example: 3 lines at height 15 give a height of 45. An icon adds its width and the
     * icon-text gap, and is at least as high.
     */
    protected Dimension calculateTextDimension() {
        Dimension size = new Dimension(0, 0);
        Font font = this.getFont();
        String[] lines = this.lines;
        // The font can be null while the superclass is still constructing, and then the text part
        // of the size stays 0 x 0.
        if ((font != null) && (lines.length > 0)) {
            FontMetrics fm = this.getFontMetrics(this.getFont());
            size.height = fm.getHeight() * lines.length;
            int width;
            for (int i = lines.length - 1; i >= 0; i--) {
                width = fm.stringWidth(lines[i]);
                if (width > size.width) {
                    size.width = width;
                }
            }
        }
        Icon icon = this.getIcon();
        if (icon != null) {
            size.width += icon.getIconWidth() + this.getIconTextGap();
            size.height = Math.max(size.height, icon.getIconHeight());
        }
        return size;
    }

    /**
     * A new UI can change the font, so the size is measured again afterwards.
     */
    public void setUI(LabelUI ui) {
        super.setUI(ui);
        this.setPreferredSize(calculateTextDimension());
    }

    public void setText(String text) {
        if ((text == null) || (this.lineSeparator == null)) {
            this.lines = EMPTY_LINES;
        } else {
            this.lines = text.split(this.lineSeparator);
        }
        // The lines and the size are updated before super.setText, so that whatever the superclass
        // triggers already sees the new lines.
        this.setPreferredSize(calculateTextDimension());
        super.setText(text);
    }

    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return this.getPreferredSize();
    }

    protected void paintComponent(Graphics g) {
        // The layout is computed here from the component's own size and insets, not by the
        // LabelUI.
        Insets insets = getInsets();
        FontMetrics fm = g.getFontMetrics();
        int width = getWidth();
        int height = getHeight();
        int ascent = fm.getAscent();
        int lineHeight = fm.getHeight();
        int x = 0;
        // This is the baseline of the first line for top alignment. The vertical switch below
        // overrides it for CENTER and BOTTOM.
        int y = insets.top + ascent;
        // The icon sits at the left, centred vertically; the lines are laid out to its right.
        Icon icon = getIcon();
        int left = insets.left;
        if (icon != null) {
            icon.paintIcon(this, g, left,
                insets.top + ((height - insets.top - insets.bottom - icon.getIconHeight()) >> 1));
            left += icon.getIconWidth() + getIconTextGap();
        }
        g.setColor(getForeground());
        g.setFont(getFont());
        for (int i = 0; i < lines.length; i++) {
            // Horizontal alignment
            switch (getHorizontalAlignment()) {
            case CENTER:
                // Centred in the area inside the insets and right of any icon, plus 1 pixel.
                // Example: width 100, no insets or icon, text 40 wide gives x = 31.
                x = left +
                    ((width - insets.right - left - fm.stringWidth(
                        lines[i])) >> 1) + 1;
                break;
            case RIGHT:
                x = width - insets.right - fm.stringWidth(lines[i]) + 1;
                break;
            case LEFT:
            default:
                x = left + 1;
            }
            // Vertical alignment
            switch (getVerticalAlignment()) {
            case CENTER:
                // The whole block of lines is centred. Example: height 100, no insets, 2 lines of
                // height 15 with ascent 12 gives baselines 47 and 62.
                y = ((height - insets.top - insets.bottom -
                      (lineHeight * lines.length)) >> 1) +
                    insets.top + ascent + (i * lineHeight);
                break;
            case BOTTOM:
                // The block ends at the bottom inset. Example: height 100, no insets, 2 lines of
                // 15, ascent 12 gives 82 and 97.
                y = height - insets.bottom - (lineHeight * lines.length) +
                    ascent + (i * lineHeight);
                break;
            case TOP:
            default:
                // Do nothing. The y-value has already been set.
            }
            g.drawString(lines[i], x, y);
        }
    }
}
