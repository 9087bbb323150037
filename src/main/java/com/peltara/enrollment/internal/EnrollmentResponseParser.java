/*
 * Turns a server reply to an enrollment request into an EnrollmentResult. parseResponse decodes
 * the body as UTF-8 and parses it as a JSON object. It collects the strings of the object's
 * "errors" array, then picks a result by HTTP status. 200 and 201 go to the subclass's
 * parseSuccessResponse. Error statuses map to an ErrorType, some of them by scanning the collected
 * strings through findErrorResult, parseKeyedErrors or resultForConflict. If building the JSON
 * object throws a JSONException, the result is RESPONSE_ERROR for every status, including 200.
 */
package com.peltara.enrollment.internal;

import com.peltara.androidcommons.util.JSONObjectFactory;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.restclient.LookoutRestResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for various enrollment response parsers. New enrollment types will need to create a new subclass of this
 * class.
 */
public abstract class EnrollmentResponseParser {

    public final JSONObjectFactory jsonObjectFactory = new JSONObjectFactory();

    /**
     * The logger is named after this base class, so every subclass instance logs under the same
     * name.
     */
    public final Logger logger = LoggerFactory.getLogger(EnrollmentResponseParser.class);

    public EnrollmentResponseParser() {}

    /**
     * Parses a response from the server and returns the result of the enrollment.
     * @param enrollmentType The type of enrollment used to request the response
     * @param response The response from the server
     * @return The {@link EnrollmentResult} as determined based upon the server response.
     */
    public EnrollmentResult parseResponse(EnrollmentConfig.EnrollmentType enrollmentType,
                                          LookoutRestResponse response) {

        int statusCode = response.getHttpStatusCode();
        String responseString;
        final byte[] bodyBytes = response.getBody();
        // A null body becomes the empty string, so the String constructor never sees null and the
        // JSON parse below decides the outcome.
        if (bodyBytes != null) {
            responseString = new String(bodyBytes, LookoutCharsets.UTF_8);
        } else {
            responseString = "";
        }
        ArrayList<String> errorStrings = null;

        try {
            // simply passes up exceptions in cases where the object is empty.
            JSONObject obj = jsonObjectFactory.createJSONObject(responseString);

            // Created only after a successful parse; every call below gets this non-null list,
            // possibly empty.
            errorStrings = new ArrayList<String>();

            try {
                // getJSONArray throws when "errors" is absent or not an array, leaving the list
                // empty. A failure on one element keeps the strings read before it.
                JSONArray errorArray = obj.getJSONArray("errors");
                for(int i = 0; i < errorArray.length(); i++) {
                    String error = errorArray.getString(i);
                    errorStrings.add(error);
                }
            } catch (JSONException exc) {
                // no worries, we just don't have errors to report.
            }

            // Example: status 409 with body {"errors":["device already activated"]} reaches
            // resultForConflict and yields DEVICE_ALREADY_ACTIVATED.
            switch (statusCode) {
                case 200:
                case 201: {
                    return parseSuccessResponse(obj);
                }
                // Only an "errors" key can lead to a specific result, and it checks the list
                // collected above. Other keys are ignored. For example, {"errors":["bad field"]}
                // matches no rule and falls through to BAD_REQUEST.
                case 400: {
                    Iterator iter = obj.keys();

                    while (iter.hasNext()) {
                        String key = (String)iter.next();

                        if ("errors".equals(key)) {
                            EnrollmentResult result = findErrorResult(errorStrings);
                            if (result != null) {
                                return result;
                            }
                        }
                    }

                    logger.error("[Enrollment] Got a bad request response");
                    return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.BAD_REQUEST).build();
                }
                // The body is not read here, but it must still have parsed as JSON; otherwise the
                // catch below returns RESPONSE_ERROR instead of AUTH_ERROR.
                case 401:
                case 403: {
                    logger.error("[Enrollment] Failed with a response code {}", statusCode);
                    return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.AUTH_ERROR).build();
                }
                case 406:
                    return parseKeyedErrors(obj, errorStrings);
                case 409:
                    return resultForConflict(errorStrings);
                // For example, errors ["invite expired"] give TOKEN_EXPIRED; an empty or
                // unrecognised list gives FAILED.
                case 412:
                    EnrollmentResult result = findErrorResult(errorStrings);

                    if (result == null) {
                        logger.error("Enrollment] Got a failed response with no error code");
                        result = EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.FAILED).build();
                    }

