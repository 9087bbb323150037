/*
 * Builds a 32-byte root digest of the file as a tree of 4096-byte chunk digests, leaving out the
 * bytes from offset to length. computeDigest first sizes every tree level and lays the levels out
 * in one buffer, top level first and leaf level last. It then streams the three file ranges around
 * the skipped span through a ChunkDigester that fills the leaf level, hashes each level into the
 * one above it, and finally hashes the 4096-byte top level into the result. Every chunk digest at
 * every level starts with the PREFIX salt, and checkAlignment must pass before the file is read.
 */
package com.peltara.android.apk.file.apksigning;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.android.apk.file.util.ApkSignatureUtil;
import com.peltara.scan.file.zip.BoundedFileInputStream;
import com.peltara.utils.IOUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.text.Formatter2;
import org.slf4j.Logger;
import app.strings.NativeCore;
import text.StringFormatter;

public abstract class ApkDigester {
    /**
     * Salt fed into the digest before each 4096-byte chunk, at every tree level and for the root.
     */
    public static final byte[] PREFIX = new byte[8];

    public static byte[] computeDigest(ApkFile apkFile, SignatureOptions signatureOptions)
            throws SigningException, IOException, DigestException, NoSuchAlgorithmException {

        // The span from offset to length is skipped, so levelSize starts as the sum of the three
        // ranges built below: footerOffset + id minus that span.
        long signingBlockSize = signatureOptions.length - signatureOptions.offset;
        long levelSize = signatureOptions.footerOffset + signatureOptions.id - signingBlockSize;

        // Find digest array sizes
        ArrayList arrayList = new ArrayList();
        do {
            // reads the util class' logger so that the class gets initialised
            Logger utilLog = ApkSignatureUtil.log;
            // Each 4096-byte chunk of the level below yields 32 bytes. For 10485760 data bytes:
            // 2560 chunks give 81920, stored as 81920; the next pass gives 640, rounded up to one
            // 4096 page, and the loop stops because 640 is at most 4096.
            levelSize = (levelSize + 4095L) / 4096L * 32L;
            arrayList.add(Long.valueOf((4095L + levelSize) / 4096L * 4096L));
        } while (levelSize > 4096L);

        // Find position of chunk digests in master digest array
        final int size = arrayList.size();
        // Levels are stored in reverse order of discovery, so the top level sits at 0 and the leaf
        // level comes last. In the example, sizes [81920, 4096] give positions [0, 4096, 86016].
        int[] positions = new int[size + 1];
        positions[0] = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            long longValue = ((Long) arrayList.get((arrayList.size() - i) - 1)).longValue();
            // Buffer offsets are ints, so any level larger than Integer.MAX_VALUE bytes aborts
            // with SigningException.
            if (longValue > 2147483647L) {
                throw new SigningException(NativeCore.getString(1965684127));
            }
            positions[i + 1] = positions[i] + ((int) longValue);
        }
        ByteBuffer digests = ByteBuffer.allocate(positions[positions.length - 1] + 4096);
        digests.order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer tree = digests.duplicate();
        tree.position(0);
        tree.limit(positions[positions.length - 1]);
        tree.position(0);
        // tree is a little-endian view over exactly the tree bytes, positions[last] long, starting
        // at index 0 of the allocation.
        tree = tree.slice();
        byte[] salt = PREFIX;
        checkAlignment(signatureOptions);
        // leafLevel covers only the last region, from positions[size-1] to the end of the tree,
        // which receives the leaf chunk digests.
        ByteBuffer leafLevel = tree.duplicate();
        leafLevel.position(0);
        leafLevel.limit(positions[positions.length - 1]);
        leafLevel.position(positions[positions.length - 2]);
        leafLevel = leafLevel.slice();
        // The stream bound includes the skipped span, because the stream skips over it rather than
        // excluding it from the read.
        int dataSize = (int) signatureOptions.footerOffset + signatureOptions.id;
        RandomAccessFile randomFile = null;
        try {
            randomFile = apkFile.openRandomFile(NativeCore.getString(1936596481));
            BoundedFileInputStream boundedFileInputStream = new BoundedFileInputStream(randomFile, 0L, dataSize);
            ChunkDigester leafDigester = new ChunkDigester(salt, leafLevel);
            ApkSignatureUtil.ByteRange[] ranges = new ApkSignatureUtil.ByteRange[3];

            long eocdOffset;
            // The three ranges are [0, offset), [length, footerOffset) and [footerOffset,
            // footerOffset + id), read in this order.
            ApkSignatureUtil.ByteRange byteRange = new ApkSignatureUtil.ByteRange(0L, signatureOptions.offset);
            ranges[0] = byteRange;
            byteRange = new ApkSignatureUtil.ByteRange(signatureOptions.length, eocdOffset = signatureOptions.footerOffset);
            ranges[1] = byteRange;
            byteRange = new ApkSignatureUtil.ByteRange(eocdOffset, signatureOptions.id + eocdOffset);
            ranges[2] = byteRange;

            boolean v4PointerLocated = false;
            int rangeCount = ranges.length;
            for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                ApkSignatureUtil.ByteRange range = ranges[rangeIndex];
                // On the first pass remainingInRange becomes end minus start. Later passes
                // subtract the previous chunk length. A 2621440-byte range is read as chunks of
                // 1048576, 1048576 and 524288.
                long remainingInRange = range.end;
                long consumed = range.start;
                while (true) {
                    remainingInRange -= consumed;
                    if (remainingInRange <= 0L) {
                        break;
                    }
                    int chunkLength = (int) Math.min(remainingInRange, 1048576L);
                    byte[] bytes = new byte[chunkLength];
                    boundedFileInputStream.read(bytes, 0, chunkLength);
                    // Only the first chunk of the third range is patched, by calling putIntLE with
                    // offset and 16. The digest therefore covers those values instead of the
                    // file's bytes at that spot.
                    if (rangeIndex == 2 && !v4PointerLocated) {
                        v4PointerLocated = true;
                        ApkSignatureUtil.putIntLE(bytes, (int) signatureOptions.offset, 16);
                    }
                    leafDigester.update(ByteBuffer.wrap(bytes));
                    consumed = chunkLength;
                }
                // The stream is still at offset after the first range, so the skipped span is
                // passed over to reach length, where the second range starts.
                if (rangeIndex == 0) {
                    boundedFileInputStream.skip(signatureOptions.length - signatureOptions.offset);
                }
            }
            // Zero bytes complete the last leaf chunk. Because checkAlignment makes the skipped
            // span a multiple of 4096, dataSize % 4096 equals the digested total % 4096. For
            // example, 10000 digested bytes give 1808, so 2288 zero bytes are added.
            int remainder = dataSize % 4096;
            if (remainder != 0) {
                leafDigester.update(ByteBuffer.allocate(4096 - remainder));
            }

