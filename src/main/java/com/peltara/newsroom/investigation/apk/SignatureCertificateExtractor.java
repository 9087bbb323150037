package com.peltara.newsroom.investigation.apk;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.peltara.javacommons.util.HashUtils;
import com.peltara.newsroom.crypto.SecurityFailure;
import com.peltara.newsroom.crypto.SecurityMessageFailure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.strings.H_2;

/**
 * Extractor of X.509 certificates (and their relationships) from Android signatures.
 *
 */
public final class SignatureCertificateExtractor {

    /**
     * The canonical logger instance.
     */
    public static final Logger LOG = LoggerFactory.getLogger(SignatureCertificateExtractor.class);

    /*
     * Roughly speaking, we do the following:
     *
     * Decode all of the X.509 certificates.
     * Put the certificates into a map based on subject.
     * For each certificate, find its parent (i.e. the next certificate in the chain).
     *   it is possible that the certificate is self-signed (i.e. it IS the root)
     */

    /**
     * Compute the X.509 certificates in the given PackageInfo signature, and compute the
     * certificate identifiers for each certificate chain in the signature.
     * @param packageInfo the package info
     * @return a collection of CertificateIdentifiers (one for each signer), may be of zero-length
     * @throws SecurityFailure if a signing loop is detected with the non-self-signed certificates
     * @throws SecurityFailure if a certificate is not part of any chain
     * @throws SecurityMessageFailure if there is a duplicate cert subject in the chain
     * @throws NoSuchAlgorithmException if SHA-1 hash algorithm is somehow not available
     * @throws CertificateException if the CertificateFactory cannot be instantiated
     */
    public static ArrayList<CertificateIdentifiers> extractCertificateChains(final PackageInfo packageInfo)
            throws SecurityFailure, SecurityMessageFailure, NoSuchAlgorithmException, CertificateException {

        // A package without signatures is logged and yields an empty list instead of an exception.
        ArrayList<CertificateIdentifiers> certificateIdentifiersCol = new ArrayList<CertificateIdentifiers>();
        if (packageInfo.signatures == null) {
            LOG.error(H_2.d(195707181) + packageInfo.packageName);
            return certificateIdentifiersCol;
        }
        /*
         * Parse the encoded certificates
         */
        final String certFactoryType = H_2.d(491028568);
        // Created once and reused for every signature of the package.
        CertificateFactory certFactory = CertificateFactory.getInstance(certFactoryType);

        /*
         * Convert each encoded signature into an X509Certificate.
         */
        ArrayList<X509Certificate> certs = new ArrayList<>();
        for (Signature element: packageInfo.signatures) {
            ByteArrayInputStream bis = null;
            try {
                // Each signature must decode as one X.509 certificate; decoding failures propagate
                // as CertificateException.
                bis = new ByteArrayInputStream(element.toByteArray());
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bis);
                certs.add(cert);
            }
            finally {
                IOUtils.closeQuietly(bis);
            }
        }

