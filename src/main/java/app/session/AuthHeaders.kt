package app.session

import android.content.Context
import app.core.confirmation.ConfirmationSource
import app.session3.LocalStorageManager
import okhttp3.Request

/**
 * What AuthInterceptor puts on each request: the stored tokens and ids ([storage]), the chosen
 * language ([appConfig]) and the device id read through [context].
 */
class AuthHeaders(
    val context: Context,
    val storage: LocalStorageManager,
    val appConfig: ConfirmationSource,
) {
    companion object {
        /** Every request carries the bearer token except the sign-in calls (v1/oauth/...), made before there is one. */
        @JvmStatic
        fun requiresAuth(request: Request): Boolean = !request.url.encodedPath.contains("/oauth/")
    }
}
