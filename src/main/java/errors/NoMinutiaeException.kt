package errors

/** A captured finger with no minutiae. */
class NoMinutiaeException : BiometricCaptureException()

/** A captured finger whose quality is too low. */
class LowQualityException : BiometricCaptureException()
