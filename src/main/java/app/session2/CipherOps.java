package app.session2;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES with an agreed key, and the output sizes of MAC and digest algorithms. */
public final class CipherOps {

    private CipherOps() {
    }

    /**
     * Runs AES in Cipher's mode (encrypt, decrypt, wrap, unwrap) over input with key: CBC with salt as
     * its iv, or ECB without; padded when padding bytes are given.
     */
    public static byte[] apply(int mode, byte[] padding, byte[] key, byte[] salt, byte[] input)
            throws CryptoException {
        try {
            String transformation = "AES/" + (salt != null ? "CBC" : "ECB") + "/"
                    + (padding != null ? "PKCS5Padding" : "NoPadding");
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            if (salt != null) {
                cipher.init(mode, spec, new IvParameterSpec(salt));
            } else {
                cipher.init(mode, spec);
            }
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }

    /** The output length in bits of a MAC or digest algorithm. */
    public static int bitLength(String algorithm) throws CryptoException {
        try {
            return Mac.getInstance(algorithm).getMacLength() * 8;
        } catch (Exception e) {
            try {
                return MessageDigest.getInstance(algorithm).getDigestLength() * 8;
            } catch (Exception e2) {
                throw new CryptoException(e2.getMessage());
            }
        }
    }
}