            // After the padding, no partial chunk may remain. Otherwise the leaf level would be
            // missing its last digest.
            leafDigester.checkFinished();
            // The leaf digests are zero-padded to a 4096 boundary, matching the rounded level size
            // reserved in the sizing loop.
            int remainder1 = leafDigester.output.position() % 4096;
            if (remainder1 != 0) {
                leafDigester.output.put(ByteBuffer.allocate(4096 - remainder1));
            }
        }
        finally {
            IOUtils.closeQuietly(randomFile);
        }

        // Works upward from the level just above the leaf. Each pass reads the region at
        // positions[i+1]..positions[i+2] and writes 32-byte digests into
        // positions[i]..positions[i+1].
        int size2 = size - 2;
        while (size2 >= 0) {
            ByteBuffer source = tree.duplicate();
            source.position(0);
            source.limit(positions[size2 + 2]);
            source.position(positions[size2 + 1]);
            source = source.slice();
            int outputStart = positions[size2];
            int outputEnd = positions[size2 + 1];
            ByteBuffer target = tree.duplicate();
            target.position(0);
            target.limit(outputEnd);
            target.position(outputStart);
            ByteBuffer targetSlice = target.slice();
            byte[] levelDigest = new byte[32];
            ByteBuffer output = targetSlice.slice();
            // Every level below is padded to a 4096 multiple, so each chunk completes and is
            // written. Each new chunk digest starts again with the salt.
            MessageDigest digest = MessageDigest.getInstance(NativeCore.getString(1886107056));
            digest.update(salt);
            int remaining = source.remaining();
            int chunkFill = 0;
            while (remaining > 0) {
                int min = Math.min(remaining, 4096 - chunkFill);
                source.limit(source.position() + min);
                digest.update(source);
                remaining = remaining - min;
                chunkFill = chunkFill + min;
                if (chunkFill == 4096) {
                    digest.digest(levelDigest, 0, 32);
                    output.put(levelDigest);
                    digest.update(salt);
                    chunkFill = 0;
                }
            }
            int remainder2 = tree.position() % 4096;
            if (remainder2 != 0) {
                tree.put(ByteBuffer.allocate(4096 - remainder2));
            }
            size2--;
        }

        byte[] finalDigest = new byte[32];
        ChunkDigester rootDigester = new ChunkDigester(salt, ByteBuffer.wrap(finalDigest));
        ByteBuffer rootLevel = tree.duplicate();
        rootLevel.position(0);
        // For nonzero data, the top level is exactly 4096 bytes, because the last size the sizing
        // loop adds is at most 4096 rounded up to one page. Hashing it as a single chunk gives the
        // 32-byte result.
        rootLevel.limit(4096);
        rootLevel.position(0);
        rootDigester.update(rootLevel.slice());
        rootDigester.checkFinished();
        return finalDigest;
    }

    /**
     * Both the start offset and the skipped span must be multiples of 4096, otherwise
     * IllegalArgumentException is thrown. For example, an offset of 8192 passes and 8200 fails.
     */
    public static void checkAlignment(SignatureOptions signatureOptions) {
        if (signatureOptions.getOffset() % 4096 != 0) {
            long offset = signatureOptions.getOffset();
            String message = Formatter2.concat(NativeCore.getString(726837864), offset);
            throw new IllegalArgumentException(message);
        }
        if ((signatureOptions.getLength() - signatureOptions.getOffset()) % 4096 != 0) {
            long length = signatureOptions.getLength() - signatureOptions.getOffset();
            String message = Formatter2.concat(NativeCore.getString(1038371500), length);
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Streaming hasher: it accepts input in any split and, for every 4096 bytes completed, writes
     * one 32-byte digest of the salt plus the chunk into output, advancing output's position.
     */
    public static final class ChunkDigester {

        public final byte[] chunkDigest = new byte[32];
        public final byte[] salt;
        public final ByteBuffer output;
        public final MessageDigest digest;
        /**
         * Number of bytes already hashed into the current chunk, from 0 to 4095 between calls.
         */
        public int chunkFill;

        public ChunkDigester(byte[] salt, ByteBuffer output) throws NoSuchAlgorithmException {
            this.salt = salt;
            this.output = output.slice();
            digest = MessageDigest.getInstance(NativeCore.getString(725915352));
            digest.update(salt);
            chunkFill = 0;
        }

        /**
         * Chunks span calls. Updates of 3000 then 2000 bytes emit one digest after 1096 bytes of
         * the second update and leave chunkFill at 904.
         */
        public final void update(ByteBuffer buffer) throws DigestException {
            int remaining = buffer.remaining();
            while (remaining > 0) {
                int min = Math.min(remaining, 4096 - chunkFill);
                // The limit is narrowed so that digest.update consumes at most the rest of the
                // current chunk. The last step leaves the buffer's limit at its original end.
                buffer.limit(buffer.position() + min);
                digest.update(buffer);
                remaining = remaining - min;
                chunkFill = chunkFill + min;
                if (chunkFill == 4096) {
                    digest.digest(chunkDigest, 0, chunkDigest.length);
                    output.put(chunkDigest);
                    byte[] saltBytes = salt;
                    if (saltBytes != null) {
                        digest.update(saltBytes);
                    }
                    chunkFill = 0;
                }
            }
        }

        /**
         * Callers pad the input to a 4096 multiple first. Any leftover chunkFill means the last
         * chunk has no digest, and the method throws IllegalStateException.
         */
        public final void checkFinished() {
            if (chunkFill != 0) {
                throw new IllegalStateException(StringFormatter.join(NativeCore.getString(1420180544), chunkFill));
            }
        }
    }
}
