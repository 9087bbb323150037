package app.errors

import java.io.IOException

/** A failed server-side check; a retryable one lets the user try the same step again. */
class ServerErrorException @JvmOverloads constructor(
    @JvmField val errorMessage: String?,
    @JvmField val retryable: Boolean = false,
) : IOException(errorMessage)
