package com.peltara.restclient.internal.okhttp;

import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.LoadShedPolicy;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.restclient.rate.RateLimiter;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ResponseParser class that converts an OkHttp Response into LookoutRestResponse and
 * also handles HTTP RateLimit and Retry Responses
 */
public final class ResponseParser {

    /**
     * The limiter is consulted only for failed responses with a service name.
     */
    public final RateLimiter rateLimiter;

    public ResponseParser(RateLimiter rateLimiter) {
        this.rateLimiter = rateLimiter;
    }

    /**
     * Function to check Http response and convert to LookoutRestResponse if response is a success
     * and throw appropriate exception based on error code. If you are calling an API for which RateLimiter
     * is not registered then serviceName can be null - so that it doesn't take care of parsing response
     * and evaluating RateLimiter policy
     *
     * @param resp          the OkHttp response
     * @param serviceName   serviceName for which rateLimiter needs to evaluate policy
     * @return LookoutRestResponse based on parsing the response
     * @throws LookoutRestException
     */
    public final LookoutRestResponse toLookoutResponse(Response resp, String serviceName)
        throws LookoutRestException, RateLimitException {

        byte[] body;

        // When resp.isSuccessful() is false, the body is read and closed first, so it is consumed whether or
        // not an exception follows.
        if (!resp.isSuccessful()) {
            body = readBody(resp);
            Map<String, String> responseHeaders = getHeaders(resp);
            // A null serviceName skips rate limiting, and the failed response is returned as is.
            if (serviceName == null) {
                return new LookoutRestResponse(body, resp.code(), responseHeaders);
            }

            // For 429 and 503, the policy is parsed from the headers and the UTF-8 decoded body
            // and registered with the limiter before the exception is thrown. Callers see
            // RateLimitException rather than a response.
            if (resp.code() == 429 || resp.code() == 503) {
                //Parse the rate limit response
                LoadShedPolicy shedPolicy = rateLimiter.parseRateLimitResponse(
                        serviceName, responseHeaders, new String(body, LookoutCharsets.UTF_8)
                );
                //Add the loadshed policy if needed
                rateLimiter.addPolicyIfNeeded(shedPolicy);
                throw new RateLimitException(shedPolicy,
                        "Service " + serviceName + " unavailable. " + "Try again" + " after " + shedPolicy.getWaitTime() + " ms.");
            }

            // Other failure codes come back as an ordinary response, so callers must check the
            // code themselves.
            return new LookoutRestResponse(body, resp.code(), responseHeaders);
        }

        body = readBody(resp);
        Map<String, String> responseHeaders = getHeaders(resp);
        return new LookoutRestResponse(body, resp.code(), responseHeaders);
    }

    /**
     * Get the response headers (on the subset of headers we can handle)
     *
     * @return unmodifiable map of header names to values
     */
    private static Map<String, String> getHeaders(Response response) {

        HashMap<String, String> headers = new HashMap<>();
        String value;
        // Only one value is kept per header name, so repeated headers collapse to one entry. Names
        // whose value is null are dropped.
        Headers responseHeaders = response.headers();

        for (String name : responseHeaders.names()) {
            value = responseHeaders.get(name);
            if (value != null) {
                headers.put(name, value);
            }
        }
        return Collections.unmodifiableMap(headers);
    }

    /**
     * Function to read the response body from the Http response
     *
     * @param resp the OkHttp response
     * @return the response body bytes to be converted to LookoutRestResponse
     * @throws LookoutRestException
     */
    public static byte[] readBody(Response resp) throws LookoutRestException {
        byte[] bodyBytes;
        ResponseBody body = null;
        try {
            body = resp.body();
            bodyBytes = body.bytes();
        } catch (IOException ie) {
            throw new LookoutRestException("Unable to parse response", ie);
        } finally {
            // The body is closed on both success and failure. An IOException is wrapped in
            // LookoutRestException.
            if (body != null) body.close();
        }
        return bodyBytes;
    }

}
