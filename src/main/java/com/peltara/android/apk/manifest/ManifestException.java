package com.peltara.android.apk.manifest;

/** Raised when an APK's manifest cannot be read or lacks what it must hold. */
public class ManifestException extends RuntimeException {

  public ManifestException(String message) {
    super(message);
  }

  public ManifestException(String message, Throwable cause) {
    super(message, cause);
  }
}
