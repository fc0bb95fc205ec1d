/*
 * Backs a text component whose lines each hold one byte value. insertString rebuilds the line
 * being edited with the new text and checks it before letting the insert through, and
 * getBytecodeSegment exposes the whole content in an MJBytecodeSegment for reading.
 */
package yu.ac.bg.etf.ri4pp.mjtools.bce;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

/**
 * Plain document holding one byte value per line; while filtering,
 *  insertions that would leave a line that is not a number
 *  in the range 0..255 are rejected.
 */
final class MJBytecodeDocument
    extends PlainDocument
{
    private boolean filterBytes;


    public MJBytecodeDocument()
    {
        filterBytes = true;
    }


    public boolean isFilteringBytes()
    {
        return filterBytes;
    }

    public void setFilterBytes(boolean filterBytes)
    {
        this.filterBytes = filterBytes;
    }

    public MJBytecodeSegment getBytecodeSegment()
    {
        MJBytecodeSegment segment = new MJBytecodeSegment();

        try {
            AbstractDocument.Content content = getContent();
            content.getChars(0,content.length(),segment);
            // index starts at the first character and last is one past the final one, so a reader
            // scans from index up to last.
            segment.index = segment.offset;
            segment.last = segment.offset + segment.count;
        }
        catch (BadLocationException e) {}

        return segment;
    }


    public void insertString(int offs, String str, AttributeSet a)
                             throws BadLocationException
    {
        // A lone newline skips the check so a line can be split or ended, which may leave an empty
        // line; any other text, including pasted text with newlines, is checked.
        if (filterBytes && !"\n".equals(str)) {
            try {
                Element root = getDefaultRootElement();
                int lineIndex = root.getElementIndex(offs);
                Element line = root.getElement(lineIndex);
                int start = line.getStartOffset();
                // The end offset includes the line's own newline, so one is subtracted to get only
                // its text.
                int end = line.getEndOffset() - 1;

                String prefix = getText(start,offs - start);

                StringBuffer sb = new StringBuffer(prefix);
                sb.append(str);

                if (offs < end) {
                    String suffix = getText(offs,end - offs);
                    sb.append(suffix);
                }

                // Every resulting line must parse as an int in 0..255; for the line "25",
                // inserting "6" at the end gives "256" and the insert is dropped, while text like
                // "x" makes parseInt throw, which the catch below turns into the same silent drop.
                String[] parts = sb.toString().split("\n");

                for (int i = parts.length-1; i >= 0; --i) {
                    int value =  Integer.parseInt(parts[i]);

                    if ((value < 0) || (value >= 256)) {
                        return;
                    }
                }

                super.insertString(offs,str,a);
            }
            catch (NumberFormatException nfe)
            {/* Ignore */}
        }
        else {
            super.insertString(offs,str,a);
        }
    }
}
