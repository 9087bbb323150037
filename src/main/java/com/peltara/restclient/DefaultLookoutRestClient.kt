/*
 * Sends REST requests through OkHttp, using discovery to find each named service's base URL,
 * enforcing rate limits and attaching keymaster auth tokens. The nested Builder assembles one
 * OkHttp configuration, derives a caching and a non-caching client from it, and wires a
 * RateLimiter, a discovery endpoint loader, a response parser and a token fetcher into the client.
 * dispatchRequest picks a client by the request's cache flag, may override the read timeout,
 * builds and runs the HTTP request, retries once with a fresh token on 401, then converts and
 * optionally logs the result. The remaining methods evict cached responses or stored tokens, or
 * fetch a token ahead of use.
 */
package com.peltara.restclient

import android.content.Context
import android.content.pm.PackageManager
import com.peltara.javacommons.util.StringUtils
import com.peltara.restclient.discovery.DiscoveryEndpointData
import com.peltara.restclient.discovery.DiscoveryServiceConfig
import com.peltara.restclient.discovery.SignatureVerifier
import com.peltara.restclient.internal.DiscoveryEndpointLoader
import com.peltara.restclient.internal.KeymasterStore
import com.peltara.restclient.internal.KeymasterTokenFetcher
import com.peltara.restclient.internal.okhttp.GzipRequestInterceptor
import com.peltara.restclient.internal.okhttp.OkHttpRequestBuilder
import com.peltara.restclient.internal.okhttp.RequestDispatcher
import com.peltara.restclient.internal.okhttp.ResponseParser
import com.peltara.restclient.internal.okhttp.Tls12Compat
import com.peltara.restclient.internal.okhttp.UserAgentInterceptor
import com.peltara.restclient.keymaster.DefaultKeymasterAuthToken
import com.peltara.restclient.keymaster.KeymasterAuthToken
import com.peltara.restclient.rate.RateLimitException
import com.peltara.restclient.rate.RateLimiter
import org.slf4j.LoggerFactory
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.LoggingEventListener
import app.strings.H_2
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Takes its collaborators ready made; Builder.build passes the same RateLimiter both here and into
 * the ResponseParser, so both work on one shared state.
 */
