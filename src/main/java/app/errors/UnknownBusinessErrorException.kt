package app.errors

import java.io.IOException

/** A business error code that the app has no handling of its own for. */
class UnknownBusinessErrorException(@JvmField val businessErrorCode: String?) : IOException(businessErrorCode)
