package com.peltara.android.apk.file;

/** Raised when a file cannot be handled as an APK. Unchecked, as the Kotlin sources open APKs. */
public class ApkException extends RuntimeException {

  public ApkException(String message, Throwable cause) {
    super(message, cause);
  }
}
