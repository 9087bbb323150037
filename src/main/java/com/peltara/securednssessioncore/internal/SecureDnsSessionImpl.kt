/*
 * Implements SecureDnsSession on top of one SessionManager, which holds the in-memory payload, its
 * storage and the network fetch. The blocking read reloads the payload from storage when the
 * in-memory one has no session ID, and fetches a new one only when it is expired; the cached read
 * never fetches. Background refreshes run performRefresh on a one-shot executor, notify the
 * listener set kept in the companion object, and then schedule the next refresh from the new
 * expiry, or a short retry after a SessionException. The SessionManager monitor serializes the
 * blocking read, fetches and invalidation.
 */
package com.peltara.securednssessioncore.internal

import android.content.Context
import app.strings.NativeCore
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.securednssessioncore.NormalizedSessionInfo
import com.peltara.securednssessioncore.SecureDnsSession
import com.peltara.securednssessioncore.SecureDnsSessionRefreshListener
import com.peltara.securednssessioncore.SessionException
import org.slf4j.LoggerFactory
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.thread

internal class SecureDnsSessionImpl : SecureDnsSession {

    private val sessionManager: SessionManager
    /**
     * Created lazily by refreshSession and shut down right after each submission; it is replaced
     * only once the previous one has terminated.
     */
    private var executor: ExecutorService? = null

    init {
        // The preferences file is opened in private mode under a key from NativeCore;
        // SessionManager wraps it in SecureSharedPreferences for the session store.
        val sharedPreferences = Components.from(AndroidComponent::class.java)
            .context()
            .getSharedPreferences(NativeCore.getString(723509272),
                Context.MODE_PRIVATE)
        sessionManager = SessionManager(sharedPreferences)

    }

    /**
     * Blocks and throws if called on the main thread. An empty session ID, as after construction
     * or invalidate, first triggers a reload from storage. fetchSession runs under the same
     * monitor, which is reentrant, and can throw SessionException for no network, a failed status
     * or missing fields.
     */
    override fun getSecureDnsSessionInfo(): NormalizedSessionInfo = synchronized(sessionManager) {
        with(sessionManager) {
            threadUtils.throwExceptionIfOnMainThread()
            if (currentSession.sessionId.isNullOrEmpty()) {
                currentSession = sessionStorage.loadSession()
            }
            val session: SessionPayload = if (isSessionExpired(currentSession)) {
                logger.warn(NativeCore.getString(1518439666),
                    NativeCore.getString(1894072310))
                fetchSession()
            } else {
                logger.info(NativeCore.getString(2121395039),
                    NativeCore.getString(28275159),
                    logUtils.getRedactedSessionUrl(currentSession.dohAddress),
                    currentSession.expiresAt)
                currentSession
            }
            return@with session
        }.toSessionInfo()
    }

    /**
     * Takes no lock and does no main-thread check. It returns null when the stored or in-memory
     * payload is expired or its expiry is missing or unparseable, so callers must fall back to the
     * blocking read.
     */
    override fun getCachedSecureDnsSessionInfo(): NormalizedSessionInfo? {
        return sessionManager.run {
            if (currentSession.sessionId.isNullOrEmpty()) {
                currentSession = sessionStorage.loadSession()
            }
            if (isSessionExpired(currentSession)) null else currentSession
        }?.toSessionInfo()
    }

    /**
     * Any missing field is replaced with the same NativeCore fallback string, so
     * NormalizedSessionInfo gets no nulls from this mapping.
     */
    private fun SessionPayload.toSessionInfo() = NormalizedSessionInfo(
        this.dohAddress ?: NativeCore.getString(386153181),
        this.safeBrowsingAddress ?: NativeCore.getString(386153181),
        this.sessionId ?: NativeCore.getString(386153181)
    )

    /**
     * Invalidate the previous session & clear the session cache
     */
    override fun invalidate() {
        // Holding the SessionManager lock keeps a concurrent fetchSession from saving a new
        // session between clearing the token store and resetting the cache.
        synchronized(sessionManager) {
            with(sessionManager) {
                logger.info(NativeCore.getString(421986925), NativeCore.getString(500769054))
                restClientFactory.restClient
                    .clearTokenStoreUsingServiceName(NativeCore.getString(1063126423))
                // The empty payload has a null sessionId, so the next blocking or cached read goes
                // back to storage first.
                currentSession = SessionPayload()
                sessionStorage.securePrefs.remove(NativeCore.getString(313706192))
            }
        }
    }

    /**
     * Refreshes the session on a background executor and notifies the listeners.
     */
    override fun refreshSession() {
        // After shutdown, a still-running refresh leaves the executor shut down but not
        // terminated. In that case no new executor is made, isShutdown is true, and this call
        // submits nothing.
        if (executor.isNullOrTerminated) {
            executor = Executors.newSingleThreadExecutor()
        }
        checkNotNull(executor).apply {
            if (this.isShutdown.not()) {
                submit {performRefresh(this@SecureDnsSessionImpl)}
            }
        }.shutdown()
    }