        /*
         * In the common case, there is only one certificate. Cope with this special case quickly.
         */
        Collection<List<X509Certificate>> chains;
        // A single certificate is its own chain, whether or not it is self-signed. Zero
        // certificates take the general branch and yield no chains.
        if (certs.size() == 1) {
            chains = Collections.singletonList(Collections.singletonList(certs.iterator().next()));
        } else {
            HashSet<X509Certificate> certsUsed = new HashSet<>();

            // Put the certificates into a map based on subject.
            HashMap<String, X509Certificate> certMap = new HashMap<>();
            for (X509Certificate cert: certs) {
                String subjectName = cert.getSubjectX500Principal().getName();
                // Subjects are keyed by their RFC 2253 name; a repeated subject aborts the whole
                // extraction with that name.
                if (certMap.containsKey(subjectName)) {
                    // we could instead merge the lists, but this app should not have any duplicates
                    throw new SecurityMessageFailure(subjectName);
                }
                certMap.put(subjectName, cert);
            }

            // We want to build up the chains of certificates from top to bottom. We need to start
            // at the top, which in lieu of the exposed tree structure, is likely related to the
            // root node of the chain: the only self-signed certificate.
            
            List<List<X509Certificate>> chainList = new ArrayList<>();
            List<X509Certificate> rootNodes = new ArrayList<>();
            Set<String> childrenSet = new HashSet<>();

            // Ignore additional self signed certificates and only consider the child certs when
            // building up the set of "children" certs.
            for (X509Certificate cert : certs) {
                // childrenSet holds issuer names. Self-signed certificates are skipped so they
                // don't name themselves and drop out of rootNodes.
                if (!cert.getSubjectX500Principal().getName().equals(cert.getIssuerX500Principal().getName())) {
                    childrenSet.add(cert.getIssuerX500Principal().getName());
                }
            }
            
            // rootNodes are certificates that no other certificate names as issuer, the bottom of
            // each chain. Example: A self-signed, B issued by A, C issued by B gives childrenSet
            // {A, B} and rootNodes [C].
            for (X509Certificate cert : certs) {
                if (!childrenSet.contains(cert.getSubjectX500Principal().getName())) {
                    rootNodes.add(cert);
                }
            }
            
            // For each of the "root nodes" (should be the self signed root of the chain), find all
            // the "children nodes", together they define a signature chain for an apk signer.
            for (X509Certificate rootNode : rootNodes) {
                List<X509Certificate> chainNodes = new LinkedList<>();
                // A self-signed entry in rootNodes is a one-certificate chain.
                chainNodes.add(0, rootNode);
                certsUsed.add(rootNode);
                if (!rootNode.getSubjectX500Principal().getName().equals(rootNode.getIssuerX500Principal().getName())) {
                    X509Certificate child =  certMap.get(rootNode.getIssuerX500Principal().getName());
                    // Walks up through issuers, inserting at the front, so C yields [A, B, C], top
                    // first. The walk stops at a self-signed certificate or at an issuer not in
                    // the set.
                    while (child !=  null) {
                        // detect possible loop
                        if (chainNodes.contains(child)) {
                            throw new SecurityFailure();
                        }
                        chainNodes.add(0, child);
                        certsUsed.add(child);
                        if (child.getSubjectX500Principal().getName().equals(child.getIssuerX500Principal().getName())) {
                            break;
                        }
                        child =  certMap.get(child.getIssuerX500Principal().getName());
                    }
                }
                chainList.add(chainNodes);
            }

            // Detect whether or not there are any extra certificates not confirmed in a chain.
            if ((certs.size() - certsUsed.size()) > 0) {
                throw new SecurityFailure();
            }
            
            chains = chainList;
        }

        for (List<X509Certificate> chain: chains) {

            // Build up a chain of CertificateIdentifiers.
            List<CertificateIdentifiers.CertificateIdentifier> certificateIdentifiers = new ArrayList<CertificateIdentifiers.CertificateIdentifier>();
            for (X509Certificate cert: chain) {
                // Each identifier holds SHA-1 of the encoded public key and SHA-1 of the raw
                // signature bytes, in chain order.
                byte[] publicKeyEncoded = cert.getPublicKey().getEncoded();
                byte[] publicKeySha1 = HashUtils.SHA1(publicKeyEncoded);
                byte[] signatureSha1 = HashUtils.SHA1(cert.getSignature());
                CertificateIdentifiers.CertificateIdentifier certificateIdentifier =
                        new CertificateIdentifiers.CertificateIdentifier(publicKeySha1, signatureSha1);
                certificateIdentifiers.add(certificateIdentifier);
            }

            // Convert the chain of identifiers into a unmodifiableList and capture the chain
            // to the list that will be returned to the caller.
            List<CertificateIdentifiers.CertificateIdentifier> certificateIdentifiersUnmodifiable = Collections.unmodifiableList(certificateIdentifiers);
            // The constructor copies the list into an array, so the unmodifiable wrapper is not
            // kept.
            CertificateIdentifiers certIdentifiers = new CertificateIdentifiers(certificateIdentifiersUnmodifiable);
            certificateIdentifiersCol.add(certIdentifiers);
        }
        return certificateIdentifiersCol;
    }

    private static final class CertificateIdentifier extends CertificateIdentifiers.CertificateIdentifier {
        private CertificateIdentifier() {
        }
    }

}
