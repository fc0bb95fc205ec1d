/*
 * Turns a text segment of decimal numbers, one per line, back into bytes, reading characters from
 * index up to last.
 */
package yu.ac.bg.etf.ri4pp.mjtools.bce;

import java.util.NoSuchElementException;

import javax.swing.text.Segment;

import yu.ac.bg.etf.ri4pp.mjtools.utils.MJByteIterator;

/**
 * A dynamic array that contains bytecode in textual form.
 */

final class MJBytecodeSegment extends Segment implements MJByteIterator {
    int index;
    int last;

    public boolean hasNext() {
        return index < last;
    }
    
    public byte nextByte() {
        if (index >= last)
            throw new NoSuchElementException();
        char read;
        int bcode = 0;
        // Digits accumulate until a newline or the end; for example "7","7","\n" gives 77 and
        // leaves index past the newline.
        while (index < last && (read = array[index++]) != '\n')
            bcode = bcode * 10 + Character.digit(read, 10);
        // The cast keeps the low eight bits, so 255 returns as -1.
        return (byte) bcode;
    }
}
