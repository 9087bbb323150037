package com.miterel.biometricselfenrolment.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.microsoft.appcenter.AppCenter;
import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

/** App.onCreate as the phone runs it: the device checks, AppCenter and CrashHandler. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Test
    public void aRootedDeviceIsRefusedAtStart() {
        ShadowBuild.setTags("release-keys,test-keys");
        assertEquals("DR", refusal());
    }

    @Test
    public void anEmulatorIsRefusedAtStart() {
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15");
        assertEquals("RE", refusal());
    }

    @Test
    public void theStartRunsAppCenterAndACrashRestartsAtWelcome() throws Exception {
        Application app = Start.app();
        assertTrue(AppCenter.isConfigured());

        Thread thread = new Thread(() -> { throw new IllegalStateException("boom"); });
        thread.start();
        thread.join();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    private static String refusal() {
        Throwable thrown = assertThrows(RuntimeException.class, Start::app);
        while (thrown.getCause() != null) thrown = thrown.getCause();
        return thrown.getMessage();
    }
}
