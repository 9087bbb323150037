package app.errors

import java.io.IOException

/** A failure of the server's gateway rather than of the request; the HTTP errors below extend it. */
open class NetworkException(message: String? = null) : IOException(message)
