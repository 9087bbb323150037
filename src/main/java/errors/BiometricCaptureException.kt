package errors

/** A fingerprint capture that cannot be used, or a quality check that may not be tried again. */
open class BiometricCaptureException(message: String? = null) : Exception(message)

/** A captured finger with no minutiae. */
class NoMinutiaeException : BiometricCaptureException()

/** A captured finger whose quality is too low. */
class LowQualityException : BiometricCaptureException()
