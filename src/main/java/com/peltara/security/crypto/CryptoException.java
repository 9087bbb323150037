/*
 * Checked exception for crypto failures, with an optional underlying cause attached.
 */
package com.peltara.security.crypto;

public final class CryptoException extends Exception {
  public CryptoException(String message) {
    super(message);
  }
  public CryptoException(String message, Throwable cause) {
    super(message, cause);
  }
}
