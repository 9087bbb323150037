package app.session2;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.modes.OFBBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * A 64-bit block cipher of the session layer in one direction, over the Bouncy Castle engine
 * that its caller hands it (CipherConfig's and CipherSpec's): iv mode 1 CBC, 2 none (ECB),
 * 3 CFB and 4 OFB with the feedback size in bits; padding 1 none, 2 PKCS#5/#7 (SymmetricCipher's
 * padding names).
 */
public class CipherEncryptor extends BlockTransform {

    public final BufferedBlockCipher cipher;

    public CipherEncryptor(org.bouncycastle.crypto.BlockCipher engine, byte[] key, byte[] iv,
                           int ivMode, int paddingMode, int feedbackSize) throws CryptoException {
        this(true, engine, key, iv, ivMode, paddingMode, feedbackSize);
    }

    protected CipherEncryptor(boolean forEncryption, org.bouncycastle.crypto.BlockCipher engine, byte[] key,
                              byte[] iv, int ivMode, int paddingMode, int feedbackSize) throws CryptoException {
        super(iv, engine.getBlockSize(), engine.getBlockSize(), ivMode, paddingMode, feedbackSize);
        org.bouncycastle.crypto.BlockCipher mode;
        switch (ivMode) {
            case 1: mode = CBCBlockCipher.newInstance(engine); break;
            case 2: mode = engine; break;
            case 3: mode = CFBBlockCipher.newInstance(engine, feedbackSize); break;
            case 4: mode = new OFBBlockCipher(engine, feedbackSize); break;
            default: throw new CryptoException("iv mode " + ivMode);
        }
        cipher = paddingMode == 2 ? new PaddedBufferedBlockCipher(mode) : new DefaultBufferedBlockCipher(mode);
        CipherParameters params = new KeyParameter(key);
        try {
            cipher.init(forEncryption, ivMode == 2 ? params : new ParametersWithIV(params, iv));
        } catch (IllegalArgumentException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    @Override
    public int update(byte[] in, int offset, int len, byte[] out, int outOffset) throws Exception {
        return cipher.processBytes(in, offset, len, out, outOffset);
    }

    @Override
    public byte[] doFinal(byte[] in, int offset, int len) throws Exception {
        byte[] out = new byte[cipher.getOutputSize(len)];
        int n = cipher.processBytes(in, offset, len, out, 0);
        n += cipher.doFinal(out, n);
        return n == out.length ? out : java.util.Arrays.copyOf(out, n);
    }

    @Override
    public void unsupported() throws Exception {
        throw new CryptoException(cipher.getUnderlyingCipher().getAlgorithmName());
    }
}
