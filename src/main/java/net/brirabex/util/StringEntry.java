package net.brirabex.util;

final class StringEntry
{ // -------------------------------------------------------------
    /**
     * Cached key hash, so lookups compare ints before equals and resizing needs no new hashCode
     * calls.
     */
    int hash;
    String key;
    String value;
    StringEntry next;

    /**
       Fast constructor

       @param hash hash code of key.
       @param key hash map key
       @param value data associated to key in map
       @param next next entry in the same hash bucket
    */
    StringEntry ( final int hash, final String key,
                  final String value, final StringEntry next )
    {
        this.hash = hash;
        this.key = key;
        this.value = value;
        this.next = next;
    }
};
