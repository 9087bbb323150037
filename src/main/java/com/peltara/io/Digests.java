/*
 * Compares and hashes Digestable content by running it through a MessageDigest whose algorithm
 * name comes from a decoded string. This makes BufferRegion.equals and hashCode depend on byte
 * content rather than identity. A missing algorithm surfaces as an IllegalStateException that
 * carries the provider's message.
 */
package com.peltara.io;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import app.strings.NativeCore;
import text.StringConcat;

/**
 * All-static utility class to compute digest-related hashsums.
 */
public final class Digests {

    public static boolean digestsEqual(BufferRegion bufferRegion, Digestable other) {
        String algorithm = NativeCore.decode(132623743);
        if (bufferRegion == other)
            return true;
        // Two empty regions count as equal without computing any digest.
        if (bufferRegion.length() == 0L && other.length() == 0L)
            return true;
        try {
            byte[] firstDigest;
            // Each side gets its own MessageDigest, so the two byte streams never mix.
            MessageDigest messageDigest1 = MessageDigest.getInstance(algorithm);
            bufferRegion.updateDigest(messageDigest1);
            firstDigest = messageDigest1.digest();

            byte[] secondDigest;
            MessageDigest messageDigest2 = MessageDigest.getInstance(algorithm);
            other.updateDigest(messageDigest2);
            secondDigest = messageDigest2.digest();

            return Arrays.equals(firstDigest, secondDigest);
        }
        catch (NoSuchAlgorithmException err) {
            String message = StringConcat.concat(NativeCore.decode(811810934), err.getMessage());
            throw new IllegalStateException(message);
        }
    }

    public static int digestHash(BufferRegion bufferRegion) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(NativeCore.decode(2117224391));
            bufferRegion.updateDigest(messageDigest);
            // The digest depends only on the bytes fed in, so regions with identical bytes always
            // get the same hash.
            return Arrays.hashCode(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            String message = StringConcat.concat(NativeCore.decode(1101161415), e.getMessage());
            throw new IllegalStateException(message);
        }
    }
}
