package net.brirabex.util;

/**
   <code>StringIterator</code> is an interface describing an iterator
   that handles Java String objects.
*/
public interface StringIterator
{ // ------------------------------------------------------------------------

   /**
      @return <code>true</code> if there are more elements.

      Return <code>true</code> if there are more elements.
      If it returns <code>false</code> there are no more.
   */
   public boolean hasNextString ();

   /**
      @return next/current string in the iterator.
        
      Return next/current string in the iterator.
   */
   public String nextString();

   /**
      Remove the current string from the underlying data structure.
      Throw UnsupportedOperationException of not supported.
   */
   public void removeString();

} // ------------------------------------------------------------------------
