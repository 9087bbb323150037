/*
 * Sends one domain at a time to a remote categorization service and turns the reply into a
 * UrlCategorizationResponse. categorizeUrlViaDoRA drives the flow: it checks the circuit breaker,
 * fetches the secure DNS session, and calls sendRequest. sendRequest encodes the request with the
 * request type's ADAPTER, Base64-encodes it, and posts it through buildHttpRequest on a lazily
 * built OkHttp client. The returned bytes go through decodeResponse and checkResponseStatus. Each
 * handled failure passes through errorResponse, which trips the breaker, logs, and saves a record.
 * The running stats store and the shared savedAddress link these steps, and reset tears down the
 * HTTP client.
 */
package com.peltara.safebrowsingcore.lookoutpcp

import android.util.Base64
import app.strings.NativeCore.decode
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils
import com.peltara.androidcommons.util.HashedDeviceGuidProvider
import com.peltara.commonplatform.Components
import com.peltara.pcp.UrlCategorizationRequest
import com.peltara.pcp.UrlCategorizationResponse
import com.peltara.safebrowsingcore.CategorizationSourceType
import com.peltara.safebrowsingcore.HttpUrlCategorizationClient
import com.peltara.safebrowsingcore.SafeBrowsingApplicationNameProvider
import com.peltara.safebrowsingcore.SafeBrowsingAuthenticationException
import com.peltara.safebrowsingcore.SafeBrowsingCategorizationException
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent
import com.peltara.safebrowsingcore.SafeBrowsingException
import com.peltara.safebrowsingcore.internal.RunningStatsStore
import com.peltara.safebrowsingcore.lookoutpcp.internal.db.SafeBrowsingDatabase
import com.peltara.safebrowsingcore.lookoutpcp.internal.db.SafeBrowsingRecord
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.circuitbreaker.CircuitBreaker
import com.peltara.securednssessioncore.SecureDnsSession
import com.peltara.securednssessioncore.SecureDnsSessionCoreComponent
import com.peltara.securednssessioncore.SessionException
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request as HttpRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import metrics.SafeBrowsingErrorType
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * One instance is shared through the companion's SingletonHolderWithoutArgs; every collaborator is
 * fetched from Components when that instance is constructed.
 */
class PcpUrlCategorizationClient : HttpUrlCategorizationClient {

    private val deviceGuidProvider: HashedDeviceGuidProvider = Components
        .from(AndroidCommonsComponent::class.java)
        .hashedDeviceGuidProvider()
    private val applicationNameProvider: SafeBrowsingApplicationNameProvider = Components
        .from(SafeBrowsingCoreComponent::class.java)
        .safeBrowsingApplicationNameProvider()
    /**
     * May be null; every use is null-safe, so without a store the timing and timeout counts are
     * simply skipped.
     */
    private val sharedState: RunningStatsStore? = RunningStatsStore.getInstance()
    /**
     * Consulted before each request, reset after an accepted response and tripped by errorResponse
     * on every handled failure.
     */
    private val circuitBreaker: CircuitBreaker = CircuitBreaker()

    private val errorEventStore: SafeBrowsingDatabase = SafeBrowsingDatabase.getInstance()

    private val deviceInfoUtils: AndroidDeviceInfoUtils =
        Components.from(AndroidCommonsComponent::class.java).androidDeviceInfoUtils()

    private val secureDnsSession: SecureDnsSession =
        Components.from(SecureDnsSessionCoreComponent::class.java).secureDnsSession()

    /**
     * Built on first use in sendRequest and cleared by reset, which runs without the instance
     * lock, so it can change while a request is in progress.
     */
    @Volatile
    private var client: HttpClient? = null

