/*
 * Implements CryptoFactory with the static getInstance lookups that take only a name. Each call
 * searches the installed providers in preference order and returns the first one that supports the
 * algorithm.
 */
package crypto;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public final class DefaultCryptoFactory implements CryptoFactory {
   /**
    * No provider is named, so NoSuchProviderException cannot arise and is dropped from the throws
    * clause. An unsupported transformation throws NoSuchAlgorithmException, and an unavailable
    * padding throws NoSuchPaddingException.
    */
   @Override
   public final Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
      return Cipher.getInstance(transformation);
   }

   
   @Override
   public final SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException {
      return SecretKeyFactory.getInstance(algorithm);
   }

   
   @Override
   public final KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException {
      return KeyFactory.getInstance(algorithm);
   }

   
   @Override
   public final AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException {
      return AlgorithmParameters.getInstance(algorithm);
   }
}
