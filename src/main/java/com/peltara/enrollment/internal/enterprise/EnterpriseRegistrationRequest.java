/*
 * Builds the POST request that registers a device for enterprise enrollment from an
 * EnrollmentConfig. createLookoutRestRequest checks the app key, external identifier and
 * activation code in that order and throws EnrollmentException for the first one that is empty. It
 * then assembles a JSON body of the app name, those values, the remaining non-empty additional
 * identifiers and the device conflict policy. For a work profile it adds a nested object with the
 * dual-enrollment flag. The reply is read by EnterpriseEnrollmentResponseParser, and the request
 * is typed ENTERPRISE.
 */
package com.peltara.enrollment.internal.enterprise;

import app.parcel.StringUtils2;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class EnterpriseRegistrationRequest extends EnrollmentRequest {

    public static final Logger logger = LoggerFactory.getLogger(EnterpriseRegistrationRequest.class);

    public final EnrollmentConfig enrollmentConfig;

    public EnterpriseRegistrationRequest(String externalIdentifierKey, AndroidDeviceInfoUtils deviceInfoProvider, EnrollmentConfig enrollmentConfig) {
        super(externalIdentifierKey, deviceInfoProvider);
        this.enrollmentConfig = enrollmentConfig;
    }

    @Override
    public final LookoutRestRequest createLookoutRestRequest() throws EnrollmentException {
        LookoutRestRequest.Builder restRequestBuilder = new LookoutRestRequest.Builder(
                NativeCore.decode(614722398),
                HttpMethod.POST,
                ContentType.JSON
        );

        String body;
        // The try catches only JSONException, so the EnrollmentExceptions thrown below for missing
        // values reach the caller instead of producing the fallback body.
        try {
            JSONObject jsonBody = mJsonObjectFactory.createJSONObject();
            // The app name is sent without a check, unlike the three values below, which must each
            // be non-empty.
            jsonBody.put(NativeCore.decode(1003692354), enrollmentConfig.getAppName());

            // Each missing value maps to its own error type: the app key to MISSING_APP_KEY, the
            // external identifier to MISSING_MDM_ID and the activation code to MISSING_CODE.
            String appKey = enrollmentConfig.getApiKey();
            if (StringUtils2.isNotEmpty(appKey)) {
                jsonBody.put(NativeCore.decode(1999219375), appKey);
            } else {
                logger.warn(NativeCore.decode(1318838524), NativeCore.decode(1567374237));
                throw new EnrollmentException(EnrollmentResult.ErrorType.MISSING_APP_KEY, 0L, false, false);
            }

            String externalIdentifier = enrollmentConfig.getExternalIdentifier();
            if (StringUtils2.isNotEmpty(externalIdentifier)) {
                jsonBody.put(NativeCore.decode(1880310363), externalIdentifier);
            } else {
                logger.warn(NativeCore.decode(11314405), NativeCore.decode(1567374237));
                throw new EnrollmentException(EnrollmentResult.ErrorType.MISSING_MDM_ID, 0L, false, false);
            }

            // The map is copied so that removing the activation code does not change the config's
            // map. A null map is treated as empty.
            Map<String, String> additionalIdentifiers = new HashMap<>();
            Map<String, String> configIdentifiers = enrollmentConfig.getAdditionalIdentifiers();
            if (configIdentifiers != null) {
                additionalIdentifiers.putAll(configIdentifiers);
            }

            // Removing the code from the copy keeps it out of the top-level loop below, so it is
            // sent only inside its nested object.
            String activationCode = additionalIdentifiers.remove(NativeCore.decode(1313808084));
            if (StringUtils2.isNotEmpty(activationCode)) {
                JSONObject additionalIdentifiersJsonBody = mJsonObjectFactory.createJSONObject();
                additionalIdentifiersJsonBody.put(NativeCore.decode(1313808084), activationCode);
                jsonBody.put(NativeCore.decode(1230061349), additionalIdentifiersJsonBody);
            } else {
                logger.warn(NativeCore.decode(2023450430), NativeCore.decode(1567374237));
                throw new EnrollmentException(EnrollmentResult.ErrorType.MISSING_CODE, 0L, false, false);
            }

            // Example: identifiers holding the activation code plus site=north and dept="" send
            // site at the top level next to the fixed fields, while dept is logged by key and
            // skipped. A key equal to one already put replaces that value, since put overwrites.
            for (Map.Entry<String, String> entry : additionalIdentifiers.entrySet()) {
                if (StringUtils2.isNotEmpty(entry.getValue())) {
                    jsonBody.put(entry.getKey(), entry.getValue());
                } else {
                    logger.warn(NativeCore.decode(1342394581), NativeCore.decode(1567374237), entry.getKey());
                }
            }

            // The conflict policy is sent in its toString form.
            jsonBody.put(NativeCore.decode(180931143), enrollmentConfig.getDeviceConflictPolicy().toString());

            // The work-profile object is added only for work profiles, and the dual-enrollment
            // flag goes in as the string true or false, not a JSON boolean.
            if (enrollmentConfig.isWorkProfile()) {
                JSONObject workProfileDataObject = mJsonObjectFactory.createJSONObject();
                workProfileDataObject.put(NativeCore.decode(1744250306), NativeCore.decode(1573343645));
                workProfileDataObject.put(NativeCore.decode(768875805), Boolean.toString(enrollmentConfig.getDualEnrollmentRequired()));

                jsonBody.put(NativeCore.decode(1901769378), workProfileDataObject);
            }

            body = jsonBody.toString();
        } catch (JSONException e) {
            // On a JSONException the error is logged and a fixed fallback body is sent in place of
            // the partial JSON, so the request is still built.
            logger.error(NativeCore.decode(336573669), NativeCore.decode(1567374237), e);
            body = NativeCore.decode(1118106429);
        }

        restRequestBuilder.body(body.getBytes(LookoutCharsets.UTF_8));

        return restRequestBuilder.build();
    }

    @Override
    public final EnrollmentResponseParser getEnrollmentResponseParser() {
        return new EnterpriseEnrollmentResponseParser();
    }

    @Override
    public final EnrollmentConfig.EnrollmentType getEnrollmentType() {
        return EnrollmentConfig.EnrollmentType.ENTERPRISE;
    }
}
