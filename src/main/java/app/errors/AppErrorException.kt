package app.errors

import com.miterel.biometricselfenrolment.data.remote.model.AppErrorResponse
import java.io.IOException

/** An error answer of the server, kept whole for the screen's error handling. */
class AppErrorException(@JvmField val response: AppErrorResponse?) : IOException(response?.message)
