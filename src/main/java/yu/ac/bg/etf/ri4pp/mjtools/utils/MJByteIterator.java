package yu.ac.bg.etf.ri4pp.mjtools.utils;

/**
 * Iterates plain bytes without boxing; nextByte throws NoSuchElementException once hasNext returns
 * false.
 */
public interface MJByteIterator
  {
  /**
   * Returns <tt>true</tt> if this byte iterator has more bytes.
   * @return <tt>true</tt> if this byte iterator has more bytes.
   */
  public boolean hasNext();

  /**
   * Return the next byte in the iteration.
   * @return next byte in the iteration.
   * @throws java.util.NoSuchElementException iteration has no
   *         more bytes.
   */
  public byte nextByte();

  }
