package app.strings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// J01: the protection layer starts with the app. GuardApplication is the base of the manifest's
// App (through BaseApplication); creating it loads the native guard and registers the context.
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class GuardStartTest {

    @Test
    public void theGuardIsLoadedWhenTheApplicationIsCreated() {
        assertSame(GuardApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertFalse(GuardInit.needsInit());
    }
}
