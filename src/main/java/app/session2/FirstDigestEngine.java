package app.session2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5, the first half of the TLS 1.0 handshake hash (MD5 then SHA-1). */
public class FirstDigestEngine extends CipherProvider.DigestHasher {

    public FirstDigestEngine() throws CryptoException {
        super(digest("MD5"));
    }

    static MessageDigest digest(String name) throws CryptoException {
        try {
            return MessageDigest.getInstance(name);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e.getMessage());
        }
    }
}
