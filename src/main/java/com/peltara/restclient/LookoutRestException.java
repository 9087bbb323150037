package com.peltara.restclient;

/**
 * A REST request could not be built, sent or answered.
 */
public class LookoutRestException extends Exception {

    public LookoutRestException(String message) {
        super(message);
    }

    public LookoutRestException(String message, Throwable cause) {
        super(message, cause);
    }
}
