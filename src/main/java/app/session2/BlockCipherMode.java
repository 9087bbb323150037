/*
 * Encrypts or decrypts data with AES in an XOR-encrypt-XOR mode. Each 16-byte block is XORed with
 * a tweak, run through the block cipher under the first key half, and XORed with the same tweak
 * again. The tweak is then doubled in GF(2^128). The tweak starts as the counter encrypted under
 * the second key half and is derived again every bufferBits / 16 blocks. update accepts only whole
 * blocks, while doFinal also takes a trailing partial block and handles it by ciphertext stealing,
 * so its output is as long as its input.
 */
package app.session2;

import app.strings.NativeCore;

/**
 * Tweaked block cipher mode with ciphertext stealing for a trailing partial block.
 */
public class BlockCipherMode implements BlockTransform2 {
    /**
     * Schedule for the data key, the first key half; holds the encryption or decryption schedule
     * depending on direction, and cipherBlock uses it either way.
     */
    public int[] encKeys = new int[64];
    /**
     * Schedule for the tweak key, the second key half, used only by encryptCounter.
     */
    public int[] decKeys = null;
    /**
     * Current tweak; stays null until the first processBlocks call derives it from counter.
     */
    public byte[] state = null;
    public int rounds = 10;
    public byte[] work;
    public boolean encrypt;
    /**
     * Tweak number; incremented each time processBlocks derives a new tweak.
     */
    public long counter;
    /**
     * The tweak is refreshed every bufferBits / 16 blocks, which with this default is 32 blocks
     * (512 bytes).
     */
    public int bufferBits = 512;

    /**
     * Class constructor
     *
     * @param keyBits key material; the first half keys the data, the second half the tweak
     * @param encrypt true to encrypt, false to decrypt
     */
    public BlockCipherMode(byte[] keyBits, boolean encrypt) {
        this.encrypt = encrypt;
        // Key material is split evenly; a 64-byte key gives two 32-byte halves.
        int keyLength = keyBits.length / 2;
        decKeys = new int[256 / 4];
        // Receives whichever schedule neither half needs and is then discarded.
        int[] decKeys2 = new int[256 / 4];
        work = new byte[16];

        if (encrypt) {
            rounds = AesCore.expandKey(keyBits, 0, keyLength, encKeys, decKeys2);
        } else {
            // The two output arrays are swapped when decrypting, so the schedule cipherBlock needs
            // lands in encKeys.
            rounds = AesCore.expandKey(keyBits, 0, keyLength, decKeys2, encKeys);
        }

        // The tweak half is always expanded in the encrypting order, so encryptCounter can encrypt
        // in both directions; rounds comes from the data half, which has the same length.
        AesCore.expandKey(keyBits, keyLength, keyLength, decKeys, decKeys2);
    }

    /*
     * Performs AES cipher.
     */
    public final void cipherBlock() {
        if (encrypt) {
            AesCore.encryptBlock(work, encKeys, rounds);
        } else {
            AesCore.decryptBlock(work, encKeys, rounds);
        }
    }

    /*
     * Doubles a block in finite field 2^128
     *
     */
    public final void doubleBlock() {
        int i;

        byte carry;
        byte nc = 0;

        // Treats byte 0 as least significant: each byte shifts left one bit and takes the top bit
        // of the previous byte as its new low bit.
        for (i = 0; i < 16; i++) {
            carry = nc;
            nc = (byte) ((state[i] >> 7) & 1);
            state[i] = (byte) (((state[i] << 1) + carry) & 0xff);
        }

        // A bit carried out of byte 15 is folded back into byte 0 with 0x87; a state whose only
        // set bit is the top bit of byte 15 becomes 0x87 in byte 0.
        if (nc != 0) {
            state[0] ^= (byte) 0x87;
        }
    }

    @Override
    public int update(byte[] in, int inOff, int inLen, byte[] out, int outOff)
            throws Exception {
        // allow only whole number of blocks
        int len = (inLen / 16) * 16;
        // Any remainder below 16 bytes is left unconsumed; with inLen 40, 32 bytes are processed
        // and 32 is returned.
        processBlocks(in, inOff, len, out, outOff, false);

        return len;
    }

