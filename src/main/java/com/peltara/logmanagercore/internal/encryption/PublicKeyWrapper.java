package com.peltara.logmanagercore.internal.encryption;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.strings.NativeCore;

public final class PublicKeyWrapper {

  /**
   * Encrypts the raw symmetric key with a public key embedded as Base64 X.509 data. The key
   * algorithm and cipher names are decoded on every call.
   */
  public static byte[] wrapKey(final byte[] rawKey)
      throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
          IllegalBlockSizeException, NoSuchPaddingException {

    // extract public key for wrapping
    final X509EncodedKeySpec publicKeySpec =
        new X509EncodedKeySpec(Base64.decode(NativeCore.decode(832839599), Base64.DEFAULT));
    final PublicKey publicKey = KeyFactory.getInstance(NativeCore.decode(279389037)).generatePublic(publicKeySpec);

    // wrap the key with the public key
    final Cipher publicCipher = Cipher.getInstance(NativeCore.decode(234808361));
    publicCipher.init(Cipher.ENCRYPT_MODE, publicKey);
    return publicCipher.doFinal(rawKey);
  }
}
