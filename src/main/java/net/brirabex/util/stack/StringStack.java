package net.brirabex.util.stack;

/** Simple string stack with following capabilities:<br>
 *  <ol>
 *  <li>{@link #push} - push element on the stack,<br>
 *  <li>{@link #pop} - return (and remove) element on the top of the stack,
 *  <li>{@link #top} - return element on the top of the stack but do not
 *      remove it from stack,
 *  <li>{@link #clear} - remove all elements from stack,
 *  <li>{@link #size} - return size of the stack,
 *  <li>{@link #isEmpty} - return true if stack is empty<br>
 *  </ol>
 */
public class StringStack {
  /**
   * top is both the element count and the index of the next free slot.
   */
  private int top;
  private String[] stack;

  /** Creates a stack with depth of 10. */
  public StringStack() {
    this(10);
  }

  /** Creates a stack with defined depth.
   *
   *  @param depth Depth of the stack.
   */
  public StringStack(int depth) {
    if (depth <= 0) throw new IllegalArgumentException("Invalid depth");
    stack = new String[depth];
  }

  /** Return true is stack is empty otherwise return false.
   *
   *  @return {@code true} if stack is empty or {@code false} if at least one
   *  string is stored in stack.
   */
  public boolean isEmpty() {
    return top == 0;
  }

  /** Returns number of elements on the stack.
   *
   *  @return Size of stack.
   */
  public int size() {
    return top;
  }

  /** Push string on stack.
   *
   *  @param str String which should be put on stack.
   */
  public void push(String str) {
    int oldLen = stack.length;
    if (top+1 > oldLen) {
      String[] old = stack;
      // Growth is about 1.5 times: 10, 16, 25. The following check guarantees at least one free
      // slot.
      int newlen = 3*oldLen/2 + 1;
      if (newlen < top+1) newlen = top+1;
      stack = new String[newlen];
      System.arraycopy(old, 0, stack, 0, top);
    }
    stack[top++] = str;
  }

  /** Return string from stack and remove it from stack. If stack is empty
   *  throw StackException.
   *
   *  @return String from the top of stack or throw {@link StackException}
   *  if stack is empty.
   */
  public String pop() {
    if (top > 0) {
      String str = stack[--top];
      // Clearing the slot lets the popped string be garbage collected.
      stack[top] = null;
      return str;
    }
    throw new StackException("Stack empty");
  }

  /** Return string from the top of stack but do not remove it from stack.
   *  If stack is empty then throw StackException.
   *
   *  @return String from the top of stack or throw {@link StackException}
   *  if stack is empty.
   */
  public String top() {
    if (top > 0) return stack[top-1];
    throw new StackException("Stack empty");
  }

  /** Remove all strings from stack. */
  public void clear() {
    String[] s = stack;
    // Only occupied slots are nulled so the stack holds no references. Capacity is kept.
    for (int i = top-1; i >= 0; i--) s[i] = null;
    top = 0;
  }
}
