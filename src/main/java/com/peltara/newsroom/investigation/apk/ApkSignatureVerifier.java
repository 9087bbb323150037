package com.peltara.newsroom.investigation.apk;

import android.content.pm.PackageInfo;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

/**
 * Gives the certificate chains that signed an installed package (see
 * SignatureCertificateExtractor).
 */
public class ApkSignatureVerifier {

    public ArrayList<CertificateIdentifiers> getCertificateChains(PackageInfo packageInfo)
            throws GeneralSecurityException {
        return SignatureCertificateExtractor.extractCertificateChains(packageInfo);
    }
}
