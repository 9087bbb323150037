/*
 * Describes the outcome of an enrollment. It holds an ErrorType that is null on success, plus
 * tokens, device and tenant identifiers, a retry-after value, the enrollment type and a dual
 * enrollment code. builder() returns an EnrollmentResultValueBuilder whose build() creates an
 * EnrollmentResultValue, the concrete class. toString prints a short summary that leaves the
 * tokens out.
 */
package com.peltara.enrollment.internal;

import app.parcel.StringUtils2;

import com.peltara.enrollment.EnrollmentConfig;

import app.strings.NativeCore;

/**
 * Value class that represents the result of an enrollment
 */
public abstract class EnrollmentResult {

    /**
     * Error Type
     */
    public abstract ErrorType getErrorType();

    /**
     * Keymaster token
     */
    public abstract String getKeymasterToken();

    /**
     * Refresh token
     */
    public abstract String getRefreshToken();

    /**
     * Retry-after value.
     */
    public abstract String getRetryAfterValue();

    /**
     * DeviceGuid value
     */
    public abstract String getDeviceGuid();

    /**
     * Tenant name with which an enrollment occurred
     */
    public abstract String getTenantName();

    /**
     * Tenant guid with which an enrollment occurred
     */
    public abstract String getTenantGuid();

    /**
     * Access token
     */
    public abstract String getAccessToken();

    /**
     * The type of enrollment that generated this result.
     */
    public abstract EnrollmentConfig.EnrollmentType getEnrollmentType();

    /**
     * Dual enrollment code.
     */
    public abstract String getDualEnrollmentCode();

    /**
     * Returns true iff this was a successful enrollment result.
     */
    public boolean isSuccess() {
        // Success depends only on the error type. A builder that never sets errorType builds a
        // success even when every token is null.
        return getErrorType() == null;
    }

    /**
     * Enumeration describing the error that occurred during enrollment.
     */
    public enum ErrorType {
        AUTH_ERROR,
        BAD_REQUEST,
        CONFLICT,
        EMAIL_INVALID,
        TOKEN_EXPIRED,
        FAILED,
        INVALID_APP_KEY,
        MALFORMED_CODE,
        MISSING_APP_KEY,
        MISSING_MDM_ID,
        MISSING_CLAIMS,
        MISSING_CODE,
        NOT_ACCEPTABLE,
        NO_CONNECTIVITY,
        CONNECTION_TIMEOUT,
        OUTDATED_CLIENT,
        RATE_LIMITED,
        RESPONSE_ERROR,
        UNKNOWN_RESPONSE_CODE,
        USED_UP,
        CERTIFICATE_EXPIRED,
        CERTIFICATE_INVALID,
        PACKAGE_NAME_INVALID,
        SIGNING_CERTIFICATE_FINGERPRINT_INVALID,
        PLATFORM_INVALID,
        PAYLOAD_INVALID,
        UNSUPPORTED_OS_VERSION,
        DEVICE_ALREADY_ACTIVATED
    }

    /**
     * Each setter returns the builder for chaining. A field never set stays null in the built
     * result.
     */
    public static abstract class Builder {
        public abstract Builder errorType(ErrorType value);

        public abstract Builder keymasterToken(String value);

        public abstract Builder refreshToken(String value);

        public abstract Builder retryAfterValue(String value);

        public abstract Builder deviceGuid(String value);

        public abstract Builder tenantName(String value);

        public abstract Builder tenantGuid(String value);

        public abstract Builder accessToken(String value);

        public abstract Builder enrollmentType(EnrollmentConfig.EnrollmentType value);

        public abstract Builder dualEnrollmentCode(String value);

        public abstract EnrollmentResult build();
    }

    public static Builder builder() {
        EnrollmentResultValue.EnrollmentResultValueBuilder builder =
                new EnrollmentResultValue.EnrollmentResultValueBuilder();
        // Sets the field directly to null, which is also its default, so a fresh builder describes
        // a success until errorType is called.
        builder.errorType = null;
        return builder;
    }

    @Override
    public String toString() {
        // Each text piece comes from NativeCore.decode with a fixed numeric argument.
        StringBuilder builder = new StringBuilder(NativeCore.decode(1962734011));
        // Appends only success, error type, tenant name, tenant GUID and enrollment type. Tokens,
        // device GUID and retry-after are never printed. The dual enrollment code shows only as
        // one of two fixed pieces, chosen by whether it is non-empty.
        builder.append(isSuccess())
                .append(NativeCore.decode(147837848)).append(getErrorType())
                .append(NativeCore.decode(846959710)).append(getTenantName())
                .append(NativeCore.decode(1182818326)).append(getTenantGuid())
                .append(NativeCore.decode(391311480)).append(getEnrollmentType())
                .append(NativeCore.decode(1652643646))
                .append(StringUtils2.isNotEmpty(getDualEnrollmentCode())
                        ? NativeCore.decode(1965539944) : NativeCore.decode(1048354384));
        // The closing piece is appended after the conditional piece, so it follows whichever of
        // the two was chosen.
        builder.append(NativeCore.decode(1057832974));
        return builder.toString();
    }
}
