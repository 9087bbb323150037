/*
 * Implements AES-GCM as static steps over a shared GcmContext. init derives the hash key tables,
 * appendIv absorbs the IV, processAad turns the IV into the starting counter and absorbs
 * associated data, processData runs counter mode while hashing the ciphertext, and finish emits
 * the tag. context.state enforces that order (0 for the IV, 1 for AAD, 2 for data), so processAad
 * must run, even with null, before processData, and processData must run before finish. tag holds
 * the running hash throughout, while keystream serves first as the IV buffer and then as the
 * current counter-mode block.
 */
package app.session2;

import app.strings.NativeCore;

public class GcmCipher extends CipherBase2 {
    /**
     * Indexed by the four bits shifted out of the low end in multiplyH; each entry is shifted left
     * by 48 and XORed into the top word to reduce the product.
     */
    public static final long[] REDUCTION_TABLE = new long[] {
        0x0000L, 0x1c20L, 0x3840L, 0x2460L, 0x7080L, 0x6ca0L, 0x48c0L, 0x54e0L,
        0xe100L, 0xfd20L, 0xd940L, 0xc560L, 0x9180L, 0x8da0L, 0xa9c0L, 0xb5e0L
    };

    public GcmCipher() throws CryptoException {
    }

    /**
     * Multiplies the 16-byte block in result by the hash key in place, walking nibbles from byte
     * 15 down to byte 0, low nibble before high. The 128-bit accumulator is zl (bytes 0..7)
     * followed by zh (bytes 8..15), which matches init storing the key's first half in hTableLow.
     */
    public static void multiplyH(GcmContext context, byte[] result) {
        byte first = (byte) (result[15] & 0x0f);
        long zh = context.hTableHigh[first];
        long zl = context.hTableLow[first];

        for (int i = 15; i >= 0; i--) {
            byte current = result[i];
            byte loIndex = (byte) (current & 0x0f);
            byte hiIndex = (byte) ((current & 0xff) >>> 4);

            if (i != 15)
            {
                // Shift the 128-bit value right by 4: the bits leaving zh pick a reduction entry
                // folded into the top of zl, and the bits leaving the bottom of zl move into the
                // top of zh.
                long shifted = zl >>> 4 ^ REDUCTION_TABLE[(int) (zh & 0x0f)] << 48;
                zh = (zl << 60 | zh >>> 4) ^ context.hTableHigh[loIndex];
                zl = shifted ^ context.hTableLow[loIndex];
            }
            int rem = (int) (zh & 0x0f);
            long xh = zh >>> 4 | zl << 60;
            long xl = zl >>> 4 ^ REDUCTION_TABLE[rem] << 48;
            zh = xh ^ context.hTableHigh[hiIndex];
            zl = xl ^ context.hTableLow[hiIndex];
        }

        writeInt((int) (zl >>> 32), result, 0);
        writeInt((int) (zl), result, 4);
        writeInt((int) (zh >>> 32), result, 8);
        writeInt((int) (zh), result, 12);
    }

