package errors

/** The selfie retries are used up. */
class LimitReachedException : Exception()
