package com.peltara.restclient.keymaster;

import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges a master token for a service-level token by POSTing to the device_token_m endpoint.
 */
public class MasterAuthToken extends KeymasterAuthToken {
    /**
     * Resolves to "/api/auth/public/v1/device_token_m".
     */
    public static final String DEVICE_MASTER_TOKEN_PATH = AUTH_API_BASE_PATH + AUTH_API_VERSION +
            "/device_token_m";
    protected static final String TOKEN_KEY = "service_tokens";
    protected final String mMasterToken;

    public MasterAuthToken(String masterToken) {
        mMasterToken = masterToken;
    }

    /**
     * Creates an LookoutRestRequest for retrieving service level tokens from the
     * Keymaster Auth Service instance.  This will be used to call the "/device_token_m"
     * (POST) endpoint on the Keymaster Auth service and return a SLT for the specified
     * serviceName.
     * @param authServiceBaseUrl HTTP path including the protocol, domain, and port.
     * @param serviceName The name of the service making the call
     * @return RestRequest
     */
    @Override
    public LookoutRestRequest createDeviceTokenRequest(String authServiceBaseUrl, String serviceName) {
        // The body is URL-encoded with exactly one parameter, s=<serviceName>.
        Map<String, String> tokens = new HashMap<String, String>();
        tokens.put(SERVICE_NAME, serviceName);
        LookoutRestRequest restRequest =
                new LookoutRestRequest.Builder(null, HttpMethod.POST,
                        ContentType.URL_ENCODED).baseUrl(authServiceBaseUrl)
                        .path(DEVICE_MASTER_TOKEN_PATH).params(tokens)
                        .build();
        // The master token goes in the Auth-Token header, not the form body. It is added after
        // build() on the finished request.
        restRequest.putHeader(KEYMASTER_AUTH_TOKEN_HEADER, mMasterToken);
        return restRequest;
    }

    /**
     * Parses the RestResponse containing a service level token from the Keymaster Auth
     * instance to extrac the correct SLT from the response.
     * @param response {@link com.peltara.restclient.LookoutRestResponse}
     * @param serviceName The name of the service making the call
     * @return SLT String
     * @throws com.peltara.restclient.LookoutRestException if the response JSON cannot be parsed
     */
    @Override
    public String parseResponse(LookoutRestResponse response, String serviceName) throws LookoutRestException {
        // The body is always decoded as UTF-8, whatever charset the response declares.
        String serviceTokens = new String(response.getBody(), LookoutCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(serviceTokens);
            // Expects {"service_tokens": {"<serviceName>": "<token>"}}. A missing object or key,
            // or an invalid body, raises JSONException, which is rethrown as LookoutRestException.
            JSONObject tokensObject = jsonObject.getJSONObject(TOKEN_KEY);
            return tokensObject.getString(serviceName);
        } catch (JSONException e) {
            throw new LookoutRestException("Error parsing response JSON", e);
        }
    }
}
