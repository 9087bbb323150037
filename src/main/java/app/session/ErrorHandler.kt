package app.session

import android.content.Context
import app.errors.AppErrorException
import app.errors.RetryException
import app.session3.LocalStorageManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.miterel.biometricselfenrolment.data.remote.model.AppErrorResponse
import okhttp3.Response

/** The stored session that AuthInterceptor writes the server's checksums and request ids to. */
class ErrorHandler(val storage: LocalStorageManager) {
    companion object {
        /**
         * The server's 444 and 445 answers: the error in the body (or the generic one) is thrown;
         * with [retry] (445) as a RetryException, a request that may be sent again as it was.
         */
        @JvmStatic
        fun handleErrorResponse(resources: Context, response: Response, retry: Boolean): Nothing {
            val body = response.peekBody(2048).string()
            val error = try {
                Gson().fromJson(body, AppErrorResponse::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            val message = error?.message ?: resources.getString(2131952151)
            if (retry) throw RetryException(message)
            throw AppErrorException(error ?: AppErrorResponse(message = message))
        }
    }
}
