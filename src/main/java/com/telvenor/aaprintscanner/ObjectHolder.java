/*
 * A mutable box for a single object reference, which reset clears back to null.
 */
package com.telvenor.aaprintscanner;

public final class ObjectHolder
{
   public Object value;

   /** Empties the box. */
   public final void reset()
   {
      value = null;
   }
}
