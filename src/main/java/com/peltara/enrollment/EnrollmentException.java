package com.peltara.enrollment;

import com.peltara.enrollment.internal.EnrollmentResult;

/**
 * Enrollment failed: the error type, when a retry may be made and whether it may be made.
 */
public class EnrollmentException extends Exception {

    private final EnrollmentResult.ErrorType errorType;
    public final long retryAfterMillis;
    public final boolean retryable;
    public final boolean fatal;

    public EnrollmentException(EnrollmentResult.ErrorType errorType, long retryAfterMillis, boolean retryable, boolean fatal) {
        super(String.valueOf(errorType));
        this.errorType = errorType;
        this.retryAfterMillis = retryAfterMillis;
        this.retryable = retryable;
        this.fatal = fatal;
    }

    public EnrollmentResult.ErrorType getErrorType() {
        return errorType;
    }
}
