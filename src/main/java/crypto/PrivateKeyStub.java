/*
 * Implements PrivateKey with no content: the algorithm, format and encoded bytes are all null.
 */
package crypto;

import java.security.PrivateKey;

public final class PrivateKeyStub implements PrivateKey {
   @Override
   public String getAlgorithm() {
      return null;
   }

   @Override
   public String getFormat() {
      return null;
   }

   @Override
   public byte[] getEncoded() {
      return null;
   }
}
