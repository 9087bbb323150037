/*
 * Concrete, final value class behind EnrollmentResult, together with its builder. The builder
 * gathers ten fields through chained setters, and build() passes them to the constructor. The
 * constructor stores them in final fields that the getters return unchanged. equals and hashCode
 * use all ten fields with null-aware checks, so results built from the same values are equal and
 * hash alike.
 */
package com.peltara.enrollment.internal;

import com.peltara.enrollment.EnrollmentConfig;

public final class EnrollmentResultValue extends EnrollmentResult {

    /**
     * Parameter order differs from field declaration order: deviceGuid is third and refreshToken
     * seventh. Eight parameters are Strings, so a swapped argument still compiles; build() passes
     * them in this signature's order.
     */
    public EnrollmentResultValue(ErrorType errorType, String keymasterToken,
                          String deviceGuid,
                          String tenantName, String tenantGuid, String accessToken,
                          String refreshToken, String retryAfterValue,
                          EnrollmentConfig.EnrollmentType enrollmentType,
                          String dualEnrollmentCode) {
        this.errorType = errorType;
        this.keymasterToken = keymasterToken;
        this.deviceGuid = deviceGuid;
        this.tenantName = tenantName;
        this.tenantGuid = tenantGuid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.retryAfterValue = retryAfterValue;
        this.enrollmentType = enrollmentType;
        this.dualEnrollmentCode = dualEnrollmentCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Accepts any EnrollmentResult, not only this class, and compares through getters. An
        // instance can therefore equal another EnrollmentResult subclass with the same getter
        // values.
        if (!(o instanceof EnrollmentResult)) {
            return false;
        }

        EnrollmentResult that = (EnrollmentResult)o;
        // Each field is null-safe: null equals only null. So a null token and an empty-string
        // token make two results unequal.
        return (this.errorType == null ? that.getErrorType() == null :
                this.errorType.equals(that.getErrorType())) &&
                (this.keymasterToken == null ? that.getKeymasterToken() == null :
                        this.keymasterToken.equals(that.getKeymasterToken())) &&
                (this.deviceGuid == null ? that.getDeviceGuid() == null :
                        this.deviceGuid.equals(that.getDeviceGuid())) &&
                (this.tenantName == null ? that.getTenantName() == null :
                        this.tenantName.equals(that.getTenantName())) &&
                (this.tenantGuid == null ? that.getTenantGuid() == null :
                        this.tenantGuid.equals(that.getTenantGuid())) &&
                (this.accessToken == null ? that.getAccessToken() == null :
                        this.accessToken.equals(that.getAccessToken())) &&
                (this.refreshToken == null ? that.getRefreshToken() == null :
                        this.refreshToken.equals(that.getRefreshToken())) &&
                (this.retryAfterValue == null ? that.getRetryAfterValue() == null :
                        this.retryAfterValue.equals(that.getRetryAfterValue())) &&
                (this.enrollmentType == null ? that.getEnrollmentType() == null :
                        this.enrollmentType.equals(that.getEnrollmentType())) &&
                (this.dualEnrollmentCode == null ? that.getDualEnrollmentCode() == null :
                        this.dualEnrollmentCode.equals(that.getDualEnrollmentCode()));
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0, matching the null-equals-null rule in equals.
        int errorTypeHashcode = errorType == null ? 0 : errorType.hashCode();
        int tokenHashcode = keymasterToken == null ? 0 : keymasterToken.hashCode();
        int guidHashcode = deviceGuid == null ? 0 : deviceGuid.hashCode();
        int nameHashCode = tenantName == null ? 0 : tenantName.hashCode();
        int tenantGuidHashCode = tenantGuid == null ? 0 : tenantGuid.hashCode();
        int accessTokenHashCode = accessToken == null ? 0 : accessToken.hashCode();
        int refreshTokenHashCode = refreshToken == null ? 0 : refreshToken.hashCode();
        int retryAfterValueHashCode = retryAfterValue == null ? 0 : retryAfterValue.hashCode();
        int enrollmentTypeHashCode = enrollmentType == null ? 0 : enrollmentType.hashCode();
        int dualEnrollmentCodeHashCode = dualEnrollmentCode == null ? 0 : dualEnrollmentCode.hashCode();


        // Since ^ binds looser than *, each step is (previous * 1000003) ^ nextHash. It starts
        // from errorTypeHash ^ 1000003 and folds the fields in constructor order; int overflow
        // simply wraps. Example: a null errorType starts the chain at 0 ^ 1000003 = 1000003.
        // Changing which fields feed this chain requires the same change in equals, or equal
        // objects could hash differently.
        return (((((((((errorTypeHashcode ^ 1000003) * 1000003 ^ tokenHashcode) * 1000003 ^
                guidHashcode) * 1000003 ^ nameHashCode) * 1000003 ^ tenantGuidHashCode) * 1000003 ^
                accessTokenHashCode) * 1000003 ^ refreshTokenHashCode) * 1000003 ^
                retryAfterValueHashCode) * 1000003 ^ enrollmentTypeHashCode) * 1000003 ^ dualEnrollmentCodeHashCode;
    }

