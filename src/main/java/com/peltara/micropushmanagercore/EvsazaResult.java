/*
 * Wraps a status code and classifies it: 200–299 counts as success, 500–599 as retryable, and
 * anything else as neither.
 */
package com.peltara.micropushmanagercore;

import app.strings.NativeCore;

public class EvsazaResult {
    public final int statusCode;

    /**
     * Reasons carried by EvsazaTokenException; nothing in this class derives one from statusCode.
     */
    public enum ErrorType {
        BAD_TOKEN_FORMAT,
        TOKEN_ALREADY_REGISTERED,
        PUSH_SERVICE_UNAVAILABLE
    }

    public EvsazaResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatus() {
        return statusCode;
    }

    public boolean wasSuccessful() {
        // Example: 204 succeeds and cannot retry, 503 fails and can retry, and 404 does neither.
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean canRetry() {
        return statusCode >= 500 && statusCode < 600;
    }

    @Override
    public String toString() {
        return NativeCore.getString(1939676944)
                + statusCode
                + NativeCore.getString(1632538567)
                + wasSuccessful()
                + NativeCore.getString(1190303670)
                + canRetry()
                + NativeCore.getString(481878420);
    }
}
