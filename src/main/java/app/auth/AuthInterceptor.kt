/*
 * Decorates every outgoing OkHttp request with auth, device and tracing headers read from shared
 * preferences, then sends it and post-processes the reply. Successful bodies are scanned for
 * checksum fields, which are saved. An auth request answered with 202 is re-sent until the code
 * changes; otherwise the stored "request_id" is cleared. The final code is then either passed
 * through or turned into a typed exception. The "request_id" key is shared state: polling writes
 * it from the 202 header and reads it back for the next attempt, and other requests pick it up as
 * X-Request-Id until it is removed.
 */
package app.auth

import android.os.Build
import android.provider.Settings
import app.di.component.BaseApplication
import app.errors.ApiErrorException
import app.errors.ApplicantIneligibleException
import app.errors.AppErrorException
import app.errors.BadGatewayException
import app.errors.ErrorMessageException
import app.errors.GatewayTimeoutException
import app.errors.PendingPaymentException
import app.errors.ServiceUnavailableException
import app.errors.UnknownBusinessErrorException
import logging.Logger
import app.session.AuthHeaders
import app.session.ErrorHandler
import app.session3.LocalStorageManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.AppErrorResponse
import com.miterel.biometricselfenrolment.data.remote.model.AuthErrorResponse
import com.miterel.biometricselfenrolment.data.remote.model.CalibrationErrorResponse
import com.miterel.biometricselfenrolment.data.remote.model.ChecksumResponse
import com.miterel.biometricselfenrolment.data.remote.model.ExceptionApplicantEligibilityCheck
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentErrorResponse
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * resources supplies fallback error strings, authEnvironment supplies tokens, ids, context and
 * language, preferencesHolder stores checksums and the polled request id, and requestPrefs is
 * where "request_id" gets removed.
 */
