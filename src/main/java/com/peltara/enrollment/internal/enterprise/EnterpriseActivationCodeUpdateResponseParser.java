/*
 * Reads the reply to an enterprise activation-code update and maps its status code to an
 * EnrollmentResult. parseResponse first parses the body as JSON. It then treats 202 as success,
 * inspects an error code on 404 and passes every other status to the base parser.
 * parseSuccessResponse builds the same bare ENTERPRISE result that a 202 yields.
 */
package com.peltara.enrollment.internal.enterprise;

import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.internal.EnrollmentResponseParser;
import com.peltara.enrollment.internal.EnrollmentResult;
import com.peltara.restclient.LookoutRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class EnterpriseActivationCodeUpdateResponseParser extends EnrollmentResponseParser {

    /**
     * Only these two statuses get their own handling here.
     */
    private static final int HTTP_RESPONSE_ACCEPTED = 202;
    private static final int HTTP_RESPONSE_NOT_FOUND = 404;

    public EnterpriseActivationCodeUpdateResponseParser() {
    }

    @Override
    public final EnrollmentResult parseSuccessResponse(JSONObject jsonBody) {
        return EnrollmentResult.builder()
                .enrollmentType(EnrollmentConfig.EnrollmentType.ENTERPRISE)
                .build();
    }

    @Override
    public final EnrollmentResult parseResponse(EnrollmentConfig.EnrollmentType enrollmentType, LookoutRestResponse restResponse) {
        EnrollmentResult result;
        int responseCode = restResponse.getHttpStatusCode();
        byte[] body = restResponse.getBody();
        String bodyStr;
        // A missing body is replaced by a fixed string, so the parse below always receives text.
        if (body != null) {
            bodyStr = new String(body, LookoutCharsets.UTF_8);
        } else {
            bodyStr = NativeCore.decode(151680237);
        }
        try {
            logger.getClass();
            // Parsing happens before the status switch, so a JSONException here yields
            // RESPONSE_ERROR whatever the status, 202 included.
            JSONObject responseJsonBody = jsonObjectFactory.createJSONObject(bodyStr);
            switch (responseCode) {
                case HTTP_RESPONSE_ACCEPTED:
                    return EnrollmentResult.builder()
                            .enrollmentType(EnrollmentConfig.EnrollmentType.ENTERPRISE)
                            .build();
                case HTTP_RESPONSE_NOT_FOUND:
                    // getString throws when the error key is missing, which also ends in the
                    // RESPONSE_ERROR catch. Example: a 404 whose error code equals the expected
                    // value gives MALFORMED_CODE, and any other code gives RESPONSE_ERROR. These
                    // error results set only the error type, not the enrollment type.
                    String errorCode = responseJsonBody.getString(NativeCore.decode(379461311));
                    if (NativeCore.decode(320976166).equals(errorCode)) {
                        result = EnrollmentResult.builder()
                                .errorType(EnrollmentResult.ErrorType.MALFORMED_CODE)
                                .build();
                    } else {
                        result = EnrollmentResult.builder()
                                .errorType(EnrollmentResult.ErrorType.RESPONSE_ERROR)
                                .build();
                    }
                    if (result != null) {
                        return result;
                    }
                    break;
                default:
                    // Any other status, such as 200 or 500, is left to the base class's handling.
                    return super.parseResponse(enrollmentType, restResponse);
            }
        } catch (JSONException e) {
            // Logs the body text and status, then reports RESPONSE_ERROR.
            logger.error(NativeCore.decode(1892737499), bodyStr, responseCode);
            return EnrollmentResult.builder()
                    .errorType(EnrollmentResult.ErrorType.RESPONSE_ERROR)
                    .build();
        }
        return EnrollmentResult.builder()
                .errorType(EnrollmentResult.ErrorType.BAD_REQUEST)
                .build();
    }
}
