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

    /** Checks a signature over data with the key's public half under the signature algorithm's own name, as runDsa(key, data, algorithm) signs. */
    public static boolean verify(KeyParameters key, byte[] signature, byte[] data, String algorithm, boolean prehashed)
            throws CryptoException {
        return verify(key.publicKey, algorithm, signature, data);
    }

    /**
     * Checks a signature in DER over data with the digest: a DSA key (DsaKeyData: y with p, q, g) or an
     * EC key's public half (ECDSA).
     */
    public static boolean verify(KeyParameters key, byte[] signature, byte[] data, String digest, boolean prehashed,
            String digest2, int saltLength, boolean full) throws CryptoException {
        String hash = digest.replace("-", "");
        if (key instanceof DsaKeyData) {
            DsaKeyData dsa = (DsaKeyData) key;
            try {
                java.security.PublicKey pub = java.security.KeyFactory.getInstance("DSA").generatePublic(
                        new java.security.spec.DSAPublicKeySpec(new BigInteger(1, dsa.y), new BigInteger(1, dsa.p),
                                new BigInteger(1, dsa.q), new BigInteger(1, dsa.g)));
                return verify(pub, hash + "withDSA", signature, data);
            } catch (java.security.GeneralSecurityException e) {
                throw new CryptoException(e.getMessage());
            }
        }
        return verify(key.publicKey, hash + "withECDSA", signature, data);
    }

    private static boolean verify(java.security.PublicKey key, String algorithm, byte[] signatureData, byte[] data)
            throws CryptoException {
        try {
            java.security.Signature signature = java.security.Signature.getInstance(algorithm);
            signature.initVerify(key);
            signature.update(data);
            return signature.verify(signatureData);
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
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
