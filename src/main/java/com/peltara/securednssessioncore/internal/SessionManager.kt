package com.peltara.securednssessioncore.internal

import android.content.Context
import android.content.SharedPreferences
import app.strings.NativeCore
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.acron.scheduler.internal.TaskInfoBuildWrapper
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.NetworkChecker
import com.peltara.androidcommons.util.ThreadUtils
import com.peltara.androidcrypt.utils.ObfuscationUtils
import com.peltara.commonclient.utils.SecureSharedPreferences
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestClientComponent
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.rate.RateLimitException
import com.peltara.securednssessioncore.SecureDnsSessionCoreComponent
import com.peltara.securednssessioncore.SecureDnsSessionFailureReason
import com.peltara.securednssessioncore.SessionException
import org.slf4j.LoggerFactory
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/* Responsible for managing the lifecycle of the session payloads */
class SessionManager(preferences: SharedPreferences) {

    val restClientFactory = Components.from(LookoutRestClientComponent::class.java).lookoutRestClientFactory()
    val jsonParser = Gson()
    val threadUtils = ThreadUtils()
    val sessionInfoRequestFactory =
        Components.from(SecureDnsSessionCoreComponent::class.java).sessionInfoRequestFactory()
    val sessionStorage: SecureSessionStore =
        SecureSessionStore(
            jsonParser,
            SecureSharedPreferences(preferences, ObfuscationUtils())
        )
    val networkChecker =
        NetworkChecker(Components.from(AndroidComponent::class.java).context())
    val taskSchedulerAccessor =
        Components.from(AcronComponent::class.java).taskSchedulerAccessor()
    val taskInfoBuilder = TaskInfoBuildWrapper()
    val androidVersionUtils = Components.from(AndroidCommonsComponent::class.java).androidVersionUtils()
    val logUtils = Components.from(AndroidCommonsComponent::class.java).logUtils()

    /**
     * Volatile because the cached read and scheduleSessionRefresh read and assign it without
     * holding the monitor.
     */
    @Volatile
    var currentSession: SessionPayload = SessionPayload()
    val logger = LoggerFactory.getLogger(SessionManager::class.java)

