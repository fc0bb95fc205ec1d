package net.brirabex.util.stack;

/** Simple object stack with following capabilities:<br>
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
public class ObjectStack {
  /**
   * top is both the element count and the index of the next free slot.
   */
  private int top;
  private Object[] stack;

  /** Creates simple object stack with depth of 10. */
  public ObjectStack() {
    this(10);
  }

  /** Creates simple object stack.
   *
   *  @param depth Depth of the stack.
   */
  public ObjectStack(int depth) {
    if (depth <= 0) throw new IllegalArgumentException("Invalid depth");
    stack = new Object[depth];
  }

  /** Return true is stack is empty otherwise return false.
   *
   *  @return {@code true} if stack is empty or {@code false} if at least one
   *  object is stored in stack.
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

  /** Push object on stack.
   *
   *  @param obj Object which should be put on stack.
   */
  public void push(Object obj) {
    int oldLen = stack.length;
    if (top+1 > oldLen) {
      Object[] old = stack;
      // Growth is about 1.5 times: 10, 16, 25. The following check guarantees at least one free
      // slot.
      int newlen = 3*oldLen/2 + 1;
      if (newlen < top+1) newlen = top+1;
      stack = new Object[newlen];
      System.arraycopy(old, 0, stack, 0, top);
    }
    stack[top++] = obj;
  }

  /** Return object from stack and remove it from stack. If stack is empty
   *  throw StackException.
   *
   *  @return Object from the top of stack or throw {@link StackException}
   *  if stack is empty.
   */
  public Object pop() {
    if (top > 0) {
      Object obj = stack[--top];
      // Clearing the slot lets the popped object be garbage collected.
      stack[top] = null;
      return obj;
    }
    throw new StackException("Stack empty");
  }

  /** Return object from the top of stack but do not remove it from stack.
   *  If stack is empty then throw StackException.
   *
   *  @return Object from the top of stack or throw {@link StackException}
   *  if stack is empty.
   */
  public Object top() {
    if (top > 0) return stack[top-1];
    throw new StackException("Stack empty");
  }

  /** Remove all objects from stack. */
  public void clear() {
    Object[] s = stack;
    // Only occupied slots are nulled, so the stack stops holding references. Capacity is kept.
    for (int i = top-1; i >= 0; i--) s[i] = null;
    top = 0;
  }
}
