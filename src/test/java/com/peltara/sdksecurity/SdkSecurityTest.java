package com.peltara.sdksecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.sdkcoresecurity.SdkCoreSecurity;
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig;
import com.peltara.sdkcoresecurity.SdkRegistrationRetryConfig;
import com.peltara.sdkcoresecurity.internal.EnrollmentController;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter;
import com.peltara.sdkcoresecurity.internal.receivers.DeviceUnlockedBroadcastReceiver;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityConfig;
import com.peltara.sdkdevicesecurity.internal.SdkDeviceSecurityStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * App.onCreate starts the SDK; its start thread hands the app's registration-retry config to
 * the enrollment controller (whose enrollment thread then stops at a hidden system-service name),
 * and the unlock receiver of APP_DEFENSE mode is enabled.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SdkSecurityTest {

    @Test
    public void theAppStartsTheSdkWithItsRetryConfig() throws Exception {
        Application app = Start.app();

        EnrollmentController controller = null;
        for (int i = 0; i < 100 && (controller = SdkCoreSecurityStarter.enrollmentController) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(controller);
        assertTrue(controller.performRetries);
        assertEquals(10, controller.maxRetryCount);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, DeviceUnlockedBroadcastReceiver.class)));
    }

    @Test
    public void aModuleConfigReachesItsModule() {
        Application app = Start.app();
        // The app's start has initialized the shared starter already; a new one takes a config.
        SdkDeviceSecurityStarter shared = SdkDeviceSecurityStarter.INSTANCE;
        SdkDeviceSecurityStarter.INSTANCE = new SdkDeviceSecurityStarter();
        SdkDeviceSecurityConfig deviceConfig = new SdkDeviceSecurityConfig() { };
        // The same retry config and region as the app's start.
        SdkCoreSecurityConfig coreConfig = SdkCoreSecurityConfig.builder()
                .sdkRegistrationRetryConfig(SdkRegistrationRetryConfig.builder()
                        .doesPerformRetries(true).maximumRetryCount(10).build())
                .sdkRegion(SdkCoreSecurity.SdkRegion.US).build();

        SdkSecurity.initializeWithConfig(app, "key", SdkSecurity.sSdkSecurityListener, SdkSecurityConfig.builder()
                .sdkCoreSecurityConfig(coreConfig).sdkDeviceSecurityConfig(deviceConfig).build());
        try {
            assertSame(deviceConfig, SdkDeviceSecurityStarter.INSTANCE.config);
        } finally {
            SdkDeviceSecurityStarter.INSTANCE = shared;
        }
    }
}