    /**
     * Sends a JSON POST built from the factory's current request object. It returns only after a
     * 200 or 201 response passes validateSession; other statuses end in SessionException.
     */
    @Throws(SessionException::class)
    internal fun requestSession(): SessionPayload {
        val sessionInfoRequest = sessionInfoRequestFactory.sessionInfoRequest
        val restRequest = LookoutRestRequest.Builder(
            NativeCore.getString(875382609),
            HttpMethod.POST,
            ContentType.JSON
        )
            .body(jsonParser.toJson(sessionInfoRequest).toByteArray(Charsets.UTF_8))
            .build()
        try {
            val response = restClientFactory.restClient.dispatchRequest(restRequest)
            if (response.httpStatusCode == HttpURLConnection.HTTP_CREATED || response.httpStatusCode == HttpURLConnection.HTTP_OK) {
                val secureDnsSessionResponse =
                    jsonParser.fromJson(
                        String(response.body, Charsets.UTF_8),
                        SessionPayload::class.java
                    )
                validateSession(secureDnsSessionResponse)
                logger.info(NativeCore.getString(129355864), NativeCore.getString(806396375))
                return secureDnsSessionResponse
            } else {
                // Status mapping: 400 gives BAD_REQUEST, 401 gives UNAUTHORIZED_ERROR, and any
                // other status, for example 500, gives UNKNOWN.
                throw SessionException(
                    when (response.httpStatusCode) {
                        HttpURLConnection.HTTP_BAD_REQUEST -> {
                            SecureDnsSessionFailureReason.BAD_REQUEST
                        }
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            SecureDnsSessionFailureReason.UNAUTHORIZED_ERROR
                        }
                        else -> SecureDnsSessionFailureReason.UNKNOWN
                    },
                    NativeCore.getString(771278297)
                )
            }
        } catch (rateLimitException: RateLimitException) {
            logger.warn(NativeCore.getString(352192051))
            // Sleeps for the wait time from the load-shed policy and then calls itself again, so
            // the calling thread stays blocked until a later attempt returns or throws.
            Thread.sleep(rateLimitException.loadShedPolicy.waitTime)
            return requestSession()
        } catch (e: LookoutRestException) {
            logger.warn(NativeCore.getString(1940060962))
            // Waits 60,000 ms after a REST failure before retrying the same request recursively.
            Thread.sleep(TimeUnit.MINUTES.toMillis(1))
            return requestSession()
        }
    }

    /**
     * Checks the network before any request, so an offline device fails fast with NO_NETWORK
     * instead of entering the retry loop.
     */
    internal fun fetchSession(): SessionPayload = synchronized(this) {
        threadUtils.throwExceptionIfOnMainThread()
        if (!networkChecker.isNetworkAvailable) {
            throw SessionException(
                SecureDnsSessionFailureReason.NO_NETWORK,
                NativeCore.getString(397080004)
            )
        }
        logger.info(NativeCore.getString(1616169960), NativeCore.getString(1502272921))
        with(requestSession()) {
            sessionStorage.saveSession(this)
            // Reloads from storage after saving, so currentSession holds the persisted form rather
            // than the raw response object.
            currentSession = sessionStorage.loadSession()
            logger.info("${NativeCore.getString(1508211139)}${logUtils.getRedactedSessionUrl(this.dohAddress)}${NativeCore.getString(501871890)}$expiresAt",
                NativeCore.getString(1453561903))
            currentSession
        }
    }

    @Throws(SessionException::class)
    private fun validateSession(sessionPayload: SessionPayload) {
        // Only the DoH address and session ID are required. A payload without expiresAt still
        // passes here but is later treated as expired by isSessionExpired.
        if ((sessionPayload.dohAddress == null) || (sessionPayload.sessionId == null)) {
            logger.error(NativeCore.getString(1187355117),
                NativeCore.getString(162696022))
            throw SessionException(
                SecureDnsSessionFailureReason.INVALID_SESSION_INFORMATION,
                    NativeCore.getString(1546450646)
                )
        }
    }

    /**
     * Treats a missing expiry, an unparseable one, or one parsing to time 0 as expired. Otherwise
     * it compares epoch milliseconds, which do not depend on the calendar's time zone.
     */
    internal fun isSessionExpired(sessionPayload: SessionPayload): Boolean {
        val sessionExpiry = sessionPayload.expiresAt
        if (sessionExpiry == null) {
            logger.warn(NativeCore.getString(824315050), NativeCore.getString(765445115))
            return true
        }
        return try {
            val sdf = SimpleDateFormat(NativeCore.getString(60717760), Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone(NativeCore.getString(188817423))
            val date = sdf.parse(sessionExpiry)
            with(date?.time ?: 0L) {
                if (this != 0L) {
                    val currentTime =
                        Calendar.getInstance(TimeZone.getTimeZone(NativeCore.getString(188817423))).timeInMillis
                    // Strict comparison: an expiry equal to the current millisecond still counts
                    // as valid.
                    val isExpired = currentTime > this
                    logger.info("${NativeCore.getString(1745918452)}$this${NativeCore.getString(162894240)}$isExpired",
                        NativeCore.getString(765445115))
                    isExpired
                } else {
                    logger.error(NativeCore.getString(803755480), NativeCore.getString(765445115))
                    true
                }
            }
        } catch (e: ParseException) {
            logger.warn(NativeCore.getString(1544582344),
                NativeCore.getString(765445115), sessionExpiry)
            true
        }
    }

    /**
     * Example: a timestamp 30 minutes ahead returns 1,800,000. Zero returns 18,000,000 (five
     * hours), and any past timestamp returns 10,000.
     */
    internal fun getMillisUntil(timestamp: Long): Long {
        val currentTime = Calendar.getInstance(TimeZone.getTimeZone(NativeCore.getString(1354634680))).timeInMillis

        if (timestamp == 0L) {
            logger.info(NativeCore.getString(303044098))
            return MAX_SESSION_AGE_MILLIS
        }

        val difference = timestamp - currentTime
        return when {
            difference >= 0 -> difference
            else -> {
                logger.error("${NativeCore.getString(272105172)}${RETRY_DELAY_MILLIS}${NativeCore.getString(915426632)}")
                RETRY_DELAY_MILLIS
            }
        }
    }

    /**
     * Builds a persisted task that needs a network, with a one-minute backoff, and submits it only
     * when the scheduler reports no equal task pending, so repeated calls do not stack duplicates.
     */
    internal fun scheduleRefreshTask(minLatency: Long, maxLatency: Long) {
        logger.info("${NativeCore.getString(1025480252)}$minLatency${NativeCore.getString(2127907649)}$maxLatency")
        val taskInfoBuilder = TaskInfo.Builder(
            NativeCore.getString(409540870),
            SecureDnsRefreshSessionTaskExecutorFactory::class.java
        )
            .setBackoffCriteria(TimeUnit.MINUTES.toMillis(1), 0)
            .setRequiredNetworkType(1)
            .setPersisted(true)
            .setMinLatency(minLatency)

        // The max latency is applied only on versions above R; on older versions only the minimum
        // latency bounds the run.
        if (androidVersionUtils.isAboveR) {
            taskInfoBuilder.setMaxLatency(maxLatency)
        }

        val taskInfo = this.taskInfoBuilder.build(taskInfoBuilder)
        if (!taskSchedulerAccessor.get().isPendingTask(taskInfo)) {
            taskSchedulerAccessor.get().schedule(taskInfo)
        }
    }

    /**
     * The scheduler instantiates this by class, so it must keep a no-argument constructor and gets
     * its executor from the component registry.
     */
    internal class SecureDnsRefreshSessionTaskExecutorFactory : TaskExecutorFactory {
        override fun createTaskExecutor(context: Context): TaskExecutor {
            return Components.from(SecureDnsSessionCoreComponent::class.java)
                .secureDnsRefreshSessionTaskExecutor()
        }
    }

    companion object {
        /**
         * In milliseconds: a five-hour default of 18,000,000, a margin of 1,200,000, a default max
         * of 19,200,000, a retry of 10,000 and a retry max of 15,000.
         */
        val MAX_SESSION_AGE_MILLIS: Long = TimeUnit.HOURS.toMillis(5)
        val REFRESH_MARGIN_MILLIS: Long = TimeUnit.MINUTES.toMillis(20)
        val MAX_LATENCY_MILLIS: Long = MAX_SESSION_AGE_MILLIS + REFRESH_MARGIN_MILLIS
        val RETRY_DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(10)
        val RETRY_MAX_LATENCY_MILLIS: Long = RETRY_DELAY_MILLIS + TimeUnit.SECONDS.toMillis(5)
    }
}
