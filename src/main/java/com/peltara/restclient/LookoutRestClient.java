package com.peltara.restclient;

import com.peltara.restclient.discovery.DiscoveryEndpointData;
import com.peltara.restclient.rate.RateLimitException;

/**
 * Sends {@link LookoutRestRequest}s to the services that discovery names, with their tokens.
 */
public interface LookoutRestClient {

    void clearCache();

    void clearTokenStoreUsingKeyMasterServiceName(String keyMasterServiceName);

    void clearTokenStoreUsingServiceName(String serviceName);

    void clearTokens();

    LookoutRestResponse dispatchRequest(LookoutRestRequest request) throws LookoutRestException, RateLimitException;

    LookoutRestResponse dispatchRequest(LookoutRestRequest request, long timeoutMillis) throws LookoutRestException, RateLimitException;

    String getDiscoveryEndpoint();

    DiscoveryEndpointData getDiscoveryEndpointData(String serviceName) throws LookoutRestException;

    boolean supportsAuthenticatedLookoutCalls();

    String warmCacheForService(String serviceName);
}
