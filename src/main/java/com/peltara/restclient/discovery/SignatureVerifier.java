package com.peltara.restclient.discovery;

import verification.VerificationException;

import java.security.cert.CertificateException;

import signature.SignatureVerifierException;

/**
 * Interface used to compare a signature against something called 'signature data'.
 */
public interface SignatureVerifier {
    /**
     * Verifies that the signature corresponds to the data.
     *
     * @return true if the data matches the signature - false otherwise
     * @throws VerificationException
     * @throws java.security.cert.CertificateException
     * @throws SignatureVerifierException
     */
    boolean verify(byte[] data, byte[] signature) throws VerificationException, CertificateException, SignatureVerifierException;
}
