/*
 * Derives a byte string of any requested length from a seed by iterated hashing over a salt block
 * and a label block. Each output block hashes the seed and the combined salt-plus-label buffer,
 * then rehashes the digest for the remaining iterations. The digest is added back into every
 * 64-byte block of that buffer before the next output block. The hasher name, label and
 * additionalInput are set in the constructor and read on every generate call. The two convenience
 * methods only differ in filling the 64-byte seed with the constant 1 or 2.
 */
package app.session2;

import app.strings.NativeCore;

public class KeyStreamGenerator {
    public byte[] additionalInput;
    public String label;
    public String personalization;

    public KeyStreamGenerator() {
        this.personalization = TextFormats.formatTripletMarked(0, 3, 14);
        this.label = NativeCore.d(281571048);
        this.additionalInput = new byte[0];
    }

    public byte[] generateFilledWith2(int iterationCount, int outputLength) throws Exception {
        byte[] seed = new byte[64];
        for (int index = 0; index < 64; index++) {
            seed[index] = 2;
        }
        return generate(iterationCount, seed, outputLength);
    }

    public byte[] generateFilledWith1(int iterationCount, int requestedLength) throws Exception {
        byte[] seed = new byte[64];
        for (int index = 0; index < 64; index++) {
            seed[index] = 1;
        }
        return generate(iterationCount, seed, requestedLength);
    }

    public final byte[] generate(int iterationCount, byte[] seedKey, int outputLength) throws Exception {
        byte[] saltBlock;
        byte[] labelBlock;
        String str = this.personalization;
        CipherProvider cipherProvider = CryptoUtil2.provider;
        BaseHasher baseHasher = cipherProvider.getHasher(str);
        // Digest size in bytes, taken from the hasher's bit count; a 160-bit digest gives 20.
        int pending = baseHasher.pending / 8;
        byte[] input = this.additionalInput;
        if (input == null || input.length == 0) {
            saltBlock = FileText.byteBuffer;
        } else {
            // The salt is repeated cyclically up to a multiple of 64 bytes; an 8-byte salt becomes
            // 64 bytes, and a 70-byte one becomes 128.
            int length = (int) Math.ceil(input.length / 64.0d);
            byte[] padded = new byte[length * 64];
            for (int index = 0; index < padded.length; index++) {
                byte[] source = this.additionalInput;
                padded[index] = source[index % source.length];
            }
            saltBlock = padded;
        }
        // The label buffer has two bytes per character plus two more; the encoded bytes fill its
        // start and any tail stays zero, so "ab" gets 6 bytes.
        byte[] labelBytes = label.length() == 0 ? FileText.byteBuffer : new byte[(label.length() + 1) * 2];
        if (this.label.length() != 0) {
            byte[] bytes = this.label.getBytes(StringDecoder.xorDecode(NativeCore.d(1110323653), 3, 8, 80));
            System.arraycopy(bytes, 0, labelBytes, 0, bytes.length);
        }
        if (labelBytes.length == 0) {
            labelBlock = FileText.byteBuffer;
        } else {
            int length2 = (int) Math.ceil(labelBytes.length / 64.0d);
            byte[] paddedLabel = new byte[length2 * 64];
            for (int index = 0; index < paddedLabel.length; index++) {
                paddedLabel[index] = labelBytes[index % labelBytes.length];
            }
            labelBlock = paddedLabel;
        }
        ByteArrays byteArrays = new ByteArrays(256);
        byteArrays.append(saltBlock);
        byteArrays.append(labelBlock);
        byte[] combined = byteArrays.toBytes();
        // Whole digests are produced and the result is trimmed later; 24 requested bytes with a
        // 20-byte digest gives 2 blocks and 40 bytes before the trim.
        int blockCount = (int) Math.ceil(((double) outputLength) / pending);
        byte[] output = FileText.byteBuffer;
        for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
            baseHasher.reset();
            int seedLength = seedKey.length;
            baseHasher.update(seedKey, 0, seedLength);
            System.arraycopy(seedKey, 0, seedKey, 0, seedLength);
            int combinedLength = combined.length;
            baseHasher.update(combined, 0, combinedLength);
            baseHasher.digest = baseHasher.finish();
            System.arraycopy(combined, 0, new byte[combinedLength], 0, combinedLength);
            byte[] covered = baseHasher.digest;
            // iterationCount counts hash rounds in total, so a value of 1 or less leaves the
            // single first digest.
            for (int round = 1; round < iterationCount; round++) {
                baseHasher.reset();
                covered = baseHasher.computeDigest(covered);
            }
            byte[] extendedDigest = new byte[64];
            for (int j = 0; j < 64; j++) {
                extendedDigest[j] = covered[j % covered.length];
            }

            // Modular addition in 64-byte blocks
            for (int i = 0; i < combined.length / 64; i++) {
                // Carry starts at 1, so each 64-byte block becomes block plus extended digest plus
                // one, modulo 2^512 and big-endian; a last byte of 0xFF plus 0x00 plus 1 stores
                // 0x00 and carries 1. With no salt and no label, combined is empty, nothing is
                // added, and every output block repeats the same digest.
                int carry = 1;

                for (int j = 63; j >= 0; j--) {

                    int aVal = combined[i * 64 + j] & 0xff;
                    int bVal = extendedDigest[j] & 0xff;
                    int sum = (bVal + carry + aVal);

                    combined[i * 64 + j] = (byte) sum;
                    carry = sum >> 8;
                }
            }

            // Output grows by one full digest per block.
            byte[] previous = ByteUtil.copy(output);
            output = new byte[previous.length + covered.length];
            System.arraycopy(previous, 0, output, 0, previous.length);
            System.arraycopy(covered, 0, output, previous.length, covered.length);

        }
        ByteArrays byteArrays2 = new ByteArrays(256);
        byteArrays2.append(output);
        // Only the first outputLength bytes are returned.
        return byteArrays2.slice(0, outputLength);
    }

}
