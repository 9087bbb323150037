package com.peltara.android.apk.file.util;


import text.StringFormatter;

import app.text.Formatter2;

import org.slf4j.Logger;

import org.slf4j.LoggerFactory;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.android.apk.file.apksigning.ApkDigester;
import com.peltara.android.apk.file.apksigning.SignatureOptions;
import com.peltara.android.apk.file.apksigning.SigningException;
import com.peltara.android.apk.file.apksigning.IdValueBlock2;
import com.peltara.scan.file.zip.BoundedFileInputStream;
import com.peltara.utils.IOUtils;
import com.peltara.utils.tuple.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;

import app.strings.NativeCore;

/**
 * Utility class with useful functions to work with APK signature
 */
public final class ApkSignatureUtil {
    /**
     * Each chunk covers at most 1,048,576 bytes and gets its own digest.
     */
    private static final int CHUNK_SIZE_BYTES = 1024 * 1024;
    public static final Logger log = LoggerFactory.getLogger(ApkSignatureUtil.class);

    /**
     * Ids 1 and 3 map to the same algorithm name; any other id throws instead of returning a
     * default.
     */
    public static String getDigestAlgorithm(int contentDigestAlgorithm) {
        switch (contentDigestAlgorithm) {
            case 1:
                return NativeCore.d(1893934829);
            case 2:
                return NativeCore.d(1143237448);
            case 3:
                return NativeCore.d(1893934829);
        }
        throw new IllegalArgumentException(StringFormatter.join(NativeCore.d(1457468713), contentDigestAlgorithm));
    }

    /**
     * Lengths in bytes, matching getDigestAlgorithm: ids 1 and 3 give 32 and id 2 gives 64.
     * Unknown ids throw.
     */
    public static int getDigestLength(int contentDigestAlgorithm) {
        switch (contentDigestAlgorithm) {
            case 1:
                // Fall through
            case 3:
                return 256 / 8;
            case 2:
                return 512 / 8;
            default:
                throw new IllegalArgumentException(StringFormatter.join(NativeCore.d(1909028565), contentDigestAlgorithm));
        }
    }

    /**
     * Collects the digest algorithm names used by the signature algorithms of the given block.
     *
     * @param block block holding the signature algorithm ids
     * @return set of digest algorithm names
     */
    public static HashSet<String> getDigestAlgorithms(IdValueBlock2 block) {
        HashSet<String> set = new HashSet<>();
        // Unknown ids are logged and skipped, not fatal, and ids sharing a digest algorithm add
        // the name only once.
        for (Integer id : (ArrayList<Integer>) block.ids) {
            getContentDigestAlgorithm(id).ifPresent(algorithm -> set.add(getDigestAlgorithm(algorithm)));
        }
        return set;
    }

    /**
     * Maps a signature algorithm id to its content digest algorithm.
     *
     * @param signatureAlgorithmId signature algorithm id
     * @return the content digest algorithm, empty for unknown ids
     */
    public static Optional<Integer> getContentDigestAlgorithm(int signatureAlgorithmId) {
        // The groups match getDigestLength: ids mapped to 1 or 3 get 32-byte digests, and ids
        // mapped to 2 get 64-byte digests.
        switch (signatureAlgorithmId) {
            case 257:
            case 259:
            case 513:
            case 769:
                return Optional.of(1);
            case 258:
            case 260:
            case 514:
                return Optional.of(2);
            case 1057:
            case 1059:
            case 1061:
                return Optional.of(3);
            default:
                log.error(NativeCore.d(1198664533) + signatureAlgorithmId);
                return Optional.empty();
        }
    }

    /**
     * Maps a signature algorithm id to the name of its key algorithm.
     *
     * @param signatureAlgorithmId signature algorithm id
     * @return the key algorithm name, empty for unknown ids
     */
    public static Optional<String> getKeyAlgorithm(int signatureAlgorithmId) {
        switch (signatureAlgorithmId) {
            case 513:
            case 514:
            case 1059:
                return Optional.of(NativeCore.d(1020201980));
            case 769:
            case 1061:
                return Optional.of(NativeCore.d(641624675));
            case 257:
            case 258:
            case 259:
            case 260:
            case 1057:
                return Optional.of(NativeCore.d(2085305733));
            default:
                log.error(NativeCore.d(1183817620) + signatureAlgorithmId);
                return Optional.empty();
        }
    }

