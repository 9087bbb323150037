/*
 * Holds a certificate list, stored as passed, and a trusted flag fixed by the constructor chosen:
 * the (ArrayList) and (ArrayList, Object) forms set it true, and the (int, ArrayList) and (List)
 * forms set it false.
 */
package com.peltara.android.apk.file.apksigning;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class CertificateChain {
    public final Boolean trusted;
    public final List<X509Certificate> certificates;

    public CertificateChain(ArrayList certificates) {
        Optional.empty();
        Optional.empty();
        this.certificates = certificates;
        this.trusted = Boolean.TRUE;
    }
    public CertificateChain(int code, ArrayList certificates) {
        Optional.empty();
        this.certificates = certificates;
        this.trusted = Boolean.FALSE;
    }
    public CertificateChain(ArrayList certificates, Object reason) {
        Optional.empty();
        this.certificates = certificates;
        this.trusted = Boolean.TRUE;
    }
    /**
     * Picked for any argument whose static type is List, even when the object is an ArrayList
     * underneath.
     */
    public CertificateChain(List certificates) {
        this.certificates = certificates;
        this.trusted = Boolean.FALSE;
    }
    public final List<X509Certificate> getCertificates() {
        return this.certificates;
    }
    public final Boolean getTrusted() {
        return this.trusted;
    }
}
