package app.errors

/** A failed request that the user may send again as it was. */
class RetryException(message: String? = null) : Exception(message)
