package com.peltara.restclient;

import com.peltara.androidcommons.util.LookoutCharsets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper class used to consolidate the http status, body, and headers for a
 * REST response.
 *
 */
public class LookoutRestResponse {

    /** Body of REST response */
    public final byte[] mBody;

    /**
     * REST response's http response and status code.
     */
    public final int mHttpStatusCode;

    /** REST response's http headers */
    public final HashMap<String, String> mHeaders;

    /**
     * Creates a new response object with a content body, http status code
     * and the response header fields.
     *
     * @param body  Content body.  If null, an empty byte array is used.
     * @param httpStatusCode Http status code.
     * @param headers Header values.  If null, empty header values are used.
     */
    public LookoutRestResponse(byte[] body, int httpStatusCode,
            Map<String, String> headers) {
        // The caller's array is cloned, so changing it after construction does not alter this
        // response. A null body becomes an empty array, so equals, hashCode and getBody never meet
        // null.
        mBody = (body == null) ? new byte[0] : body.clone();
        mHttpStatusCode = httpStatusCode;
        // The headers are copied into a new map, so later changes to the caller's map are not seen
        // here.
        mHeaders = (headers == null) ? new HashMap<String, String>()
                : new HashMap<String, String>(headers);
    }

    /**
     * Returns the contents of the body as a string
     *
     * @param contentType the contentType of the body
     * @param body the byte array contents
     * @return the string representation of the body
     */
    public static String getBodyStringIgnoreBinaryBodies(String contentType, byte[] body) {
        String bodyString = null;
        if (contentType != null) {
            // This is a prefix match, so a content type with parameters, such as "image/png;
            // name=x", still counts as binary.
            for (ContentType r: ContentType.KNOWN_BINARY_CONTENT_TYPES) {
                boolean is_binary = contentType.startsWith(r.getContentType());
                is_binary |= contentType.startsWith("image/");
                if (is_binary) {
                    bodyString = "** BINARY BODY OMITTED **";
                    break;
                }
            }
        }
        if (bodyString == null) {
            // If no binary type matched, the body is decoded as UTF-8 text. A null body gives an
            // empty string.
            bodyString = ((body == null) ? ""
                    : new String(body, LookoutCharsets.UTF_8));
        }
        return bodyString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        LookoutRestResponse other = (LookoutRestResponse) obj;
        // The bodies are compared by content, not by array reference.
        if (!Arrays.equals(mBody, other.mBody)) {
            return false;
        }

        if (!mHeaders.equals(other.mHeaders)) {
            return false;
        }

        if (mHttpStatusCode != other.mHttpStatusCode){
            return false;
        }

        return true;
    }

    /**
     * A copy is returned so callers cannot change the stored body through it.
     */
    public byte[] getBody() {
        return mBody.clone();
    }

    public Map<String, String> getHeaders() {
        return new HashMap<String, String>(mHeaders);
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    @Override
    public int hashCode() {
        // This uses the same three fields as equals, so equal responses always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(mBody);
        result = prime * result + mHeaders.hashCode();
        result = prime * result + mHttpStatusCode;
        return result;
    }

    @Override
    public String toString() {
        Map<String, String> headers = new HashMap<String, String>(mHeaders);
        // The signature is masked only in the local copy. mHeaders keeps the real value. The key
        // match is exact and case-sensitive.
        if (headers.containsKey("Content-Signature")) {
            headers.put("Content-Signature",
                    " ** Content-Signature removed **");
        }
        // The content type is read with the exact key "Content-Type". If that header is absent,
        // the body is decoded as text.
        return "LookoutRestResponse [mBody=" +
                getBodyStringIgnoreBinaryBodies(
                        mHeaders.get("Content-Type"),
                        mBody) + ", mHttpStatusCode=" + mHttpStatusCode +
                        ", mHeaders=" + headers + "]";
    }
}
