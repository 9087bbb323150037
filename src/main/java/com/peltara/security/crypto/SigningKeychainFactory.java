package com.peltara.security.crypto;

import java.security.KeyStore;

import logging.LoggerFactory2;

/**
 * Adds nothing to KeychainFactory beyond passing the store and password on.
 */
public final class SigningKeychainFactory extends KeychainFactory {
  static {
    LoggerFactory2.getLogger(SigningKeychainFactory.class);
  }

  public SigningKeychainFactory(KeyStore store, char[] password) {
    super(store, password);
  }
}
