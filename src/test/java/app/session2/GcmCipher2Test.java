package app.session2;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.OCBBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

/** The authenticated mode against Bouncy Castle's OCB of the same key, nonce and data. */
public class GcmCipher2Test {

    @Test
    public void longNonceWithShortTagMatchesOcb() throws Exception {
        byte[] key = new byte[16];
        byte[] nonce = new byte[15];
        byte[] ad = new byte[20];
        byte[] plain = new byte[37];
        for (int i = 0; i < plain.length; i++) {
            if (i < key.length) key[i] = (byte) i;
            if (i < nonce.length) nonce[i] = (byte) (0xA0 + i);
            if (i < ad.length) ad[i] = (byte) (3 * i);
            plain[i] = (byte) (7 * i + 1);
        }

        OCBBlockCipher ocb = new OCBBlockCipher(new AESEngine(), new AESEngine());
        ocb.init(true, new AEADParameters(new KeyParameter(key), 64, nonce, ad));
        byte[] expected = new byte[ocb.getOutputSize(plain.length)];
        int n = ocb.processBytes(plain, 0, plain.length, expected, 0);
        ocb.doFinal(expected, n);

        Context ctx = new Context();
        GcmCipher2.init(ctx, true, key, nonce, ad, 64);
        byte[] data = plain.clone();
        byte[] tag = new byte[8];
        GcmCipher2.doFinal(ctx, data, tag);
        byte[] actual = new byte[data.length + tag.length];
        System.arraycopy(data, 0, actual, 0, data.length);
        System.arraycopy(tag, 0, actual, data.length, tag.length);

        assertArrayEquals(expected, actual);
    }
}
