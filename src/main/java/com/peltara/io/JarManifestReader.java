/*
 * Parses manifest-style sections: a section is a run of name-value lines ended by a blank line,
 * and a line starting with a space continues the line before it. Each readEntry call hashes the
 * raw bytes of its section's lines, blank terminator included, with a fresh digest per algorithm.
 * It also feeds the same bytes into the instance-wide digests, which therefore cover everything
 * read so far. The value of the digest attribute becomes the returned entry's name.
 */
package com.peltara.io;

import com.peltara.jar.JarDigestEntry;
import org.apache.commons.lang3.tuple.ImmutablePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Set;
import java.util.jar.Attributes;

import app.strings.NativeCore;

/**
 * Reads the metadata AND digests from a manifest/signature file.
 */
public final class JarManifestReader extends LineReader {

    public static final Attributes.Name DIGEST_ATTRIBUTE = new Attributes.Name(NativeCore.decode(832694771));
    /**
     * Running digests keyed by algorithm name, updated with every line read by every readEntry
     * call.
     */
    public final HashMap<String, MessageDigest> digests = new HashMap<>();
    public final HashMap extraDigests = new HashMap<>();
    public final Set<String> algorithms;

    /**
     * readEntry still requests every algorithm in the set, so an unknown one makes each readEntry
     * call return null.
     */
    public JarManifestReader(BufferedReader bufferedReader, Set set) {
        super(bufferedReader);
        algorithms = set;
        // An unknown algorithm is skipped; later algorithms still get a running digest.
        for (String alg : algorithms) {
            try {
                digests.put(alg, MessageDigest.getInstance(alg));
            } catch (NoSuchAlgorithmException e) {
                continue;
            }
        }
    }

    /**
     * Returns null at end of input, when the section has no line before its blank line, or when
     * any algorithm is unknown; the unknown-algorithm case fails before any input is consumed.
     */
    public final JarDigestEntry readEntry() throws IOException {
        int continuationCount;
        String digestValue = null;
        HashMap<String, MessageDigest> digests = new HashMap<>();
        Attributes attributes = new Attributes();
        try {
            for (String alg : algorithms) {
                digests.put(alg, MessageDigest.getInstance(alg));
            }
            continuationCount = 0;
            StringBuilder currentString = new StringBuilder();
            String line = readLine();
            while (line != null) {
                byte[] currentLine = line.getBytes();
                for (MessageDigest messageDigest : digests.values()) {
                    messageDigest.update(currentLine, 0, currentLine.length);
                }
                for (MessageDigest messageDigest : this.digests.values()) {
                    messageDigest.update(currentLine, 0, currentLine.length);
                }
                // A line holding only a terminator ends the section; the digests above have
                // already included it.
                if (currentLine.length == 2 && (currentLine[0] == '\r' && currentLine[1] == '\n')
                        || currentLine.length == 1 && (currentLine[0] == '\r' || currentLine[0] == '\n')) {
                    break;
                }
                // Counts non-blank physical lines, continuations included; zero means no entry is
                // returned.
                ++continuationCount;
                // Trailing terminators are trimmed, and a single leading space is dropped, before
                // the text joins the logical line.
                int i = currentLine.length - 1;
                while (i >= 0 && (currentLine[i] == '\r' || currentLine[i] == '\n')) {
                    --i;
                }
                int start = 0;
                if (currentLine[0] == 32) {
                    ++start;
                }
                while (start <= i) {
                    currentString.append((char) currentLine[start]);
                    ++start;
                }
                // Peeks at the next character: a space means the next physical line continues this
                // one, so parsing waits; anything else completes the logical line. The character
                // is pushed back so readLine reads it again.
                byte nextChar = (byte) read();
                if (nextChar != ' ') {
                    String currentLineString = currentString.toString();
                    // Splits at the first separator into name and value; text without a separator
                    // adds no attribute.
                    String[] split = currentLineString.split(NativeCore.decode(1224374844), 2);
                    ImmutablePair<Attributes.Name, String> entryValue = split.length != 2 ? null :
                            new ImmutablePair<Attributes.Name, String>(new Attributes.Name(split[0]), split[1]);
                    if (entryValue != null) {
                        // Attributes.Name equality ignores case, so the digest attribute matches
                        // in any letter case.
                        if (entryValue.getLeft().equals(DIGEST_ATTRIBUTE)) {
                            digestValue = entryValue.getRight();
                        }
                        attributes.put(entryValue.getLeft(), entryValue.getRight());
                    }
                    currentString = new StringBuilder();
                    // At end of input the last pair has already been stored when the loop is left.
                    if (nextChar == -1) break;
                    unread(nextChar);
                } else {
                    if (nextChar != -1) {
                        unread(nextChar);
                    } else {
                        break;
                    }
                }
                line = readLine();
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            return null;
        }
        // Finishes each per-entry digest into a map from algorithm name to digest bytes.
        if (continuationCount > 0) {
            HashMap<String, byte[]> digestsHashmap = new HashMap<>();
            for (String digestString : digests.keySet()) {
                MessageDigest digestObject = (MessageDigest) digests.get(digestString);
                digestsHashmap.put(digestString, digestObject.digest());
            }
            return new JarDigestEntry(digestValue, digestsHashmap);
        }
        return null;
    }
}
