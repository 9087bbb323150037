package com.peltara.restclient.keymaster;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

/**
 * Strategy for getting a device token from Keymaster Auth. Subclasses build the request for one
 * service name and then pull that service's token out of the response.
 */
public abstract class KeymasterAuthToken {
    /**
     * Header that carries the caller's credential on calls to Keymaster Auth.
     */
    public static final String KEYMASTER_AUTH_TOKEN_HEADER = "Auth-Token";
    protected static final String AUTH_API_BASE_PATH = "/api/auth/public";
    protected static final String AUTH_API_VERSION = "/v1";
    /**
     * Form parameter key that carries the requested service name.
     */
    protected static final String SERVICE_NAME = "s";

    /**
     * Creates an {@link LookoutRestRequest} for retrieving a device authentication token from
     * the Keymaster Auth service.
     * @param authServiceBaseUrl The base url for Keymaster Auth.
     * @param serviceName The name of the service making the call (i.e. telemetry).
     * @return an {@link LookoutRestRequest}.
     */
    public abstract LookoutRestRequest createDeviceTokenRequest(String authServiceBaseUrl, String serviceName);

    /**
     * Extracts a device authentication token for the specified serviceName from the ReST
     * response returned from Keymaster Auth.
     * @param response The ReST response from Keymaster Auth.
     * @param serviceName The name of the service making the call (i.e. telemetry).
     * @return a keymaster device token.
     * @throws LookoutRestException if a ReST error was encountered.
     */
    public abstract String parseResponse(LookoutRestResponse response, String serviceName) throws LookoutRestException;

    /**
     * Identifies whether this keymaster management type should support authenticated calls.
	 *
     * @return Defaults to true
     */
    public boolean supportsAuthenticatedCalls() {
        // Subclasses may override this to opt out. The base class allows authenticated calls.
        return true;
    }
}
