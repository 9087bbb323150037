package app.session2;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The stream cipher of the session layer (RC4 through the JCA): keys of 40 to 2048 bits, no iv. */
public class BlockCipher extends AbstractCipherState {

    public final String name;
    public final String provider;

    public BlockCipher(String name, String provider) {
        this.name = name;
        this.provider = provider;
        ranges = new KeyParams2[]{new KeyParams2(40, 2048, 8)};
        rangesA = new KeyParams2[]{new KeyParams2(0, 0, 0)};
        state = 128;
    }

    @Override
    public void reset() throws CryptoException {
        setKey(CryptoUtil2.randomBytes(state / 8));
    }

    @Override
    public void finish() {
        iv = new byte[0];
    }

    @Override
    public BlockTransform2 createEncryptor(byte[] key, byte[] iv) throws CryptoException {
        return new Stream(Cipher.ENCRYPT_MODE, key);
    }

    @Override
    public BlockTransform2 createDecryptor(byte[] key, byte[] iv) throws CryptoException {
        return new Stream(Cipher.DECRYPT_MODE, key);
    }

    /** RC4 in one direction. */
    public class Stream implements BlockTransform2 {
        public final Cipher cipher;

        public Stream(int direction, byte[] key) throws CryptoException {
            try {
                cipher = provider != null ? Cipher.getInstance("ARCFOUR", provider) : Cipher.getInstance("ARCFOUR");
                cipher.init(direction, new SecretKeySpec(key, "ARCFOUR"));
            } catch (Exception e) {
                throw new CryptoException(e.getMessage());
            }
        }

        @Override
        public int update(byte[] in, int off, int len, byte[] out, int outOff) throws Exception {
            return cipher.update(in, off, len, out, outOff);
        }

        @Override
        public byte[] doFinal(byte[] in, int off, int len) throws Exception {
            return cipher.doFinal(in, off, len);
        }
    }
}
