package com.peltara.androidcommons.crypto;

import com.peltara.security.crypto.CryptoService;

import java.security.cert.X509Certificate;

/**
 * The SDK's shared crypto service: instance() is CryptoService's keystore-backed provider, and the
 * discovery verification certificate is read from that keystore.
 */
public final class CryptoServiceCore extends CryptoService {
    /** Keystore alias of the certificate that signs the discovery service's answers. */
    public static final String DISCOVERY_CERTIFICATE_ALIAS = "discovery";

    private CryptoServiceCore() {
    }

    public static X509Certificate getDiscoveryVerificationCertificate() throws Exception {
        return instance().getCertificate(DISCOVERY_CERTIFICATE_ALIAS);
    }
}
