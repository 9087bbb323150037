package entries;

import algebra.a_2;

/**
 * index, revision and primary start as 0, 0 and null.
 */
public final class SimpleEntry extends NamedEntry {
   public int index;
   public int revision;
   public a_2 primary;
   
   public SimpleEntry(String name, boolean keep) {
      super(name, keep);
   }
}
