/*
 * Extends NamedEntry with two int fields and three algebra values, all public and mutable and left
 * at their defaults until assigned.
 */
package entries;

import algebra.FiniteField;
import algebra.IntArrayValue;
import algebra.Polynomial;

public final class ExtendedEntry extends NamedEntry {
   public int index;
   public int revision;
   public FiniteField primary;
   public Polynomial secondary;
   public IntArrayValue tertiary;
   
   public ExtendedEntry(String name, boolean keep) {
      super(name, keep);
   }
}
