/*
 * GeneralSecurityException subtype that wraps the exception raised while loading keychain
 * material.
 */
package com.peltara.security.crypto;

import java.security.GeneralSecurityException;

public final class KeychainException extends GeneralSecurityException {
  public KeychainException(Exception cause) {
    super(cause);
  }
}