    /**
     * Maps a signature algorithm id to its signature algorithm name and, where needed, its PSS parameters.
     *
     * @param signatureAlgorithmId signature algorithm id
     * @return the algorithm name and parameters, empty for unknown ids
     */
    public static Optional<Pair<String, PSSParameterSpec>> getSignatureAlgorithm(int signatureAlgorithmId) {
        switch (signatureAlgorithmId) {
            case 257: {
                // The salt length equals the digest length: 32 here with SHA-256 and 64 below with
                // SHA-512. The trailer field is 1.
                PSSParameterSpec params = new PSSParameterSpec(NativeCore.d(1842984825), NativeCore.d(1107624349),
                        MGF1ParameterSpec.SHA256, 32, 1);
                return Optional.of(new Pair<>(NativeCore.d(1990794537), params));
            }
            case 258: {
                PSSParameterSpec params = new PSSParameterSpec(NativeCore.d(188916253), NativeCore.d(783199821),
                        MGF1ParameterSpec.SHA512, 64, 1);
                return Optional.of(new Pair<>(NativeCore.d(1954111453), params));
            }
            // These ids use no PSS parameters, so the right side of the pair is null.
            case 259:
            case 1057:
                return Optional.of(new Pair<>(NativeCore.d(601647250), null));
            case 260:
                return Optional.of(new Pair<>(NativeCore.d(37579228), null));
            case 769:
            case 1061:
                return Optional.of(new Pair<>(NativeCore.d(1703021638), null));
            case 514:
                return Optional.of(new Pair<>(NativeCore.d(816902965), null));
            case 513:
            case 1059:
                return Optional.of(new Pair<>(NativeCore.d(1528196532), null));
            default:
                log.error(NativeCore.d(811751475) + signatureAlgorithmId);
                return Optional.empty();
        }
    }

    /**
     * Picks the first signature algorithm id in a fixed order of preference that is in the given set.
     *
     * @param ids available signature algorithm ids
     * @return the preferred id, empty if none matches
     */
    public static Optional<Integer> selectPreferredAlgorithm(HashSet<Integer> ids) {
        // 1057, 1059 and 1061 are not listed, so they are never selected. The loop bound 7 must
        // track this array's length.
        Integer[] preferred = {258, 260, 514, 769, 257, 259, 513};
        for (int i = 0; i < 7; i++) {
            Integer id = preferred[i];
            if (ids.contains(id)) {
                return Optional.of(id);
            }
        }
        return Optional.empty();
    }

    /**
     * Writes the low 4 bytes least significant first. For example, 0x01020304 becomes 04 03 02 01.
     * offset + 4 must not exceed the array length.
     */
    public static void putIntLE(byte[] bytes, int value, int offset) {
        bytes[offset] = (byte) (value & 0xff);
        bytes[offset + 1] = (byte) ((value >>> 8) & 0xff);
        bytes[offset + 2] = (byte) ((value >>> 16) & 0xff);
        bytes[offset + 3] = (byte) ((value >>> 24) & 0xff);
    }

