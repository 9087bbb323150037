/*
 * Lazily builds one shared CryptoProvider with the default key table and a keystore from a
 * class-path resource; a load failure throws RuntimeException and leaves provider null, so the
 * next call retries.
 */
package com.peltara.security.crypto;

import app.strings.NativeCore;

public class CryptoService {
  static {
    NativeCore.register(CryptoService.class, 428);
  }

  protected static final String DEFAULT_KEYSTORE_RESOURCE = null;
  public static CryptoProvider provider;

  public static synchronized CryptoProvider instance() {
    if (provider == null) {
      try {
        CryptoProvider created = new CryptoProvider();
        created.loadKeystoreFromResource(NativeCore.decode(1233363012));
        provider = created;
      } catch (CryptoException e) {
        throw new RuntimeException(NativeCore.decode(1609841159), e);
      }
    }

    return provider;
  }
}
