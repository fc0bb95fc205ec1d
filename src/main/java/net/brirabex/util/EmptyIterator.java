package net.brirabex.util;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over no elements.
 *
 * A shared instance is cached through a soft reference.
 */

public final class EmptyIterator implements Iterator {

  // The instance we're caching for a rainy day
  //
  private static SoftReference cachedInstance =
       new SoftReference(new EmptyIterator());

  /**
   * Construct a pre-allocated instance.
   */

  private EmptyIterator() {
    super();
  }

  /**
   * Get a cached version of EmptyIterator.
   */

  public static EmptyIterator getInstance() {

    // The soft reference may be cleared under memory pressure, and a fresh instance is then
    // created and cached. Concurrent callers may get different instances, which does not matter
    // because the iterator holds no state.
    EmptyIterator instance = (EmptyIterator)cachedInstance.get();
    if (instance == null) {
      //
      // Cached copy was garbage collected
      //
      instance = new EmptyIterator();
      cachedInstance = new SoftReference(instance);
    }
    return instance;
  }

  public boolean hasNext() {
    return false;
  }

  public Object next() {
    throw new NoSuchElementException();
  }

  public void remove() {
    // next() never succeeds, so there is never a current element to remove.
    throw new IllegalStateException();
  }
}
