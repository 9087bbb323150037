package nts;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.session2.CryptoException;

/**
 * A password-based key derivation: PBKDF2 over the MAC that algorithm names, keyed with the
 * password bytes in data, giving keyBits bits.
 */
public class KeyDerivationParams {

    public String algorithm;
    public int keyBits;
    public byte[] data;
    public int iterations;
    public byte[] salt;

    public byte[] derive() throws CryptoException {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(data, algorithm));
            int length = (keyBits + 7) / 8;
            byte[] out = new byte[length];
            for (int block = 1, pos = 0; pos < length; block++) {
                mac.update(salt);
                mac.update(new byte[] {(byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block});
                byte[] u = mac.doFinal();
                byte[] t = u.clone();
                for (int i = 1; i < iterations; i++) {
                    u = mac.doFinal(u);
                    for (int j = 0; j < t.length; j++) {
                        t[j] ^= u[j];
                    }
                }
                int n = Math.min(t.length, length - pos);
                System.arraycopy(t, 0, out, pos, n);
                pos += n;
            }
            return out;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CryptoException(e.getMessage());
        }
    }
}
