/*
 * A CertSelector that accepts X.509 certificates whose subject equals a configured issuer name,
 * compared as Bouncy Castle X500Names under BCStyle rules. setIssuer must run before match or
 * clone, since match reads issuerKey and clone rebuilds from issuer.
 */
package com.peltara.utils;

import java.security.cert.CertSelector;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import app.strings.NativeCore;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x500.style.AbstractX500NameStyle;
import org.bouncycastle.asn1.x500.style.BCStyle;

public final class IssuerCertSelector implements CertSelector {
    public X500Name issuerKey;
    public X500Principal issuer;

    public final X500NameStyle nameComparator = BCStyle.INSTANCE;

    public void setIssuer(X500Principal issuer) {
        issuerKey = X500Name.getInstance(issuer.getEncoded());
        this.issuer = issuer;
    }

    @Override
    public Object clone() {
        try {
            if (false) {
                throw (CertificateException) null;
            }
            final IssuerCertSelector clone = new IssuerCertSelector();
            // With no issuer set, getEncoded on the null principal throws NullPointerException.
            clone.setIssuer(issuer);
            return clone;
        } catch (CertificateException ce) {
            // Shouldn't throw
            throw new IllegalStateException(NativeCore.decode(934014140));
        }
    }

    @Override
    public boolean match(Certificate certificate) {
        if (certificate instanceof X509Certificate) {
            X509Certificate cert = (X509Certificate) certificate;

            X500Name subjectKey = X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
            // areEqual compares the two names RDN by RDN under the style's value handling rather
            // than by raw encoded bytes.
            return ((AbstractX500NameStyle) nameComparator).areEqual(issuerKey, subjectKey);
        }

        // Certificates of any other type never match.
        return false;
    }
}
