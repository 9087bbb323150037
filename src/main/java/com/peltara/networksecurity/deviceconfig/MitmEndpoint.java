package com.peltara.networksecurity.deviceconfig;

import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

/**
 * Describes HTTP(s) parameters used by the network MITM library to validate network egress traffic.
 */
public class MitmEndpoint {
    /**
     * -1 marks an integer that was not given. Validators test for a count that is zero or more.
     */
    public static final int DEFAULT_INT = -1;
    public static final String WILD_CARD = "***";
    @SuppressWarnings("unchecked")
    public static final List<String> EMPTY_STRING_LIST = Collections.EMPTY_LIST;
    /**
     * Never null, because the constructor maps null to "".
     */
    public final String url;
    public final String scheme;

    /**
     * Create a {@link com.peltara.networksecurity.deviceconfig.MitmEndpoint}.
     *
     * @param url    The url to sample.
     * @param scheme specifies the protocol used to retrieve the content.
     */
    public MitmEndpoint(String url, String scheme) {
        this.url = getNonNullString(url);
        this.scheme = getNonNullString(scheme);
    }

    /**
     * @return the url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return the protocol used to retrieve the response body.
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * The expected list of acceptable tls protocol versions.
     */
    public List<String> getTlsVersions() {
        return EMPTY_STRING_LIST;
    }

    /**
     * The expected list of acceptable tls cipher suites.
     */
    public List<String> getAndroidTlsCipherSuites() {
        return EMPTY_STRING_LIST;
    }

    /**
     * List of acceptable TLS public key hashes.
     */
    public List<String> getHashes() {
        return EMPTY_STRING_LIST;
    }

    /**
     * @return the expected hash of the response retrieved by the http client.
     */
    public String getContentHash() {
        return NativeCore.getString(1665826309);
    }

    /**
     * @return the expected number of https links.
     */
    public int getNumHttpsLinks() {
        return DEFAULT_INT;
    }

    /**
     * @return the expected urls.
     */
    public List<String> getExpectedUrls() {
        return EMPTY_STRING_LIST;
    }

    /**
     * @return the type of endpoint for tls evaluation.
     */
    public TlsEndpointType getTlsEndpointType() {
        return TlsEndpointType.LOOKOUT;
    }

    /**
     * Mapping null to "" lets the emptiness checks in ZalraRiaValidator handle a missing value
     * and an empty value alike.
     */
    public String getNonNullString(String input) {
        return input == null ? "" : input;
    }

    public List<String> getNonNullUnmodifiableStringList(List<String> input) {
        // Null gives the shared immutable empty list. Otherwise the result is a read-only view
        // over the caller's list.
        return input == null ? EMPTY_STRING_LIST : Collections.unmodifiableList(input);
    }
}
