package com.peltara.sdkdevicesecurity.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.sdksecurity.SdkSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * SdkSecurity.initializeWithConfig (from App.onCreate) starts device security: the starter keeps the
 * app's listener and builds its root detection controller; the first device scan waits for enrolment
 * and a policy, which the start does not reach (README).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SdkDeviceSecurityStarterTest {

    @Test
    public void theAppStartsDeviceSecurity() {
        Start.app();
        SdkDeviceSecurityStarter starter = SdkDeviceSecurityStarter.INSTANCE;
        assertTrue(starter.mIsInitialized);
        assertSame(SdkSecurity.sSdkSecurityListener, SdkDeviceSecurityStarter.sSdkDeviceSecurityListener);
        assertNotNull(starter.deviceSecurityController.rootDetection);
        assertTrue(starter.shouldSkipDeviceScan());
        assertFalse(starter.mIsInitialDeviceScanCompleted);
    }
}
