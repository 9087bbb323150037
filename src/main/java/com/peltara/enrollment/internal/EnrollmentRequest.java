/*
 * Base class for enrollment network requests. Subclasses build the REST request, name the
 * enrollment type and supply the response parser; dispatchRequest sends the request and turns rate
 * limits, REST errors and EnrollmentExceptions into an EnrollmentResult with an error type instead
 * of throwing. It also gathers the identifier parameters that subclasses can start their JSON body
 * from through getBaseJSONObject: the android id plus hashed equipment ids and serial numbers.
 */
package com.peltara.enrollment.internal;

import app.parcel.StringUtils2;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.JSONObjectFactory;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentException;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public abstract class EnrollmentRequest {
    public static final Logger logger = LoggerFactory.getLogger(EnrollmentRequest.class);

    protected final JSONObjectFactory mJsonObjectFactory;

    public final String androidId;
    public final AndroidDeviceInfoUtils deviceInfo;
    public final NetworkChecker networkChecker;

    /**
     * The network checker takes its context from the AndroidComponent registry, so that component
     * must be available before any request is built.
     */
    public EnrollmentRequest(String androidId,
                             AndroidDeviceInfoUtils deviceInfoUtils) {
        JSONObjectFactory jsonObjectFactory = new JSONObjectFactory();
        NetworkChecker networkChecker = new NetworkChecker(Components.from(
                AndroidComponent.class).context());
        this.androidId = androidId;
        this.deviceInfo = deviceInfoUtils;
        this.mJsonObjectFactory = jsonObjectFactory;
        this.networkChecker = networkChecker;
    }

    public abstract LookoutRestRequest createLookoutRestRequest() throws EnrollmentException;
    public abstract EnrollmentConfig.EnrollmentType getEnrollmentType();
    public abstract EnrollmentResponseParser getEnrollmentResponseParser();

    /**
     * Builds the request, sends it with the subclass timeout, and has the subclass parser turn the
     * response into a result. A rate limit becomes RATE_LIMITED with the wait time as text for
     * reportFailure. Other REST errors become CONNECTION_TIMEOUT when a network is available,
     * otherwise NO_CONNECTIVITY. Exceptions of any other kind propagate to the caller.
     */
    public EnrollmentResult dispatchRequest(LookoutRestClient restClient) {
        LookoutRestRequest restRequest = null;
        LookoutRestResponse restResponse = null;
        try {
            restRequest = createLookoutRestRequest();
            long requestTimeout = getRequestTimeout();
            restResponse = restClient.dispatchRequest(restRequest, requestTimeout);
            return getEnrollmentResponseParser().parseResponse(getEnrollmentType(), restResponse);
        } catch (RateLimitException ex) {
            logger.warn("[Enrollment] dispatchRequest: rate limited.", ex);
            return EnrollmentResult.builder()
                    .retryAfterValue((String.valueOf((ex.getLoadShedPolicy().getWaitTime()))))
                    .errorType(EnrollmentResult.ErrorType.RATE_LIMITED)
                    .build();
        } catch (LookoutRestException ex) {
            EnrollmentResult errorResult;
            if (networkChecker.isNetworkAvailable()) {
                errorResult = EnrollmentResult.builder()
                        .errorType(EnrollmentResult.ErrorType.CONNECTION_TIMEOUT)
                        .build();
            } else {
                errorResult = EnrollmentResult.builder()
                        .errorType(EnrollmentResult.ErrorType.NO_CONNECTIVITY)
                        .build();
            }
            return errorResult;
        } catch (EnrollmentException ex) {
            return EnrollmentResult.builder()
                    .errorType(ex.getErrorType())
                    .build();
        } finally {
            // Runs after the return value is already fixed and only logs. It fires only when a
            // response was received and its status is not 2xx.
            if (restRequest != null && restResponse != null
                    && !isSuccessStatusCode(restResponse.getHttpStatusCode())) {
                logger.warn("[Enrollment] dispatchRequest: {}", restRequest.getBaseUrl());
                logger.error("[Enrollment] dispatchResponse: {}", restResponse);
            }
        }
    }

    public static boolean isSuccessStatusCode(int statusCode) {
        // Integer division keeps the hundreds digit: 204 / 100 = 2 gives true, while 302 / 100 = 3
        // and 199 / 100 = 1 give false.
        return (statusCode / 100) == 2;
    }

    /**
     * Passed unchanged to the rest client; subclasses override this to set their own timeout.
     */
    public long getRequestTimeout() {
        return 0;
    }

    /**
     * The android id entries are added only when the id is non-empty. The hashed ids are nested in
     * one JSON object, added only when at least one set is non-empty; two equipment ids and no
     * serial numbers give an object with just the equipment array. A JSON error is logged and the
     * map is returned without the nested object.
     */
    public Map<String, Object> createAndroidIdParameters() {
        Map<String, Object> params = new HashMap<>();

        if (!StringUtils2.isEmpty(androidId)) {
            params.put(NativeCore.decode(1137588558), NativeCore.decode(2118467152));
            params.put(NativeCore.decode(2120539888), androidId);
        }

        // Retrieve the hashed equipment ids and serial numbers
        Set<String> imeiMeidEsns = deviceInfo.getHashedAllEquipmentIds();
        Set<String> serialNumbers = deviceInfo.getHashedSerialNumbers();
        try {
            JSONObject deviceInfoJsonObject = new JSONObject();
            if (!imeiMeidEsns.isEmpty()) {
                deviceInfoJsonObject.putOpt(NativeCore.decode(1509028697), new JSONArray(imeiMeidEsns));
            }
            if (!serialNumbers.isEmpty()) {
                deviceInfoJsonObject.putOpt(NativeCore.decode(1822973618), new JSONArray(serialNumbers));
            }

            if (deviceInfoJsonObject.has(NativeCore.decode(1509028697)) || deviceInfoJsonObject.has(NativeCore.decode(1822973618))) {
                params.put(NativeCore.decode(45807583), deviceInfoJsonObject);
            }
        } catch (JSONException e) {
            logger.error(NativeCore.decode(1794957383), e);
        }

        return params;
    }

    public JSONObject getBaseJSONObject() {
        // The parameters are wrapped as an unmodifiable map before the factory turns them into the
        // JSON body that subclasses extend.
        return mJsonObjectFactory.createJSONObject(Collections.unmodifiableMap(createAndroidIdParameters()));
    }
}
