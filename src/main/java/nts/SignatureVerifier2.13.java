package nts;

import ErrorInfo.ErrorFormatter;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SignatureVerifier2 {

    // Derives a key from the given password bytes and salt. When the flag is set the key comes from
    // a SecretKeyFactory, otherwise from KeyDerivationParams.
    public static byte[] deriveKey(String algo, byte[] data, byte[] salt, int iterations, int keyLength) throws CryptoException {
        algo = algo.toUpperCase();

        if (FipsFlags.debugFlag) {
            if (salt.length < 16) {
                throw new CryptoException(ErrorFormatter.format("", 2046, 7, 124, new StringBuilder()
                        .append(StringDecoder.xorDecode("", 1942, 104, 40)).append(salt.length)));
            }

            try {
                if (data.length < 14) {
                    throw new CryptoException(StringDecoder.xorDecode("", 2053, 117, 66) + data.length + StringDecoder.xorDecode("", 2170, 7, 46));
                }
                if (!ByteFormatter.isWellFormed(data)) {
                    throw new CryptoException(StringDecoder.xorDecode("", 2177, 39, 83));
                }
                String s = ByteFormatter.toText(data);
                return SecretKeyFactory.getInstance(StringDecoder.xorDecode("", 2216, 10, 104) + algo, StringDecoder.xorDecode("", 2226, 6, 119))
                        .generateSecret(new PBEKeySpec(s.toCharArray(), salt, iterations, keyLength * 8)).getEncoded();
            }
            catch (Exception ex) {
                throw new CryptoException(ex.getMessage());
            }
        }

        KeyDerivationParams params = new KeyDerivationParams();
        params.algorithm = algo;
        params.keyBits   = keyLength * 8;
        params.data      = data;
        params.iterations = iterations;
        params.salt       = salt;

        return params.derive();
    }
}
