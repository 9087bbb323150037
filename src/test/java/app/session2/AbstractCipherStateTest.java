package app.session2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The allowed-value checks of the session ciphers. */
public class AbstractCipherStateTest {

    @Test
    public void seekLooksThroughEverySeekRange() throws Exception {
        BlockCipher cipher = new BlockCipher("ARCFOUR", null);
        // one key range, two seek ranges: the value is allowed by the second
        cipher.rangesA = new KeyParams2[]{new KeyParams2(0, 0, 0), new KeyParams2(64, 128, 64)};
        cipher.seek(128);
        assertEquals(128, cipher.getPosition());
    }
}
