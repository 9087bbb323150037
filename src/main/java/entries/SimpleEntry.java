/*
 * Extends NamedEntry with two int fields and a public, mutable GF2Matrix.
 */
package entries;

import algebra.GF2Matrix;

public final class SimpleEntry extends NamedEntry {
   public int index;
   public int revision;
   public GF2Matrix primary;
   
   public SimpleEntry(String name, boolean keep) {
      super(name, keep);
   }
}
