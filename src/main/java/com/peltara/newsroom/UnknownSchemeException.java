/*
 * A URISyntaxException that takes the given string as input, with the reason always "unknown
 * scheme".
 */
package com.peltara.newsroom;

import java.net.URISyntaxException;

public final class UnknownSchemeException extends URISyntaxException {
    public UnknownSchemeException(String str) {
        super(str, "unknown scheme");
    }
}
