/*
 * Implements CryptoFactory by passing one fixed Provider object to each getInstance call. Every
 * engine comes from that provider, and the global provider list is never searched.
 */
package crypto;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public final class ProviderCryptoFactory implements CryptoFactory {
   /**
    * Set once in the constructor. A null value makes each getInstance call throw
    * IllegalArgumentException instead of falling back to the default lookup.
    */
   public final Provider provider;
   
   public ProviderCryptoFactory(Provider provider) {
      this.provider = provider;
   }

   
   /**
    * Throws NoSuchAlgorithmException when this provider lacks the transformation, even if another
    * installed provider has it.
    */
   @Override
   public final Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
      return Cipher.getInstance(transformation, this.provider);
   }

   
   @Override
   public final SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException {
      return SecretKeyFactory.getInstance(algorithm, this.provider);
   }

   
   @Override
   public final KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException {
      return KeyFactory.getInstance(algorithm, this.provider);
   }

   
   @Override
   public final AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException {
      return AlgorithmParameters.getInstance(algorithm, this.provider);
   }
}
