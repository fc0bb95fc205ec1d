package net.brirabex.util;

/**
 * Class defining the substructures of an entry associated
 * between keys and values.
 */

final class ObjectEntry {

  /**
   * Hash of the key for this entry.
   */

  int hash;

  /**
   * The key associated with this entry.
   *
   * Must NOT be null
   */

  Object key;

  /**
   * Value associated with this entry.
   *
   * Must NOT be null
   */

  Object value;

  /**
   * Next entry associated with this entry.
   */

  ObjectEntry next;


  /**
   * Standard constructor.
   * N.B. This does not check if key or value are null.
   */

  ObjectEntry(int hash, Object key, Object value, ObjectEntry next) {
    super();
    // hash caches the key's hashCode so that lookups can reject entries cheaply and resizing need
    // not call hashCode again. next links the entries that share a bucket.
    this.hash  = hash;
    this.key   = key;
    this.value = value;
    this.next  = next;
  }
}