    /**
     * Resets every context field and builds the multiplication tables, so keySchedule and
     * keyParams must already hold the AES key. finish leaves tag and the lengths as they are, and
     * this method is where they are cleared.
     */
    public static void init(GcmContext context) {
        context.tag = new byte[16];
        context.counter = new byte[16];
        context.initialCounter = new byte[16];
        context.keystream = new byte[16];
        context.bufferLength = 0;
        context.state = 0;
        context.fastIv = true;
        context.aadLength = 0;
        context.textLength = 0;
        context.hTableHigh = new long[16];
        context.hTableLow = new long[16];
        context.cache = null;
        context.invocationsLeft = -1;

        byte[] data = new byte[16];
        // Encrypting an all-zero block gives the hash key H, and entry 8 stores it as two 64-bit
        // halves.
        AesCore.encryptBlock(data, context.keySchedule, context.keyParams);

        long vh = readLong(data, 0);
        vh = (vh << 32) | readLong(data, 4);
        long vl = readLong(data, 8) << 32 | readLong(data, 12);
        context.hTableHigh[8] = vl;
        context.hTableLow[8] = vh;

        // Entries 4, 2 and 1 hold H shifted right by 1, 2 and 3 bits; whenever a 1 bit falls off
        // the bottom, t folds a constant into the top word.
        for (int i = 4; i > 0; i >>>= 1) {
            long t = (1L & vl) * -520093696L;
            vl = vl >>> 1 | vh << 63;
            vh = vh >>> 1 ^ t << 32;
            context.hTableHigh[i] = vl;
            context.hTableLow[i] = vh;
        }

        // The remaining entries are XOR sums of those powers of two: pass i fills indices i..2i-1
        // as entry i XOR entry j, e.g. 5 = 4 XOR 1 and 12 = 8 XOR 4; entry 0 stays zero.
        int i = 2;
        while (i <= 8) {
            long vh2 = context.hTableHigh[i];
            long vl2 = context.hTableLow[i];
            for (int j = 0; j < i; ++j) {
                context.hTableHigh[i + j] = context.hTableHigh[j] ^ vh2;
                context.hTableLow[i + j] = context.hTableLow[j] ^ vl2;
            }
            i += i;
        }
    }

    /**
     * Reads four bytes big-endian as an unsigned value, so bytes 80 00 00 01 give 0x80000001
     * rather than a negative number.
     */
    public static long readLong(byte[] bs, int off) {
        long n = bs[off] << 24 & 0xff000000L | bs[off + 1] << 16 & 0xff0000L | bs[off + 2] << 8 & 0xff00L;
        return bs[off + 3] & 0xffL | n;
    }

    public static void writeInt(int i, byte[] bs, int off) {
        bs[off++] = (byte) (i >>> 24);
        bs[off++] = (byte) (i >>> 16);
        bs[off++] = (byte) (i >>> 8);
        bs[off++] = (byte) i;
    }

