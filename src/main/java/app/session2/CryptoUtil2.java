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

    /** Signs data with the key (EdDSA and kin) under the signature algorithm's own name. */
    public static byte[] runDsa(KeyParameters key, byte[] data, String algorithm) throws CryptoException {
        return sign(key.privateKey, algorithm, data);
    }

    /**
     * Signs data with the digest: a DSA key (DsaKeyData) gives the raw r and s one after the other,
     * an EC key an ECDSA signature in DER.
     */
    public static byte[] runDsa(KeyParameters key, byte[] data, String digest, boolean prehashed, String digest2,
            int saltLength, boolean ecdsa, boolean full) throws CryptoException {
        String hash = digest.replace("-", "");
        if (key instanceof DsaKeyData) {
            DsaKeyData dsa = (DsaKeyData) key;
            try {
                java.security.PrivateKey priv = java.security.KeyFactory.getInstance("DSA").generatePrivate(
                        new java.security.spec.DSAPrivateKeySpec(new BigInteger(1, dsa.x), new BigInteger(1, dsa.p),
                                new BigInteger(1, dsa.q), new BigInteger(1, dsa.g)));
                return sign(priv, hash + "withDSAinP1363Format", data);
            } catch (java.security.GeneralSecurityException e) {
                throw new CryptoException(e.getMessage());
            }
        }
        return sign(key.privateKey, hash + "withECDSA", data);
    }

    private static byte[] sign(java.security.PrivateKey key, String algorithm, byte[] data) throws CryptoException {
        try {
            java.security.Signature signature = java.security.Signature.getInstance(algorithm);
            signature.initSign(key);
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }
}
