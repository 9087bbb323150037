/*
 * Resolves named service endpoints from a discovery service and refreshes them over HTTP once the
 * last result's max-age has passed. If the request, body read, signature check or JSON parse
 * fails, it falls back to the JSON stored in shared preferences, or to the constructor's fallback
 * map. getEndpoint is the entry point and calls refreshEndpoints when expiresAtMillis is in the
 * past. refreshEndpoints either installs and stores freshly parsed data or calls
 * loadCachedEndpoints. Since loadCachedEndpoints resets expiresAtMillis to 0, every fallback makes
 * the next getEndpoint call try the network again.
 */
package com.peltara.restclient.internal

import android.content.Context
import android.net.TrafficStats
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.peltara.androidcommons.util.LookoutCharsets
import com.peltara.androidcommons.util.SharedPrefsSource
import com.peltara.javacommons.Clock
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.discovery.DiscoveryEndpointData
import com.peltara.restclient.discovery.DiscoveryServiceConfig
import com.peltara.restclient.discovery.SignatureVerifier
import com.peltara.restclient.internal.okhttp.HttpCallExecutor
import org.slf4j.LoggerFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * This loads discovery information by calling the discovery service
 * and persists that information in shared preferences.
 */
class DiscoveryEndpointLoader(
        private val httpClient: OkHttpClient,
        context: Context,
        fallbackEndpoints: Map<String, DiscoveryEndpointData>?,
        private val signatureVerifier: SignatureVerifier,
        private val bindingId: Int,
        val serviceConfig: DiscoveryServiceConfig) {
    private val prefsSource: SharedPrefsSource
    private val clock: Clock
    private val okHttpCaller: HttpCallExecutor
    private val gson: Gson

    /**
     * Read-only view of the constructor map, or null; it becomes endpoints whenever nothing is
     * stored in preferences.
     */
    private val fallbackEndpoints: Map<String,DiscoveryEndpointData>?

    private var expiresAtMillis: Long = 0
    /**
     * Latest map keyed by endpoint name; it stays null if the cache is empty and no fallback map
     * was given, and getEndpoint then throws.
     */
    var endpoints: Map<String, DiscoveryEndpointData>? = null

    init {
        prefsSource = SharedPrefsSource(context, DISCOVERY_SHARED_PREFS_NAME)
        clock = Clock()
        okHttpCaller = HttpCallExecutor()
        this.fallbackEndpoints =
            if (fallbackEndpoints != null) java.util.Collections.unmodifiableMap(fallbackEndpoints)
        else null

        val builder = GsonBuilder()
        // Both cached and fetched JSON arrays decode through this deserializer, so the two sources
        // yield the same entry form.
        builder.registerTypeAdapter(
                DiscoveryEndpointData::class.java,
                DiscoveryEndpointData.DiscoveryEndpointDataDeserializer()
        )
        gson = builder.create()
    }


    @Synchronized
    @Throws(LookoutRestException::class)
    fun getEndpoint(name: String): DiscoveryEndpointData {
        // Example: a response with max-age 300 received at 1_000_000 ms sets expiresAtMillis to
        // 1_300_000, so calls before then use the in-memory map without a request.
        if (expiresAtMillis < clock.currentTimeMillis()) {
            // Tag the discovery traffic for network statistics
            TrafficStats.setThreadStatsTag(
                    123982301
            )
            refreshEndpoints()
        }
        // Failed refreshes fall back to the cache instead of throwing, so only null data or an
        // unknown name raise here.
        val data = endpoints ?: throw LookoutRestException("Discovery data is null")
        return if (data.containsKey(name)) {
            data.getValue(name)
        } else {
            throw LookoutRestException("Unable to find discovery information for service: $name")
        }
    }


    fun clearStoredData() {
        // Only the stored JSON is removed; the in-memory endpoints and expiry stay until the next
        // load replaces them.
        prefsSource.sharedPrefsEditor
                .remove(DISCOVERY_DATA_KEY)
                .apply()
    }

    fun loadCachedEndpoints() {
        val discoveryData = prefsSource.sharedPrefs
                .getString(DISCOVERY_DATA_KEY, "")
        // A missing or empty stored value selects the fallback map.
        if (TextUtils.isEmpty(discoveryData)) {
            endpoints = fallbackEndpoints
        } else {
            // A JsonParseException here is not caught, so it also escapes from the fallback paths
            // in refreshEndpoints.
            val discoveryResponses = gson.fromJson(discoveryData, Array<DiscoveryEndpointData>::class.java)
                    ?: throw JsonParseException("Endpoints is null")

            val map = HashMap<String, DiscoveryEndpointData>()
            for (endpoint in discoveryResponses) {
                // If two entries share a name, the later one in the array wins.
                map[endpoint.getName()] = endpoint
            }
            endpoints = java.util.Collections.unmodifiableMap(map)
        }
        // Zero expiry makes the next getEndpoint call retry the network.
        expiresAtMillis = 0
    }

    private fun refreshEndpoints() {
        var response: Response
        try {
            // Any exception is caught, including the IllegalArgumentException that
            // buildDiscoveryRequest throws on an unparsable URL.
            response = HttpCallExecutor.execute(httpClient, buildDiscoveryRequest(), DISCOVERY_TYPE)
        } catch (e: Exception) {
            loadCachedEndpoints()
            return
        }

        if (!response.isSuccessful) {
            // The body will not be read, so the response is closed here.
            response.close()
            loadCachedEndpoints()
            return
        }

        var content: String? = null
        val body = response.body
        if (body != null) {
            try {
                // The finally block closes the body after both a successful and a failed read.
                content = body.string()
            } catch (e: Exception) {
                loadCachedEndpoints()
                return
            } finally {
                body.close()
            }
        }
        val signature = response.header(CONTENT_SIGNATURE_HEADER)

        // A missing body or a missing Content-Signature header counts as a failure.
        if (content == null || signature == null) {
            logger.error("Content or signature is null")
            loadCachedEndpoints()
            return
        }

        // If signature verification fails, load values from cache
        try{
            // The signature covers the exact body text that is later parsed and stored.
            val verified: Boolean = signatureVerifier.verify(
                signature.toByteArray(LookoutCharsets.UTF_8),
                content.toByteArray(LookoutCharsets.UTF_8)
            )
            if(! verified) {
                loadCachedEndpoints()
                return
            }
        }
        catch(e: Exception){
            logger.error("Unable to verify content signature", e)
            loadCachedEndpoints()
            return
        }

        // OkHttp reports -1 when max-age is absent, so the expiry is one second in the past and
        // the next call refreshes again.
        val maxAge = response.cacheControl.maxAgeSeconds
        expiresAtMillis = clock.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAge.toLong())

        try {
            val discoveryResponses = gson.fromJson(content, Array<DiscoveryEndpointData>::class.java)
                    ?: throw JsonParseException("Endpoints is null")

            val map = java.util.HashMap<String, DiscoveryEndpointData>()
            for (endpoint in discoveryResponses) {
                map[endpoint.getName()] = endpoint
            }
            endpoints = java.util.Collections.unmodifiableMap(map)
            // Raw content is stored only after it has been parsed, so the cache holds the last
            // body that passed the signature check and parsed.
            prefsSource.sharedPrefsEditor
                    .putString(DISCOVERY_DATA_KEY, content)
                    .apply()
        } catch (e: com.google.gson.JsonParseException) {
            logger.error("Unable to parse discovery data", e)
            loadCachedEndpoints()
        }
    }


    private fun buildDiscoveryRequest(): Request {
        val request = Request.Builder()
        request.get()
        // Example: with bindingId 7 and cluster "c1", the URL becomes
        // <discoveryUrl>/binding/7?cluster_id=c1, and the builder encodes the query value.
        val discoveryURL = "${serviceConfig.discoveryUrl}/binding/$bindingId"
        val discoveryHttpUrl = discoveryURL.toHttpUrlOrNull()
            ?: throw java.lang.IllegalArgumentException("Unable to parse ${serviceConfig.discoveryUrl}")
        val fullURL = discoveryHttpUrl.newBuilder()
            .addQueryParameter(CLUSTER_PARAM, serviceConfig.cluster)
            .build()

        request.url(fullURL)

        return request.build()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DiscoveryEndpointLoader::class.java)

        private const val DISCOVERY_SHARED_PREFS_NAME = "discovery_shared_prefs"
        private const val DISCOVERY_DATA_KEY = "discovery_data"
        private const val CONTENT_SIGNATURE_HEADER = "Content-Signature"
        private const val CLUSTER_PARAM = "cluster_id"
        private const val DISCOVERY_TYPE = "discovery"
    }
}
