package com.peltara.restclient.discovery;

import org.bouncycastle.cms.CMSException;

import java.security.cert.CertificateException;

import org.bouncycastle.operator.OperatorCreationException;

/**
 * Interface used to compare a signature against something called 'signature data'.
 */
public interface SignatureVerifier {
    /**
     * Verifies that the signature corresponds to the data.
     *
     * @return true if the data matches the signature - false otherwise
     * @throws CMSException
     * @throws java.security.cert.CertificateException
     * @throws OperatorCreationException
     */
    boolean verify(byte[] data, byte[] signature) throws CMSException, CertificateException, OperatorCreationException;
}
