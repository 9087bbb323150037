/*
 * Joins two X509 trust managers: a server chain passes if either manager accepts it, while client
 * checks and accepted issuers come from the primary only.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.networking;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CompositeTrustManager implements X509TrustManager {
    public final X509TrustManager primaryTrustManager;
    public final X509TrustManager fallbackTrustManager;

    public CompositeTrustManager(X509TrustManager primary, X509TrustManager fallback) {
        this.primaryTrustManager = primary;
        this.fallbackTrustManager = fallback;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        this.primaryTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // The fallback is asked first, and only its CertificateException passes the chain on to
        // the primary, whose own exception then reaches the caller. In SslSocketFactoryMaker the
        // fallback is the manager built from the bundled certificate.
        try {
            this.fallbackTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            this.primaryTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.primaryTrustManager.getAcceptedIssuers();
    }
}
