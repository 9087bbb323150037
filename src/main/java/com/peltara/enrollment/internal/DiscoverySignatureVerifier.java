package com.peltara.enrollment.internal;

import android.util.Base64;

import com.peltara.androidcommons.crypto.CryptoServiceCore;
import com.peltara.restclient.discovery.SignatureVerifier;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.operator.OperatorCreationException;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Checks the discovery service's signed answers with the discovery verification certificate, for
 * the enrollment's unauthenticated client. The signature arrives Base64-encoded without line
 * breaks.
 */
public final class DiscoverySignatureVerifier implements SignatureVerifier {

    @Override
    public boolean verify(byte[] encodedSignature, byte[] content)
            throws CMSException, CertificateException, OperatorCreationException {
        X509Certificate certificate;
        try {
            certificate = CryptoServiceCore.getDiscoveryVerificationCertificate();
        } catch (Exception e) {
            throw new CertificateException("Unable to get discovery certificate", e);
        }
        byte[] signatureData = Base64.decode(encodedSignature, Base64.NO_WRAP);
        CMSSignedData signedData = new CMSSignedData(new CMSProcessableByteArray(content), signatureData);
        return CryptoServiceCore.instance().verify(signedData, certificate);
    }
}
