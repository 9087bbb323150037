/*
 * Parses a length-prefixed run of encoded certificates into X509Certificate objects, kept in read
 * order in a list that getCertificates returns directly rather than as a copy.
 */
package com.peltara.android.apk.file.apksigning;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class CertificateBlock extends LengthPrefixedReader {
    public static final Logger LOG = LoggerFactory.getLogger(CertificateBlock.class);
    public final ArrayList certificates = new ArrayList();

    public CertificateBlock(ByteBuffer buffer) throws ApkSigningException {
        super(buffer);
        CertificateFactory certFactory = null;
        try {
            certFactory = CertificateFactory.getInstance(NativeCore.decrypt(1008653796));
        } catch (CertificateException e) {
            String errorStr = NativeCore.decrypt(1861750299);
            LOG.error(errorStr, e);
            throw new ApkSigningException(errorStr);
        }
        // Each readBytes call yields one certificate's bytes until position reaches length, so an
        // empty block gives an empty list, while one unparsable certificate aborts the whole block
        // with ApkSigningException.
        while (position < length) {
            ByteArrayInputStream is = new ByteArrayInputStream(readBytes());
            try {
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(is);
                certificates.add(cert);
            } catch (CertificateException e2) {
                String errorStr2 = NativeCore.decrypt(690571437);
                LOG.error(errorStr2, e2);
                throw new ApkSigningException(errorStr2);
            }
        }
    }

    public final ArrayList getCertificates() {
        return this.certificates;
    }
}
