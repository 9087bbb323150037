package com.peltara.android.apk.file;

import cms.CachedEntry;
import cms.MessageData;
import cms.VerificationException;

import com.peltara.utils.CertificateChains;

import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.LoggerFactory;

import provider.CryptoProvider;

import app.strings.H_2;

/**
 * An in-memory database of certificate information.
 */
public final class CertificateStore extends SignatureEntryReader {

    public final HashMap<String, CachedEntry> cache;

    public CertificateStore() {
        cache = new HashMap<String, CachedEntry>();
        new HashMap<>();
    }

    /**
     * Get the certificate chain for the given signature file.
     *
     */
    public ArrayList<X509Certificate> getCertificateChain(String path) throws CertificateException, IllegalArgumentException {
        CachedEntry entry = getCachedEntry(path);
        if (entry == null) {
            throw new IllegalArgumentException(H_2.d(1731368375) + path);
        }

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
        CachedEntry entry = getCachedEntry(path);
        if (entry == null)
            throw new IllegalArgumentException(H_2.d(1210376464) + path);

        return CertificateChains.getCertificates(entry);
    }

    /**
     * Load and cache the signed data of a signature file; returns null if it cannot be parsed.
     */
    public final CachedEntry getCachedEntry(String path) {
        CachedEntry entry = cache.get(path);
        if (entry == null) {
            EntryDigests digests = getEntry(path);
            try {
                CachedEntry cachedFile = new CachedEntry(new MessageData(digests.getDigest()),
                        digests.getSignature());
                cache.put(path, cachedFile);
            } catch (VerificationException ve) {
                // No problem if it can't be loaded.
            }
        }
        return cache.get(path);
    }

    static {
        LoggerFactory.getLogger(CertificateStore.class);
        Security.addProvider(new CryptoProvider());
    }
}
