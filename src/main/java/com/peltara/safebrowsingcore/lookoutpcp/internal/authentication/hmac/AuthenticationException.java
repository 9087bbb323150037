/*
 * Signals an authentication failure as a SafeBrowsingException with a fixed NativeCore message.
 * The second constructor also keeps the underlying exception as the cause.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac;

import com.peltara.safebrowsingcore.SafeBrowsingException;

import app.strings.NativeCore;

public final class AuthenticationException extends SafeBrowsingException {

    public AuthenticationException() {
        super(NativeCore.getString(95624636));
    }

    public AuthenticationException(Exception cause) {
        super(NativeCore.getString(1162283692), cause);
    }
}
