package com.peltara.sdkcoresecurity;

/**
 * An SDK operation failed; the error type says why.
 */
public class SdkCoreException extends Exception {

    private final SdkErrorType errorType;

    public SdkCoreException(SdkErrorType errorType, Throwable cause) {
        super(String.valueOf(errorType), cause);
        this.errorType = errorType;
    }

    public SdkErrorType getErrorType() {
        return errorType;
    }
}
