/*
 * Turns a failed HTTP response into an IdProHostedCoreError. It first tries to read the body as a
 * JSON IdProHostedCoreErrorResponse with Gson, and falls back to the raw text.
 */
package com.peltara.identityprotectionhostedcore.internal;

import com.peltara.identityprotectionhostedcore.IdProHostedCoreError;
import com.peltara.identityprotectionhostedcore.IdProHostedCoreErrorResponse;

import com.google.gson.Gson;

public final class IdProHostedCoreErrorParser {
    public static IdProHostedCoreError parseError(Integer statusCode, byte[] responseBody) {
        IdProHostedCoreErrorResponse errorBody = null;
        String errorMessage = null;
        // With a null body both errorBody and errorMessage stay null, and the error carries only
        // the status code.
        if (responseBody != null) {
            try {
                // The body is decoded as UTF-8 before parsing; if Gson throws, the catch below
                // decodes it again as the plain message.
                errorBody = (IdProHostedCoreErrorResponse) new Gson().fromJson(
                        new String(responseBody, kotlin.text.Charsets.UTF_8),
                        IdProHostedCoreErrorResponse.class);
            } catch (Exception ex) {
                // not a structured error response; keep the raw body as the message
                errorMessage = new String(responseBody, kotlin.text.Charsets.UTF_8);
            }
        }
        // errorBody and errorMessage are never both set here: a parsed body leaves the message
        // null.
        return new IdProHostedCoreError(null, statusCode, errorMessage, errorBody);
    }
}