    /**
     * Absorbs IV bytes while state is 0, possibly over several calls. Full blocks are hashed into
     * tag and counted in aadLength as IV bits, and a partial block waits in keystream. When the
     * buffered bytes plus the new ones exceed 12, fastIv is cleared. For example, a 12-byte IV
     * stays buffered and unhashed, while 20 bytes hash one block and buffer 4.
     */
    public static void appendIv(GcmContext context, byte[] data) throws CryptoException {
        int state = context.state;
        String messages = NativeCore.d(1002014189);
        if (state != 0) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 0, 13, 93));
        }
        if (context.bufferLength < 0 || context.bufferLength >= 16) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 13, 18, 69));
        }
        if (data == null) {
            data = new byte[0];
        }

        if (data.length + context.bufferLength > 12) {
            context.fastIv = false;
        }

        int offset = 0;
        if (context.bufferLength == 0) {
            while (offset < (data.length & ~0x0f)) {
                for (int i = 0; i < 16; ++i) {
                    context.tag[i] ^= data[offset + i];
                }
                multiplyH(context, context.tag);
                context.aadLength += 128L;
                offset += 16;
            }
        }
        for (; offset < data.length; ++offset) {
            context.keystream[context.bufferLength++] = data[offset];
            if (context.bufferLength == 16) {
                for (int i = 0; i < 16; ++i) {
                    context.tag[i] ^= context.keystream[i];
                }
                multiplyH(context, context.tag);
                context.bufferLength = 0;
                context.aadLength += 128L;
            }
        }
    }

    /**
     * Associated data goes into tag. Unlike the IV, a partial AAD block is XORed straight into tag
     * at bufferLength, and it is multiplied only once 16 bytes have gathered or when processData
     * flushes it.
     */
    public static void processAad(GcmContext context, byte[] data) throws CryptoException {
        String messages = NativeCore.d(1497876173);
        if (context.bufferLength > 16 || context.bufferLength < 0) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 31, 18, 14));
        }

        // The first call closes the IV stage. A 12-byte IV with fastIv still set becomes the IV
        // followed by counter 1; any other IV is hashed with its bit length, and that hash becomes
        // the counter. initialCounter keeps the result for finish, and the IV bookkeeping is
        // zeroed before state moves to 1.
        if (context.state == 0) {
            if (!context.fastIv || context.bufferLength != 12) {
                int i;
                for (i = 0; i < context.bufferLength; ++i) {
                    context.tag[i] ^= context.keystream[i];
                }
                if (context.bufferLength > 0) {
                    context.aadLength += ((long) context.bufferLength * 8);
                    multiplyH(context, context.tag);
                }
                for (i = 0; i < 8; ++i) {
                    context.keystream[i] = 0;
                }
                // Length block: eight zero bytes, then the IV length in bits as a 64-bit
                // big-endian value, since aadLength still counts IV bits here.
                writeInt((int) (context.aadLength >>> 32), context.keystream, 8);
                writeInt((int) (context.aadLength), context.keystream, 12);
                for (i = 0; i < 16; ++i) {
                    context.tag[i] ^= context.keystream[i];
                }
                multiplyH(context, context.tag);
                System.arraycopy(context.tag, 0, context.counter, 0, 16);
                context.tag = new byte[16];
            } else {
                System.arraycopy(context.keystream, 0, context.counter, 0, 12);
                context.counter[12] = 0;
                context.counter[13] = 0;
                context.counter[14] = 0;
                context.counter[15] = 0x01;
            }
            System.arraycopy(context.counter, 0, context.initialCounter, 0, 16);
            context.keystream = new byte[16];
            context.bufferLength = 0;
            context.aadLength = 0;
            context.state = 1;
        }

        if (context.state != 1) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 49, 18, 37));
        }
        if (context.bufferLength < 16) {
            if (data == null) {
                data = new byte[0];
            }
            int offset = 0;

            if (context.bufferLength == 0) {
                while (offset < (data.length & ~0x0f)) {
                    for (int i = 0; i < 16; ++i) {
                        context.tag[i] ^= data[offset + i];
                    }
                    multiplyH(context, context.tag);
                    context.aadLength += 128L;
                    offset += 16;
                }
            }
            for (; offset < data.length; ++offset) {
                context.tag[context.bufferLength++] ^= data[offset];
                if (context.bufferLength == 16) {
                    multiplyH(context, context.tag);
                    context.bufferLength = 0;
                    context.aadLength += 128L;
                }
            }
        } else {
            throw new CryptoException(StringDecoder.xorDecode(messages, 49, 18, 37));
        }
    }

    /**
     * Flushes any pending partial block, hashes the AAD and text bit lengths, then XORs the hash
     * with the encryption of initialCounter. Only the first min(16, out.length) bytes are written,
     * so a shorter out receives a truncated tag.
     */
    public static void finish(GcmContext context, byte[] out) throws CryptoException {
        int length = context.bufferLength;
        String messages = NativeCore.d(1334759295);
        if (length > 16 || length < 0) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 103, 18, 35));
        }
        if (context.state != 2) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 121, 18, 15));
        }
        if (length > 0) {
            context.textLength += ((long) length * 8);
            multiplyH(context, context.tag);
        }
        writeInt((int) (context.aadLength >>> 32), context.keystream, 0);
        writeInt((int) (context.aadLength), context.keystream, 4);
        writeInt((int) (context.textLength >>> 32), context.keystream, 8);
        writeInt((int) (context.textLength), context.keystream, 12);
        for (int i = 0; i < 16; ++i) {
            context.tag[i] ^= context.keystream[i];
        }
        multiplyH(context, context.tag);
        System.arraycopy(context.initialCounter, 0, context.keystream, 0, 16);
        AesCore.encryptBlock(context.keystream, context.keySchedule, context.keyParams);
        for (int i = 0; i < 16 && i < out.length; ++i) {
            out[i] = (byte) (context.keystream[i] ^ context.tag[i]);
        }
        context.state = 0;
    }

    /**
     * In both directions out is the ciphertext array: encrypting writes out from in, and
     * decrypting reads out and writes plaintext into in. The tag always absorbs ciphertext, and
     * out must be at least in.length long.
     */
    public static void processData(GcmContext context, byte[] in, byte[] out, boolean forEncryption) throws CryptoException {
        int length = context.bufferLength;
        String messages = NativeCore.d(112087417);
        if (length > 16 || length < 0) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 67, 18, 91));
        }

        // The first data call flushes a pending partial AAD block and steps the counter, so data
        // starts at the initial counter plus one.
        if (context.state == 1) {
            if (length > 0) {
                context.aadLength += ((long) length * 8);
                multiplyH(context, context.tag);
            }
            incrementCounter(context);
            System.arraycopy(context.counter, 0, context.keystream, 0, 16);
            AesCore.encryptBlock(context.keystream, context.keySchedule, context.keyParams);
            context.bufferLength = 0;
            context.state = 2;
        }

        if (context.state != 2) {
            throw new CryptoException(StringDecoder.xorDecode(messages, 85, 18, 76));
        }
        int offset = 0;

        // The bulk path runs only when no partial block is pending; once a call has ended
        // mid-block, all later bytes go through the byte loop.
        if (context.bufferLength == 0) {
            if (forEncryption) {
                while (offset < (in.length & ~0x0f)) {
                    for (int i = 0; i < 16; ++i) {
                        out[offset + i] = (byte) (in[offset + i] ^ context.keystream[i]);
                        context.tag[i] ^= out[offset + i];
                    }
                    context.textLength += 128L;
                    multiplyH(context, context.tag);
                    incrementCounter(context);
                    System.arraycopy(context.counter, 0, context.keystream, 0, 16);
                    AesCore.encryptBlock(context.keystream, context.keySchedule, context.keyParams);
                    offset += 16;
                }
            } else {
                while (offset < (in.length & ~0x0f)) {
                    for (int i = 0; i < 16; ++i) {
                        context.tag[i] ^= out[offset + i];
                        in[offset + i] = (byte) (out[offset + i] ^ context.keystream[i]);
                    }
                    context.textLength += 128L;
                    multiplyH(context, context.tag);
                    incrementCounter(context);
                    System.arraycopy(context.counter, 0, context.keystream, 0, 16);
                    AesCore.encryptBlock(context.keystream, context.keySchedule, context.keyParams);
                    offset += 16;
                }
            }
        }

        // Blocks are closed lazily: a full 16-byte block is hashed and the keystream refreshed
        // only when the next byte arrives, so a block that ends a call stays pending for finish.
        // For example, 20 bytes from an aligned start go 16 in bulk and 4 here, leaving
        // bufferLength 4.
        for (; offset < in.length; ++offset) {
            if (context.bufferLength == 16) {
                context.textLength += 128L;
                multiplyH(context, context.tag);
                incrementCounter(context);
                System.arraycopy(context.counter, 0, context.keystream, 0, 16);
                AesCore.encryptBlock(context.keystream, context.keySchedule, context.keyParams);
                context.bufferLength = 0;
            }
            if (forEncryption) {
                out[offset] = (byte) (in[offset] ^ context.keystream[context.bufferLength]);
            } else {
                in[offset] = (byte) (out[offset] ^ context.keystream[context.bufferLength]);
            }
            context.tag[context.bufferLength++] ^= out[offset];
        }
    }

    /**
     * Steps the low four counter bytes as a big-endian 32-bit value, carrying leftwards and
     * wrapping within those bytes. From the -1 set by init, invocationsLeft only moves further
     * negative, so the zero check fires only after a non-negative count has been stored.
     */
    public static void incrementCounter(GcmContext C) throws CryptoException {
        if (C.invocationsLeft == 0) {
            throw new CryptoException(StringDecoder.xorDecode(NativeCore.d(1682644944), 139, 16, 9));
        }
        --C.invocationsLeft;

        for (int i = 15; i >= 12 && ++C.counter[i] == 0x00; --i);
    }
}