    /**
     * Computes the Content Digest with V3 signature.
     *
     * @param apk ApkFile object
     * @param options SignatureOptions object for signature being verified
     * @param digestAlgorithm Content Digest Algorithm
     * @return Content digest value
     * @throws IOException throws IOException
     * @throws DigestException throws DigestException
     */
    public static byte[] computeContentDigest(ApkFile apk, SignatureOptions options, int digestAlgorithm)
            throws IOException, DigestException {

        String exceptionFormatString = NativeCore.d(568047636);

        // The bytes between getOffset() and getLength() are left out of the digest. The three
        // ranges are digested in this order.
        ByteRange range1 =
                new ByteRange(0, options.getOffset());
        ByteRange range2 =
                new ByteRange(options.getLength(), options.getFooterOffset());
        ByteRange range3 =
                new ByteRange(options.getFooterOffset(), options.getFooterOffset() + options.getId());

        // In order to reduce the memory usage, we break up what we want to digest into "chunks".
        // We then digest across the three zip sections with chunking happening in each section
        long size1 = (range1.length() + CHUNK_SIZE_BYTES - 1) / CHUNK_SIZE_BYTES;
        // Ceiling division. For example, 2,500,000 bytes gives 3 chunks, and an empty range gives
        // 0.
        long size2 = (range2.length() + CHUNK_SIZE_BYTES - 1) / CHUNK_SIZE_BYTES;
        long size3 = (range3.length() + CHUNK_SIZE_BYTES - 1) / CHUNK_SIZE_BYTES;

        final long chunkCount = size1 + size2 + size3;

        // Reject chunk counts that are too large
        if (chunkCount >= 0x1fffff) {
            throw new DigestException(Formatter2.format(NativeCore.d(1926008779), chunkCount));
        }

        // One marker byte, a 4-byte chunk count, then one digest per chunk. For example, 3 chunks
        // of 32 bytes need 1 + 4 + 96 = 101 bytes. The cap above keeps this within int: 2,097,150
        // × 64 = 134,217,600.
        final byte[] chunkDigestOutput =
                new byte[1 + 4 + getDigestLength(digestAlgorithm) * (int) chunkCount];

        // First byte is always 0x5a
        chunkDigestOutput[0] = (byte) 0x5a;

        // Next 4 bytes is always the total number of chunks in Little Endian
        putIntLE(chunkDigestOutput, (int) chunkCount, 1);

        // Every chunk is hashed after a 5-byte prefix: 0xa5 and then the chunk length, which is
        // refilled for each chunk.
        final byte[] header = new byte[5];
        header[0] = (byte) 0xa5;

        // Set up the digester
        MessageDigest messageDigest;
        String digestAlg = getDigestAlgorithm(digestAlgorithm);

        try {
            // An unknown id has already thrown IllegalArgumentException in getDigestAlgorithm.
            // Only a missing provider reaches this catch.
            messageDigest = MessageDigest.getInstance(digestAlg);
        } catch (NoSuchAlgorithmException e) {
            String errorMsg =
                    StringFormatter.format(exceptionFormatString, digestAlg);
            throw new DigestException(errorMsg);
        }

        // The stream ends at the end of the third range
        final int footerOffset = (int) options.getFooterOffset();
        // Despite its name, this is the absolute end of the third range and bounds the stream.
        final int footerLength = footerOffset + options.getId();

        // Digest the stream
        RandomAccessFile sf = null;
        try {
            int total = 0;
            int chunkIndex = 0;

            sf = apk.openRandomFile(NativeCore.d(350991627));

            // The ranges are read one after another from a single stream. This depends on range1
            // starting at 0 and range3 starting where range2 ends.
            BoundedFileInputStream fis = new BoundedFileInputStream(sf, 0, footerLength);
            // Ensures that only the first chunk of the third range is patched.
            boolean digested = false;
            for (ByteRange range : new ByteRange[]{range1, range2, range3}) {
                long amount = range.length();

                while (amount > 0) {
                    final int length = (int) Math.min(amount, CHUNK_SIZE_BYTES);

                    putIntLE(header, length, 1);

                    // Update the message digest
                    messageDigest.update(header);

                    byte[] bytes = new byte[length];

                    fis.read(bytes, 0, length);

                    // In the third range, replace the 4 bytes at offset 16 of its first chunk
                    // with the end of the first range
                    if (total == 2 && !digested) {
                        putIntLE(bytes, (int) options.getOffset(), 16);
                        digested = true;
                    }

                    // The header goes in before the chunk bytes. digest() below then writes the
                    // chunk digest and resets the MessageDigest for the next chunk.
                    messageDigest.update(bytes);

                    // Digest in the correct order and position
                    messageDigest.digest(chunkDigestOutput, chunkIndex*getDigestLength(digestAlgorithm) + 5,
                            getDigestLength(digestAlgorithm));

                    amount -= length;

                    chunkIndex++;
                }

                // After the first range, skip the bytes between it and the second range.
                if (total == 0) {
                    // The stream now sits at getOffset(), so this moves it to getLength(), where
                    // range2 starts.
                    fis.skip(options.getLength() - options.getOffset());
                }

                // 0 while in range1, 1 in range2, 2 in range3.
                total++;
            }
        } finally {
            IOUtils.closeQuietly(sf);
        }

        try {
            messageDigest = MessageDigest.getInstance(digestAlg);
        } catch (NoSuchAlgorithmException e) {
            String errorMsg =
                    StringFormatter.format(exceptionFormatString, digestAlg);
            throw new DigestException(errorMsg);
        }

        // The final digest covers the whole buffer, marker and chunk count included.
        byte[] finalDigest = messageDigest.digest(chunkDigestOutput);

        return finalDigest;
    }

