package app.strings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.di.component.BaseApplication;

/**
 * The application that the manifest names (App, a GuardApplication) loads the native guard
 * (stubs/native/app_native.c) through GuardInit when it starts; App and BaseApplication wait for it,
 * so only with the guard loaded is the app injected and started.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuardApplicationTest {

    @Test
    public void theStartLoadsTheGuardThatTheAppWaitsFor() {
        BaseApplication app = (BaseApplication) Start.app();
        assertFalse(GuardInit.needsInit());
        assertTrue(app.injected);
    }
}
