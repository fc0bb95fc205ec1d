package net.brirabex.swing.components.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * The line-number gutter beside a text component: it numbers the text's lines from
 * <code>firstLine</code>, in the text's font, each number level with its line. It is meant to sit
 * beside the text in a panel that scrolls as a whole (see {@link LineCounterPanel}).
 */
public class LineEnumerator extends JComponent
{
    private final JTextComponent textComponent;
    private final int firstLine;
    private final Listener listener = new Listener();
    private Document document;
    private int lineCount;

    public LineEnumerator(JTextComponent textComponent, int firstLine)
    {
        this.textComponent = textComponent;
        this.firstLine = firstLine;
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        textComponent.addPropertyChangeListener(listener);
        setDocument(textComponent.getDocument());
    }

    private void setDocument(Document newDocument)
    {
        if (document != null)
            document.removeDocumentListener(listener);
        document = newDocument;
        document.addDocumentListener(listener);
        lineCount = document.getDefaultRootElement().getElementCount();
        revalidate();
        repaint();
    }

    /**
     * Repaints when the number of lines changes, and asks for a new layout when the largest
     * number gets another digit.
     */
    private void linesChanged()
    {
        int oldCount = lineCount;
        lineCount = document.getDefaultRootElement().getElementCount();
        if (lineCount != oldCount)
        {
            if (digits(lineCount) != digits(oldCount))
                revalidate();
            repaint();
        }
    }

    private int digits(int count)
    {
        return String.valueOf(firstLine + count - 1).length();
    }

    public Dimension getPreferredSize()
    {
        Insets insets = getInsets();
        FontMetrics fm = getFontMetrics(textComponent.getFont());
        return new Dimension(insets.left + insets.right + digits(lineCount) * fm.charWidth('0'), 0);
    }

    protected void paintComponent(Graphics g)
    {
        Rectangle clip = g.getClipBounds();
        g.setColor(getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);

        g.setFont(textComponent.getFont());
        g.setColor(getForeground());
        FontMetrics fm = g.getFontMetrics();
        int right = getWidth() - getInsets().right;
        // Only the lines within the clip are painted. The gutter and the text share the panel's
        // coordinates, so a line's y in the text is its y here.
        Element root = document.getDefaultRootElement();
        int first = root.getElementIndex(textComponent.viewToModel2D(new Point(0, clip.y)));
        int last = root.getElementIndex(textComponent.viewToModel2D(new Point(0, clip.y + clip.height)));
        try
        {
            for (int i = first; i <= last; i++)
            {
                Rectangle2D r = textComponent.modelToView2D(root.getElement(i).getStartOffset());
                if (r == null)
                    return;
                String number = String.valueOf(firstLine + i);
                g.drawString(number, right - fm.stringWidth(number), (int) r.getY() + fm.getAscent());
            }
        }
        catch (BadLocationException e)
        {
            // The text changed while painting; the change repaints the gutter.
        }
    }

    private final class Listener implements DocumentListener, PropertyChangeListener
    {
        public void insertUpdate(DocumentEvent e)
        {
            linesChanged();
        }

        public void removeUpdate(DocumentEvent e)
        {
            linesChanged();
        }

        public void changedUpdate(DocumentEvent e)
        {
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            String name = e.getPropertyName();
            if ("document".equals(name))
            {
                setDocument(textComponent.getDocument());
            }
            else if ("font".equals(name))
            {
                revalidate();
                repaint();
            }
        }
    }
}
