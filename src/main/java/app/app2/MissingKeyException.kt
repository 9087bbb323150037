package app.app2

/** Thrown at login when the verification matches none of the secrets stored on the device. */
class MissingKeyException : Exception()
