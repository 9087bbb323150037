/*
 * Reads manifest-format text through JarManifestReader and stores each named entry's digests in a
 * PairMap keyed by (entry name, algorithm), once for each algorithm in names. load must run once
 * before digests or checkDigest are used. Besides filling the table, it finalizes the reader's
 * running digests into extraDigests, which checkDigest compares with a digest declared elsewhere.
 */
package com.peltara.android.apk.file;

import com.peltara.io.JarManifestReader;
import com.peltara.jar.JarDigestEntry;
import com.peltara.utils.Hex;
import com.peltara.utils.PairMap;
import org.apache.commons.lang3.tuple.ImmutablePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import app.strings.H_2;

/**
 * A table of entry names and the corresponding digests read from a jar manifest.
 */
public final class DigestTable {

    public final PairMap digests;
    public final JarManifestReader reader;
    public final Set<String> names;

    public DigestTable(BufferedReader reader, Set<String> names) {
        this.digests = new PairMap();
        this.reader = new JarManifestReader(reader, names);
        this.names = names;
    }

    public void load() throws IOException {
        for (JarDigestEntry entry = reader.readEntry(); entry != null; entry = reader.readEntry()) {
            if (entry.name == null) {
                continue;
            }

            for (String algorithm : names) {
                // Whatever the entry holds for the algorithm is stored, possibly null when the
                // entry does not declare it.
                digests.put(new ImmutablePair<String, String>(entry.name, algorithm), (byte[]) entry.digests.get(algorithm));
            }
        }

        // Finish the digests computed by the reader while reading
        for (Map.Entry<String, MessageDigest> entry : reader.digests.entrySet()) {
            // MessageDigest.digest() finishes and resets each digest, so this loop must run once
            // per load; a second pass would store digests of empty input.
            reader.extraDigests.put(entry.getKey(), entry.getValue().digest());
        }
    }

    public void checkDigest(String algorithm, byte[] signatureDigest) throws SignatureException {
        byte[] digest = (byte[]) reader.extraDigests.get(algorithm);
        // An algorithm with no computed digest fails the same way as a differing one.
        if (digest == null || !Arrays.equals(digest, signatureDigest)) {
            throw new SignatureException(H_2.d(710525208) + algorithm + H_2.d(436572106) + Hex.toHexString(digest) + H_2.d(126800202) + Hex.toHexString(signatureDigest));
        }
    }
}
