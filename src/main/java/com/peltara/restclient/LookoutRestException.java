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

    /** The server refused the request's authorization (HTTP 401). */
    public static class AuthFailureException extends LookoutRestException {

        public AuthFailureException(String message) {
            super(message);
        }
    }
}
