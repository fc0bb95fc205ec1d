package net.brirabex.util;

/**
 * An instance of this class may be used as a long term
 * retainer of an object that is know to implement the
 * corresponding *equals* and *hashCode* methods.
 * 
 *      So instances of this class may be used as a key for any instance
 *      of object retention collection classes such as those in
 *      either "java.util" and "net.brirabex.util".
 * 
 *      If an instance of this class is empty, which is indicated by the
 *      return value of the *isEmpty* methods :
 *                        * The *equals* and *hashCode* methods default
 *                          to those defined by 'Object'.
 *                        * The *toString* method defaults to that defined
 *                          by the regular 'Object' class.
 */

public final class ObjectContainer {

  /**
   * A null object marks the container as empty. equals, hashCode and toString then fall back to
   * Object's identity-based versions.
   */
  private Object object;

  /**
   * Construct an empty container.
   */
  
  public ObjectContainer() {
  }
  
  /**
   * Construct a non-empty container.
   */

  public ObjectContainer(Object object) {
    this.object = object;
  }

  /**
   * Sets the underlying object that this instance puts its faith in.
   */

  public void setObject(Object object) {
    // hashCode follows the held object. Changing the object while the container is a key in a
    // hashed collection leaves the entry filed under the old hash.
    this.object = object;
  }

  /**
   * Gets the value of the underlying object that this instance
   * defers to.
   */

  public Object getObject() {
    return object;
  }

  /**
   * Indicates if this instance has an underlying object associated
   * with it.
   */

  public boolean isEmpty() {
    return object == null;
  }

  /**
   * Compares the underlying object with the given one, or falls back
   * to identity when this container is empty.
   */

  public boolean equals(Object object) {
    
    if (this.object == null) {
      return super.equals(object);
    }
    // Another container is matched by its contents; any other argument goes straight to the
    // held object's equals.
    if (object instanceof ObjectContainer) {
      object = ((ObjectContainer) object).object;
    }
    return this.object.equals(object);
  }
  
  public int hashCode() {
    return object == null ? super.hashCode() : object.hashCode();
  }

  public String toString() {
    return object == null ? super.toString() : object.toString();
  }
}
