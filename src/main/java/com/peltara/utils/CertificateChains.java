/*
 * Works with the certificates carried in CMS signed data through Bouncy Castle, and registers the
 * provider returned by CryptoProvider with java.security.Security when the class loads.
 * getCertificates converts every embedded certificate holder to a JCA X509Certificate. buildChain
 * uses that list as the pool from which it climbs from an entry certificate to its issuers,
 * matching names with IssuerCertSelector. findValidChain instead checks each signer against the
 * certificates named by its signer ID. buildChain reports any failure as a CertificateException,
 * while findValidChain logs failures and returns whatever it has collected.
 */
package com.peltara.utils;

import com.peltara.security.crypto.CryptoProvider;

import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.OperatorException;
import org.bouncycastle.util.Store;

/**
 * Utilities to handle ASN.1 signed payloads.
 */
public final class CertificateChains {
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(CertificateChains.class);

    static {
        Security.addProvider(CryptoProvider.getDefaultSecurityProvider());
    }

    /**
     * List all encoded certificates in a given signed payload.
     *
     * @param signedPayload Input signed payload.
     * @return List of embedded certificates.
     */
    @SneakyThrows
    public static ArrayList<X509Certificate> getCertificates(CMSSignedData signedPayload) {
        ArrayList<X509Certificate> verifiedCerts = new ArrayList<>();
        JcaX509CertificateConverter parser = new JcaX509CertificateConverter();

        // A null selector asks the store for all of its certificates.
        for (X509CertificateHolder data : (java.util.Collection<X509CertificateHolder>) signedPayload.getCertificates().getMatches(null)) {
            // Conversion failures are checked exceptions that @SneakyThrows lets escape without a
            // throws clause.
            verifiedCerts.add(parser.getCertificate(data));
        }

        return verifiedCerts;
    }

    /**
     * Build a certificate chain from a known set.
     * @param signedPayload Source payload with a set of certificates.
     * @param entryCert Entry certificate to begin with.
     * @return Valid chain
     */
    public static ArrayList<X509Certificate> buildChain(CMSSignedData signedPayload, X509Certificate entryCert)
            throws CertificateException {
        ArrayList<X509Certificate> path = new ArrayList<>();

        try {
            List<X509Certificate> pool = getCertificates(signedPayload);

            X509Certificate current = entryCert;
            // Becomes false only when the entry certificate is a verifiable self-signed root, in
            // which case the path is just that certificate.
            boolean needsIssuer = true;

            path.add(entryCert);

            // Verify self-signing entries
            try {
                if (current.getSubjectX500Principal()
                        .equals(current.getIssuerX500Principal())) {
                    current.verify(current.getPublicKey());
                    needsIssuer = false;
                }
            } catch (Exception e) {
                // Not verifiably self-signed; look for an issuer
            }

            // Each pass takes the first pool certificate whose subject matches the current issuer,
            // checks the current certificate's signature with its key and appends it. The loop
            // ends when no issuer is found, leaving a path without a root, or at a verified
            // self-signed certificate; for leaf L issued by I, which is issued by self-signed R,
            // the path is [L, I, R].
            while(needsIssuer) {
                IssuerCertSelector selector = new IssuerCertSelector();
                selector.setIssuer(current.getIssuerX500Principal());
                X509Certificate candidate = pool.stream()
                        .filter(selector::match)
                        .findFirst().orElse(null);

                if (candidate != null) {
                    // A failed signature check throws here and is turned into a
                    // CertificateException by the outer catch.
                    current.verify(candidate.getPublicKey());
                }
                current = candidate;
                if (current == null) {
                    break;
                }
                path.add(current);
                try {
                    if (current.getSubjectX500Principal()
                            .equals(current.getIssuerX500Principal())) {
                        current.verify(current.getPublicKey());
                        break;
                    }
                } catch (Exception e) {
                    // needsIssuer is already true, so a certificate naming itself as issuer but
                    // failing self-verification keeps the search going.
                    needsIssuer = true;
                }
            }
        } catch (Throwable t) {
            // Every failure, runtime ones included, is reported with the same message and the
            // cause attached.
            throw new CertificateException("Signature has an invalid path", t);
        }
        return path;
    }

    /**
     * Collects the certificates of a signed payload that verify one of its signers.
     * @param signedPayload a valid input Signed Payload that is not null and contains signer information
     * @param firstOnly stop after the first verifying certificate
     * @return the verifying X509Certificates
     */
    public static ArrayList<X509Certificate> findValidChain(CMSSignedData signedPayload, Boolean firstOnly) {
        ArrayList<X509Certificate> validSerializedCertList = new ArrayList<>();

        try {
            Store<X509CertificateHolder> certificates = signedPayload.getCertificates();
            Iterator<SignerInformation> it = new ArrayList<SignerInformation>(signedPayload.getSignerInfos().getSigners()).iterator();
            while(it.hasNext()) {
                SignerInformation signer = it.next();

                Iterator<X509CertificateHolder> certificateIterator = certificates.getMatches(signer.getSID()).iterator();
                while (certificateIterator.hasNext()) {
                    X509CertificateHolder certificateContent = certificateIterator.next();
                    try {
                        JcaSimpleSignerInfoVerifierBuilder verifierBuilder = new JcaSimpleSignerInfoVerifierBuilder();
                        // Only OperatorException and CMSException are caught per certificate, so
                        // the loop moves on to the next candidate; any other throwable ends the
                        // whole search at the outer catch.
                        if (signer.verify(verifierBuilder.build(certificateContent))) {

                            certificateIterator.remove();

                            validSerializedCertList.add(new JcaX509CertificateConverter().getCertificate(certificateContent));

                            // A null firstOnly fails unboxing here; the outer catch logs it and
                            // the list found so far is returned.
                            if (firstOnly) {
                                return validSerializedCertList;
                            }
                        }
                    } catch (OperatorException | CMSException ex) {
                        LOG.warn("Error while trying to verify a cert: " + ex.getMessage(), ex);
                    }
                }
            }
        } catch (Throwable t) {
            LOG.warn("Error locating valid, verifying certificate: " + t.getMessage(), t);
        }
        return validSerializedCertList;
    }
}
