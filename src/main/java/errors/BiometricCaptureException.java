package errors;

/** Thrown when a biometric capture cannot go on, such as once its attempts are used up. */
public class BiometricCaptureException extends RuntimeException {
}
