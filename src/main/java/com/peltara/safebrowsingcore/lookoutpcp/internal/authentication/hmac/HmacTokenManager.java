package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.parcel.StringUtils2;

import com.google.gson.Gson;

import app.strings.NativeCore;

/**
 * Provides functions for obtaining and refreshing/caching HMAC authentication tokens
 */
public final class HmacTokenManager {
    public final Logger logger;
    public final Gson jsonMapper;
    public final SystemWrapper systemWrapper;
    public final TokenStore tokenStore;
    public final LookoutRestClientFactory restClientFactory;
    /**
     * In-memory copy of the stored token, read and written under getToken's lock; null until the
     * first load or fetch.
     */
    public AuthToken cachedToken;

    public HmacTokenManager() {
        this.restClientFactory = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory();
        this.jsonMapper = new Gson();
        this.systemWrapper = Components.from(AndroidCommonsComponent.class).systemWrapper();
        this.tokenStore = new TokenStore();
        this.logger = LoggerFactory.getLogger(HmacTokenManager.class);
    }

    /**
     * Fetch latest HMAC authentication token from the server
     *
     * @throws LookoutRestException
     */
    public final AuthToken fetchToken() throws LookoutRestException, RateLimitException, AuthenticationException {
        String hmacTokenUrl = NativeCore.getString(2069902527);

        LookoutRestRequest lookoutRestRequest = new LookoutRestRequest.Builder(hmacTokenUrl, HttpMethod.GET, ContentType.JSON).build();
        LookoutRestResponse response = restClientFactory.getRestClient().dispatchRequest(lookoutRestRequest);
        // The body is decoded with the platform default charset; fromJson may give null, which the
        // check below rejects.
        AuthToken authToken = (AuthToken) jsonMapper.fromJson(new String(response.getBody()), AuthToken.class);

        // validate response
        if (authToken == null || StringUtils2.isBlank(authToken.getAlgorithm()) || StringUtils2.isBlank(authToken.getValue()) || StringUtils2.isBlank(authToken.getGuid())) {
            // A token missing algorithm, value or guid is rejected here, so it is never returned,
            // stored or cached.
            logger.error(NativeCore.getString(952333839), NativeCore.getString(249215528));
            throw new AuthenticationException();
        } else {
            return authToken;
        }
    }

    /**
     * Returns the cached token (loaded from {@link TokenStore#preferences} if needed) while it has not expired.
     *
     * If there is no cached token or it has expired,
     * requests a new token from the server, updates the expiry of the new token,
     * stores it in {@link TokenStore#preferences}, caches it and returns it.
     */
    public final synchronized AuthToken getToken() throws AuthenticationException {
        // Synchronized so concurrent callers share one load or fetch. Any failure, including rest,
        // rate-limit or storage errors, reaches the caller as AuthenticationException with the
        // original as its cause.
        try {
            // Preferences are read only when nothing is cached in memory; a missing entry leaves
            // cachedToken null and forces a fetch.
            if (this.cachedToken == null) {
                String storedToken = this.tokenStore.preferences.getString(NativeCore.getString(114528566));
                this.cachedToken = storedToken == null ? null : (AuthToken) this.tokenStore.jsonMapper.fromJson(storedToken, AuthToken.class);
            }

            AuthToken token;
            // Valid only while expiry is strictly later than now; a token at its exact expiry is
            // fetched again.
            if (this.cachedToken != null && this.cachedToken.expiry > this.systemWrapper.currentTimeMillis()) {
                token = this.cachedToken;
            } else {
                // Lifetime is counted from fetch time on the local clock, not from the server's
                // expiryEpoch: 604800000 ms = 7 × 24 × 3600 × 1000.
                token = this.fetchToken();
                // Tokens are kept for seven days
                token.expiry = this.systemWrapper.currentTimeMillis() + 604800000L;
                // The token is persisted before it is cached; if the write throws, cachedToken
                // keeps its old value and the caller gets AuthenticationException.
                String authTokenString = this.tokenStore.jsonMapper.toJson(token);
                this.tokenStore.preferences.putString(NativeCore.getString(320862877), authTokenString);
                this.cachedToken = token;
                token = this.cachedToken;
            }

            return token;
        } catch (Exception e) {
            throw new AuthenticationException(e);
        }
    }
}
