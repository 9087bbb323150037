package app.session2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.strings.GuardApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class HuffmanDecoderTest {

    @Test
    public void onlyCompleteCodesOrALoneOneBitCodeAreAccepted() throws Exception {
        assertNotNull(new HuffmanDecoder(new byte[] {0, 1}).table);
        assertNotNull(new HuffmanDecoder(new byte[] {1, 2, 2}).table);
        for (byte[] lengths : new byte[][] {{2, 2}, {1, 1, 1}}) {
            try {
                new HuffmanDecoder(lengths);
                fail();
            } catch (ConfigException expected) {
            }
        }
    }
}
