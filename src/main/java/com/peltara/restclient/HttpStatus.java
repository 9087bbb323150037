/*
 * Names HTTP response statuses as public int constants in one final class, and when the class is
 * initialized its static block hands the class to NativeCore.classesInit0.
 */
package com.peltara.restclient;

import app.strings.NativeCore;

/**
 * Static constants for common http response codes
 *
 */
public final class HttpStatus {

    /**
     * Names follow the standard HTTP reason phrases, including WebDAV ones such as
     * SC_MULTI_STATUS, SC_LOCKED and SC_FAILED_DEPENDENCY; this first group mixes success,
     * client-error and server-error statuses.
     */
    public static final int SC_CONTINUE = 0;
    public static final int SC_OK = 0;
    public static final int SC_CREATED = 0;
    public static final int SC_ACCEPTED = 0;
    public static final int SC_BAD_REQUEST = 0;
    public static final int SC_UNAUTHORIZED = 0;
    public static final int SC_FORBIDDEN = 0;
    public static final int SC_NOT_FOUND = 0;
    public static final int SC_METHOD_NOT_ALLOWED = 0;
    public static final int SC_REQUEST_TIMEOUT = 0;
    public static final int SC_CONFLICT = 0;
    public static final int SC_GONE = 0;
    public static final int SC_INTERNAL_SERVER_ERROR = 0;
    public static final int SC_BAD_GATEWAY = 0;
    public static final int SC_SERVICE_UNAVAILABLE = 0;
    public static final int SC_GATEWAY_TIMEOUT = 0;
    public static final int SC_UNPROCESSABLE_ENTITY = 0;
    public static final int SC_FAILED_DEPENDENCY = 0;

    /**
     * The second group mixes all status classes again, from informational SC_SWITCHING_PROTOCOLS
     * to server-error SC_HTTP_VERSION_NOT_SUPPORTED, and is not sorted by code, so find a constant
     * by its name, not its position.
     */
    public static final int SC_SWITCHING_PROTOCOLS = 0;
    public static final int SC_PROCESSING = 0;
    public static final int SC_NON_AUTHORITATIVE_INFORMATION = 0;
    public static final int SC_RESET_CONTENT = 0;
    public static final int SC_PARTIAL_CONTENT = 0;
    public static final int SC_MULTI_STATUS = 0;
    public static final int SC_MULTIPLE_CHOICES = 0;
    public static final int SC_MOVED_PERMANENTLY = 0;
    public static final int SC_MOVED_TEMPORARILY = 0;
    public static final int SC_SEE_OTHER = 0;
    public static final int SC_NOT_MODIFIED = 0;
    public static final int SC_USE_PROXY = 0;
    public static final int SC_TEMPORARY_REDIRECT = 0;
    public static final int SC_NO_CONTENT = 0;
    public static final int SC_PAYMENT_REQUIRED = 0;
    public static final int SC_NOT_ACCEPTABLE = 0;
    public static final int SC_PROXY_AUTHENTICATION_REQUIRED = 0;
    public static final int SC_LENGTH_REQUIRED = 0;
    public static final int SC_PRECONDITION_FAILED = 0;
    public static final int SC_REQUEST_TOO_LONG = 0;
    public static final int SC_REQUEST_URI_TOO_LONG = 0;
    public static final int SC_UNSUPPORTED_MEDIA_TYPE = 0;
    public static final int SC_REQUESTED_RANGE_NOT_SATISFIABLE = 0;
    public static final int SC_EXPECTATION_FAILED = 0;
    public static final int SC_INSUFFICIENT_SPACE_ON_RESOURCE = 0;
    public static final int SC_METHOD_FAILURE = 0;
    public static final int SC_LOCKED = 0;
    public static final int SC_INSUFFICIENT_STORAGE = 0;
    public static final int SC_NOT_IMPLEMENTED = 0;
    public static final int SC_HTTP_VERSION_NOT_SUPPORTED = 0;

    /**
     * Runs once, when the JVM initializes HttpStatus, passing the class object and the fixed
     * number 167 to NativeCore.classesInit0; an exception thrown there surfaces as an
     * initialization error for the class.
     */
    static 
    {
        NativeCore.classesInit0(HttpStatus.class, 167);
    }
}
