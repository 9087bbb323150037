/*
 * Holds one response's body, status code and headers. The body array is cloned on the way in and
 * out, and the header map is copied, so later changes to the caller's objects don't reach it.
 * Equality and hashing use all three values, and toString masks one header and hides binary
 * bodies.
 */
package com.peltara.restclient;

import com.google.common.base.Charsets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * This class encapsulates the response for any {@link RestClient} request.
 *
 */
public final class RestResponse {

    public final byte[] body;

    public final HashMap headers;

    public final int statusCode;

    /**
     * Creates a response object.
     *
     * @param body the body
     * @param statusCode the status code
     * @param headers the headers
     */
    public RestResponse(byte[] body, int statusCode, Map<String, String> headers) {
        this.body = body.clone();
        this.statusCode = statusCode;

        // A null header map becomes an empty one, so headers is never null.
        if (headers == null) {
            this.headers =  new HashMap();
        } else {
            this.headers = new HashMap(headers);
        }
    }

    /**
     * Getter for the response body byte array
     */
    public final byte[] getBody() {
        return body.clone();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        final RestResponse otherObj = (RestResponse) other;
        // Bodies are compared by content, not by array identity.
        if (!Arrays.equals(body, otherObj.body)) {
            return false;
        }
        if (!headers.equals(otherObj.headers)) {
            return false;
        }
        return statusCode == otherObj.statusCode;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(body);
        result = prime * result + headers.hashCode();
        result = prime * result + statusCode;
        return result;
    }

    @Override
    public final String toString() {
        // Masking works on a copy, so the stored headers keep the real value; key lookups are
        // case-sensitive because the keys are plain strings in a HashMap.
        HashMap headersMap = new HashMap(this.headers);

        String key = onnotv.f_2.a(41876);
        if (headersMap.containsKey(key)) {
            headersMap.put(key, onnotv.f_2.a(41877));
        }
        String contentType = (String) headers.get(onnotv.f_2.a(41878));

        String payload = null;

        if (contentType != null) {
            // The extra prefix is tested inside the loop, so it only matters when the known binary
            // type list has at least one entry.
            for (ContentType eachType : ContentType.KNOWN_BINARY_CONTENT_TYPES) {
                if (contentType.startsWith(eachType.getContentType()) ||
                        contentType.startsWith(onnotv.f_2.a(41879))) {
                    payload = onnotv.f_2.a(41880);
                    break;
                }
            }


        }


        if (payload == null) {
            if (body == null) {
                payload = onnotv.f_2.a(41881);
            } else {
                // Any other body is decoded as UTF-8 text.
                payload = new String(body, Charsets.UTF_8);
            }
        }

        return new StringBuilder(onnotv.f_2.a(41882)).append(payload)
                .append(onnotv.f_2.a(41883)).append(statusCode)
                .append(onnotv.f_2.a(41884)).append(headersMap)
                .append(onnotv.f_2.a(41885)).toString();
    }
}
