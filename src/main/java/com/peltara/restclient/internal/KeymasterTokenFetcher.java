/*
 * Returns a keymaster token string for a named service, serving it from the KeymasterStore cache
 * while it is unexpired and otherwise requesting a new one. On a cache miss, discovery resolves
 * the "keymaster" endpoint and the KeymasterAuthToken builds the request, which HttpCallExecutor
 * sends. parseAndCacheResponse then checks the status, extracts the token and stores it with an
 * expiry taken from the response's Cache-Control max-age. Every access to the store's map happens
 * inside synchronized (keymasterStore) and follows ensureLoaded.
 */
package com.peltara.restclient.internal;

import com.google.gson.annotations.SerializedName;
import com.peltara.javacommons.Clock;
import com.peltara.restclient.KeyMasterAuthorizationHandlerGroup;
import com.peltara.restclient.LookoutAuthorizationListener;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.discovery.DiscoveryEndpointData;
import com.peltara.restclient.internal.okhttp.HttpCallExecutor;
import com.peltara.restclient.internal.okhttp.OkHttpRequestBuilder;
import com.peltara.restclient.internal.okhttp.ResponseParser;
import com.peltara.restclient.keymaster.KeymasterAuthToken;
import com.peltara.restclient.keymaster.MasterAuthToken;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

/**
 * Class responsible for fetching a token from the keymaster service
 */
public final class KeymasterTokenFetcher {
    public static final Logger LOGGER = LoggerFactory.getLogger(KeymasterTokenFetcher.class);
    public final KeymasterStore keymasterStore;
    public final OkHttpClient httpClient;
    public final KeymasterAuthToken token;
    public final DiscoveryEndpointLoader discoveryClient;
    public final ResponseParser responseParser;
    public final Clock clock;
    public final OkHttpRequestBuilder requestFactory;
    public final HttpCallExecutor callExecutor;
    public final KeyMasterAuthorizationHandlerGroup authHandlerGroup;
    public final LookoutAuthorizationListener authListener;

    public KeymasterTokenFetcher(KeymasterAuthToken token, // the Keymaster token to use
                                 DiscoveryEndpointLoader discoveryClient, // discovery client
                                 OkHttpClient httpClient, // the http client to use
                                 ResponseParser responseParser, // Response parser to turn OkHttp to com.peltara.restclient
                                 KeymasterStore keymasterStore, // the store to cache keymaster tokens
                                 KeyMasterAuthorizationHandlerGroup authHandlerGroup,
                                 LookoutAuthorizationListener authListener
    ) {
        this.token = token;
        this.discoveryClient = discoveryClient;
        this.httpClient = httpClient;
        this.responseParser = responseParser;
        this.clock = new Clock();
        this.requestFactory = new OkHttpRequestBuilder();
        this.keymasterStore = keymasterStore;
        this.callExecutor = new HttpCallExecutor();
        this.authHandlerGroup = authHandlerGroup;
        this.authListener = authListener;
    }

    /**
     * Evict a token from the keymaster store
     *
     * @param keymasterServiceName
     */
    public final void evictToken(String keymasterServiceName) {
        // Removing an absent name leaves the map unchanged but still rewrites the stored value.
        synchronized (keymasterStore) {
            keymasterStore.ensureLoaded();
            keymasterStore.tokenCache.remove(keymasterServiceName);
            keymasterStore.persist();
        }
    }

