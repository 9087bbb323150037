package app.exceptions

/** Base of [SuppressedExceptionStrategy]: with no platform support a suppressed exception is dropped. */
abstract class SuppressedExceptionBase {
    open fun recordSuppressed(cause: Throwable, exception: Throwable) {}
}
