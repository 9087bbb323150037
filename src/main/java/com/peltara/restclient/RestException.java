/*
 * Checked exceptions for failed rest calls, optionally carrying a cause; HttpException is a
 * subtype built from a message only.
 */
package com.peltara.restclient;

public class RestException extends Exception {

    public RestException(String detailMessage) {
        super(detailMessage);
    }

    public RestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


    public static final class HttpException extends RestException {

        public HttpException(String detailMessage) {
            super(detailMessage);

        }
    }
}
