package errors

import java.io.IOException

/** An error the app has no handling of its own for; the screens show the general app error. */
class UnexpectedErrorException(message: String? = null) : IOException(message)
