package app.session2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The provider whose ciphers the session layer uses: the platform's own (JCA) providers. */
public class CipherProvider {

    /** A hash function by its JCA name; its size in bits is in {@code pending}. */
    public BaseHasher getHasher(String name) throws CryptoException {
        try {
            return new DigestHasher(MessageDigest.getInstance(name));
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    /** A BaseHasher over a JCA message digest. */
    public static class DigestHasher extends BaseHasher {
        public final MessageDigest md;

        public DigestHasher(MessageDigest md) {
            this.md = md;
            this.pending = md.getDigestLength() * 8;
        }

        @Override
        public void reset() {
            md.reset();
        }

        @Override
        public void update(byte[] input, int offset, int length) {
            md.update(input, offset, length);
        }

        @Override
        public byte[] finish() {
            return md.digest();
        }
    }
}
