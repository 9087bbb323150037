package app.session2;

import static org.junit.Assert.assertNotEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.strings.GuardApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class ImageLoadTaskTest {

    @Test
    public void aLoadClosesTheStreamItOpened() throws Exception {
        File image = File.createTempFile("image", ".png");
        image.deleteOnExit();
        new ImageLoadTask(null, null).doInBackground(image.toURI().toString());
        // a stream left open shows as a descriptor of this process linked to the file
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(image.getCanonicalPath(), fd.getCanonicalPath());
        }
    }
}
