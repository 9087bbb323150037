package com.peltara.androidcommons;

/**
 * Base checked exception of the SDK.
 */
public class LookoutException extends Exception {

    public LookoutException() {
    }

    public LookoutException(String detailedMessage) {
        super(detailedMessage);
    }

    public LookoutException(Throwable throwable) {
        super(throwable);
    }

    public LookoutException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }
}
