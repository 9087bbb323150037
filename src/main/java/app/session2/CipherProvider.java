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

    /** A hash function by its JCA name, run whole with process. */
    public BaseHasher getProvider(String name) throws CryptoException {
        return getHasher(name);
    }

    /** The TLS 1.0/1.1 handshake hash under its label: MD5 and SHA-1 of the same input, one after the other. */
    public BaseHasher getCipher(String name) throws CryptoException {
        final BaseHasher md5 = getHasher("MD5");
        final BaseHasher sha1 = getHasher("SHA-1");
        return new BaseHasher() {
            @Override
            public void reset() throws CryptoException {
                md5.reset();
                sha1.reset();
            }

            @Override
            public void update(byte[] input, int offset, int length) throws CryptoException {
                md5.update(input, offset, length);
                sha1.update(input, offset, length);
            }

            @Override
            public byte[] finish() throws CryptoException {
                return CodeTables.concatBytes(md5.finish(), sha1.finish());
            }
        };
    }

    /** An HMAC engine by its JCA name. */
    public DecoderBase getEngine(String name) {
        return new DecoderBase(name);
    }

    /** What a temporary key pair of the named key algorithm is generated for. */
    public DhParamSpec lookup(String name) {
        return new DhParamSpec(name);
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
