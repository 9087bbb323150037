package app.errors

import java.io.IOException

/** An error whose message is shown to the user as it is. */
class ErrorMessageException(@JvmField val errorMessage: String?) : IOException(errorMessage)
