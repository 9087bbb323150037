package app.errors

import java.io.IOException

/** An error that the server explains with a title (or code) and a message, with an optional detail. */
class ApiErrorException @JvmOverloads constructor(
    @JvmField val errorCode: String? = null,
    @JvmField val errorMessage: String? = null,
    @JvmField val detail: String? = null,
) : IOException(errorMessage)