    @Override
    public final ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public final String getKeymasterToken() {
        return keymasterToken;
    }

    @Override
    public final String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public final String getRetryAfterValue() {
        return retryAfterValue;
    }

    @Override
    public final String getDeviceGuid() {
        return deviceGuid;
    }

    @Override
    public final String getTenantName() {
        return tenantName;
    }

    @Override
    public final String getTenantGuid() {
        return tenantGuid;
    }

    @Override
    public final String getAccessToken() {
        return accessToken;
    }

    @Override
    public final EnrollmentConfig.EnrollmentType getEnrollmentType() {
        return enrollmentType;
    }

    @Override
    public final String getDualEnrollmentCode() {
        return dualEnrollmentCode;
    }


    /**
     * Public and final: set once by the constructor and readable directly as well as through the
     * getters.
     */
    public final ErrorType errorType;
    public final String keymasterToken;
    public final String refreshToken;
    public final String retryAfterValue;
    public final String deviceGuid;
    public final String tenantName;
    public final String tenantGuid;
    public final String accessToken;
    public final EnrollmentConfig.EnrollmentType enrollmentType;
    public final String dualEnrollmentCode;

    /**
     * A mutable builder with public fields and no synchronization. build() copies the current
     * values into a new object, so later setter calls do not affect results already built.
     */
    public static final class EnrollmentResultValueBuilder extends EnrollmentResult.Builder {

        public EnrollmentResultValueBuilder() {}

        @Override
        public final Builder errorType(ErrorType paramErrorType) {
            this.errorType = paramErrorType;
            return this;
        }

        @Override
        public final Builder keymasterToken(String paramString) {
            this.keymasterToken = paramString;
            return this;
        }

        @Override
        public final Builder refreshToken(String paramString) {
            this.refreshToken = paramString;
            return this;
        }

        @Override
        public final Builder retryAfterValue(String paramString) {
            this.retryAfterValue = paramString;
            return this;
        }

        @Override
        public final Builder deviceGuid(String paramString) {
            this.deviceGuid = paramString;
            return this;
        }

        @Override
        public final Builder tenantName(String paramString) {
            this.tenantName = paramString;
            return this;
        }

        @Override
        public final Builder tenantGuid(String paramString) {
            this.tenantGuid = paramString;
            return this;
        }

        @Override
        public final Builder accessToken(String paramString) {
            this.accessToken = paramString;
            return this;
        }

        @Override
        public final Builder enrollmentType(EnrollmentConfig.EnrollmentType paramEnrollmentType) {
            this.enrollmentType = paramEnrollmentType;
            return this;
        }

        @Override
        public final Builder dualEnrollmentCode(String paramString) {
            this.dualEnrollmentCode = paramString;
            return this;
        }

        @Override
        public final EnrollmentResult build() {
            return new EnrollmentResultValue(this.errorType, this.keymasterToken,
                    this.deviceGuid, this.tenantName, this.tenantGuid, this.accessToken,
                    this.refreshToken, this.retryAfterValue, this.enrollmentType, this.dualEnrollmentCode);
        }

        /**
         * Public so that EnrollmentResult.builder() can write errorType directly without going
         * through the setter.
         */
        public ErrorType errorType;
        public String keymasterToken;
        public String deviceGuid;
        public String tenantName;
        public String tenantGuid;
        public String accessToken;
        public String refreshToken;
        public String retryAfterValue;
        public EnrollmentConfig.EnrollmentType enrollmentType;
        public String dualEnrollmentCode;
    }
}