    companion object : SingletonHolderWithoutArgs<PcpUrlCategorizationClient>(::PcpUrlCategorizationClient) {
        private val logger: Logger = LoggerFactory.getLogger(decode(1875771464))

        /**
         * Assigned from the session info before each request, or a fixed value when session
         * retrieval fails; errorResponse copies it into every saved record.
         */
        @Volatile
        lateinit var savedAddress: String

        /**
         * The bytes are first Base64-decoded and then parsed; a parse IOException becomes an
         * UNEXPECTED_ERROR response, which checkResponseStatus later turns into a
         * SafeBrowsingCategorizationException.
         */
        fun decodeResponse(bytes: ByteArray?): UrlCategorizationResponse {
            val decodedResponse = Base64.decode(bytes, Base64.DEFAULT)

            return try {
                UrlCategorizationResponse.ADAPTER.decode(decodedResponse)
            } catch (e: IOException) {
                createErrorResponse(UrlCategorizationResponse.RequestStatus.UNEXPECTED_ERROR, e)
            }
        }

        fun createErrorResponse(
            status: UrlCategorizationResponse.RequestStatus,
            e: IOException
        ): UrlCategorizationResponse {
            // Builds a response with no categories and default fields; the message appends
            // e.message, which Kotlin renders as "null" when it is absent.
            return UrlCategorizationResponse(
                status,
                ArrayList(),
                UrlCategorizationResponse.DEFAULT_CASCADE,
                decode(686892894),
                "${decode(1354110698)}${e.message}",
                UrlCategorizationResponse.DEFAULT_REPUTATION,
                UrlCategorizationResponse.DEFAULT_CASCADE_TYPE,
                UrlCategorizationResponse.DEFAULT_DEVICE_RESPONSE,
                null
            )
        }

        @Throws(
            SafeBrowsingAuthenticationException::class,
            SafeBrowsingCategorizationException::class,
            SafeBrowsingException::class
        )
        /**
         * SUCCESS, NOT_FOUND and a null status return normally, so the response reaches the caller
         * and the breaker is reset; statuses not listed only log a warning. UNEXPECTED_ERROR,
         * BAD_REQUEST and AUTH_ERROR each throw a different type, and categorizeUrlViaDoRA catches
         * those types separately.
         */
        fun checkResponseStatus(response: UrlCategorizationResponse) {
            when (response.status_code) {
                UrlCategorizationResponse.RequestStatus.SUCCESS ->
                    logger.info(decode(1034973414), decode(518913717))
                UrlCategorizationResponse.RequestStatus.UNEXPECTED_ERROR -> {
                    logger.error(decode(1253578439), decode(518913717))
                    throw SafeBrowsingCategorizationException(
                        "${decode(1330451657)}${response.status_code}${decode(1208949558)}${response.status_message}"
                    )
                }
                UrlCategorizationResponse.RequestStatus.BAD_REQUEST -> {
                    logger.error(decode(233699768), decode(518913717))
                    throw SafeBrowsingException(
                        "${decode(1956588727)}${response.status_code}${decode(1208949558)}${response.status_message}"
                    )
                }
                UrlCategorizationResponse.RequestStatus.NOT_FOUND -> Unit
                UrlCategorizationResponse.RequestStatus.AUTH_ERROR -> {
                    logger.error(decode(1104273668), decode(518913717))
                    throw SafeBrowsingAuthenticationException(
                        "${decode(1211073498)}${response.status_code}${decode(1208949558)}${response.status_message}"
                    )
                }
                null -> Unit
                else -> logger.warn(decode(998848102), response.status_code)
            }
        }

        /**
         * The session id is appended to a fixed prefix in a header; a null sessionId is
         * interpolated as the text "null".
         */
        fun buildHttpRequest(encodedRequestData: String, urlString: String, sessionId: String?): HttpRequest {
            val body: RequestBody = encodedRequestData.toRequestBody(decode(492450687).toMediaTypeOrNull())
            val requestBuilder = HttpRequest.Builder()
            // OkHttp's method() rejects a body for methods that do not allow one, so the method
            // value must be one that accepts a body.
            requestBuilder.method(decode(1763890233), body)
            return requestBuilder
                .url(urlString)
                .header(decode(1304504119), decode(492450687))
                .header(decode(1482633694), "${decode(362861327)}${sessionId}")
                .build()
        }
    }

