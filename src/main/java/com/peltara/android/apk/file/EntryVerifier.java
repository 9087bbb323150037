/*
 * Confirms that a signed manifest agrees with a DigestTable. It first compares the manifest's
 * whole-file digest with the table's computed digest. Only when that digest is absent or does not
 * match does it compare each section's declared digest with the table's value for (section name,
 * algorithm). Any mismatch in that per-section pass throws SignatureException.
 */
package com.peltara.android.apk.file;

import com.peltara.utils.Base64;
import com.peltara.utils.Hex;
import com.peltara.utils.tuple.Pair;
import org.apache.commons.lang3.tuple.ImmutablePair;

import java.security.SignatureException;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.strings.H_2;

/**
 * Verifies the Manifest entries with the hashes in the signature file.
 */
public final class EntryVerifier {

    /**
     * Its first capture group is the algorithm name used for the table lookups.
     */
    public static final Pattern pattern = Pattern.compile(H_2.d(636122927));

    public final DigestTable table;
    public final SignedManifest manifest;

    public EntryVerifier(SignedManifest manifest, DigestTable table) {
        this.manifest = manifest;
        this.table = table;
    }

    /**
     * Check the whole-file digest; if it is missing or does not match, verify each entry section.
     */
    public final void verify() throws SignatureException {
        try {
            String signatureName = manifest.getSignatureName();
            byte[] signature = manifest.getSignature();

            // A match returns at once and skips the per-section check; a mismatch thrown by
            // checkDigest is caught and falls through to that check.
            if (signature != null) {
                table.checkDigest(signatureName, signature);
                return;
            }
        } catch (SignatureException ignored) {}

        for (String name : manifest.getEntries().keySet()) {
            Pair<String, byte[]> algorithmAndDigest = getDigestPair(name);
            String algorithm = algorithmAndDigest.getLeft();
            byte[] digest = algorithmAndDigest.getRight();

            // The key order (name, algorithm) is the one DigestTable.load stores under.
            byte[] actualDigest = (byte[]) table.digests.get(new ImmutablePair<String, String>(name, algorithm));

            // A null table value fails, and a section without a digest attribute gets a null
            // declared digest that cannot equal a non-null value, so every section must carry a
            // digest attribute to pass.
            if (actualDigest == null || !Arrays.equals(digest, actualDigest)) {
                throw new SignatureException(H_2.d(149858396) + name + H_2.d(1418091360)
                        + algorithm + H_2.d(1709264025) + Hex.toHexString(actualDigest) + H_2.d(1956540072) + Hex.toHexString(digest));
            }
        }
    }

    /**
     * Collect algorithm and digest pairs from an attributes section.
     */
    private Pair<String, byte[]> getDigestPair(String section) throws SignatureException {
        // When several keys match, the pair from the last matching key visited is returned.
        Pair<String, byte[]> result = null;
        for (Map.Entry<Object, Object> entry : manifest.getAttributes(section).entrySet()) {
            Matcher matcher = pattern.matcher(entry.getKey().toString());
            if(!matcher.matches()) {
                continue;
            }

            String algorithm = matcher.group(1);
            byte[] digest = Base64.decode(entry.getValue().toString(), Base64.DEFAULT);

           result = new Pair<String, byte[]>(algorithm, digest);
        }

        if (result == null) {
            // No matching key yields a fixed algorithm name with a null digest, which verify then
            // reports as a mismatch.
            result = new Pair<String, byte[]>(H_2.d(757793878), null);
        }

        return result;
    }
}
