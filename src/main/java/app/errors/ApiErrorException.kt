package app.errors

import java.io.IOException

/** An error that the server explains with a title (or code) and a message. */
class ApiErrorException @JvmOverloads constructor(
    @JvmField val errorCode: String? = null,
    @JvmField val errorMessage: String? = null,
) : IOException(errorMessage)