    override fun categorizeUrlViaDoRA(domain: String, sourceType: CategorizationSourceType): UrlCategorizationResponse {
        // Combined with the device country to form the log message for timeouts.
        val timeoutLogPrefix = decode(1326387411)
        // Only one categorization runs per instance at a time, so the breaker check and the
        // savedAddress write cannot interleave with another call.
        return synchronized(this) {
            val requestStartTime = System.currentTimeMillis()
            // A refusal throws before the try block, so it records no timing, does not trip the
            // breaker and saves no record.
            if (!circuitBreaker.allowRequest()) {
                throw SafeBrowsingException(
                    String.format(
                        decode(12661821),
                        domain,
                        Date(circuitBreaker.nextAttemptTime),
                        circuitBreaker.lastReason
                    )
                )
            }
            // Elapsed time is recorded on success, on timeouts and on throwables that are not exceptions.
            var recordElapsedTime = true
            try {
                // The session is fetched on every call; its address becomes the URL that the
                // request is posted to.
                val sessionInfo = secureDnsSession.getSecureDnsSessionInfo()
                savedAddress = sessionInfo.safeBrowsingAddress
                val sessionId = sessionInfo.sessionId
                val response = decodeResponse(sendRequest(domain, savedAddress, sessionId))
                checkResponseStatus(response)
                // Reached only when checkResponseStatus did not throw, so an accepted NOT_FOUND
                // also clears the breaker.
                circuitBreaker.reset()
                response
            } catch (e: SessionException) {
                recordElapsedTime = false
                savedAddress = decode(1409874360)
                errorResponse(sharedState, e, decode(873973816), SafeBrowsingErrorType.SB_ERROR_SESSION_RETRIEVAL)
                throw SafeBrowsingException(String.format(Locale.US, decode(1597389463), domain), e)
            } catch (e: InterruptedIOException) {
                // This timeout branch leaves recordElapsedTime true; a SocketTimeoutException, or
                // OkHttp's call timeout, lands here because both are InterruptedIOException.
                val deviceCountry = deviceInfoUtils.country
                // A null or empty device country is replaced by a fixed value before it is logged.
                val country: String = if (deviceCountry.isNullOrEmpty()) decode(833731604) else deviceCountry
                errorResponse(
                    sharedState,
                    e,
                    timeoutLogPrefix + country,
                    SafeBrowsingErrorType.SB_ERROR_NETWORK_FAILURE
                )
                throw SafeBrowsingException(String.format(Locale.US, decode(172372199), domain), e)
            } catch (e: SafeBrowsingAuthenticationException) {
                recordElapsedTime = false
                errorResponse(sharedState, e, decode(575593612), SafeBrowsingErrorType.SB_ERROR_HTTP_TXN_FAILURE)
                throw SafeBrowsingException(String.format(Locale.US, decode(1784811203), e.message), e)
            } catch (e: UnknownHostException) {
                recordElapsedTime = false
                errorResponse(sharedState, e, decode(607453958), SafeBrowsingErrorType.SB_ERROR_NETWORK_FAILURE)
                throw SafeBrowsingException(String.format(Locale.US, decode(665310775), domain, e.message), e)
            } catch (e: SocketException) {
                recordElapsedTime = false
                errorResponse(sharedState, e, decode(1941180715), SafeBrowsingErrorType.SB_ERROR_NETWORK_FAILURE)
                throw SafeBrowsingException(String.format(Locale.US, decode(2134060683), domain, e.message), e)
            } catch (e: SafeBrowsingCategorizationException) {
                recordElapsedTime = false
                errorResponse(sharedState, e, decode(66453933), SafeBrowsingErrorType.SB_ERROR_CONFIG_INVALID)
                throw SafeBrowsingException(String.format(Locale.US, decode(1746131533), domain, e.message), e)
            } catch (e: Exception) {
                recordElapsedTime = false
                errorResponse(sharedState, e, decode(845952792), SafeBrowsingErrorType.SB_ERROR_HTTP_TXN_FAILURE)
                throw SafeBrowsingException(String.format(Locale.US, decode(816100908), domain, e.message), e)
            } finally {
                if (recordElapsedTime) {
                    // Milliseconds are converted to seconds before being stored, so a 750 ms call
                    // adds 0.75 to the variance.
                    val elapsedMilliseconds = (System.currentTimeMillis() - requestStartTime).toFloat()
                    sharedState?.updateVariance(elapsedMilliseconds / 1000.0f)
                }
            }
        }
    }

    /**
     * Shuts down the dispatcher's executor, evicts pooled connections and drops the client, so the
     * next sendRequest builds a fresh one.
     */
    override fun reset() {
        circuitBreaker.reset()
        val threadPoolExecutor = client?.dispatcher?.executorService as ThreadPoolExecutor?
        threadPoolExecutor?.shutdown()
        client?.connectionPool?.evictAll()
        client = null
    }

