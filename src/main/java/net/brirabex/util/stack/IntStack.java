package net.brirabex.util.stack;

/** Simple integer stack with next capabilities:<br>
 *  <ol>
 *  <li>{@link #push} - push element on the stack,<br>
 *  <li>{@link #pop} - return (and remove) element on the top of the stack,
 *  <li>{@link #top} - return element on the top of the stack but do not
 *      remove it from stack,
 *  <li>{@link #clear} - remove all elements from stack,
 *  <li>{@link #size} - return size of the stack,
 *  <li>{@link #isEmpty} - return true if stack is empty
 *  </ol>
 */
public class IntStack {
  /**
   * top is both the element count and the index of the next free slot.
   */
  private int top;
  private int[] stack;

  /** Creates a stack with depth of 10. */
  public IntStack() {
    this(10);
  }

  /** Creates a stack with defined depth.
   *
   *  @param depth The depth of the stack.
   */
  public IntStack(int depth) {
    if (depth <= 0) throw new IllegalArgumentException("Invalid depth");
    stack = new int[depth];
  }

  /** Return true is stack is empty otherwise return false.
   *
   *  @return {@code true} if stack is empty or {@code false} if at least one
   *  value is stored in stack.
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

  /** Push value to stack.
   *
   *  @param value Value to push on stack.
   */
  public void push(int value) {
    int oldLen = stack.length;
    // Growth is about 1.5 times: 10, 16, 25.
    if (top+1 > oldLen) {
      int[] old = stack;
      int newlen = 3*oldLen/2 + 1;
      // Ensures room for one more value even if the formula fails to grow, such as after int
      // overflow.
      if (newlen < top+1) newlen = top+1;
      stack = new int[newlen];
      System.arraycopy(old, 0, stack, 0, top);
    }
    stack[top++] = value;
  }

  /** Return value from stack and remove it from stack. If stack is empty
   *  throw StackException.
   *
   *  @return Value from the top of the stack or throw
   *  {@link StackException}.
   */
  public int pop() {
    if (top > 0) return stack[--top];
    throw new StackException("Stack empty");
  }

  /** Return value from the top of stack but do not remove it from stack.
   *  If stack is empty then throw StackException.
   *
   *  @return Value from the top of the stack or throw
   *  {@link StackException}.
   */
  public int top() {
    if (top > 0) return stack[top-1];
    throw new StackException("Stack empty");
  }

  /** Remove all elements from stack. */
  public void clear() {
    // Old values stay in the array. Ints hold no references, so nothing needs releasing.
    top = 0;
  }
}
