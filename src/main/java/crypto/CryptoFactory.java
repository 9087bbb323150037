/*
 * Abstracts how JCA engine objects are obtained by algorithm or transformation name, so callers
 * can swap the lookup strategy without changing call sites. DefaultCryptoFactory resolves each
 * name through the installed provider list, and ProviderCryptoFactory pins one Provider instance.
 */
package crypto;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public abstract interface CryptoFactory {
   /**
    * Also declares NoSuchProviderException. An implementation may narrow the throws clause, as
    * DefaultCryptoFactory and ProviderCryptoFactory do, but callers going through this interface
    * must still catch it.
    */
   public abstract Cipher getCipher(String paramString) throws NoSuchAlgorithmException, NoSuchPaddingException,
                                                               NoSuchProviderException;

   
   public abstract SecretKeyFactory getSecretKeyFactory(String paramString) throws NoSuchAlgorithmException,
                                                                                NoSuchProviderException;

   
   public abstract KeyFactory getKeyFactory(String paramString) throws NoSuchAlgorithmException,
                                                                       NoSuchProviderException;

   
   public abstract AlgorithmParameters getAlgorithmParameters(String paramString) throws NoSuchAlgorithmException,
                                                                                         NoSuchProviderException;
}
