/*
 * Builds on SignatureEntryReader's per-name byte records: getCMSSignedData joins an entry's digest
 * bytes and signature bytes into a CMSSignedData, caches it by path, and the certificate methods
 * read from that parsed structure. readEntries must have filled the records first, since asking
 * for an unknown path makes getEntry register an empty record. The static block adds the Bouncy
 * Castle provider to the JVM's security providers when the class loads.
 */
package com.peltara.android.apk.file;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;

import com.peltara.utils.CertificateChains;

import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.LoggerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import app.strings.H_2;

/**
 * An in-memory database of certificate information.
 */
public final class CertificateStore extends SignatureEntryReader {

    /**
     * Holds only parsed entries; a failed parse stores nothing, so that path is parsed again on
     * each later call.
     */
    public final HashMap<String, CMSSignedData> cache;

    public CertificateStore() {
        cache = new HashMap<String, CMSSignedData>();
        new HashMap<>();
    }

    /**
     * Get the certificate chain for the given signature file.
     *
     */
    public ArrayList<X509Certificate> getCertificateChain(String path) throws CertificateException, IllegalArgumentException {
        CMSSignedData entry = getCMSSignedData(path);
        if (entry == null) {
            throw new IllegalArgumentException(H_2.d(1731368375) + path);
        }

        // findValidChain is asked with Boolean.TRUE, and its first element is passed to
        // buildChain; an empty result raises CertificateException before buildChain is reached.
        ArrayList<X509Certificate> certificates = CertificateChains.findValidChain(entry, Boolean.TRUE);
        X509Certificate leaf = null;
        if (!certificates.isEmpty()) {
            leaf = certificates.get(0);
        }
        if (leaf == null) {
            throw new CertificateException(H_2.d(230739646));
        }
        return CertificateChains.buildChain(entry, leaf);
    }

    /**
     * Get the certificates stored in a signature file.
     *
     */
    public ArrayList<X509Certificate> getCertificates(String path) throws IllegalArgumentException {
        CMSSignedData entry = getCMSSignedData(path);
        if (entry == null)
            throw new IllegalArgumentException(H_2.d(1210376464) + path);

        return CertificateChains.getCertificates(entry);
    }

    /**
     * Load and cache the signed data of a signature file; returns null if it cannot be parsed.
     */
    public final CMSSignedData getCMSSignedData(String path) {
        CMSSignedData entry = cache.get(path);
        if (entry == null) {
            EntryDigests digests = getEntry(path);
            try {
                // The digest bytes become the signed content and the signature bytes the encoded
                // CMS structure; a CMSException is swallowed, so the method returns null for that
                // path.
                CMSSignedData cachedFile = new CMSSignedData(new CMSProcessableByteArray(digests.getDigest()),
                        digests.getSignature());
                cache.put(path, cachedFile);
            } catch (CMSException ve) {
                // No problem if it can't be loaded.
            }
        }
        return cache.get(path);
    }

    static {
        LoggerFactory.getLogger(CertificateStore.class);
        Security.addProvider(new BouncyCastleProvider());
    }
}