    /**
     * Verifies the Content Digest
     * @param apk ApkFile object for APK being verified
     * @param options Signature options for the signature in question.
     * @param signatureDigest the digest in the signature block of the APK
     * @return true indicates that the digest matches
     */
    public static boolean verifyDigest(ApkFile apk, SignatureOptions options, byte[] signatureDigest) {
        // The listed checked failures are logged and reported as a mismatch. The SecurityException
        // from extractStoredDigest is not caught and reaches the caller.
        try {
            return Arrays.equals(ApkSignatureUtil.extractStoredDigest(options, signatureDigest),
                    ApkDigester.computeDigest(apk, options));
        } catch (IOException | NoSuchAlgorithmException | DigestException | SigningException ex) {
            log.error(NativeCore.d(1111256771), ex);
            return false;
        }
    }

    /**
     * Extracts the stored digest from the signature block.
     *
     * @param options SignatureOptions object
     * @param stored The stored data that needs to be extracted.
     * @return digest
     * @throws SigningException throws SigningException
     */
    public static byte[] extractStoredDigest(SignatureOptions options, byte[] stored)
            throws SigningException {

        // Must be exactly 40 bytes: a 32-byte digest, then an 8-byte little-endian offset at
        // position 32. This throws an unchecked SecurityException, not SigningException.
        if (stored.length != 8 + 8 + 8 + 8 + 8) {
            throw new SecurityException(StringFormatter.join(NativeCore.d(454376390), stored.length));
        }

        final ByteBuffer wrapped = ByteBuffer.wrap(stored).order(ByteOrder.LITTLE_ENDIAN);
        wrapped.position(32);
        long storedOffset = wrapped.getLong();

        // The size of the excluded gap. For example, with footer offset 1000, id 22, offset 600
        // and length 800, the expected value is 1022 - 200 = 822.
        long zipOffset = options.getLength() - options.getOffset();

        if (storedOffset != options.getFooterOffset() + options.getId() - zipOffset) {
            throw new SigningException(NativeCore.d(2093828524));
        }

        // Always 32 bytes, whatever the digest algorithm.
        final byte[] digest = Arrays.copyOfRange(stored, 0, 32);
        return digest;
    }

    /**
     * Checks the given ranges for malformed or overlapping entries
     * @param ranges array of ranges (each a Pair); left-position is lower than right-position
     * @return {@code true} if a range is malformed or two ranges overlap, {@code false} if ranges are distinct
     */
    public static boolean hasOverlappingRanges(ArrayList<Pair<Integer,Integer>> ranges) {

        // Go through the provided ranges and make sure none of them are malformed
        for (Pair<Integer, Integer> p : ranges) {
            // Runs before sorting, so a reversed pair is reported even when nothing overlaps.
            if (p.left > p.right) {
                log.warn(String.format(NativeCore.d(1758611432), p.left, p.right));
                return true;
            }
        }

        PairLeftComparator comparator = new PairLeftComparator();
        // Sorts the caller's list in place.
        Collections.sort(ranges, comparator);

        for (int i = 1; i < ranges.size(); i++) {
            // Touching ends count as overlap. For example, (0,10) and (10,20) give true. An empty
            // list or a single-element list gives false.
            if (ranges.get(i).left <= ranges.get(i-1).right) {
                return true;
            }
        }

        return false;
    }

    /**
     * length() is end - start, so start is included and end is not. The result is negative when
     * end < start.
     */
    public static final class ByteRange {
        public final long start;
        public final long end;

        public ByteRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public Long length() {
            return end - start;
        }
    }

}
