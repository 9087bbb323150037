/*
 * Hashes byte arrays into Base64 digest strings and holds pieces shared by the certificate checks:
 * a logger, the BCStyle name comparator that the path validator uses to match issuer and subject
 * names, and the exception thrown when the platform offers no X.509 trust manager.
 * CertificateRecord calls computeBase64Digest on each certificate's encoded public key info.
 */
package com.peltara.networksecurity.probing;

import android.util.Base64;

import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.strings.NativeCore;

public final class CertificateDigests {
    public static final Logger log = LoggerFactory.getLogger(CertificateDigests.class);
    /**
     * BCStyle compares X.500 names attribute by attribute after normalizing their values, not as
     * raw encoded bytes.
     */
    public static final X500NameStyle nameComparator = BCStyle.INSTANCE;
    public static final com.peltara.networksecurity.utils.NetworkSecurityLog utils = new com.peltara.networksecurity.utils.NetworkSecurityLog();

    public static final class TrustManagerMissingException extends Exception {
        public TrustManagerMissingException() {
            super(NativeCore.decode(451628245));
        }
    }

    /**
     * Empty input returns a fixed decoded string without hashing, and a null array throws
     * NullPointerException at the length check.
     */
    public static String computeBase64Digest(byte[] data) {
        if (data.length == 0) {
            return NativeCore.decode(2072280271);
        }
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(NativeCore.decode(605102916));
            messageDigest.update(data);
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            com.peltara.networksecurity.utils.NetworkSecurityLog.log.error(NativeCore.decode(1384834088), e);
            // fall back to the bundled digest implementation
            SHA256Digest fallback = new SHA256Digest();
            fallback.update(data, 0, data.length);
            // 32 bytes is the SHA-256 output size, and doFinal fills it from offset 0.
            digest = new byte[32];
            fallback.doFinal(digest, 0);
        }
        // NO_WRAP gives one line with no line breaks, padding kept.
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
