/*
 * Builds a PATCH request that sends the activation code from the enrollment config to the
 * enterprise service. getJsonBody checks the code first and throws EnrollmentException with
 * MISSING_CODE when it is absent, so createLookoutRestRequest fails before any request exists. The
 * reply is read by EnterpriseActivationCodeUpdateResponseParser, and the request is typed
 * ENTERPRISE.
 */
package com.peltara.enrollment.internal.enterprise;

import app.parcel.StringUtils2;

import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentException;
import com.peltara.enrollment.internal.EnrollmentRequest;
import com.peltara.enrollment.internal.EnrollmentResponseParser;
import com.peltara.enrollment.internal.EnrollmentResult;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public class EnterpriseEnrollmentActivationCodeUpdateRequest extends EnrollmentRequest {
    public static final String TOKEN = null;
    public static final Logger logger;

    static {
        NativeCore.registerClass(EnterpriseEnrollmentActivationCodeUpdateRequest.class, 588);
        logger = LoggerFactory.getLogger(EnterpriseRegistrationRequest.class);
    }

    public final EnrollmentConfig enrollmentConfig;

    public EnterpriseEnrollmentActivationCodeUpdateRequest(EnrollmentConfig enrollmentConfig) {
        super(null, null);
        this.enrollmentConfig = enrollmentConfig;
    }

    @Override
    public LookoutRestRequest createLookoutRestRequest() throws EnrollmentException {
        // Unlike the other requests here, no headers are set and the keymaster auth token option
        // is left at the builder's default.
        LookoutRestRequest.Builder restRequestBuilder = new LookoutRestRequest.Builder(
                NativeCore.decode(504472061),
                HttpMethod.PATCH,
                ContentType.JSON
        );
        restRequestBuilder.body(getJsonBody().getBytes(LookoutCharsets.UTF_8));

        return restRequestBuilder.build();
    }

    @Override
    public EnrollmentResponseParser getEnrollmentResponseParser() {
        return new EnterpriseActivationCodeUpdateResponseParser();
    }

    @Override
    public EnrollmentConfig.EnrollmentType getEnrollmentType() {
        return EnrollmentConfig.EnrollmentType.ENTERPRISE;
    }

    /**
     * Requires the activation-code entry in the config's additional identifiers. Example: a null
     * map, a missing entry or an empty value throws MISSING_CODE with zero and two false flags. A
     * non-empty value produces a JSON object holding one nested object that contains just that
     * code.
     */
    public String getJsonBody() throws EnrollmentException {
        Map<String, String> additionalIdentifiers = enrollmentConfig.getAdditionalIdentifiers();
        if (additionalIdentifiers == null || StringUtils2.isEmpty(additionalIdentifiers.get(NativeCore.decode(971865431)))) {
            logger.warn(NativeCore.decode(1592338198), NativeCore.decode(1152704008));
            throw new EnrollmentException(EnrollmentResult.ErrorType.MISSING_CODE, 0L, false, false);
        }

        // Only the activation code is sent, and the other additional identifiers are left out.
        JSONObject enrollmentRequestJsonBody = new JSONObject();
        try {
            JSONObject identifiersJsonBody = new JSONObject();
            identifiersJsonBody.put(NativeCore.decode(971865431), additionalIdentifiers.get(NativeCore.decode(971865431)));
            enrollmentRequestJsonBody.put(NativeCore.decode(129196642), identifiersJsonBody);
        } catch (JSONException e) {
            // If a put fails, the warning is logged and the method still returns whatever the
            // outer object holds, which is an empty object when the nested put did not complete.
            logger.warn(NativeCore.decode(102197555), NativeCore.decode(1152704008), e.getMessage());
        }

        return enrollmentRequestJsonBody.toString();
    }
}
