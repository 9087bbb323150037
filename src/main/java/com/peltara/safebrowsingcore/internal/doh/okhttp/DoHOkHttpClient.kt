/*
 * Times DNS-over-HTTPS lookups for a fixed list of hosts and hands the results to an RTT probe
 * recorder. The class is its own OkHttp event listener: its connect and connection callbacks write
 * timestamps, a failure flag and the last connection seen, and the probe loop reads that shared
 * state after each lookup. ProbeCoroutine gets the DoH URL from the secure DNS session and builds
 * a client wired to this listener. It then looks up each host in order, classifying failures and
 * timing from the right starting point. The loop must clear acquiredForLookup before each lookup
 * so that only a connection used by that lookup is reported.
 */
package com.peltara.safebrowsingcore.internal.doh.okhttp

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.network.NetworkInfoProvider
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeData
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeRecorder
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeType
import com.peltara.securednssessioncore.SecureDnsSession
import com.peltara.securednssessioncore.SecureDnsSessionCoreComponent
import com.peltara.securednssessioncore.SessionException
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ensureActive
import okhttp3.Call
import okhttp3.Connection
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.dnsoverhttps.DnsOverHttps
import app.strings.NativeCore
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class DoHOkHttpClient : EventListener() {
    private val session: SecureDnsSession = Components.from(SecureDnsSessionCoreComponent::class.java).secureDnsSession()
    internal var scope: CoroutineScope? = null
    /** The job of the probe run in progress; a trigger's reset clears it. */
    @Volatile
    internal var activeProbe: Job? = null
    /**
     * Backed by a pool of exactly one thread, so coroutines dispatched here run one at a time.
     */
    internal val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val rttRecorder = RTTProbeRecorder()
    private val systemWrapper: SystemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()
    private val networkInfoProvider: NetworkInfoProvider = Components.from(AndroidCommonsComponent::class.java).networkInfoProvider()
    /**
     * Set by ProbeCoroutine before createClient reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    /**
     * connectStart sets this and connectEnd sets the end time, while connectStart and
     * connectFailed zero the end time, so an unfinished or failed connect yields no positive span.
     */
    private var connectStartTime: Long = 0L
    private var connectEndTime: Long = 0L
    /**
     * Raised by connectFailed and cleared by connectEnd, so a later successful attempt on another
     * address clears an earlier failure.
     */
    @Volatile
    private var failed: Boolean = false
    @Volatile
    private var newConnection: Boolean = false
    @Volatile
    private var connection: Connection? = null
    /**
     * ProbeCoroutine clears this before each lookup, and only connectionAcquired sets it again.
     */
    @Volatile
    private var acquiredForLookup: Boolean = false

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        connectEndTime = systemWrapper.currentTimeMillis()
        failed = false
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        logger.error(NativeCore.d(1567868474) + inetSocketAddress + NativeCore.d(1621121256) + ioe)
        failed = true
        connectEndTime = 0L
    }

    /**
     * Clearing connection here makes connectionAcquired treat the connection just opened as
     * different from the last one.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartTime = systemWrapper.currentTimeMillis()
        newConnection = true
        connectEndTime = 0L
        connection = null
    }

    /**
     * When the previous lookup's pooled connection comes back, newConnection becomes false and
     * timing then runs from the lookup's own start.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        acquiredForLookup = true

        if (this.connection != connection) {
            this.connection = connection
            newConnection = true

        } else {
            newConnection = false
        }

    }

    fun getConnection(): Connection? = connection

    /**
     * A failed connect or a disconnected network counts as unreachable; any other lookup failure
     * counts as a transaction error.
     */
    private fun currentError(): RTTProbeType {
        return if (failed || !networkInfoProvider.isNetworkConnected) {
            RTTProbeType.DOH_UNREACHABLE
        } else {
            RTTProbeType.DOH_TXN_ERROR
        }

    }

    /**
     * For NONE or DOH_TXN_ERROR this gives the connect span: start 1000 and end 1150 give 150.
     * Every other kind gives 0, as does an end time zeroed by a new or failed connect.
     */
    private fun errorLatency(error: RTTProbeType): Int =
        when (error) {
            RTTProbeType.NONE, RTTProbeType.DOH_TXN_ERROR -> {
                if (connectEndTime > connectStartTime) {
                    (connectEndTime - connectStartTime).toInt()

                } else {
                    0
                }

            }
            else -> 0

        }

    /**
     * For a new connection the time is measured from connectEndTime, so setup time is left out.
     * With start 1000, connect end 1120 and now 1200, the result is 80 rather than 200.
     */
    private fun elapsedSince(startTime: Long): Long {
        return if (newConnection) {
            systemWrapper.currentTimeMillis() - connectEndTime
        } else {
            systemWrapper.currentTimeMillis() - startTime
        }
    }

    companion object: SingletonHolderWithoutArgs<DoHOkHttpClient>({DoHOkHttpClient()}){
        private val hosts: Array<String> = arrayOf(
            NativeCore.d(914990635),
            NativeCore.d(114935034),
            NativeCore.d(1583349695),
            NativeCore.d(1708425909),
            NativeCore.d(1408224454)
        )
        private val logger: Logger = LoggerFactory.getLogger(DoHOkHttpClient::class.java)

        // The pool keeps at most one idle connection for one minute so that consecutive lookups
        // can reuse it. Each newBuilder copy keeps this listener and pool, so both derived clients
        // report to the same fields.
        private fun createClient(client: DoHOkHttpClient, url: String): OkHttpClient {
            val idleConnectionKeepAlive = ConnectionPool(
                maxIdleConnections = 1,
                keepAliveDuration = 1,
                timeUnit = TimeUnit.MINUTES
            )

            val okHttpClient = OkHttpClient.Builder()
                .eventListener(client)
                .connectionPool(idleConnectionKeepAlive)
                .build()

            // Create a non-DoH-enabled client to resolve the dns URL
            val dnsUrlConnector: OkHttpClient = okHttpClient.newBuilder()
                .dns(Dns.SYSTEM).build()

            // The DoH endpoint's own host is resolved through the system-DNS client, and
            // includeIPv6(false) limits lookups to IPv4 addresses.
            val dohDns = DnsOverHttps.Builder()
                .client(dnsUrlConnector)
                .url(url.toHttpUrl())
                .includeIPv6(false)
                .build()

            val dohClient: OkHttpClient = okHttpClient.newBuilder()
                .dns(dohDns).build()
            return dohClient
        }
    }

    internal class ProbeCoroutine (private val client: DoHOkHttpClient,
                          private val result: CoroutineScope
    ) {

        suspend operator fun invoke() {
            try {

                // On SessionException the probe logs and returns before any lookup, so nothing is
                // recorded.
                client.url = client.session.getSecureDnsSessionInfo().secureDnsUrl

            } catch (e: SessionException) {
                logger.error(NativeCore.d(1476821828) + e)
                return
            }
            val results = mutableListOf<RTTProbeData>()
            val dohClient: OkHttpClient = createClient(client, client.url)
            // Taken once before the first lookup and passed to the recorder as the run's start.
            val earliestTimestamp: Long = client.systemWrapper.currentTimeMillis()

            for(host in hosts) {
                var error: RTTProbeType = RTTProbeType.NONE
                var latency = 0L
                var cancelled = false
                client.acquiredForLookup = false
                try {
                    // If the scope is cancelled this throws a CancellationException, which is
                    // caught below. Each later host hits the same check, so no further results are
                    // added.
                    result.ensureActive()
                    val start = client.systemWrapper.currentTimeMillis()
                    // Only the timing and any exception matter here; the resolved addresses are
                    // discarded.
                    dohClient.dns.lookup(host).toString()
                    latency = client.elapsedSince(start)
                } catch (unknownHost: UnknownHostException) {
                    logger.error(NativeCore.d(552088737) + host + NativeCore.d(1694208531) + unknownHost)
                    error = client.currentError()
                } catch (ce: CancellationException) {
                    logger.warn(NativeCore.d(473936031) + ce.message)
                    cancelled = true
                } finally {
                    // A cancelled probe is not recorded; any other outcome is, even when an exception propagates
                    if (!cancelled) {
                        val errorDuration = client.errorLatency(error)
                        // Without an acquisition during this lookup, protocol and TLS version stay
                        // null rather than coming from an older connection.
                        val lookupConnection = if (client.acquiredForLookup) client.getConnection() else null
                        val protocol = lookupConnection?.protocol()?.name
                        val tlsVer = lookupConnection?.handshake()?.tlsVersion?.name
                        // The record carries the host, the latency in the port field, the error
                        // kind, the error connect span, the protocol name and the TLS version
                        // name.
                        val resultValue = RTTProbeData(
                            address = host,
                            port = latency.toInt(),
                            kind = error,
                            attempts = errorDuration,
                            error = protocol,
                            label = tlsVer
                        )
                        results.add(resultValue)
                    }
                }
            }

            if (results.isNotEmpty()) {

                // A copy of the list is passed, and only when at least one host was recorded.
                client.rttRecorder.recordProbes(ArrayList(results), earliestTimestamp, client.url)
            }
        }
    }
}
