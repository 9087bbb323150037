/*
 * Gives hashers a shared driver around the subclass's reset, update and finish methods.
 * computeDigest and digestStream first reset, then feed the data through update, store the result
 * of finish in the digest field and return a clone of it. transform lets the hasher sit in a
 * pipeline: it hashes bytes and, when an output array is given, copies them there unchanged.
 * computeDigestRange does not reset, and it returns a copy of the input range rather than the
 * digest.
 */
package app.session2;

import java.io.IOException;
import java.io.InputStream;

import app.strings.NativeCore;

/**
 * Base hash function implementation.
 * 
 */
public abstract class BaseHasher implements BlockTransform2 {
    static {
        String s = NativeCore.d(1251199142);
        StringDecoder.xorDecode(s, 0, 3, 75);
        StringDecoder.xorDecode(s, 3, 4, 8);
        StringDecoder.xorDecode(s, 7, 6, 25);
        StringDecoder.xorDecode(s, 13, 6, 29);
        StringDecoder.xorDecode(s, 19, 6, 83);
        StringDecoder.xorDecode(s, 25, 6, 95);
    }

    /**
     * Holds the last finished digest. It is empty until a digest method runs and is replaced on
     * each call.
     */
    public byte[] digest = new byte[0];
    public int pending;

    // Abstract methods
    public abstract void reset() throws CryptoException;
    public abstract void update(byte[] input, int offset, int length) throws CryptoException;
    public abstract byte[] finish() throws CryptoException;

    public BaseHasher() {
        pending = 0;
    }

    @Override
    public int transform(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException {
        // Returns the length rather than a digest, so callers count the bytes passed through; with
        // a null output only hashing happens.
        update(input, offset, length);
        if (output != null) {
            System.arraycopy(input, offset, output, outputOffset, length);
        }
        return length;
    }

    @Override
    public boolean canReuse() {
        return true;
    }

    public byte[] computeDigest(byte[] data) throws CryptoException {
        int length = data.length;
        reset();
        update(data, 0, length);
        digest = finish();
        byte[] result = (byte[]) digest.clone();
        return result;
    }

    @Override
    public byte[] computeDigestRange(byte[] data, int offset, int length) throws CryptoException {
        // There is no reset here, so bytes already fed by update or transform are included in the
        // digest left in the field.
        update(data, offset, length);
        digest = finish();
        byte[] result = new byte[length];
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }

    public byte[] digestStream(InputStream in) throws CryptoException, IOException {
        reset();

        byte[] buffer = new byte[32768];
        int n;
        // The loop ends when read returns 0 or -1. For example, if each read fills the buffer, a
        // 70000-byte stream gives updates of 32768, 32768 and 4464 bytes.
        while ((n = in.read(buffer, 0, buffer.length)) > 0) {
            update(buffer, 0, n);
        }
        digest = finish();
        byte[] result = (byte[]) digest.clone();
        return result;
    }
}