    /**
     * Invoke a request to get a new auth token
     *
     * @return the token
     * @throws LookoutRestException
     */
    public final String getToken(String keymasterServiceName) throws LookoutRestException {
        final CachedToken storedToken;

        // Both checks run before any cache access, so a token that cannot authenticate fails even
        // when a cached value exists.
        if (!token.supportsAuthenticatedCalls()) {
            throw new LookoutRestException(
                    "This KeymasterAuthToken does not support authenticated calls " +
                            token.getClass().getSimpleName()
            );
        }

        // A "flexd" service name is refused outright when the token is a MasterAuthToken.
        if("flexd".equals(keymasterServiceName) && token instanceof MasterAuthToken) {
            throw new LookoutRestException("Flexd KeymasterServiceName shouldn't be called when the client belongs to Registrar");
        }

        // Only the lookup is locked, and the lock is released before the network call. Two threads
        // that miss the cache together may both fetch, and the later put replaces the earlier one.
        synchronized (keymasterStore) {
            keymasterStore.ensureLoaded();
            storedToken = keymasterStore.tokenCache.get(keymasterServiceName);
        }

        // The comparison is inclusive: a token whose expiration equals the current millisecond is
        // still returned.
        boolean isStoredTokenValid = storedToken != null && storedToken.getExpiration() >= clock.currentTimeMillis();
        if (isStoredTokenValid) {
            return storedToken.getToken();
        }

        // The keymaster URL is resolved through discovery on each miss, and the token builds the
        // request for that URL and service name.
        DiscoveryEndpointData discoveryToken = discoveryClient.getEndpoint("keymaster");
        LookoutRestRequest keymasterRequest = token.createDeviceTokenRequest(
            discoveryToken.getUrl(),
            keymasterServiceName
        );


        Request okHttpRequest = OkHttpRequestBuilder.toOkHttpRequest(keymasterRequest);
        try {
            Response keymasterResp = HttpCallExecutor.execute(
                httpClient, okHttpRequest, "keymaster");
            return parseAndCacheResponse(keymasterResp, keymasterServiceName);
        } catch (LookoutRestException.AuthFailureException e) {
            authListener.onAuthorizationRevoked();
            throw e;
        } catch (Exception e) {
            throw new LookoutRestException("Unable to get keymaster data", e);
        }
    }

    /**
     * Parse response from the keymaster and store the keymaster token + expiration date
     *
     * @param resp the response from the keymaster
     * @return the token
     * @throws LookoutRestException
     */
    public final String parseAndCacheResponse(Response resp, String keymasterServiceName)
        throws LookoutRestException, RateLimitException {
        final CachedToken keymasterTokenValue;
        // A 401 in resp.code() becomes AuthFailureException only when the handler group asks for it.
        // Otherwise it falls through to the generic failure below.
        if (!resp.isSuccessful() && resp.code() == 401) {
            if (authHandlerGroup.shouldHandleAuthError()) {
                resp.close();
                throw new LookoutRestException.AuthFailureException(
                        "Auth Failure [" + resp.code() + "]");
            }
        }

        // Reached for every non-2xx code, including a 401 that the handler group declined; the
        // response is closed before throwing.
        if (!resp.isSuccessful()) {
            resp.close();
            throw new LookoutRestException("Unable to get keymaster data [" + resp.code() + "]");
        }
        // On success the parser reads and closes the body, so the token is parsed from the
        // resulting bytes rather than from resp.
        LookoutRestResponse restResponse = responseParser.toLookoutResponse(
                resp, "keymaster");
        String keymasterTokenStr = token.parseResponse(restResponse, keymasterServiceName);

        // The expiration is measured from when the token was received.
        keymasterTokenValue = new CachedToken(keymasterServiceName,
            clock.currentTimeMillis() + TimeUnit.SECONDS.toMillis(resp.cacheControl().maxAgeSeconds()),
            keymasterTokenStr);

        // With max-age=3600 received at time T, the entry expires at T + 3,600,000 ms. When the
        // response has no max-age directive, OkHttp reports -1, giving T - 1000, so the entry is
        // already stale and the next call fetches again.
        synchronized (keymasterStore) {
            keymasterStore.ensureLoaded();
            keymasterStore.tokenCache.put(keymasterServiceName, keymasterTokenValue);
            keymasterStore.persist();
        }

        return keymasterTokenStr;
    }


    /**
     * Encapsulates a keymaster token
     */
    public static class CachedToken {
        /**
         * The explicit JSON names fix the keys in the persisted map, so renaming the Java fields
         * does not break tokens already stored.
         */
        @SerializedName("mToken")
        private final String mToken;
        @SerializedName("mName")
        private final String mName;
        @SerializedName("mExpiration")
        private final long mExpiration;

        public CachedToken(String name, long expiration, String token) {
            mName = name;
            mToken = token;
            mExpiration = expiration;
        }

        public String getToken() {
            return mToken;
        }

        public long getExpiration() {
            return mExpiration;
        }
    }
}
