package com.peltara.safebrowsingcore.internal.doh

import android.net.TrafficStats
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse
import com.peltara.commonplatform.Components
import com.peltara.net.LuciInterface
import com.peltara.net.LuciInterfaceFactory
import com.peltara.net.Tuple
import com.peltara.net.listener.DnsPacketListener
import com.peltara.safebrowsingcore.BlockingProvider
import com.peltara.safebrowsingcore.CategorizedUrl
import com.peltara.safebrowsingcore.DohHelper
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent
import com.peltara.safebrowsingcore.SkiplistDomainsProvider
import com.peltara.safebrowsingcore.doh.DohCallback
import com.peltara.safebrowsingcore.doh.DohTimingListener
import com.peltara.safebrowsingcore.dotinterop.DnsPacketCallback
import com.peltara.safebrowsingcore.dotinterop.dao.DnsCache
import com.peltara.safebrowsingcore.dotinterop.dao.DnsQuery
import com.peltara.safebrowsingcore.dotinterop.dao.DnsResponse
import com.peltara.safebrowsingcore.dotinterop.dao.factory.DnsResponseFactory
import com.peltara.safebrowsingcore.internal.RunningStatsStore
import com.peltara.safebrowsingcore.internal.SafeBrowsingStats
import com.peltara.safebrowsingcore.lookoutpcp.internal.db.SafeBrowsingDatabase
import com.peltara.safebrowsingcore.lookoutpcp.internal.db.SafeBrowsingRecord
import com.peltara.securednssessioncore.NormalizedSessionInfo
import com.peltara.securednssessioncore.SecureDnsSession
import com.peltara.securednssessioncore.SecureDnsSessionCoreComponent
import com.peltara.securednssessioncore.SecureDnsSessionFailureReason
import com.peltara.securednssessioncore.SessionException
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.vpncore.dotinterop.DnsPacketHandler
import app.tasks.EmptyDnsPacketListener
import metrics.SafeBrowsingErrorType
import okhttp3.OkHttpClient
import org.apache.commons.lang3.StringUtils as StringChecks
import app.strings.H_2
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DoHPacketHandlerImpl(private val luciInterface: LuciInterface, private val pendingQueries: DnsCache,
                           private val helper: DohHelper, private val daoFactory: DnsResponseFactory,
                           private val secureDnsSession: SecureDnsSession, private val urlStore: SafeBrowsingStats,
                           private val skiplistProvider: SkiplistDomainsProvider, private val pcpDatabase: SafeBrowsingDatabase,
                           private val systemWrapper: SystemWrapper, private val metrics: RunningStatsStore,
                           private val blockingProvider: BlockingProvider) : DnsPacketHandler,
        DnsPacketCallback {

    private val listener: DnsPacketListener = EmptyDnsPacketListener()
    private var host: String? = null
    // Executor that sends queries to the DoH server
    private var workerExecutor: ExecutorService? = null
    // Executor for cleaning up dohClient on a background thread.
    private var cleanupExecutor: ExecutorService? = null
    // Holder for the last known url used.
    @Volatile
    private var secureDnsUrl: String? = null
    // DoH client wrapper, responsible for DoH requests and events from requests
    @Volatile
    private var dohClient: DohTimingListener? = null

    constructor() : this(
            LuciInterfaceFactory.get(),
            synchronized(DnsCache::class.java) {
                // Every handler shares one DnsCache. It is created once under the class lock.
                if (DnsCache.instance == null) {
                    DnsCache.instance = DnsCache()
                }
                DnsCache.instance!!
            },
            DohHelper(),
            DnsResponseFactory(),
            Components.from(SecureDnsSessionCoreComponent::class.java).secureDnsSession(),
            SafeBrowsingStats.getInstance(),
            Components.from(SafeBrowsingCoreComponent::class.java).skipListDomainProvider(),
            SafeBrowsingDatabase.getInstance(),
            Components.from(AndroidCommonsComponent::class.java).systemWrapper(),
            RunningStatsStore.getInstance(),
            Components.from(SafeBrowsingCoreComponent::class.java).blockingProvider())

    /**
     * Handle an outgoing query with a safe browsing check
     * @param remotePeer The [Tuple] describing the server pulled from the header of the packet
     * @param payload The DNS request payload
     * @return false if the domain is skip-listed, true otherwise.
     */
    fun handleQuery(remotePeer: Tuple, payload: ByteArray): Boolean {
        val tag = H_2.d(2023208506)
        try {
            val dnsMessage = DnsResponse(payload, false)

            // A blocked hostname gets an empty payload instead of a real answer and counts as
            // handled.
            if (blockingProvider.shouldBlock(dnsMessage.hostname)) {
                // answer a blocked query with an empty DNS response
                luciInterface.handleDnsResponse(remotePeer, ByteArray(0), true)
                return true
            }

            if (isSkiplisted(dnsMessage.hostname)) {
                return false
            }
            val r = Runnable { submitQuery(remotePeer, payload, dnsMessage) }
            // workerExecutor is null before register() and after unregister(). This exception is
            // caught below, and the query is still reported as handled.
            if (workerExecutor == null) throw InstantiationException(H_2.d(1372943831))
            workerExecutor!!.submit(r)
            return true
        } catch (e: IllegalArgumentException) {
            LOG.error(H_2.d(1850725818), tag, e)
        } catch (e: InstantiationException) {
            LOG.error(H_2.d(537730230), tag, e)
        }
        // When parsing or dispatch fails, the result is still true, the same as a handled query.
        return true
    }

    /**
     * Stops the handler from processing
     */
    private fun stopHandler() {
        LOG.info(H_2.d(982125101), H_2.d(72250614))

        //This will cause the processing items to be interrupted, causing the threads to die.
        if (workerExecutor != null) {
            // shutdownNow() interrupts the running send and drops queued ones.
            workerExecutor!!.shutdownNow()
            workerExecutor = null
        }
        //no point trying to shutdown the DoH client if it doesn't exist
        if (cleanupExecutor != null && !cleanupExecutor!!.isShutdown && dohClient != null) {
            // need to clean up the dohClient separately as we can't ensure the worker is running
            cleanupExecutor!!.submit { releaseClient() }
        }
        // The release task is queued before shutdown(). A submit after shutdown would be rejected,
        // while tasks already queued still run.
        cleanupExecutor?.shutdown()
        //Wipe out any outstanding queries
        pendingQueries.entries.clear()
    }

    /**
     * Callback when a DNS response packet is received
     * @param payload the DNS payload
     */
    override fun onDnsPacket(payload: ByteArray) {
        if (payload.isNotEmpty()) {
            try {
                val dnsMessage = DnsResponse(payload, true)
                val messageId = dnsMessage.messageId
                val pendingQuery = pendingQueries.entries[messageId]
                if (pendingQuery != null) {
                    pendingQuery.setPayload(payload)
                    // refCount is forced to 2 on every response, whatever value it held before.
                    pendingQuery.refCount = 2
                    // Responses that have anyLocalAddressFound set are not published to the URL
                    // observable.
                    if (!dnsMessage.anyLocalAddressFound) {
                        val url = CategorizedUrl.builder()
                                .url(dnsMessage.hostname)
                                .response(URLDeviceResponse.NONE)
                                .timestamp(System.currentTimeMillis())
                                .build()
                        urlStore.urlObservable.onNext(url)
                    }
                    val pendingPayload = pendingQuery.payload
                    // Because refCount was just set to 2, this forward depends only on the stored
                    // payload being non-empty. The entry is then removed, so a later response with
                    // the same id is not forwarded again.
                    if (pendingPayload.isNotEmpty() && pendingQuery.refCount != 1) {
                        luciInterface.handleDnsResponse(pendingQuery.endpoint, pendingPayload, false)
                        pendingQueries.entries.remove(pendingQuery.queryId)
                    }
                    // The elapsed time is in seconds, measured from the timestamp set in
                    // submitQuery. For example, 1500 ms after submission accumulates 1.5.
                    val timeDelta = (systemWrapper.currentTimeMillis() - pendingQuery.timestamp) / 1000.0f
                    metrics.accumulate(timeDelta)
                }
            } catch (e: IllegalArgumentException) {
                LOG.error(H_2.d(1211163570), e)
            }
        }
    }

    /**
     * Callback for when the DNS pipeline registers a new handler
     */
    override fun register() {
        // New executors are created on each register(), because unregister() shuts the previous
        // ones down.
        workerExecutor = Executors.newSingleThreadExecutor()
        cleanupExecutor = Executors.newSingleThreadExecutor()
        // TrafficStats tags only sockets opened by the thread that calls register().
        TrafficStats.setThreadStatsTag(10523234)
        luciInterface.setDnsPacketListener(listener)
        secureDnsSession.scheduleSessionRefresh()
    }

    /**
     * Callback for when the DNS pipeline unregisters this handler
     */
    override fun unregister() {
        // The listener is detached before the executors stop and the pending queries are cleared.
        luciInterface.setDnsPacketListener(null)
        this.stopHandler()
        secureDnsSession.cancelSessionRefresh()
    }

    /**
     * Record the query as pending, unless one with the same id already is,
     * and send it to the DoH server.
     *
     * @param senderTuple the tuple denoting the sender for forwarding
     * @param payload the DNS request payload
     * @param dnsMessage the parsed DNS request
     */
    private fun submitQuery(senderTuple: Tuple, payload: ByteArray, dnsMessage: DnsResponse) {
        val tag = H_2.d(1706673384)
        if (workerExecutor == null) {
            LOG.warn(H_2.d(857680332), tag)
            return
        }
        val queryId = dnsMessage.messageId
        val dnsQuery = DnsQuery(queryId, senderTuple, systemWrapper.currentTimeMillis())
        // If a query with the same id is already pending, the first entry is kept with its
        // endpoint and timestamp, but this payload is still sent.
        if (pendingQueries.entries[queryId] == null) {
            pendingQueries.entries[queryId] = dnsQuery
        }
        try {
            sendRequest(payload)
        } catch (e: SessionException) {
            LOG.error(H_2.d(1188676687), tag, e)
            reportError(SafeBrowsingErrorType.SB_ERROR_SESSION_RETRIEVAL, e.message, null, null)
        }
    }

    @Throws(SessionException::class)
    private fun sendRequest(encodedDns: ByteArray) {
        // Failures to get session info propagate as SessionException to submitQuery.
        val sessionInfo: NormalizedSessionInfo = secureDnsSession.getSecureDnsSessionInfo()
        try {
            // The URL is stored before it is parsed, so reportError records it even when parsing
            // fails.
            secureDnsUrl = sessionInfo.secureDnsUrl
            val dnsUrl = URI(secureDnsUrl)
            val endpoint = dnsUrl.host
            // host is kept for onFailure reports, even when it turns out to be empty.
            host = endpoint
            // URI.getHost() is null when the URL has no parseable host part.
            if (StringChecks.isEmpty(endpoint)) {
                throw SessionException(SecureDnsSessionFailureReason.INVALID_SESSION_INFORMATION,
                        H_2.d(1767209104))
            }
            // The client is created once and reused. releaseClient() resets it to null, so the
            // next request builds a fresh one.
            if (dohClient == null) {
                val newClient = DohTimingListener()
                // the client reports failures back to this handler
                newClient.callbackRef = WeakReference<DnsPacketCallback>(this)
                dohClient = newClient
            }
            val client = dohClient!!
            val request = DohTimingListener.createDnsRequest(secureDnsUrl!!, encodedDns)
            // This locks the same monitor as releaseClient(), so the HTTP client is never built
            // while it is being torn down.
            val newCall = synchronized(client) {
                if (client.httpClient == null) {
                    val builder = OkHttpClient.Builder()
                    builder.eventListenerFactory(DohTimingListener.listenerFactory)
                    builder.addInterceptor(client.timingInterceptor)
                    // Both limits are 1500 ms.
                    builder.connectTimeout(1500L, TimeUnit.MILLISECONDS)
                    builder.readTimeout(1500L, TimeUnit.MILLISECONDS)
                    val httpClient = builder.build()
                    httpClient.dispatcher.executorService
                    client.httpClient = httpClient
                }
                client.httpClient
            }
            newCall?.newCall(request)?.enqueue(DohCallback(client))
        } catch (e: URISyntaxException) {
            val message = e.message
            LOG.error(H_2.d(1462350799), H_2.d(1094056176), message)
            // A malformed URL is rethrown as a session failure, which submitQuery reports as
            // SB_ERROR_SESSION_RETRIEVAL.
            throw SessionException(SecureDnsSessionFailureReason.INVALID_SESSION_INFORMATION,
                    H_2.d(2015160713) + sessionInfo.secureDnsUrl + H_2.d(963768462) +
                            e.message)
        }

    }

    override fun onFailure(t: Throwable, inetSocketAddress: InetSocketAddress?) {
        val errMsg = t.message
        val hostMessage = host
        // address of the peer, if known
        val ipMessage = inetSocketAddress?.address?.hostAddress
        val typeOfError: SafeBrowsingErrorType
        if (t is ConnectException) {
            typeOfError = SafeBrowsingErrorType.SB_ERROR_DOH_UNREACHABLE
        } else if (t is SocketTimeoutException) {
            // Only timeouts are counted in the running metrics.
            metrics.incrementCount()
            typeOfError = SafeBrowsingErrorType.SB_ERROR_DOH_TXN_FAILURE
        } else if (t is UnknownHostException) {
            typeOfError = SafeBrowsingErrorType.SB_ERROR_NETWORK_FAILURE
        } else {
            typeOfError = SafeBrowsingErrorType.SB_ERROR_DOH_TXN_FAILURE
        }
        // A throwable without a message is saved with a fixed fallback text.
        reportError(typeOfError, errMsg ?: H_2.d(2061832331),
                hostMessage, ipMessage)
    }

    // release any outstanding resources that may be in use in the DoH client
    // safe to call on this.cleanupExecutor
    fun releaseClient() {
        // This is only queued by stopHandler() when dohClient was non-null at that moment.
        val client = dohClient!!
        synchronized(client) {
            // running tasks will continue on when the client is shutdown.
            // thread pools used by each dohClient need to be shutdown explicitly
            val dohHttpClient = client.httpClient
            // The client's thread pool keeps running after the client is dropped, so it is shut
            // down here explicitly.
            if (dohHttpClient != null) {
                (dohHttpClient.dispatcher.executorService as ThreadPoolExecutor).shutdown()
            }
            // remove any pooled connections
            client.httpClient?.connectionPool?.evictAll()
            client.httpClient = null
        }
        // The next sendRequest() creates a new client.
        dohClient = null
    }

    /**
     * Check to see if the url in question is a "skip list" url
     * @param url the URL to compare
     * @return true if url is in the skip list
     */
    private fun isSkiplisted(url: String): Boolean {
        for (entry in skiplistProvider.skiplistDomains!!) {
            // Only the hostname is lowercased. Entries are compared as stored, so an entry
            // containing upper-case letters never matches.
            if (url.lowercase(Locale.ROOT) == entry || url.lowercase(Locale.ROOT)
                            .endsWith(H_2.d(1275290219) + entry)) {
                return true
            }

        }
        return false
    }


    private fun reportError(typeOfError: SafeBrowsingErrorType,
                            errMsg: String?,
                            hostMessage: String?,
                            ipMessage: String?) {
        if (typeOfError == null) {
            throw NullPointerException(H_2.d(1673858416))
        }
        // Each failure is saved as one record, together with the last session URL seen.
        pcpDatabase.save(SafeBrowsingRecord(typeOfError, errMsg,
                hostMessage, ipMessage,
                1, secureDnsUrl))
    }


    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(DoHPacketHandlerImpl::class.java)
        private var instance: DoHPacketHandlerImpl? = null

        /**
         * Get a single instance of the DoH handler
         * @return DoH handler
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DoHPacketHandlerImpl {
            // The handler is created lazily on first use. @Synchronized ensures concurrent callers
            // get the same instance.
            if (instance == null) {
                instance = DoHPacketHandlerImpl()
            }
            return instance as DoHPacketHandlerImpl
        }
    }
}
