/*
 * Signals malformed MicroJava bytecode as an IOException, so any handler catching IOException also
 * catches it.
 */
package yu.ac.bg.etf.ri4pp.mjtools.vm;

import java.io.IOException;

public class MJBytecodeFormatException extends IOException
  {

  public MJBytecodeFormatException()
    { super(); }

  /**
   * @param message detail message.
   */
  public MJBytecodeFormatException(String message)
    { super(message); }

  }
