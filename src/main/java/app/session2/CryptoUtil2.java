package app.session2;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Random keys and signature encoding for the session layer's ciphers. */
public final class CryptoUtil2 {

    public static CipherProvider provider = CryptoUtil.provider;
    public static CipherProvider current = provider;
    public static CipherProvider cipherProvider = provider;

    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtil2() {
    }

    public static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    /** The DER SEQUENCE of the two unsigned INTEGERs r and s (a DSA signature). */
    public static byte[] joinBytes(byte[] r, byte[] s) {
        DerNode node = new DerNode();
        node.add(0x30);
        node.writeRaw(new BigInteger(1, r).toByteArray(), 2);
        node.writeRaw(new BigInteger(1, s).toByteArray(), 2);
        node.add(false);
        return node.toBytes();
    }
}
