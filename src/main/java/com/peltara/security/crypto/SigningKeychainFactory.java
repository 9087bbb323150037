/*
 * Hands the keystore and password straight to KeychainFactory; its static block only creates a
 * logger that is not kept.
 */
package com.peltara.security.crypto;

import java.security.KeyStore;

import org.slf4j.LoggerFactory;

public final class SigningKeychainFactory extends KeychainFactory {
  static {
    LoggerFactory.getLogger(SigningKeychainFactory.class);
  }

  public SigningKeychainFactory(KeyStore store, char[] password) {
    super(store, password);
  }
}