    /**
     * Returns byte array response for URL to DoRA server from the given string.
     *
     * @throws IOException
     */
    fun sendRequest(domain: String, urlString: String, sessionId: String): ByteArray? {
        // This fixed value appears in log lines; the domain itself is never logged here.
        val encodedUrl = decode(1451423935)
        val deviceGuidHash = deviceGuidProvider.getTruncatedHashedDeviceGuid()
        val host: String
        var scheme: String
        var path: String
        try {
            val parsedUri = URI(domain)
            // A domain without a scheme is reparsed as an authority. For example, "example.com/a"
            // parses with a null host and the path "example.com/a", but "//example.com/a" yields
            // the host "example.com" and the path "/a".
            val uri = if (parsedUri.scheme == null) URI("//$domain") else parsedUri
            // When the URI has no host, the raw domain string is sent as the host.
            host = uri.host ?: domain
            scheme = uri.scheme ?: ""
            path = uri.path ?: ""
        } catch (e: URISyntaxException) {
            logger.warn(decode(1748019644), encodedUrl, e.message)
            throw SafeBrowsingException(decode(873766373), e)
        }

        // A missing scheme, or one containing the given substring, is replaced with a fixed
        // default.
        if (scheme.isEmpty() || scheme.contains(decode(873134901))) {
            scheme = decode(1170630993)
        }
        if (path.isEmpty()) {
            path = decode(864760333)
        }

        // Only the parsed host, scheme and path are sent, together with the hashed device GUID and
        // the application name.
        val urlCategorizationRequest: UrlCategorizationRequest =
            UrlCategorizationRequest.Builder()
                .domain(host)
                .device_guid_hash(deviceGuidHash)
                .scheme(scheme)
                .path(path)
                .user_agent(applicationNameProvider.applicationName)
                .url_source(UrlCategorizationRequest.UrlSource.PCP_INTERCEPT)
                .build()

        // NO_WRAP keeps the Base64 text on one line, with no inserted newlines.
        val encodedRequestData = Base64.encodeToString(
            UrlCategorizationRequest.ADAPTER.encode(urlCategorizationRequest),
            Base64.NO_WRAP
        )
        val request = buildHttpRequest(encodedRequestData, urlString, sessionId)

        // The 1500 ms call timeout bounds the whole call, and expiry surfaces as the
        // InterruptedIOException that the caller treats as a timeout.
        if (client == null) {
            val builder = HttpClient().newBuilder()
            builder.callTimeout(1500L, TimeUnit.MILLISECONDS)
            client = builder.build()
            client?.dispatcher?.cancelAll()
        }

        // The field is read once; if reset has already cleared it, the method returns null instead
        // of sending.
        val currentClient = client ?: return null

        var responseBytes: ByteArray? = null
        currentClient.newCall(request).execute().use { response ->
            val code = response.code
            // Codes from 200 to 499 with a body are accepted, so a 404 is decoded while a 503 or a
            // 199 throws; a missing body is checked first to produce its own message.
            if (200 > code || code >= 500 || response.body == null) {
                if (response.body == null) {
                    logger.error(decode(1848649046))
                    throw SafeBrowsingException(decode(603640285))
                }
                logger.error(decode(1121562049))
                throw SafeBrowsingException(decode(1682317179))
            }
            logger.info(decode(93267068), encodedUrl, code)
            // The body is read fully into memory; the use blocks close both the body and the
            // response.
            response.body?.use { body ->
                responseBytes = body.bytes()
                response.body?.close()
            }
        }
        return responseBytes
    }

    /**
     * Every failure trips the breaker, but only a timeout (InterruptedIOException) increments the
     * shared count.
     */
    fun errorResponse(
        sharedState: RunningStatsStore?,
        exception: Exception,
        logMsg: String?,
        errorType: SafeBrowsingErrorType
    ) {
        // Only timeouts raise the count, and a null store skips the count entirely.
        sharedState?.apply {
            if (exception is InterruptedIOException) {
                incrementCount()
            }
        }

        // After tripping, a later allowRequest may refuse calls until the breaker's next attempt
        // time.
        circuitBreaker.trip(exception.message)
        logger.warn(logMsg, exception)
        // Each failure saves one record with a count of 1, holding the error type, the exception
        // message and the current savedAddress.
        errorEventStore.save(
            SafeBrowsingRecord(
                errorType,
                exception.message,
                savedAddress,
                null,
                1,
                null
            )
        )
    }
}
