package app.session2;

/** The decrypting direction of {@link CipherEncryptor}, over the engine its caller hands it. */
public class CipherDecryptor extends CipherEncryptor {

    public CipherDecryptor(org.bouncycastle.crypto.BlockCipher engine, byte[] key, byte[] iv,
                           int ivMode, int paddingMode, int feedbackSize) throws CryptoException {
        super(false, engine, key, iv, ivMode, paddingMode, feedbackSize);
    }
}