    /*
     * Encrypts the counter with the tweak key into the tweak state
     */
    public final void encryptCounter() {
        // The counter is packed into the 16-byte state, which is then encrypted in place with the
        // tweak schedule.
        ByteUtil.packLong(counter, state, 0, 16);
        AesCore.encryptBlock(state, decKeys, rounds);
    }

    @Override
    public boolean isPadded() {
        return true;
    }

    @Override
    public byte[] doFinal(byte[] in, int inOff, int inLen) throws Exception {
        byte[] out = new byte[inLen];

        // Passing finalBlock true lets a trailing partial block through to the ciphertext stealing
        // step.
        processBlocks(in, inOff, inLen, out, 0, true);
        return out;
    }

    /*
     * Performs cipher block transform
     */
    public final void processBlocks(byte[] in, int inOff, int inLen, byte[] out,
                                    int outOff, boolean finalBlock) throws CryptoException {
        int outLen;
        int n;
        int buffFill;

        if (inLen == 0) {
            return;
        }

        // The error texts for both failures below are slices of this one string.
        String errorMsg = NativeCore.decodeString(1955603214);

        // Even a final call needs one whole block, because the partial tail steals bytes from it.
        if (inLen < 16) {
            throw new CryptoException(StringDecoder.xorDecode(errorMsg, 0, 14, 30));
        }

        outLen = inLen / 16;
        buffFill = inLen % 16;

        if (!finalBlock && buffFill > 0) {
            throw new CryptoException(StringDecoder.xorDecode(errorMsg, 14, 14, 69));
        }

        // With a partial tail, the last whole block is held back for the stealing step; inLen 40
        // gives outLen 2, buffFill 8 and n 1.
        if (buffFill == 0) {
            n = outLen;
        } else {
            n = outLen - 1;
        }

        if (state == null) {
            state = new byte[16];
            encryptCounter();
        }

        for (int i = 0; (i < n) && (inLen > 0); i++) {
            System.arraycopy(in, inOff, work, 0, 16);
            inOff += 16;

            // i restarts at 0 on each call, so the refresh happens before blocks 32, 64 and so on
            // of this call, never before block 0.
            if ((i % (bufferBits / 16) == 0) && i != 0) {
                counter++;
                encryptCounter();
            }

            for (int k = 0; k < 16; k++) {
                work[k] ^= state[k];
            }

            cipherBlock();

            for (int k = 0; k < 16; k++) {
                work[k] ^= state[k];
            }

            doubleBlock();
            System.arraycopy(work, 0, out, outOff, 16);
            outOff += 16;
            inLen -= 16;
        }

        // After a run whose length is a nonzero multiple of the interval, the next call starts
        // with a fresh tweak.
        if ((n % (bufferBits / 16) == 0) && n != 0) {
            counter++;
            encryptCounter();
        }

        // When decrypting, the last whole block uses the following tweak and the combined block
        // uses the current one. So the current tweak is saved in temp and state is doubled first.
        // Encryption uses the two tweaks in the opposite order.
        if (buffFill > 0) {
            byte[] temp = new byte[16];

            if (!encrypt) {
                System.arraycopy(state, 0, temp, 0, 16);
                doubleBlock();
            }

            System.arraycopy(in, inOff, work, 0, 16);
            inOff += 16;

            for (int k = 0; k < 16; k++) {
                work[k] ^= state[k];
            }

            cipherBlock();

            for (int k = 0; k < 16; k++) {
                work[k] ^= state[k];
            }

            if (encrypt) {
                doubleBlock();
            }

            // The first buffFill bytes of the processed block become the short final output. The
            // partial input overwrites those bytes in work, while the remaining tail bytes stay as
            // the stolen fill.
            byte[] buffer = new byte[buffFill];
            System.arraycopy(work, 0, buffer, 0, buffFill);
            System.arraycopy(in, inOff, work, 0, buffFill);

            if (!encrypt) {
                System.arraycopy(temp, 0, state, 0, 16);
            }

            for (int k = 0; k < 16; k++) {
                work[k] ^= state[k];
            }

            cipherBlock();

            for (int k = 0; k < 16; k++) {
                work[k] ^= state[k];
            }

            // The combined block is written first and the short piece after it; with inLen 40 that
            // is 16 bytes at offset 16 and 8 bytes at offset 32.
            System.arraycopy(work, 0, out, outOff, 16);
            System.arraycopy(buffer, 0, out, outOff + 16, buffFill);
        }
    }
}
