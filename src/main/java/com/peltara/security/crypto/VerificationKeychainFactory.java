/*
 * Picks fixed keystore aliases for two verification keychains and hands the loading to
 * KeychainFactory.loadChain.
 */
package com.peltara.security.crypto;

import java.security.KeyStore;

import app.strings.NativeCore;

/**
 * Loads keychains used for verification.
 */
public class VerificationKeychainFactory extends KeychainFactory {
  public VerificationKeychainFactory(String path, String passwordStr) throws KeychainException {
    super(path, passwordStr);
  }

  public VerificationKeychainFactory(KeyStore keyStore, char[] password) {
    super(keyStore, password);
  }

  /** Returns the discovery keychain. */
  public Notary.Keychain forDiscovery() throws KeychainException {
    return loadChain(NativeCore.lookup(652795441), NativeCore.lookup(71429977));
  }

  /** Returns the over-the-air keychain. */
  public Notary.Keychain forOTA() throws KeychainException {
    // Signer entry "ss" with CA "sa"; if "sa" is absent, loadChain uses the "ss" certificate as
    // its own CA.
    return loadChain("ss","sa");
  }
}
