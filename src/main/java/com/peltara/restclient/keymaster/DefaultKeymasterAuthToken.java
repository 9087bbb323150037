package com.peltara.restclient.keymaster;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

/**
 * The token of a client without Keymaster credentials: it makes no authenticated calls, so no
 * device token is ever requested with it.
 */
public class DefaultKeymasterAuthToken extends KeymasterAuthToken {

    @Override
    public LookoutRestRequest createDeviceTokenRequest(String authServiceBaseUrl, String serviceName) {
        throw new UnsupportedOperationException("no Keymaster credentials for " + serviceName);
    }

    @Override
    public String parseResponse(LookoutRestResponse response, String serviceName) throws LookoutRestException {
        throw new LookoutRestException("no Keymaster credentials for " + serviceName);
    }

    @Override
    public boolean supportsAuthenticatedCalls() {
        return false;
    }
}
