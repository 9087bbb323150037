/*
 * Completes a presented certificate chain with a trusted root from the platform. The constructor
 * loads the default trust manager's accepted issuers once into an immutable list of
 * CertificateRecord anchors. Any lookup failure leaves that list empty. buildChain wraps each
 * presented certificate in a CertificateRecord. It then looks for the anchor that issued the last
 * one, matching by name and checking the signature, and appends it when found. The anchors list
 * and the digests object are fixed after construction, so one validator can handle many chains.
 */
package com.peltara.networksecurity.probing;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.strings.NativeCore;

public final class CertificatePathValidator {
    public static final Logger log = LoggerFactory.getLogger(CertificatePathValidator.class);
    public final CertificateDigests digests;
    public final ChainMarker marker;
    public final List<CertificateRecord> trustedAnchors;

    public static final class ChainMarker {
    }

    public CertificatePathValidator() {
        CertificateDigests certificateDigests = new CertificateDigests();
        ChainMarker chainMarker = new ChainMarker();
        digests = certificateDigests;
        marker = chainMarker;
        X509TrustManager trustManager = null;
        try {
            // the platform's default trust manager supplies the trusted anchors
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast picks the init(KeyStore) overload, and a null key store makes the factory
            // use the platform's default trust store.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager is used; any later ones are ignored.
            for (TrustManager candidate : factory.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) candidate;
                    break;
                }
            }
            if (trustManager == null) {
                throw new CertificateDigests.TrustManagerMissingException();
            }
        } catch (CertificateDigests.TrustManagerMissingException | NoSuchAlgorithmException | KeyStoreException e) {
            log.error(NativeCore.decode(1917097963), e);
            // With no anchors, buildChain never appends anything and returns just the presented
            // certificates as records.
            trustedAnchors = Collections.unmodifiableList(Collections.<CertificateRecord>emptyList());
            return;
        }
        X509Certificate[] acceptedIssuers = trustManager.getAcceptedIssuers();
        if (acceptedIssuers == null) {
            log.error(NativeCore.decode(1654861715));
            trustedAnchors = Collections.unmodifiableList(Collections.<CertificateRecord>emptyList());
            return;
        }
        // Each accepted issuer becomes one anchor record, with its public key hash computed up
        // front.
        ArrayList<CertificateRecord> anchors = new ArrayList<>(acceptedIssuers.length);
        for (X509Certificate certificate : acceptedIssuers) {
            anchors.add(new CertificateRecord(certificate, digests));
        }
        trustedAnchors = Collections.unmodifiableList(anchors);
    }

    /**
     * Returns an unmodifiable list of the presented certificates in order, plus at most one
     * appended anchor, and empty input gives an empty list. Anchors are tried in trust store
     * order. The search ends at the first anchor whose subject equals the last certificate's
     * issuer and that either has the same public key hash (nothing is added) or verifies the
     * signature (it is appended). Example: with [leaf, intermediate], where root anchor R signed
     * the intermediate, the result is [leaf, intermediate, R]. With [leaf, R], R's hash matches
     * itself, so the result stays [leaf, R].
     */
    public final List<CertificateRecord> buildChain(Certificate[] certificates) {
        ArrayList<CertificateRecord> records = new ArrayList<>(certificates.length);
        for (Certificate certificate : certificates) {
            records.add(new CertificateRecord(certificate, digests));
        }
        CertificateRecord anchor = null;
        if (!records.isEmpty()) {
            CertificateRecord last = records.get(records.size() - 1);
            List<CertificateRecord> list = trustedAnchors;
            X509CertificateHolder encoded = last.parsed;
            // A last certificate that is not X.509, or that failed to encode, has no parsed form,
            // so no anchor is sought.
            if (encoded != null) {
                Iterator<CertificateRecord> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CertificateRecord next = it.next();
                    X509CertificateHolder nextEncoded = next.parsed;
                    if (nextEncoded != null) {
                        X500Name issuer = encoded.getIssuer();
                        X500Name subject = nextEncoded.getSubject();
                        if (CertificateDigests.nameComparator.areEqual(issuer, subject)) {
                            // StringUtils.equals also treats two null hashes as equal, and that
                            // likewise ends the search without appending.
                            boolean b = org.apache.commons.lang3.StringUtils.equals(last.publicKeyHash, next.publicKeyHash);
                            if (b) {
                                // the chain already ends with this anchor, nothing is appended
                                break;
                            } else if (!b) {
                                try {
                                    // verify throws if the anchor's key did not sign the last
                                    // certificate; the failure is logged and the loop moves on to
                                    // the next anchor with a matching name.
                                    last.certificate.verify(next.certificate.getPublicKey());
                                    anchor = next;
                                    break;
                                } catch (Exception e) {
                                    CertificateDigests.log.error(NativeCore.decode(1592585269) + next + NativeCore.decode(14337051) + last + NativeCore.decode(2105436415), e);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (anchor != null) {
            records.add(anchor);
        }
        return Collections.unmodifiableList(records);
    }
}
