package app.session2;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.strings.GuardApplication;
import app.strings.NativeCore;

@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class RollingFileOutputStreamTest {

    @Test
    public void aNameThatBeginsWithTheIndexMarkerRollsOverToNewFiles() throws Exception {
        String suffix = ".rolling-test";
        int files = 0;
        try {
            RollingFileOutputStream out = new RollingFileOutputStream(NativeCore.d(461143097) + suffix, 2, false);
            out.write(new byte[] {1, 2, 3, 4, 5});
            out.close();
        } finally {
            for (File file : new File(".").getAbsoluteFile().listFiles()) {
                if (file.getName().endsWith(suffix) && file.delete()) {
                    files++;
                }
            }
        }
        assertEquals(3, files);
    }
}
