/*
 * Attaches an immutable name to a Bouncy Castle key parameter; keep becomes its private-key flag.
 */
package entries;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class NamedEntry extends AsymmetricKeyParameter {
   public final String name;
   
   public NamedEntry(String name, boolean keep) {
      super(keep);
      this.name = name;
   }
}