                    return result;
                case 426:
                    return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.OUTDATED_CLIENT).build();
                // Covers every status not listed, such as 204 or any 5xx. The full body is logged
                // to help diagnose it.
                default:
                    logger.error("[Enrollment] Got an unknown response code: {} and response body: {}",
                            statusCode,
                            responseString);
                    return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.UNKNOWN_RESPONSE_CODE).build();
            }
        } catch (JSONException exc) {
            // The cast makes slf4j treat the body as one placeholder argument next to the status
            // code.
            logger.error("[Enrollment] Could not parse response: {} for code {}",
                    (Object)responseString, statusCode);
            return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.RESPONSE_ERROR).build();
        }
    }

    /**
     * Sucess responses will vary depending on the enrollment type. This method must be overridden
     * by each parser instance such that the correct result can be created.
     * @param responseObject The {@link JSONObject} containing the parsed response.
     * @return The enrollment result.
     */
    public abstract EnrollmentResult parseSuccessResponse(JSONObject responseObject);

    /**
     * Returns the result for the first string, in list order, that matches one of four rules,
     * tried in this order for each string: the exact invalid application key text, exact "invite
     * expired", exact "invite used up", then any string containing "email" in any case. Returns
     * null for no match or an empty list. Example: ["Email taken", "invite expired"] yields
     * EMAIL_INVALID, because the first element matches before the second is looked at.
     */
    public final EnrollmentResult findErrorResult(ArrayList<String> errors){

        for(String error : errors) {
            if (error.equals("The application_key provided is not valid")) {
                logger.error("[Enrollment] Got an failed response with key [{}]", error);
                return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.INVALID_APP_KEY).build();
            } else if (error.equals("invite expired")) {
                logger.error("[Enrollment] Got an failed response with key [{}]", error);
                return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.TOKEN_EXPIRED).build();
            } else if (error.equals("invite used up")) {
                logger.error("Enrollment] Got a failed response with key [{}]", error);
                return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.USED_UP).build();
            } else if (error.toLowerCase(Locale.US).contains("email")) {
                logger.info("Enrollment] Got a not acceptable response with key [{}]", error);
                return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.EMAIL_INVALID).build();
            }
        }

        return null;
    }

    /**
     * Walks the 406 body's keys in JSONObject iteration order, and the first key that settles a
     * result wins. "malformed" and "missing" decide by their presence alone, whatever their
     * values. "errors" decides only when findErrorResult matches; otherwise the loop moves on. So
     * {"malformed":1,"errors":["invite used up"]} yields MALFORMED_CODE or USED_UP depending on
     * which key comes first.
     */
    public final EnrollmentResult parseKeyedErrors(JSONObject object, ArrayList<String> errorStrings) {
        Iterator iter = object.keys();

        while(iter.hasNext()) {
            String key = (String) iter.next();
            switch (key) {
                case "errors":
                    EnrollmentResult result = findErrorResult( errorStrings);
                    if (result != null) return result;
                    break;
                case "malformed":
                    return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.MALFORMED_CODE).build();
                case "missing":
                    logger.error("[Enrollment] Got an activation data missing response code ({})", key);
                    return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.MISSING_CODE).build();
            }
        }

        // Reached when no key settles a result, including an empty object {}.
        logger.error("[Enrollment] Got a not acceptable response with no error code");
        return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.NOT_ACCEPTABLE).build();
    }

    /**
     * Matches the whole string ignoring case, so "Device Already Activated" yields
     * DEVICE_ALREADY_ACTIVATED. Any other list, including an empty one, yields the generic
     * CONFLICT.
     */
    public final EnrollmentResult resultForConflict(ArrayList<String> errorStrings) {
        for(String error : errorStrings) {
            if (error.equalsIgnoreCase("device already activated")) {
                return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.DEVICE_ALREADY_ACTIVATED).build();
            }
        }

        return EnrollmentResult.builder().errorType(EnrollmentResult.ErrorType.CONFLICT).build();
    }
}
