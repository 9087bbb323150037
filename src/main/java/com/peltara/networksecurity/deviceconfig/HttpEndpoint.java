package com.peltara.networksecurity.deviceconfig;

import java.util.List;

import app.strings.NativeCore;

/**
 * Represents a single http endpoint and associated sampling parameters.
 */
public class HttpEndpoint extends MitmEndpoint {

    public final String contentHash;
    public final int numHttpsLinks;
    public final List<String> expectedUrls;

    /**
     * Creates a {@link com.peltara.networksecurity.deviceconfig.HttpEndpoint}.
     *
     * @param url           the HTTP url to sample
     * @param contentHash   the expected content hash
     * @param numHttpsLinks the expected number of https links, or -1 when not given
     * @param expectedUrls  the expected urls
     */
    public HttpEndpoint(String url,
                        String contentHash,
                        Integer numHttpsLinks,
                        List<String> expectedUrls) {
        super(url, "http");
        this.contentHash = getNonNullString(contentHash);
        // -1 matches MitmEndpoint.DEFAULT_INT and means no link count was given.
        this.numHttpsLinks = numHttpsLinks == null ? -1 : numHttpsLinks;
        // A non-null list is wrapped in a read-only view. It is not copied, so changes the caller
        // makes to it still show through.
        this.expectedUrls = getNonNullUnmodifiableStringList(expectedUrls);
    }

    @Override
    public String getContentHash() {
        return contentHash;
    }

    @Override
    public List<String> getExpectedUrls() {
        return expectedUrls;
    }

    @Override
    public int getNumHttpsLinks() {
        return numHttpsLinks;
    }

    @Override
    public String toString() {
        return NativeCore.getString(158740117) + getUrl() +
                NativeCore.getString(925001797) + numHttpsLinks +
                NativeCore.getString(1004738736) + expectedUrls +
                '}';
    }
}
