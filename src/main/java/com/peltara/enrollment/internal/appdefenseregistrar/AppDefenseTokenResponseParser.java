package com.peltara.enrollment.internal.appdefenseregistrar;

import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.internal.EnrollmentResponseParser;
import com.peltara.enrollment.internal.EnrollmentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the token endpoint's success body (an OAuth 2 client-credentials answer) into a result
 * that carries the access token.
 */
public final class AppDefenseTokenResponseParser extends EnrollmentResponseParser {

    public static final String ACCESS_TOKEN = "access_token";

    @Override
    public final EnrollmentResult parseSuccessResponse(JSONObject jsonBody) {
        try {
            return EnrollmentResult.builder()
                    .enrollmentType(EnrollmentConfig.EnrollmentType.APP_DEFENSE_REGISTRAR)
                    .accessToken(jsonBody.getString(ACCESS_TOKEN))
                    .build();
        } catch (JSONException e) {
            logger.error("[Enrollment] token response has no {}", ACCESS_TOKEN);
            return EnrollmentResult.builder()
                    .enrollmentType(EnrollmentConfig.EnrollmentType.APP_DEFENSE_REGISTRAR)
                    .errorType(EnrollmentResult.ErrorType.MISSING_CLAIMS)
                    .build();
        }
    }
}
