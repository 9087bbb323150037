package entries;

import keys.BaseKey;

public class NamedEntry extends BaseKey {
   public final String name;
   
   /**
    * keep is passed straight to BaseKey; name is stored as given.
    */
   public NamedEntry(String name, boolean keep) {
      super(keep);
      this.name = name;
   }
}
