package app.strings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J01: the guarded application loads the native guard (stubs/native/app_native.c) through GuardInit
 * and registers itself with it; NativeCore's strings then come from that library as tokens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class GuardApplicationTest {

    @Test
    public void theStartLoadsTheGuardAndStringsComeAsTokens() {
        assertEquals(GuardApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals("_26619_", NativeCore.decode(26619));
        assertEquals("_-7_", NativeCore.d(-7));
    }
}
