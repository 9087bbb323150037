/*
 * Turns a successful enterprise enrollment reply into an ENTERPRISE EnrollmentResult. The
 * keymaster token and device GUID are required, while tenant name, tenant GUID and dual-enrollment
 * code are copied only when the reply has them.
 */
package com.peltara.enrollment.internal.enterprise;

import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.internal.EnrollmentResponseParser;
import com.peltara.enrollment.internal.EnrollmentResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class EnterpriseEnrollmentResponseParser extends EnrollmentResponseParser {

    @Override
    public final EnrollmentResult parseSuccessResponse(JSONObject jsonBody) {
        String keymasterTokenClaim = NativeCore.decode(1686325199);
        String deviceGUID = NativeCore.decode(965261072);
        String tenantName = NativeCore.decode(591408680);
        String tenantGUID = NativeCore.decode(396812287);
        String dualEnrollmentCodeClaim = NativeCore.decode(1284809339);

        EnrollmentResult enrollmentResult;
        try {
            EnrollmentResult.Builder builder = EnrollmentResult.builder()
                    .enrollmentType(EnrollmentConfig.EnrollmentType.ENTERPRISE);
            // The required claims are read first; getString throws JSONException if either is
            // missing.
            builder.keymasterToken(jsonBody.getString(keymasterTokenClaim));
            builder.deviceGuid(jsonBody.getString(deviceGUID));

            // has guards the optional claims, so their absence never leads to the MISSING_CLAIMS
            // path.
            if (jsonBody.has(tenantName)) {
                builder.tenantName(jsonBody.getString(tenantName));
            }
            if (jsonBody.has(tenantGUID)) {
                builder.tenantGuid(jsonBody.getString(tenantGUID));
            }
            if (jsonBody.has(dualEnrollmentCodeClaim)) {
                builder.dualEnrollmentCode(jsonBody.getString(dualEnrollmentCodeClaim));
            }

            enrollmentResult = builder.build();
        } catch (JSONException e) {
            // Any JSONException drops all claims read so far and returns MISSING_CLAIMS, and the
            // log names the two required claim keys.
            logger.error(NativeCore.decode(1178619271),
                    keymasterTokenClaim, deviceGUID
            );

            enrollmentResult = EnrollmentResult.builder()
                    .enrollmentType(EnrollmentConfig.EnrollmentType.ENTERPRISE)
                    .errorType(EnrollmentResult.ErrorType.MISSING_CLAIMS)
                    .build();
        }
        return enrollmentResult;
    }
}
