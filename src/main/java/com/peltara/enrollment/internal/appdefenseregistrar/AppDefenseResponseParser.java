/*
 * Turns a successful app-defense registration reply into an EnrollmentResult holding the keymaster
 * token and device GUID, both of which are required.
 */
package com.peltara.enrollment.internal.appdefenseregistrar;

import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.internal.EnrollmentResponseParser;
import com.peltara.enrollment.internal.EnrollmentResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class AppDefenseResponseParser extends EnrollmentResponseParser {

    @Override
    public final EnrollmentResult parseSuccessResponse(JSONObject jsonBody) {
        EnrollmentResult enrollmentResult = null;
        String keymasterTokenClaim = NativeCore.decode(1534752315);
        String deviceGUID = NativeCore.decode(1207657143);
        try {
            // getString throws JSONException when either claim is absent. The catch then discards
            // whatever was read and returns a MISSING_CLAIMS result with no token or GUID, still
            // tagged APP_DEFENSE_REGISTRAR.
            String keymasterToken = jsonBody.getString(keymasterTokenClaim);
            String deviceGuid = jsonBody.getString(deviceGUID);
            enrollmentResult = EnrollmentResult.builder()
                    .enrollmentType(EnrollmentConfig.EnrollmentType.APP_DEFENSE_REGISTRAR)
                    .keymasterToken(keymasterToken)
                    .deviceGuid(deviceGuid)
                    .build();
        } catch (JSONException e) {
            logger.error(NativeCore.decode(104071966),
                    keymasterTokenClaim, deviceGUID
            );
            enrollmentResult = EnrollmentResult.builder()
                    .enrollmentType(EnrollmentConfig.EnrollmentType.APP_DEFENSE_REGISTRAR)
                    .errorType(EnrollmentResult.ErrorType.MISSING_CLAIMS)
                    .build();
        }

        return enrollmentResult;
    }
}