    /**
     * Locks this instance, the same monitor performRefresh holds while iterating the listeners, so
     * registration never overlaps a notification pass.
     */
    @Synchronized
    override fun registerSecureDnsSessionRefreshListener(listener: SecureDnsSessionRefreshListener) {
        logger.info(NativeCore.getString(1519599471))
        refreshListeners.add(listener)
    }

    /**
     * Example: an expiry two hours ahead gives minLatency 7,200,000 ms and maxLatency 8,400,000 ms
     * (plus the 20-minute margin). A missing expiry gives 18,000,000 and 19,200,000, and a past
     * expiry gives 10,000 and 15,000.
     */
    override fun scheduleSessionRefresh() {
        logger.info(NativeCore.getString(689813601))
        sessionManager.apply {
            val expiry = currentSession.expiresAt
                ?: sessionStorage.loadSession().expiresAt
            val sessionExpiryMillis: Long = if (expiry != null) {
                val sdf = SimpleDateFormat(NativeCore.getString(1371077304), Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone(NativeCore.getString(286816778))
                // A null parse result is treated the same as a missing expiry, which
                // getMillisUntil maps to the five-hour default.
                sdf.parse(expiry)?.time ?: 0L
            } else {
                0L
            }
            val timeToRefresh = getMillisUntil(sessionExpiryMillis)
            scheduleRefreshTask(
                minLatency = timeToRefresh,
                maxLatency = when (timeToRefresh) {
                    // Matches by value, so a real expiry that happens to be exactly five hours or
                    // ten seconds away also gets the default or retry max latency instead of the
                    // 20-minute margin.
                    SessionManager.MAX_SESSION_AGE_MILLIS -> {
                        SessionManager.MAX_LATENCY_MILLIS
                    }
                    SessionManager.RETRY_DELAY_MILLIS -> {
                        SessionManager.RETRY_MAX_LATENCY_MILLIS
                    }
                    else -> {
                        timeToRefresh + SessionManager.REFRESH_MARGIN_MILLIS
                    }
                }
            )
        }
    }

    @Synchronized
    override fun unRegisterSecureDnsSessionRefreshListener(listener: SecureDnsSessionRefreshListener) {
        logger.info(NativeCore.getString(111062752))
        refreshListeners.remove(listener)
    }

    override fun cancelSessionRefresh() {
        logger.info(NativeCore.getString(2073004383))
        sessionManager.apply {
            val cancelPendingAction =
                CancelPendingAction(this)
            // CancelPendingAction is invoked on a new thread so the caller does not wait for it.
            thread { cancelPendingAction() }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(
            SecureDnsSession::class
                .java)
        @Volatile
        private var refreshListeners = mutableSetOf<SecureDnsSessionRefreshListener>()

        /**
         * Runs on the refresh executor. fetchSession blocks on the network and on the
         * SessionManager lock, and only SessionException is caught here, so other exceptions end
         * the task without notifying listeners.
         */
        private fun performRefresh(sessionImpl: SecureDnsSessionImpl) {
            with(sessionImpl) {
                logger.info(NativeCore.getString(716854553))
                try {
                    sessionManager.fetchSession().toSessionInfo()
                        .let { normalizedSession ->
                            synchronized(sessionImpl) {
                                if (refreshListeners.isEmpty()) {
                                    logger.warn(NativeCore.getString(1181755625))
                                } else {
                                    // Iterating a copy lets a listener unregister itself during
                                    // the callback, because the monitor is reentrant, without a
                                    // ConcurrentModificationException.
                                    for (it in refreshListeners.toList()) {
                                        it.onRefreshComplete(normalizedSession)
                                    }
                                }
                            }
                        }
                    // Schedule the next refresh once the session is refreshed
                    scheduleSessionRefresh()
                } catch (e: SessionException) {
                    // On failure, listeners get the failure reason, and a retry is scheduled with
                    // a 10,000 ms minimum and 15,000 ms maximum latency instead of the
                    // expiry-based schedule.
                    logger.error(NativeCore.getString(2065682454), e)
                    synchronized(sessionImpl) {
                        if (refreshListeners.isEmpty()) {
                            logger.warn(NativeCore.getString(799077597))
                        } else {
                            for (it in refreshListeners.toList()) {
                                it.onRefreshError(e.sessionFailureReason)
                            }
                        }
                    }
                    // Schedule the next refresh again to trigger the refresh process again.
                    sessionManager.scheduleRefreshTask(
                        SessionManager.RETRY_DELAY_MILLIS,
                        SessionManager.RETRY_MAX_LATENCY_MILLIS
                    )
                }
            }
        }

        /**
         * A null executor counts as terminated, so the first refreshSession call creates one.
         */
        private val ExecutorService?.isNullOrTerminated
            get() = this?.isTerminated ?: true
    }
}
