/*
 * Times DoH calls and supplies the OkHttp client used for them. listenerFactory creates a fresh
 * listener per call, stamped with the call's start time. callEnd converts the elapsed time to
 * seconds and folds it into a count, sum and average kept in the RunningStatsStore preferences. A
 * listener that sees a new connection builds its own client lazily, using the same factory, the
 * timing interceptor and 1.5-second timeouts. createDnsRequest builds a request carrying the raw
 * query bytes.
 */
package com.peltara.safebrowsingcore.doh

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.dotinterop.DnsPacketCallback
import com.peltara.safebrowsingcore.internal.RunningStatsStore
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.strings.NativeCore
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Event listener that records the duration of each DoH call in the running stats store
 * and lazily builds the HTTP client used for DoH requests.
 */
class DohTimingListener : EventListener() {

    private val systemWrapper: SystemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()
    /**
     * The listener's prefs and the interceptor's store both come from runningStatsStore(), and a
     * null store turns off recording in each.
     */
    private val prefs: RunningStatsStore? = runningStatsStore()

    val timingInterceptor = DohTimingInterceptor(
        Components.from(AndroidCommonsComponent::class.java).systemWrapper(),
        runningStatsStore()
    )

    @Volatile
    var httpClient: OkHttpClient? = null
    /**
     * Must be set before DohCallback reports a result; the weak reference keeps a pending call
     * from holding the packet callback alive.
     */
    lateinit var callbackRef: WeakReference<DnsPacketCallback>

    // Last acquired connection
    @Volatile
    private var connection: Connection? = null

    // Timing information

    private var callStartMillis: Long = 0

    override fun callEnd(call: Call) {
        val nowMsec = systemWrapper.currentTimeMillis()
        // Example: a call that starts at 10000 ms and ends at 10450 ms yields 0.45 seconds.
        val lastResponseTime = (nowMsec - callStartMillis).toFloat() / 1000.0f

        prefs?.let {
            val countKey = NativeCore.d(954115274)
            val n = it.preferences.getFloat(countKey, 0f)
            val sumKey = NativeCore.d(1741661254)
            val previousSum = it.preferences.getFloat(sumKey, 0f)
            val newN = n + 1
            val newSum = previousSum + lastResponseTime
            val averageKey = NativeCore.d(1340171862)
            // A missing or non-positive count, or a sum that has grown to float infinity, resets
            // all three values to this call alone.
            if (n <= 0f || previousSum.isInfinite()) {
                // start over from this call's duration
                it.saveFloat(countKey, 1f)
                it.saveFloat(averageKey, lastResponseTime)
                it.saveFloat(sumKey, lastResponseTime)
            } else {
                // Example: with a count of 2 and a sum of 1.0, a 0.5 s call stores a count of 3, a
                // sum of 1.5 and an average of 0.5.
                it.saveFloat(countKey, newN)
                it.saveFloat(averageKey, newSum / newN)
                it.saveFloat(sumKey, newSum)
            }
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // Only a connection different from the last one this listener saw leads to client setup;
        // reacquiring the same connection goes straight to super.
        if (this.connection != connection) {
            this.connection = connection
            // Double-checked under the instance lock, with httpClient volatile, so concurrent
            // callbacks on one listener build at most one client.
            val client = synchronized(this) {
                if (httpClient == null) {
                    val builder = OkHttpClient.Builder()
                        .apply {
                            // Every call made with the built client gets its own listener from the
                            // factory, which is how callStartMillis is set for that call.
                            eventListenerFactory(listenerFactory)
                            addInterceptor(timingInterceptor)

                            // 1500 ms timeouts
                            connectTimeout(1500L, TimeUnit.MILLISECONDS)
                            readTimeout(1500L, TimeUnit.MILLISECONDS)
                        }
                    httpClient = builder.build().apply { dispatcher.executorService }
                }
                httpClient
            }

            client?.let {
                it.dispatcher.let { dispatcher ->
                    synchronized(dispatcher) {}
                }
            }

            connection.protocol()
        }
        super.connectionAcquired(call, connection)
    }

    class DohTimingListenerHolder :
        SingletonHolderWithoutArgs<DohTimingListener>(::DohTimingListener)

    companion object {
        private val logger = LoggerFactory.getLogger(DohTimingListener::class.java)

        /* creates a listener for each call and records when the call started */
        val listenerFactory = object : EventListener.Factory {
            private val counter = AtomicLong(1)
            // OkHttp invokes this once per call, and the start time is stamped before the call
            // proceeds.
            override fun create(call: Call): EventListener {
                counter.andIncrement
                return DohTimingListener().apply {
                    callStartMillis = systemWrapper.currentTimeMillis()
                }
            }
        }

        private val holder = DohTimingListener.DohTimingListenerHolder()

        fun getLogger(): Logger {
            return logger
        }

        fun createDnsRequest(url: String, body: ByteArray): Request {
            // The same string serves as both the body's media type and the first header's value.
            val MEDIA_TYPE_RAW = NativeCore.d(231237787).toMediaType()

            val requestBody = body.toRequestBody(MEDIA_TYPE_RAW,
                0,
                body.size)

            return Request.Builder().apply {
                url(url)
                header(NativeCore.d(2144645616), NativeCore.d(231237787))
                // The second header carries the body length as decimal text, for example "33" for
                // a 33-byte query, matching the full-array body built above.
                header(NativeCore.d(2006383643), "" + body.size)
                method(NativeCore.d(2112759760), requestBody)
            }.build()
        }

        /* creates the shared running stats store on first use */
        private fun runningStatsStore(): RunningStatsStore? {
            // The first caller creates the shared store, and later callers reuse it.
            return RunningStatsStore.getInstance()
        }

    }

}
