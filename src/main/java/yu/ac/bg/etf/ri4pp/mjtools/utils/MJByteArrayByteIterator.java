package yu.ac.bg.etf.ri4pp.mjtools.utils;

import java.util.NoSuchElementException;

/**
 * Iterates a private copy of the array, so changes the caller makes after construction are not
 * seen.
 */
public class MJByteArrayByteIterator implements MJByteIterator
  {
  /**
   * Byte array.
   */
  private final byte[] bytes;

  /**
   * Cursor.
   */
  private int index;

  /**
   * End index (exclusive).
   */
  private int last;

  /**
   * Creates an iterator for the specified array.
   * @param bytes source byte array.
   */
  public MJByteArrayByteIterator(byte[] bytes)
    { this(bytes, 0, bytes.length); }

  /**
   * Creates an iterator for the specified array.
   * @param bytes source byte array.
   * @param length the number of bytes.
   */
  public MJByteArrayByteIterator(byte[] bytes, int length)
    { this(bytes, 0, length); }

  /**
   * Creates an iterator for the specified array.
   * @param bytes source byte array.
   * @param off array offset.
   * @param length the number of bytes.
   */
  public MJByteArrayByteIterator(byte[] bytes, int off, int length)
    {
    if(bytes == null)
      throw new IllegalArgumentException("Null byte array");

    //Just clone...
    this.bytes = bytes.clone();

    this.index = off;

    // The end is exclusive: off 2 with length 3 yields indexes 2, 3 and 4.
    this.last = off + length;
    }

  @Override
public boolean hasNext()
    { return (index < last); }

  @Override
public byte nextByte()
    {
    // Once index reaches last, every further call throws.
    if(index < last)
      return bytes[index++];
    throw new NoSuchElementException();
    }

  }
