package app.session2;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A key loaded from a key store entry (CryptoUtil.loadKey): the private key (privateKey, also read
 * as key), the public key of the entry's certificate and the key's kind (status: 1 RSA, 2 DSA,
 * 3 Diffie-Hellman, 4 elliptic curve, 0 other).
 */
public class KeyHolder {

    public PrivateKey privateKey;
    public PrivateKey key;
    public PublicKey publicKey;
    public int status;

    /** Drops the private key. */
    public void release() {
        privateKey = null;
        key = null;
    }
}
