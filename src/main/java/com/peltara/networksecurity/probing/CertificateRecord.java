/*
 * Pairs a certificate with its Bouncy Castle parsed form and a Base64 digest of its encoded public
 * key info, both computed once at construction. Records for non-X.509 certificates, or for ones
 * whose encoding fails, carry null for both fields. If only the key info fails to encode, parsed
 * is set and the hash stays null. CertificatePathValidator compares these fields to match chains
 * against anchors.
 */
package com.peltara.networksecurity.probing;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import app.strings.NativeCore;

public final class CertificateRecord {
    public final Certificate certificate;
    public final X509CertificateHolder parsed;
    public final String publicKeyHash;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(NativeCore.decode(366400570));
        sb.append(this.certificate.getType());
        sb.append(NativeCore.decode(1759125177));
        sb.append(this.parsed.getSubject());
        sb.append(NativeCore.decode(1680187872));
        sb.append(this.parsed.getIssuer());
        sb.append(NativeCore.decode(480019781));
        return sb.append(this.publicKeyHash).append(NativeCore.decode(596657964)).toString();
    }

    public static final Logger log = LoggerFactory.getLogger(CertificateRecord.class);

    public CertificateRecord(Certificate certificate, CertificateDigests certificateDigests) {
        X509CertificateHolder encodedCertificate;
        this.certificate = certificate;
        if (!(certificate instanceof X509Certificate)) {
            encodedCertificate = null;
        } else {
            try {
                X509Certificate x509Certificate = (X509Certificate) certificate;
                // JcaX509CertificateHolder reads the certificate's DER encoding, which is where
                // CertificateEncodingException comes from.
                encodedCertificate = new JcaX509CertificateHolder(x509Certificate);
            } catch (CertificateEncodingException e) {
                log.warn(NativeCore.decode(287298644), e);
                encodedCertificate = null;
            } catch (NullPointerException e) {
                log.error(NativeCore.decode(114253461), e);
                encodedCertificate = null;
            }
        }
        if (encodedCertificate != null) {
            this.parsed = encodedCertificate;
            String hash = null;
            try {
                // Hashing the public key info instead of the whole certificate gives equal hashes
                // to two certificates that hold the same key, such as a reissued root.
                byte[] encoded = encodedCertificate.getSubjectPublicKeyInfo().getEncoded();
                hash = CertificateDigests.computeBase64Digest(encoded);
            } catch (IOException e) {
                CertificateDigests.log.warn(NativeCore.decode(1615334081), e);
            }
            this.publicKeyHash = hash;
            return;
        }
        this.publicKeyHash = null;
        this.parsed = null;
    }
}
