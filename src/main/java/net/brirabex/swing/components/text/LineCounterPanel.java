package net.brirabex.swing.components.text;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.text.JTextComponent;

/**
 * Puts a text component in the center and a LineEnumerator on the west side. Implementing
 * Scrollable lets the whole panel serve as one view inside a viewport.
 */
public class LineCounterPanel extends JPanel implements Scrollable
{
    private final JTextComponent textComponent;

    public LineCounterPanel(JTextComponent textComponent, int startLine)
    {
        super(new BorderLayout());
        // The check follows super() because that call must come first. A null component is
        // rejected before anything is added.
        if (textComponent == null)
            throw new IllegalArgumentException("Null Text Component");

        this.textComponent = textComponent;

        add(textComponent, BorderLayout.CENTER);

        // startLine is passed through unchanged; the one-argument constructor uses 0.
        LineEnumerator enumerator = new LineEnumerator(textComponent, startLine);

        add(enumerator, BorderLayout.WEST);
    }

    public LineCounterPanel(JTextComponent textComponent)
    {
        this(textComponent, 0);
    }

/**
 * Return true if a viewport should always force the height of this
 * <code>Scrollable</code> to match the height of the viewport.  For
 * example a normal text view that supported line wrapping would
 * return true here, since it would be undesirable for wrapped
 * lines to disappear beyond the bottom of the view.  This would also allow
 * a line <code>JTextArea</code> to grow and shrink in the
 * same way the viewprot <code>JPanel</code> does.
 *
 * @return  <code>true</code> if a viewport should force the
 *          Scrollables height to match its own.
 * @see Scrollable
 */

    public boolean getScrollableTracksViewportHeight() {
      Container parent = getParent();
      if (parent instanceof JViewport) {
        // The panel stretches to fill the viewport only while its preferred height is smaller.
        // Once content is taller, it keeps its own height and scrolls. In a 400-pixel viewport, a
        // 250-pixel preferred height tracks and a 600-pixel one scrolls.
        return ((JViewport)parent).getHeight() > getPreferredSize().height;
      }
      // Outside a viewport there is nothing to track.
      return false;
   }

/**
 * Return true if a viewport should always force the width of this
 * <code>Scrollable</code> to match the width of the viewport.
 * For example a normal text view that supported line wrapping
 * would return true here, since it would be undesirable for
 * wrapped lines to disappear beyond the right
 * edge of the viewport.  Note that returning true for a Scrollable
 * whose ancestor is a JScrollPane effectively disables horizontal
 * scrolling.
 * <p>
 * Scrolling containers, like JViewport, will use this method each
 * time they are validated.
 *
 * @return  <code>true</code> if a viewport should force the Scrollables
 *          width to match its own.
 * @see Scrollable
 */

    public boolean getScrollableTracksViewportWidth() {
        Container parent = getParent();
        if (parent instanceof JViewport) {
            // Same rule horizontally. Wider content stops tracking, so horizontal scrolling stays
            // possible.
            return ((JViewport)parent).getWidth() > getPreferredSize().width;
        }
        return false;
    }

/**
 * Return the preferred size of the viewport for a view component.
 * For example, the preferredSize of a <code>JList</code> component
 * is the size required to accommodate all of the cells in its list.
 * However, the value of preferredScrollableViewportSize is the size
 * required for <code>JList.getVisibleRowCount</code> rows.
 * A component without any properties that would effect the viewport size
 * should just return <code>getPreferredSize()</code> here.
 *
 * @return  The preferredSize of a <code>JViewport</code> whose view
 *          is this <code>Scrollable</code>.
 * @see JViewport#getPreferredSize
 */

public Dimension getPreferredScrollableViewportSize()
{
    return getPreferredSize();
}

/**
 * Components that display logical rows or columns should compute
 * the scroll increment that will completely expose one new row
 * or column, depending on the value of orientation.  Ideally,
 * components should handle a partially exposed row or column by
 * returning the distance required to completely expose the item.
 *
 * Scrolling containers, like JScrollPane, will use this method
 * each time the user requests a unit scroll.
 *
 * @param visibleRect The view area visible within the viewport
 * @param orientation Either SwingConstants.VERTICAL or
 * 		    SwingConstants.HORIZONTAL.
 * @param direction Less than zero to scroll up/left,
 *		    greater than zero for down/right.
 * @return The "unit" increment for scrolling in the specified direction.  This value
 *         should always be positive.
 *
 * @see Scrollable
 */


public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
   // Delegates to the text component, so each unit step matches the text's own row or column size
   // rather than anything the west component adds.
   return textComponent.getScrollableUnitIncrement(visibleRect, orientation, direction);
}

/**
 * Components that display logical rows or columns should compute
 * the scroll increment that will completely expose one block
 * of rows or columns, depending on the value of orientation.
 *
 * Ideally, components should handle a partially exposed row or column
 * by returning the distance required to completely expose the item.
 * <p>
 * Scrolling containers, like JScrollPane, will use this method
 * each time the user requests a block scroll.
 *
 * @param visibleRect The view area visible within the viewport
 * @param orientation Either SwingConstants.VERTICAL or
 * 		    SwingConstants.HORIZONTAL.
 * @param direction Less than zero to scroll up/left,
 *		    greater than zero for down/right.
 * @return The "block" increment for scrolling in the specified direction.
 * 		   This value should always be positive.
 *
 * @see Scrollable
 */

public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
  // Block scrolling also follows the text component, so a page step covers the same distance as in
  // the text alone.
  return textComponent.getScrollableBlockIncrement(visibleRect, orientation, direction);
}

}
