package com.peltara.security.crypto;

import com.peltara.utils.Hex;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.crypto.SecretKey;

/**
 * Keychain factory base class.
 */
public abstract class KeychainFactory {
  /**
   * Keystore password, reused as the key password for chain keys and the "sw" key.
   */
  protected char[] ksProt;
  protected KeyStore ks;

  public KeychainFactory(String path, String passwordStr) throws KeychainException
  {
    this(path, passwordStr.toCharArray());
  }

  public KeychainFactory(String path, char[] password) throws KeychainException
  {
    // Stored without copying, so later changes to the caller's array affect key reads.
    this.ksProt = password;

    try {
      this.ks = Notary.loadKeyStore(path, password);
    }
    catch (GeneralSecurityException gsx) {
      throw new KeychainException(gsx);
    }
    catch (IOException iox) {
      throw new KeychainException(iox);
    }
  }

  public KeychainFactory(KeyStore keyStore, char[] password) {
    this.ksProt = password;
    this.ks = keyStore;
  }

  /** Load a keychain from the keystore; without a CA certificate the chain certificate stands in for it. */
  public Notary.Keychain loadChain(String chainAlias, String caAlias) throws KeychainException
  {
    try {
      X509Certificate cert = (X509Certificate) ks.getCertificate(chainAlias);
      X509Certificate caCert = (X509Certificate) ks.getCertificate(caAlias);
      // A missing alias gives null rather than an exception, so the keychain may hold null parts.
      PrivateKey secKey = (PrivateKey) ks.getKey(chainAlias, ksProt);

      if (null == caCert) {
         caCert = cert;
      }

      return new Notary.Keychain(secKey, cert, caCert);
    }
    catch (GeneralSecurityException gsx) {
      throw new KeychainException(gsx);
    }
  }

  /** Returns the "sp" secret key, protected by the hex encoding of the "sw" key. */
  public SecretKey getPolicyCipher() throws KeychainException
  {
    try {
      // the hex-encoded "sw" key is the password of the "sp" key
      Key swKey = (SecretKey) ks.getKey("sw", ksProt);
      if (null == swKey) {
        throw new KeyStoreException("No \"sw\" key entry in keystore");
      }
      // Two hex characters per key byte, so a 16-byte "sw" key gives a 32-character password.
      KeyStore.PasswordProtection swPass = new KeyStore.PasswordProtection(new String(Hex.encode(swKey.getEncoded())).toCharArray());
      return (SecretKey) ks.getKey("sp", swPass.getPassword());
    }
    catch (GeneralSecurityException gsx) {
      throw new KeychainException(gsx);
    }
  }
}
