package net.brirabex.util.stack;

/** Exception thrown by WRKA Stacks ({@link StringStack} ...).
 */
public class StackException extends RuntimeException {
  /** Make sure we can be Serialised. */
  private static final long serialVersionUID = 3482981671879295413L;

  /** Default constructor. */
  public StackException() {
    super();
  }

  /** Creates exception with a message.
   *
   *  @param msg Message associated with exception.
   */
  public StackException(String msg) {
    // Unchecked, so callers of pop and top need not declare it. It is thrown when the stack is
    // empty.
    super(msg);
  }
}
