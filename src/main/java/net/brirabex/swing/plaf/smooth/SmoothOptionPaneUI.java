/*
 * Option pane delegate that replaces the button area with a panel laid out by
 * SmoothButtonAreaLayout and bordered with the OptionPane.buttonAreaBorder UI default. The layout
 * either gives all buttons one width that is never below a resolution-dependent minimum, or keeps
 * each button's preferred width. In either case it centres the row with padding between buttons or
 * spreads the buttons across the container. minimumLayoutSize reports the space the same width
 * rules need.
 */
package net.brirabex.swing.plaf.smooth;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import net.brirabex.awt.AwtTools;

public class SmoothOptionPaneUI extends BasicOptionPaneUI {

    public static ComponentUI createUI(final JComponent c) {
        return new SmoothOptionPaneUI();
    }

    protected Container createButtonArea() {
        final JPanel bottom = new JPanel();
        bottom.setBorder(UIManager.getBorder("OptionPane.buttonAreaBorder"));
        // Uses synced widths and 6 pixels of padding; the buttons and the initial selection come
        // from the superclass getters.
        bottom.setLayout(new SmoothOptionPaneUI.SmoothButtonAreaLayout(true, 6));
        this.addButtonComponents(bottom, this.getButtons(), this.getInitialValueIndex());
        return bottom;
    }

    protected class SmoothButtonAreaLayout extends ButtonAreaLayout {

        public SmoothButtonAreaLayout(final boolean syncAllWidths, final int padding) {
            super(syncAllWidths, padding);
        }

        public void layoutContainer(final Container container) {
            final Component[] children = container.getComponents();
            if (children == null || children.length <= 0) return;
            final int numChildren = children.length;
            final Dimension[] sizes = new Dimension[numChildren];
            final Insets insets = container.getInsets();
            final int yOffset = insets.top;
            int xOffset;
            // With synced widths every button takes the widest preferred width, but never less
            // than getMinimumButtonWidth.
            if (syncAllWidths) {
                int maxWidth = this.getMinimumButtonWidth();
                for (int counter = 0; counter < numChildren; counter++) {
                    sizes[counter] = children[counter].getPreferredSize();
                    maxWidth = Math.max(maxWidth, sizes[counter].width);
                }
                int initialXOffset = 0;
                int xOffsetIncrement = 0;
                if (this.getCentersChildren()) {
                    final int totalWidth = numChildren * maxWidth + (numChildren - 1) * this.padding;
                    // The shift applies after the subtraction and halves the leftover width. With
                    // 3 buttons 80 wide, padding 6 and a 400-pixel container, the row is 252 wide
                    // and the buttons start at 74, 160 and 246.
                    initialXOffset = container.getSize().width - totalWidth >> 1;
                    xOffsetIncrement = this.padding + maxWidth;
                } else if (numChildren > 1) {
                    // Without centring, the first button sits at 0 and the spare width is split
                    // into equal gaps. For 3 buttons 80 wide in 400 pixels the step is (400 - 240)
                    // / 2 + 80 = 160, so the buttons start at 0, 160 and 320 and the last one ends
                    // at 400.
                    xOffsetIncrement = (container.getSize().width - maxWidth * numChildren) / (numChildren - 1) + maxWidth;
                } else initialXOffset = container.getSize().width - maxWidth >> 1;
                xOffset = initialXOffset;
                for (int counter = 0; counter < numChildren; counter++) {
                    children[counter].setBounds(xOffset, yOffset, maxWidth, sizes[counter].height);
                    xOffset += xOffsetIncrement;
                }
            } else {
                // Without synced widths each button keeps its preferred width, and each step adds
                // that width to the gap.
                int totalWidth = 0;
                int initialXOffset = 0;
                int xOffsetIncrement = 0;
                for (int counter = 0; counter < numChildren; counter++) {
                    sizes[counter] = children[counter].getPreferredSize();
                    totalWidth += sizes[counter].width;
                }
                totalWidth += (numChildren - 1) * this.padding;
                if (this.getCentersChildren()) {
                    initialXOffset = container.getSize().width - totalWidth >> 1;
                    xOffsetIncrement = this.padding;
                } else if (numChildren > 1) {
                    xOffsetIncrement = (container.getSize().width - totalWidth) / (numChildren - 1);
                } else initialXOffset = container.getSize().width - totalWidth >> 1;
                xOffset = initialXOffset;
                for (int counter = 0; counter < numChildren; counter++) {
                    children[counter].setBounds(xOffset, yOffset, sizes[counter].width, sizes[counter].height);
                    xOffset += xOffsetIncrement + sizes[counter].width;
                }
            }
        }

        /**
         * Follows the width rules of layoutContainer: the button widths plus the gaps, and the
         * tallest button plus the top and bottom insets; side insets are not added. A null or
         * empty container needs no space.
         */
        public Dimension minimumLayoutSize(final Container c) {
            if (c != null) {
                final Component[] children = c.getComponents();
                if (children == null || children.length <= 0) return new Dimension(0, 0);
                int numChildren = children.length;
                int height = 0;
                final Insets insets = c.getInsets();
                final int vInset = insets.top + insets.bottom;
                if (syncAllWidths) {
                    int maxWidth = this.getMinimumButtonWidth();
                    for (int counter = 0; counter < numChildren; counter++) {
                        final Dimension size = children[counter].getPreferredSize();
                        height = Math.max(height, size.height);
                        maxWidth = Math.max(maxWidth, size.width);
                    }
                    return new Dimension(maxWidth * numChildren + (numChildren - 1) * padding, vInset + height);
                }
                int totalWidth = 0;
                for (int counter = 0; counter < numChildren; counter++) {
                    final Dimension size = children[counter].getPreferredSize();
                    height = Math.max(height, size.height);
                    totalWidth += size.width;
                }
                totalWidth += (numChildren - 1) * padding;
                return new Dimension(totalWidth, vInset + height);
            }
            return new Dimension(0, 0);
        }

        private int getMinimumButtonWidth() {
            // 60 pixels when AwtTools reports low resolution, 80 otherwise.
            return AwtTools.isLowResolution() ? 60 : 80;
        }
    }
}
