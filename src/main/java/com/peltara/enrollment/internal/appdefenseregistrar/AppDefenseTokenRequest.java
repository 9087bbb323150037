/*
 * Builds the token request for the app-defense flow: a form-encoded POST asking for a
 * client_credentials grant, authorised with the caller's access token as a bearer token and asking
 * for a JSON reply. Only the access token varies between instances; the endpoint key, body and
 * Accept header are fixed. Replies go to AppDefenseTokenResponseParser, and the request is typed
 * APP_DEFENSE_REGISTRAR, the same type as the registration request.
 */
package com.peltara.enrollment.internal.appdefenseregistrar;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.internal.EnrollmentResponseParser;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;

import java.util.HashMap;
import java.util.Map;

public final class AppDefenseTokenRequest extends com.peltara.enrollment.internal.EnrollmentRequest {

    public final String accessToken;

    /**
     * The URL is handed to the base class, and accessToken is kept for the Authorization header.
     */
    public AppDefenseTokenRequest(String enrollmentTokendorserURL, AndroidDeviceInfoUtils deviceInfoProvider, String accessToken) {
        super(enrollmentTokendorserURL, deviceInfoProvider);
        Components.from(AndroidCommonsComponent.class).buildInfo();
        this.accessToken = accessToken;
    }

    @Override
    public final LookoutRestRequest createLookoutRestRequest() {
        LookoutRestRequest.Builder restRequestBuilder = new LookoutRestRequest.Builder(
                "token_endpoint",
                HttpMethod.POST,
                ContentType.URL_ENCODED
        );
        // The body is URL-encoded text, matching ContentType.URL_ENCODED, not JSON.
        restRequestBuilder.body("grant_type=client_credentials".getBytes(LookoutCharsets.UTF_8));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("Accept", "application/json");
        restRequestBuilder.headers(headers);
        // As in the registration request, no keymaster auth token is attached.
        restRequestBuilder.omitKeymasterAuthToken(true);
        LookoutRestRequest lookoutRestRequest = restRequestBuilder.build();

        return lookoutRestRequest;
    }

    @Override
    public final EnrollmentResponseParser getEnrollmentResponseParser() {
        return new AppDefenseTokenResponseParser();
    }

    @Override
    public final EnrollmentConfig.EnrollmentType getEnrollmentType() {
        return EnrollmentConfig.EnrollmentType.APP_DEFENSE_REGISTRAR;
    }
}
