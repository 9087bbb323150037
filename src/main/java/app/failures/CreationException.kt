package app.failures

/** Thrown when an object cannot be created; [message] says why. */
class CreationException(message: String) : RuntimeException(message)
