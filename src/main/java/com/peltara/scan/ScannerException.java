package com.peltara.scan;

/** Raised when a scanner, policy or heuristic cannot scan a resource. */
public class ScannerException extends Exception {

  public ScannerException(String message) {
    super(message);
  }

  public ScannerException(Throwable cause) {
    super(cause);
  }

  public ScannerException(String message, Throwable cause) {
    super(message, cause);
  }
}