class AuthInterceptor(
    private val resources: BaseApplication,
    private val requestPrefs: LocalStorageManager,
    private val preferencesHolder: ErrorHandler,
    private val authEnvironment: AuthHeaders
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val preferences = authEnvironment.storage.preferences

        val originalRequest: Request = chain.request()
        val newRequestBuilder = originalRequest.newBuilder()

        // Only requests accepted by AuthHeaders.requiresAuth get a bearer token and X-Request-Id.
        // URLs containing "audits" use a separate token, and a missing token yields the header
        // "Bearer " with nothing after it.
        if (AuthHeaders.requiresAuth(originalRequest)) {
            val accessToken: String = if (originalRequest.url.toString().contains("audits")) {
                preferences.getString("audit_access_token", "") ?: ""
            } else {
                preferences.getString("access_token", "") ?: ""
            }

            // Non-empty only while an earlier 202 polling cycle has left an id in storage.
            val request_id: String = preferences.getString("request_id", "")  ?: ""

            newRequestBuilder.addHeader("Authorization", "Bearer $accessToken")

            newRequestBuilder.addHeader("X-Request-Id", request_id)
        }

        newRequestBuilder.addHeader("User-Agent", "android/2.8.1")
        newRequestBuilder.addHeader("Device-Model", "${Build.MANUFACTURER}_${Build.BRAND}_${Build.MODEL}")
        val osVersion = Build.VERSION.RELEASE
        newRequestBuilder.addHeader("OS-Version", osVersion)
        newRequestBuilder.addHeader("Accept-Language", authEnvironment.appConfig.language())

        // Any exception from the ANDROID_ID lookup or from adding the header is only printed, so
        // the request goes on without X-Bio-Id.
        try {
            val deviceId = Settings.Secure.getString(authEnvironment.context.contentResolver, Settings.Secure.ANDROID_ID)
            newRequestBuilder.addHeader("X-Bio-Id",  deviceId)
        }catch (exception : Exception){ exception.printStackTrace() }

        // OkHttp reports -1 for bodies of unknown length, which is sent as "-1". Bodiless requests
        // send "0".
        val contentLength =
            originalRequest.body?.contentLength()?.toString() ?: "0"
        newRequestBuilder.addHeader("Content-Length", contentLength)
        // Defaults to "" when "unique_id" was never stored, so the header is present but empty.
        val transaction_id = preferences.getString("unique_id", "")?: ""
        newRequestBuilder.addHeader("X-Transaction-Id", transaction_id)

        val newRequest = newRequestBuilder.build()
        val reqHeaders = newRequest.headers
        val reqUrl     = newRequest.url

        Logger.log("AuthInterceptor: → ${newRequest.method} $reqUrl")

        // Because of the "" fallback above, this guard effectively fires when "unique_id" is
        // unset. The call is then aborted with a generic error before anything reaches the
        // network.
        if (reqHeaders["X-Transaction-Id"] == null
            || reqHeaders["X-Transaction-Id"].toString().isEmpty()
        ) {
            Logger.log("___RequestProcessor.UNIQUE_ID_HEADER is null or empty ___")
            throw ApiErrorException(
                resources.getString(R.string.general_error),
                resources.getString(R.string.bio_101))
        }

        val response = chain.proceed(newRequest)

        val responseCode = response.code
        Logger.log("AuthInterceptor: ← $responseCode for $reqUrl")

        Logger.log("AuthInterceptor: calling processChecksumInfo…")
        // Runs on the raw first response, before polling and error mapping, so only the initial
        // 2xx body is checked for checksums.
        processChecksumInfo(response, preferencesHolder.storage.preferences)
        Logger.log("AuthInterceptor: processChecksumInfo done")

        var finalResponse = response

        // Polling needs all three conditions: an auth request, a URL without
        // "enrollment_submission", and a 202. In every other case "request_id" is dropped, so
        // later requests send an empty X-Request-Id.
        if (AuthHeaders.requiresAuth(newRequest)
            && !reqUrl.toString().contains("enrollment_submission")
            && responseCode == 202
        ) {
            Logger.log("AuthInterceptor: entering polling loop for $reqUrl")
            finalResponse = pollAcceptedResponse(newRequest, chain, finalResponse)
        } else requestPrefs.preferences.edit().remove("request_id").apply()

        val finalCode = finalResponse.code
        Logger.log("AuthInterceptor: calling checkErrorsAndResponse (code=$finalCode)")
        // Returns the response unchanged only for codes 200 to 300; every other code leaves this
        // method as a thrown exception.
        return checkErrorsAndResponse(resources, finalResponse)
    }

    /**
     * Uses peekBody so the caller can still read the real body; Long.MAX_VALUE buffers the whole
     * body. If both checksums are present, the when keeps only checksum_app_number. For example,
     * {"checksumAppNumber":"A","checksumMofa":"B"} saves just "A".
     */
    private fun processChecksumInfo(
        response: Response,
        preferences: android.content.SharedPreferences
    ) {
        if (response.code !in 200..299) {
            Logger.log("processChecksumInfo: skipping — non-2xx code ${response.code}")
            return
        }

        try {
            val bodyString = response.peekBody(Long.MAX_VALUE).string()
            Logger.log("processChecksumInfo: body length=${bodyString.length}")

            if (bodyString.isNotEmpty()) {
                val checksumObj = Gson().fromJson(bodyString, ChecksumResponse::class.java)
                Logger.log("processChecksumInfo: parsed checksumAppNumber=${checksumObj?.checksumAppNumber} checksumMofa=${checksumObj?.checksumMofa}")

                if (checksumObj != null) {
                    when {
                        !checksumObj.checksumAppNumber.isNullOrEmpty() -> {
                            preferences.edit().putString("checksum_app_number", checksumObj.checksumAppNumber).apply()
                            Logger.log("processChecksumInfo: saved checksumAppNumber")
                        }
                        !checksumObj.checksumMofa.isNullOrEmpty() -> {
                            preferences.edit().putString("checksum_mofa", checksumObj.checksumMofa).apply()
                            Logger.log("processChecksumInfo: saved checksumMofa")
                        }
                        else -> Logger.log("processChecksumInfo: no checksum fields found in response")
                    }
                } else {
                    Logger.log("processChecksumInfo: checksumObj is null — fields not present in response")
                }
            } else {
                Logger.log("processChecksumInfo: body is empty")
            }
        } catch (e: com.google.gson.JsonSyntaxException) {
            Logger.logThrowable("processChecksumInfo: JsonSyntaxException — body may still be truncated", e)
        } catch (e: Exception) {
            Logger.logThrowable("processChecksumInfo: unexpected exception ${e::class.simpleName}", e)
        }
    }

    /**
     * Re-sends [request] without its query parameters, recursively, for as long as
     * the server answers 202, then clears the stored request id.
     */
    fun pollAcceptedResponse(

        request: Request,
        chain: Interceptor.Chain,
        originalResponse: Response

    ): Response {

        var lastResponse = originalResponse

        // A 202 stores the server's X-Request-Id, waits, and sends the next attempt. Any other
        // code ends the recursion, clears "request_id" and is handed back up through every level.
        if (lastResponse.code == 202) {

            val xRequestId = lastResponse.header("X-Request-Id")

            if (xRequestId != null)
                preferencesHolder.storage.preferences.edit()
                    .putString("request_id",xRequestId).apply()

            // The 202 response is discarded here, so it is closed to release its body before the
            // next proceed call.
            lastResponse.close()
            // Blocks the calling thread for a fixed 500 ms between attempts.
            Thread.sleep(500)
            var newRequestUrl = request.url
            val query = request.url.query

            // Every query parameter is stripped, so "/status?page=2&x=1" is polled as "/status".
            if (query != null) {
                val builder = request.url.newBuilder()

                request.url.queryParameterNames
                    .forEach {
                        builder.removeAllQueryParameters(it)
                    }

                newRequestUrl = builder.build()
            }

            // The method is kept, but any original body is replaced with an empty JSON-typed body;
            // bodiless requests stay bodiless.
            val requestBody: RequestBody? =
                when{
                    request.body != null ->
                        "".toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
                    else ->  null
                }


            // Reads back the id stored above, or "" if the 202 carried no X-Request-Id and nothing
            // was stored before.
            val requestId =
                authEnvironment.storage.preferences
                    .getString("request_id", "")?: ""


            // removeHeader followed by addHeader replaces the id instead of sending two
            // X-Request-Id values.
            val pollRequest = request.newBuilder()
                .url(newRequestUrl)
                .method(request.method, requestBody)
                .removeHeader("X-Request-Id")
                .addHeader("X-Request-Id", requestId)
                .build()

            // Each 202 adds one recursion level; the first non-202 response travels back as the
            // result.
            lastResponse = pollAcceptedResponse(pollRequest, chain, chain.proceed(pollRequest))
        }
            else
                requestPrefs.preferences.edit().remove("request_id").apply()


        return lastResponse
    }

    /**
     * Returns [response] for codes 200..300; every other code is turned into an exception.
     */
    private fun checkErrorsAndResponse(resources: BaseApplication, response: Response): Response {
        val code = response.code
        if (code in 200..300) {
            return response
        }
        when (code) {
            400 -> {
                // peekBody(2048) reads at most 2 KB without consuming the body. Longer error
                // bodies are truncated before Gson sees them.
                val body = response.peekBody(2048).string()
                val errorResponse: AppErrorResponse = Gson().fromJson(body, AppErrorResponse::class.java)
                throw AppErrorException(errorResponse)
            }
            401 -> try {
                val body = response.peekBody(2048).string()
                // A "BIO-411" code is parsed as a calibration error; any other code is parsed as
                // an auth error with string-resource fallbacks. A missing field or non-object body
                // throws inside the try, and the generic catch turns it into the default error.
                if (JsonParser.parseString(body).asJsonObject.get("business_error_code").asString != "BIO-411") {
                    val authError: AuthErrorResponse = Gson().fromJson(body, AuthErrorResponse::class.java)
                    val title = authError.error?.title ?: resources.getString(R.string.general_error)
                    val message = authError.error?.message ?: resources.getString(R.string.bio_101)
                    throw ApiErrorException(title, message)
                }
                val calibrationError: CalibrationErrorResponse =
                    Gson().fromJson(body, CalibrationErrorResponse::class.java)
                throw ApiErrorException(calibrationError.message, calibrationError.error)
            } catch (e: ApiErrorException) {
                throw e
            } catch (e: Exception) {
                Logger.logException(e)
                throw ApiErrorException(
                    resources.getString(R.string.general_error),
                    resources.getString(R.string.bio_101))
            }
            406 -> {
                val body = response.peekBody(2048).string()
                val pendingPayment: PendingPaymentErrorResponse =
                    Gson().fromJson(body, PendingPaymentErrorResponse::class.java)
                try {
                    // "BIO-506" ends as PendingPaymentException, whether it is rethrown directly
                    // or re-created by the Throwable catch. Any other business code throws
                    // AppErrorException(null), which the first catch passes through.
                    if (pendingPayment.businessErrorCode == "BIO-506") {
                        throw PendingPaymentException(pendingPayment)
                    }
                    throw AppErrorException(null)
                } catch (e: AppErrorException) {
                    throw e
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.logException(e)
                    throw PendingPaymentException(pendingPayment)
                }
            }
            417 -> {
                val body = response.peekBody(2048).string()
                val businessErrorCode =
                    JsonParser.parseString(body).asJsonObject.get("business_error_code").asString
                // "BIO-420" carries the waiting period from messageParams.numberOfDays into
                // ApplicantIneligibleException. "BIO-425" uses a fixed string resource with no
                // title, and any other code is reported by its raw value.
                if (businessErrorCode == "BIO-420") {
                    val check = Gson().fromJson(body, ExceptionApplicantEligibilityCheck::class.java)
                    check.message
                    throw ApplicantIneligibleException(check.messageParams.numberOfDays)
                }
                if (businessErrorCode == "BIO-425") {
                    throw ApiErrorException(null, resources.getString(2131954523))
                }
                throw UnknownBusinessErrorException(businessErrorCode)
            }
            422 -> try {
                val body = response.peekBody(2048).string()
                val errorResponse: AppErrorResponse = Gson().fromJson(body, AppErrorResponse::class.java)
                throw ErrorMessageException(errorResponse.message)
            } catch (e: com.google.gson.JsonSyntaxException) {
                Logger.logException(e)
                throw ErrorMessageException(resources.getString(2131952151))
            }
            // Codes 444 and 445 are handed to ErrorHandler.handleErrorResponse and differ only in
            // the boolean passed.
            444 -> ErrorHandler.handleErrorResponse(resources, response, false)
            445 -> ErrorHandler.handleErrorResponse(resources, response, true)
            // Gateway and availability codes map to dedicated exceptions without reading the body.
            502 -> throw BadGatewayException()
            503 -> throw ServiceUnavailableException()
            504 -> throw GatewayTimeoutException()
            else -> try {
                // For any unlisted code, the body is read as AppErrorResponse; if parsing fails in
                // any way, a fallback message resource is wrapped instead.
                val body = response.peekBody(2048).string()
                val errorResponse: AppErrorResponse = Gson().fromJson(body, AppErrorResponse::class.java)
                throw AppErrorException(errorResponse)
            } catch (e: AppErrorException) {
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.logException(e)
                throw AppErrorException(AppErrorResponse(message = resources.getString(2131952151)))
            }
        }
    }


}
