package yu.ac.bg.etf.ri4pp.mjtools.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;

/**
 * Wraps a stream with a one-byte look-ahead so hasNext can answer without losing a byte. I/O
 * errors are treated as end of stream.
 */
public class MJInputStreamByteIterator implements MJByteIterator
  {
  /**
   * The input stream.
   */
  private final InputStream is;

  /**
   * Look-ahead byte.
   */
  private byte nextByte;

  /**
   * Indicates whether there are more bytes.
   */
  private boolean hasNext;

  /**
   * Indicates reached end of stream.
   */
  private boolean eos;

  /**
   * Creates byte iterator for the specified input stream.
   * @param is byte source stream.
   */
  public MJInputStreamByteIterator(InputStream is)
    {
    if(is == null)
      throw new IllegalArgumentException("Null input stream");

    this.is = is;
    }

  /** Closes stream. */
  public void closeStream()
    {
    try { is.close(); }
    catch(IOException ioex) { /*NOP*/ }
    }

  /**
   * Once end of stream is reached, hasNext stays false and the stream is not read again.
   */
  @Override
public boolean hasNext()
    {
    //Check look-ahead
    if(hasNext || eos) return hasNext;

    //Attempt to make look-ahead
    try
      {
      int read = is.read();
      if(read < 0) eos = true;
      else
        {
        nextByte = (byte)read;
        hasNext = true;
        }
      }

    //Handle I/O error
    catch(IOException ioex) { eos = true; }
    return hasNext;
    }

  @Override
public byte nextByte()
    {
    //Check state
    if(eos)
      throw new NoSuchElementException();

    //Check look-ahead
    else if(hasNext)
      {
      // Clearing the flag consumes the look-ahead, so the next call reads a fresh byte.
      hasNext = false;
      return nextByte;
      }

    //Read directly
    try
      {
      int read = is.read();
      if(read >= 0)
        {
        nextByte = (byte)read;
        return nextByte;
        }
      eos = true;
      }

    //Handle I/O error
    catch(IOException ioex) { eos = true; }
    throw new NoSuchElementException();
    }

  }
