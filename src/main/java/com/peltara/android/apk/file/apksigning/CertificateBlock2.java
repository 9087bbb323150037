/*
 * Reads one length-prefixed record holding an encoded certificate (a length-prefixed byte array)
 * followed by an int algorithm id, using the sequential read methods inherited from
 * LengthPrefixedReader. Certificate errors are logged and rethrown as ApkSigningException.
 */
package com.peltara.android.apk.file.apksigning;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class CertificateBlock2 extends LengthPrefixedReader {
    public final int algorithmId;
    public final X509Certificate certificate;
    public static final Logger LOG = LoggerFactory.getLogger(CertificateBlock2.class);

    public CertificateBlock2(ByteBuffer byteBuffer) throws ApkSigningException {
        super(byteBuffer);
        try {
            // Factory creation sits in the outer try, so an unavailable certificate type is
            // handled by the outer catch rather than the parsing catch.
            CertificateFactory certificateFactory =
                    CertificateFactory.getInstance(NativeCore.decode(1612877948));
            try {
                this.certificate =
                        (X509Certificate)
                                certificateFactory.generateCertificate(
                                        new ByteArrayInputStream(readBytes()));
                // The id follows the certificate bytes in the record, and the reader only moves
                // forward, so reading it first would misalign both fields.
                this.algorithmId = readInt();
            } catch (CertificateException e) {
                Logger log = LOG;
                String message = NativeCore.decode(1714265483);
                log.error(message, e);
                throw new ApkSigningException(message);
            }
        } catch (CertificateException e2) {
            Logger log = LOG;
            String message = NativeCore.decode(149421186);
            log.error(message, e2);
            throw new ApkSigningException(message);
        }
    }

    public final int getAlgorithmId() {
        return this.algorithmId;
    }

    public final X509Certificate getCertificate() {
        return this.certificate;
    }
}
