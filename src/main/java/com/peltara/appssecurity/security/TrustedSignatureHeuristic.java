/*
 * Flags a resource only when every signature hash it carries appears in a fixed table of SHA-1
 * digests. allSignaturesKnown extracts hashes from three resource types and requires each to match
 * a table entry; evaluate calls it first and, on a match, asserts a HasAssessment whose context is
 * a single hash computed over the whole signature set. checkSelfSignatures applies the same test
 * to an APK at a fixed path and logs the outcome.
 */
package com.peltara.appssecurity.security;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.file.AndroidApkFile;
import com.peltara.appssecurity.util.LogUtils;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.scan.HasAssessment;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.scan.SignatureContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Detects a set of known signing keys that are hard coded in to the implementation.
 */
public final class TrustedSignatureHeuristic extends PrioritizedHeuristic implements IHeuristic {
    /**
     * Signature hashes of trusted signing certificates expressed as SHA1 digests. Order
     * doesn't matter.
     */
    public static final byte[][] knownSignatureHashes = new byte[][]{
            HashUtils.asByteArray("94182fd6f676d17b661bbafc3415d27952d00f4d"),
            HashUtils.asByteArray("7f61b8bf21fdf9943ae50cb21cadaefa4e6fbb3a"),
            HashUtils.asByteArray("12710a47847b4b3641469f9704f2a8f3c0ce3fcc"),
            HashUtils.asByteArray("44c5e69d1723f6ea11e444ee6b0e31608a2b9f29")
    };

    public static Boolean selfCheckResult = null;

    /**
     * Logger for the class.
     */
    public static final Logger logger = LoggerFactory.getLogger(TrustedSignatureHeuristic.class);

    /**
     * Checks the APK at a fixed path against the known signatures and logs the result.
     */
    @SuppressWarnings("PMD.SignatureDeclareThrowsException")
    public static boolean checkSelfSignatures() {
        // Stays false when opening or reading the APK fails.
        boolean result = false;
        ApkFile self = null;
        try {
            // Opens the APK at a fixed path from NativeCore.d and tests it with the same rule
            // evaluate uses.
            self = new AndroidApkFile(NativeCore.d(185578589));
            result = allSignaturesKnown(self);
            logger.info(NativeCore.d(1489006132)
                            + HashUtils.getSignatureSetHash(
                            self.getVerifiedSignatureHashes().toArray(new byte[0][0]),
                            NativeCore.d(2073919445)));
            logger.info(NativeCore.d(918297362) + result);
        } catch (IOException e) {
            logger.error(NativeCore.d(286512723), e);
        }
        // Closed outside the try so the file is released even after an IOException from a later
        // call; when the constructor itself throws, self stays null and nothing is closed.
        if (self != null) {
            self.close();
        }
        return result;
    }

    public TrustedSignatureHeuristic() {
        super(1);
    }

    @Override
    public final void evaluate(IScannableResource resource, IScanContext context) {

        // Any resource with an unknown, empty or unreadable signature set leaves the context
        // untouched.
        if (!allSignaturesKnown(resource)) {
            return;
        }

        logger.info(NativeCore.d(1224471497), LogUtils.getSanitizedIScannableResource(resource));

        HasAssessment result = new HasAssessment(1710L, this);
        Set<byte[]> hashes;
        // Uses the same type order as allSignaturesKnown, so when that check passed one of these
        // branches matched and hashes is not null.
        if (resource instanceof ScannableApplication) {
            hashes = ((ScannableApplication) resource).getSignatureHashes();

        } else if (resource instanceof AndroidApkFile) {
            hashes = ((AndroidApkFile) resource).getVerifiedSignatureHashes();
        } else if (resource instanceof ScannableApkFile) {
            hashes = ((ScannableApkFile) resource).getSignatureHashes();
        } else {
            hashes = null;
        }
        // The whole set is reduced to one hash string and stored as UTF-8 bytes, so the assertion
        // carries one value however many signers the app has.
        String hashesString = HashUtils.getSignatureSetHash(hashes.toArray(new byte[0][0]));
        // Add the signature hashes as the context
        result.setAssertionContext(new SignatureContext(hashesString.getBytes(LookoutCharsets.UTF_8)));

        context.assertThat(resource, result);
    }

    @Override
    public final boolean isOverridable() {
        // Reports the assertion from this heuristic as overridable.
        return true;
    }

    /**
     * Determines if the signature set used to sign the app is known or not.
     *
     * @param resource the resource.
     * @return <code>true</code> if all signatures in the set are known, <code>false</code>
     * otherwise.
     */
    @SuppressWarnings("PMD.LooseCoupling")
    public static boolean allSignaturesKnown(IScannableResource resource) {
        // ScannableApplication is tested first, so a resource of more than one listed type uses
        // its application hashes; APK files give their verified hashes.
        Set<byte[]> sigs;
        if (resource instanceof ScannableApplication) {
            sigs = ((ScannableApplication) resource).getSignatureHashes();
        } else if (resource instanceof AndroidApkFile) {
            sigs = ((AndroidApkFile) resource).getVerifiedSignatureHashes();
        } else if (resource instanceof ScannableApkFile) {
            sigs = ((ScannableApkFile) resource).getSignatureHashes();
        } else {
            sigs = null;
        }

        // No signature set, or an empty one, never counts as known, so an unsigned resource cannot
        // pass.
        if (sigs == null) {
            return false;
        }

        if (sigs.isEmpty()) return false;

        // Every signature must be in the table: an app signed by two certificates where only one
        // is listed returns false at the second.
        for (byte[] sig : sigs) {
            boolean found = false;

            for (byte[] knownSig : knownSignatureHashes) {
                // Byte arrays compare by identity in a Set, so each hash is compared by content
                // against every table entry.
                if (Arrays.equals(knownSig, sig)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }

        return true;
    }

}