open class DefaultLookoutRestClient(

    private val cachingClient: OkHttpClient,
    private val nonCachingClient: OkHttpClient,
    private val rateLimiter: RateLimiter,
    private val endpointResolver: DiscoveryEndpointLoader,
    private val authorizationManager: KeymasterTokenFetcher,
    private val responseHandler: ResponseParser,
    private val highLevelLoggingEnabled: Boolean
) : LookoutRestClient {

    private val requestBuilder = OkHttpRequestBuilder()
    /**
     * Runs each prepared request against the chosen client together with the request's retry
     * policy.
     */
    private val requestExecutor = RequestDispatcher()
    /**
     * Used only to override the read timeout on per-request client copies.
     */
    private val clientFactory = ClientSettings()

    /**
     * Collects optional settings through chained setters that only assign fields and return this
     * builder, so setter order does not matter and nothing is created until build runs.
     */
    open class Builder(
        val context: Context,
        val keymasterAuthToken: KeymasterAuthToken,
        val signatureVerifier: SignatureVerifier,
        val keyMasterAuthorizationHandlerGroup: KeyMasterAuthorizationHandlerGroup,
        val authorizationListener: LookoutAuthorizationListener?
    ) {
        fun cluster(cluster: String?): Builder {
            clusterName = cluster
            return this
        }

        // Keeps a read-only view of the caller's map, so this builder cannot change it, while
        // later changes the caller makes still show through.
        fun discoveryFallbackData(data: Map<String, DiscoveryEndpointData>): Builder {
            discoveryFallbackData = Collections.unmodifiableMap(data)
            return this
        }

        fun highLevelNetworkLoggingEnabled(enabled: Boolean): Builder {
            highLevelNetworkLoggingEnabled = enabled
            return this
        }

        // The size is in bytes, widened to Long for OkHttp's Cache; passing DEFAULT_CACHE_SIZE
        // gives a 10 MiB cache.
        fun withCache(cacheDir: File, size: Int): Builder {
            cache = Cache(cacheDir, size.toLong())
            return this
        }

        // When true, build wipes the stored discovery data immediately after creating the endpoint
        // loader.
        fun withClearPersistedEndpoints(clearPersisted: Boolean): Builder {
            clearPersistedEndpoints = clearPersisted
            return this
        }

        fun withDiscoveryEndpoint(endpoint: String?): Builder {
            discoveryEndpoint = endpoint
            return this
        }

        // Makes build skip the cipher suite restriction, so OkHttp's default connection specs stay
        // in place.
        fun withInsecureCiphers(): Builder {
            insecureCiphersEnabled = true
            return this
        }

        // Each call creates new OkHttp clients, a new RateLimiter, a new endpoint loader and a new
        // token fetcher; only the static CONNECTION_POOL is shared between the clients built by
        // separate calls.
        fun build(): DefaultLookoutRestClient {
            // Stays 0 when the package lookup fails, and that 0 is what the endpoint loader
            // receives.
            var clientVersionCode = 0

            try {
                clientVersionCode = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                LOG.warn("Couldn't get package info", e)
            }

            val clientBuilder = OkHttpClient.Builder()

            // A null cache leaves the client without HTTP caching, and the caching and non-caching
            // clients then end up as the same instance.
            clientBuilder.cache(cache)

            val tls12Compat = Tls12Compat()
            // TLS 1.2 socket factory is only installed below API 20
            if (!tls12Compat.androidVersionUtils.isVersionAndAbove(20)) {
                // Any failure here is logged and swallowed, so the client still builds, using the
                // default socket factory.
                try {
                    val socketFactory = Tls12Compat.Tls12SocketFactory(Tls12Compat.TLS_PROTOCOLS)
                    val trustManager = Tls12Compat.getDefaultTrustManager()
                    clientBuilder.sslSocketFactory(socketFactory, trustManager)
                    Tls12Compat.LOG.info("TLS 1.2 socket factory installed successfully")
                } catch (e: Exception) {
                    Tls12Compat.LOG.error("Unable to install TLS1.2 socket factory", e)
                }
            }
            if (!insecureCiphersEnabled) {
                // Limits connections to Tls12Compat.CIPHER_SUITES on top of ConnectionSpec.MODERN_TLS.
                val connectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .cipherSuites(*Tls12Compat.CIPHER_SUITES)
                    .build()
                clientBuilder.connectionSpecs(listOf(connectionSpec))
            }

            // All three timeouts are 60 seconds; dispatchRequest can later override only the read
            // timeout, for a single request.
            clientBuilder.connectTimeout(CONNECTION_TIMEOUT_SECS, TimeUnit.SECONDS)
            clientBuilder.readTimeout(CONNECTION_TIMEOUT_SECS, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(CONNECTION_TIMEOUT_SECS, TimeUnit.SECONDS)

            // OkHttp runs application interceptors in the order they are added, so the user agent
            // interceptor handles each request before the gzip interceptor does.
            val userAgentInterceptor = UserAgentInterceptor(context)
            clientBuilder.addInterceptor(userAgentInterceptor)

            val compressionInterceptor = GzipRequestInterceptor()
            clientBuilder.addInterceptor(compressionInterceptor)

            // Event lines go through RestClientLogListener and end up in this class's logger at
            // info level.
            if (highLevelNetworkLoggingEnabled) {
                val logger = RestClientLogListener()
                clientBuilder.eventListenerFactory(LoggingEventListener.Factory(logger))
            }

            // Because the pool is static, the clients built by every Builder reuse the same idle
            // connections.
            clientBuilder.connectionPool(CONNECTION_POOL)

            val cachingClient = clientBuilder.build()
            // newBuilder keeps the pool, interceptors and timeouts but drops the cache, so
            // non-cached requests bypass it; when there is no cache there is nothing to drop, and
            // the client is reused as is.
            val nonCachingClient: OkHttpClient = if (null != cache) {
                cachingClient.newBuilder().cache(null).build()
            } else {
                cachingClient
            }

            // This one limiter is handed both to the response parser and to the client, so a wait
            // recorded by either is seen by the other.
            val rateLimiter = RateLimiter()

            val configBuilder = DiscoveryServiceConfig.builder()

            configBuilder.setDiscoveryUrl(discoveryEndpoint)
            configBuilder.setCluster(clusterName)

            // Discovery runs on the caching client, while the token fetcher below uses the
            // non-caching one.
            val endpointLoader = DiscoveryEndpointLoader(
                cachingClient,
                context,
                discoveryFallbackData,
                signatureVerifier,
                clientVersionCode,
                configBuilder.build()
            )
            if (clearPersistedEndpoints) {
                endpointLoader.clearStoredData()
            }

            val responseHandler = ResponseParser(rateLimiter)
            // The fetcher gets its own KeymasterStore built from the context; this is the store
            // that clearTokens later locks.
            val authorizationManager = KeymasterTokenFetcher(
                keymasterAuthToken,
                endpointLoader,
                nonCachingClient,
                responseHandler,
                KeymasterStore(context),
                keyMasterAuthorizationHandlerGroup,
                authorizationListener
            )

            return DefaultLookoutRestClient(
                cachingClient,
                nonCachingClient,
                rateLimiter,
                endpointLoader,
                authorizationManager,
                responseHandler,
                highLevelNetworkLoggingEnabled
            )
        }

        // Prefixes each OkHttp event line with a tag and logs it at info level.
        internal class RestClientLogListener : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                LOG.info("[rest-client] $message")
            }
        }

        private var clusterName: String? = null

        private var highLevelNetworkLoggingEnabled = false

        private var cache: Cache? = null

        private var discoveryEndpoint: String? = null

        private var clearPersistedEndpoints = false

        private var insecureCiphersEnabled = false

        // Defaults to an empty map, so build always hands the endpoint loader a non-null map.
        private var discoveryFallbackData: Map<String, DiscoveryEndpointData> = Collections.emptyMap()
    }

    /**
     * Does nothing when the caching client has no cache; an IOException while evicting is logged
     * and is not rethrown.
     */
    override fun clearCache() {
        cachingClient.cache?.let { cache ->
            try {
                cache.evictAll()
            } catch (e: IOException) {
                LOG.error(H_2.d(1837920320))
            }
        }
    }

    /**
     * The argument is a keymaster service name, not a discovery service name;
     * clearTokenStoreUsingServiceName maps the one to the other.
     */
    override fun clearTokenStoreUsingKeyMasterServiceName(keyMasterServiceName: String) {
        authorizationManager.evictToken(keyMasterServiceName)
    }

    /**
     * Reads the loader's endpoints map instead of calling getEndpoint; if that map is null, lacks
     * the service, or the entry has no keymaster service name, the method returns without clearing
     * anything.
     */
    override fun clearTokenStoreUsingServiceName(serviceName: String) {
        val endpointData = endpointResolver.endpoints
        val keyMasterServiceName =
            endpointData?.get(serviceName)?.keymasterServiceName
        if (keyMasterServiceName != null) {
            this.clearTokenStoreUsingKeyMasterServiceName(keyMasterServiceName)
        }
    }

    /**
     * Empties every token held by the fetcher's store, not only one service's token, and writes
     * the emptied state back.
     */
    override fun clearTokens() {
        val keymasterStore = authorizationManager.keymasterStore
        // Holding the store's lock across load, clear and persist keeps code locking the same
        // store from seeing it half cleared.
        synchronized(keymasterStore) {
            keymasterStore.ensureLoaded()

            val keys = keymasterStore.tokenCache.keys
            keymasterStore.logger.debug("clearing keymaster store of keys: $keys")
            keymasterStore.tokenCache.clear()

            // Persisting while still holding the lock writes the emptied cache before any other
            // holder of the lock can add tokens.
            keymasterStore.persist()
        }
    }

    /**
     * A timeout of 0 leaves the client's configured 60 second read timeout in place.
     */
    @Throws(LookoutRestException::class, RateLimitException::class)
    override fun dispatchRequest(request: LookoutRestRequest): LookoutRestResponse {
        return dispatchRequest(request, 0L)
    }

    /**
     * Reads the URL from the loader's service config rather than from the value last set on the
     * builder.
     */
    override fun getDiscoveryEndpoint(): String = endpointResolver.serviceConfig.discoveryUrl

    @Throws(LookoutRestException::class)
    override fun getDiscoveryEndpointData(serviceName: String): DiscoveryEndpointData? {
        return endpointResolver.getEndpoint(serviceName)
    }

    fun getDiscoveryServiceConfig(): DiscoveryServiceConfig = endpointResolver.serviceConfig

    /**
     * The answer comes from the fetcher's token object; clients built with NoAuthClientBuilder use
     * a DefaultKeymasterAuthToken.
     */
    override fun supportsAuthenticatedLookoutCalls(): Boolean {
        return authorizationManager.token.supportsAuthenticatedCalls()
    }

    /**
     * Returns the service's token, or null when the endpoint has no keymaster service name or any
     * step throws; failures are logged at info level with the keymaster name, or with the service
     * name when no keymaster name was found yet.
     */
    override fun warmCacheForService(serviceName: String): String? {
        var token: String? = null
        var keymasterServiceName: String? = null

        try {

            keymasterServiceName = endpointResolver.getEndpoint(serviceName).keymasterServiceName
            if (null == keymasterServiceName) {
                return null
            }
            token = authorizationManager.getToken(keymasterServiceName)

        } catch (e: Exception) {
            LOG.info(H_2.d(1913475707), e.message, keymasterServiceName ?: serviceName)
        }

        return token
    }

    /**
     * @param timeoutMillis if non-zero, used as the read timeout for this request
     * @throws RateLimitException
     */
    @Throws(LookoutRestException::class, RateLimitException::class)
    override fun dispatchRequest(request: LookoutRestRequest, timeoutMillis: Long): LookoutRestResponse {
        val serviceName = request.serviceName
        // Logs the request piece by piece at debug level, but logs only a warning when splitting
        // yields more than 3000 pieces.
        if (highLevelLoggingEnabled) {
            val splitLines = StringUtils.split(request.toString(), 512)
            if (splitLines.size > 3000) {
                LOG.warn("Response from service {} too large to log to file", serviceName)
            } else {
                for (eachLine in splitLines) {
                    LOG.debug(eachLine)
                }
            }
        }
        // Caching is chosen per request; apart from the cache, both clients share the same
        // configuration.
        var client = if (request.shouldCache()) this.cachingClient else this.nonCachingClient

        // A non-zero value builds a throwaway copy of the client with only its read timeout
        // changed: 5000, for example, gives a 5 second read timeout while connect and write stay
        // at 60 seconds.
        if (0L != timeoutMillis) {
            val httpClientBuilder = client.newBuilder()
            clientFactory.adjustClientTimeouts(httpClientBuilder, timeoutMillis)
            client = httpClientBuilder.build()
        }

        val httpRequest: Request
        // Requests without a service name are sent as they are, skipping rate limiting, discovery
        // and both auth headers.
        if (null == serviceName) {
            httpRequest = OkHttpRequestBuilder.toOkHttpRequest(request)
        } else {
            // Any positive wait, such as 1500 ms, fails at once with a RateLimitException carrying
            // the service's policy, rather than waiting or sending.
            val waitTimeUntilServiceIsAvailable = this.rateLimiter.requestWaitTime(serviceName)
            if (waitTimeUntilServiceIsAvailable > 0L) {
                val message = "Service $serviceName unavailable. Try again after $waitTimeUntilServiceIsAvailable ms."
                throw RateLimitException(this.rateLimiter.getPolicy(serviceName), message)
            } else {
                // The base URL from discovery is set on the request each time, replacing whatever
                // base URL it had before.
                val discoveryData = this.endpointResolver.getEndpoint(serviceName)
                request.setBaseUrl(discoveryData.url)

                val keymasterServiceName = discoveryData.keymasterServiceName
                // The token header is added only when discovery names a keymaster service and the
                // request does not opt out of it.
                if (null != keymasterServiceName && !request.omitKeymasterAuthToken()) {
                    val keymasterToken = this.authorizationManager.getToken(keymasterServiceName)
                    request.putHeader("Auth-Token", keymasterToken)
                }

                // The admin bearer token is handled independently of the keymaster token, so one
                // request can carry both headers.
                request.getAdminAccessToken()?.let {
                    LOG.debug("Using admin access token")
                    request.putHeader("Authorization", "Bearer $it")
                }

                httpRequest = OkHttpRequestBuilder.toOkHttpRequest(request)
            }
        }
        // A null service name is passed to the executor as the literal label unused.
        val preRequestHttpResponse = this.requestExecutor.execute(client, httpRequest, request.retryPolicy, serviceName ?: "unused")
        var httpResponse = preRequestHttpResponse
        // A 401 gets exactly one retry, and only for service requests that use keymaster tokens:
        // the first body is closed so its connection is released, the old token is evicted, a
        // fresh one is fetched and the same request is resent with its Auth-Token header replaced.
        // A second 401 is passed on unchanged.
        if (preRequestHttpResponse.code == 401 && serviceName != null && !request.omitKeymasterAuthToken()) {
            val retryPolicy = request.retryPolicy
            val keymasterServiceName = this.endpointResolver.getEndpoint(serviceName).keymasterServiceName
            if (keymasterServiceName != null) {
                preRequestHttpResponse.body?.close()
                this.authorizationManager.evictToken(keymasterServiceName)
                val keymasterToken = this.authorizationManager.getToken(keymasterServiceName)
                httpResponse = this.requestExecutor.execute(client,
                    httpRequest.newBuilder().header("Auth-Token", keymasterToken).build(),
                    retryPolicy,
                     serviceName
                )
            }
        }

        // Only the response from after any retry is converted, and the parser also receives the
        // service name, which may be null.
        val finalResponse = this.responseHandler.toLookoutResponse(httpResponse, serviceName)
        if (highLevelLoggingEnabled) {
            StringUtils.split(finalResponse.toString(), 512).let { splitLines ->
                if (splitLines.size > 3000) {
                    LOG.warn("Response from service {} too large to log to file", serviceName)
                } else {
                    splitLines.forEach {  lineToLog -> LOG.debug(lineToLog) }
                }
            }
        }

            return finalResponse
    }

    /**
     * Holds the single per-request override used by dispatchRequest, which changes only the read
     * timeout and takes it in milliseconds.
     */
    private class ClientSettings {
        fun adjustClientTimeouts(httpClientBuilder: OkHttpClient.Builder, timeoutMillis: Long) {
            httpClientBuilder.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * A Builder preset with a DefaultKeymasterAuthToken and no authorization listener.
     */
    open class NoAuthClientBuilder(
        context: Context,        signatureVerifier: SignatureVerifier,
        authorizationHandlerGroup: KeyMasterAuthorizationHandlerGroup
    ) : Builder(context, DefaultKeymasterAuthToken(), signatureVerifier, authorizationHandlerGroup, null)

    companion object {
        private val LOG = LoggerFactory.getLogger(DefaultLookoutRestClient::class.java)
        /**
         * 10 MiB, a size callers can pass to withCache.
         */
        const val DEFAULT_CACHE_SIZE = 10 * 1024 * 1024
        private const val CONNECTION_TIMEOUT_SECS = 60L
        /**
         * Keeps up to 20 idle connections, each for at most 5 minutes, shared by every client this
         * class builds.
         */
        private val CONNECTION_POOL = ConnectionPool(20, 5, TimeUnit.MINUTES)
    }
}
