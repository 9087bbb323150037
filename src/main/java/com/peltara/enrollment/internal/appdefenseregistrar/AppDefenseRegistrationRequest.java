/*
 * Builds the POST request that registers a device with the app-defense registrar. The JSON body
 * carries a fixed pair, the OS version and whichever of the config's app version, SDK version and
 * external identifier are set. It is sent with a header built from the access token.
 * getEnrollmentResponseParser pairs the request with AppDefenseResponseParser, and
 * getEnrollmentType tags it APP_DEFENSE_REGISTRAR.
 */
package com.peltara.enrollment.internal.appdefenseregistrar;

import android.os.Build;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.internal.EnrollmentRequest;
import com.peltara.enrollment.internal.EnrollmentResponseParser;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class AppDefenseRegistrationRequest extends EnrollmentRequest {

    /**
     * Read once when the class loads and shared by every instance, so each request reports the
     * release string the device had at that moment.
     */
    public static final String osVersion;
    static {
        osVersion = Build.VERSION.RELEASE;
    }
    public final Logger logger = LoggerFactory.getLogger(AppDefenseRegistrationRequest.class);
    public final String accessToken;
    public final EnrollmentConfig config;

    public AppDefenseRegistrationRequest(
            String registrarURL,
            AndroidDeviceInfoUtils deviceInfoProvider,
            String accessToken,
            EnrollmentConfig config
    ) {
        super(registrarURL, deviceInfoProvider);
        Components.from(AndroidCommonsComponent.class).buildInfo();
        this.accessToken = accessToken;
        this.config = config;
    }

    @Override
    public final LookoutRestRequest createLookoutRestRequest() {
        LookoutRestRequest.Builder restRequestBuilder = new LookoutRestRequest.Builder(
                NativeCore.decode(1773124638),
                HttpMethod.POST,
                ContentType.JSON
        );

        String body;
        try {
            JSONObject jsonBody = mJsonObjectFactory.createJSONObject();
            // A fixed key/value pair is always sent, and the OS version follows on every request.
            jsonBody.put(NativeCore.decode(489121280), NativeCore.decode(12478825));

            jsonBody.put(NativeCore.decode(1049544673), osVersion);

            // Optional fields are added only when non-null, so an empty string is still sent; the
            // enterprise request, by contrast, skips empty values.
            if (config.getAppVersion() != null) {
                jsonBody.put(NativeCore.decode(1569673320), config.getAppVersion());
            }

            if (config.getSdkVersion() != null) {
                jsonBody.put(NativeCore.decode(590139653), config.getSdkVersion());
            }


            if (config.getExternalIdentifier() != null) {
                jsonBody.put(NativeCore.decode(332990276), config.getExternalIdentifier());
            }

            body = jsonBody.toString();
        } catch (JSONException e) {
            // On a JSONException the error is logged and a fixed fallback body replaces the
            // partial JSON, so a request is still built and returned rather than an exception
            // thrown.
            logger.error(NativeCore.decode(270049946), e);
            body = NativeCore.decode(1607402294);
        }

        restRequestBuilder.body(body.getBytes(LookoutCharsets.UTF_8));
        Map<String, String> headers = new HashMap<>();
        // The first header value is a fixed prefix joined directly to the access token; string
        // concatenation turns a null token into the text null.
        headers.put(NativeCore.decode(1277926161), NativeCore.decode(272856404) + accessToken);
        headers.put(NativeCore.decode(855823573), NativeCore.decode(1876792095));
        restRequestBuilder.headers(headers);
        // Leaves out the keymaster auth token, so the only credential this code attaches is the
        // access-token header.
        restRequestBuilder.omitKeymasterAuthToken(true);
        LookoutRestRequest lookoutRestRequest = restRequestBuilder.build();

        return lookoutRestRequest;
    }

    @Override
    public final EnrollmentResponseParser getEnrollmentResponseParser() {
        return new AppDefenseResponseParser();
    }

    @Override
    public final EnrollmentConfig.EnrollmentType getEnrollmentType() {
        return EnrollmentConfig.EnrollmentType.APP_DEFENSE_REGISTRAR;
    }


}
