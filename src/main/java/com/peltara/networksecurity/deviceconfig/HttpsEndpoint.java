package com.peltara.networksecurity.deviceconfig;

import java.util.List;

/**
 * An https endpoint to probe, with the TLS public key hashes, TLS versions and cipher suites that
 * it is expected to present.
 */
public class HttpsEndpoint extends MitmEndpoint {
    public final List<String> hashes;
    public final List<String> tlsVersions;
    public final List<String> androidTlsCipherSuites;

    public HttpsEndpoint(String url,
                         List<String> hashes,
                         List<String> tlsVersions,
                         List<String> androidTlsCipherSuites) {
        super(url, "https");
        this.hashes = getNonNullUnmodifiableStringList(hashes);
        this.tlsVersions = getNonNullUnmodifiableStringList(tlsVersions);
        this.androidTlsCipherSuites = getNonNullUnmodifiableStringList(androidTlsCipherSuites);
    }

    @Override
    public List<String> getHashes() {
        return hashes;
    }

    @Override
    public List<String> getTlsVersions() {
        return tlsVersions;
    }

    @Override
    public List<String> getAndroidTlsCipherSuites() {
        return androidTlsCipherSuites;
    }

    @Override
    public String toString() {
        return "HttpsEndpoint{" + getUrl() + ", " + hashes + ", " + tlsVersions + ", "
                + androidTlsCipherSuites + ", " + getTlsEndpointType() + '}';
    }
}
