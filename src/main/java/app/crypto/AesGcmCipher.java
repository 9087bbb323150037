/*
 * Encrypts and decrypts byte arrays with an authenticated cipher, using a 12-byte random nonce and
 * a 128-bit tag. Output is the nonce followed by the ciphertext and tag, so every result is 28
 * bytes longer than its input, and decrypt reads the nonce back from the same position. Each
 * thread keeps its own Cipher because one Cipher instance cannot serve concurrent calls.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.api.AuthenticatedCipher;
import app.crypto.engine.Constraint;
import app.crypto.engine.PinnedSocketFactory;
import app.crypto.engine.RandomBytes;

import app.crypto.aesgcm.AesGcmKeyCreator;
import app.strings.StringTable;

public final class AesGcmCipher
  implements AuthenticatedCipher
{
  public static final ThreadLocal<Cipher> CIPHER = new ThreadLocal()
  {
    @Override
    public final Cipher initialValue()
    {
      try
      {
        Cipher cipher = (Cipher)PinnedSocketFactory.INSTANCE.provider.getInstance(StringTable.get(22671));
        return cipher;
      }
      catch (GeneralSecurityException e)
      {
        // A provider failure surfaces as an unchecked exception on a thread's first use.
        throw new IllegalStateException(e);
      }
    }
  };
  public final SecretKeySpec keySpec;
  
  public AesGcmCipher(byte[] key)
    throws GeneralSecurityException
  {
    Constraint.validate(key.length);
    keySpec = new SecretKeySpec(key, StringTable.get(38626));
  }
  
  /**
   * Uses the first length bytes of buffer as the nonce. It falls back to an IvParameterSpec only
   * when the GCM class is absent and a system property matches; otherwise it throws.
   */
  public static AlgorithmParameterSpec paramSpec(int length, byte[] buffer)
    throws GeneralSecurityException
  {
    try
    {
      Class.forName(StringTable.get(38627));
      return new GCMParameterSpec(128, buffer, 0, length);
    }
    catch (ClassNotFoundException e)
    {
      String property = System.getProperty(StringTable.get(38628));
      if (StringTable.get(38629).equals(property)) {
        return new IvParameterSpec(buffer, 0, length);
      }
      throw new GeneralSecurityException(StringTable.get(38630));
    }
  }
  
  @Override
  public final byte[] decrypt(byte[] ciphertext, byte[] associatedData)
    throws GeneralSecurityException
  {
    // 28 is the 12-byte nonce plus the 16-byte tag; for example, a 100-byte input passes 88 bytes
    // to doFinal and yields 72 bytes.
    if (ciphertext.length >= 28)
    {
      AlgorithmParameterSpec spec = paramSpec(12, ciphertext);
      ((Cipher)CIPHER.get()).init(2, keySpec, spec);
      // Null and empty associated data are treated alike.
      if ((associatedData != null) && (associatedData.length != 0)) {
        ((Cipher)CIPHER.get()).updateAAD(associatedData);
      }
      return ((Cipher)CIPHER.get()).doFinal(ciphertext, 12, ciphertext.length - 12);
    }
    throw new GeneralSecurityException(StringTable.get(38634));
  }
  
  @Override
  public final byte[] encrypt(byte[] plaintext, byte[] associatedData)
    throws GeneralSecurityException
  {
    // 2147483619 is Integer.MAX_VALUE minus 28, so the output length cannot overflow.
    if (plaintext.length <= 2147483619)
    {
      byte[] output = new byte[plaintext.length + 28];
      byte[] nonce = RandomBytes.generate(12);
      // The nonce is stored in front of the ciphertext.
      System.arraycopy(nonce, 0, output, 0, 12);
      AlgorithmParameterSpec spec = paramSpec(nonce.length, nonce);
      ((Cipher)CIPHER.get()).init(1, keySpec, spec);
      if ((associatedData != null) && (associatedData.length != 0)) {
        ((Cipher)CIPHER.get()).updateAAD(associatedData);
      }
      int written = ((Cipher)CIPHER.get()).doFinal(plaintext, 0, plaintext.length, output, 12);
      // For example, a 10-byte plaintext must write 26 bytes, which gives a 38-byte result.
      if (written == plaintext.length + 16) {
        return output;
      }
      String message = AesGcmKeyCreator.buildString(written - plaintext.length, StringTable.get(38631), StringTable.get(38632));
      throw new GeneralSecurityException(message);
    }
    throw new GeneralSecurityException(StringTable.get(38633));
  }
}
