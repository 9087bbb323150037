package com.peltara.sdkdevicesecurity.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.rootdetectioncore.internal.ListenerRegistry;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityStatus;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Root detection at run time, joined to the controller that the app's start builds (the listener is
 * registered as initializeController does once a policy is loaded; no policy loads here, README).
 * The quick scan runs on this machine and its clean result reaches the controller; a detection's
 * unsafe result is queued for the app and, once the first scan flushes it, the app's listener refuses
 * the device.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RootDetectionControllerTest {

    @Test
    public void scanResultsReachTheAppAndAnUnsafeOneIsRefused() throws Exception {
        Start.app();
        RootDetectionController controller = SdkDeviceSecurityStarter.INSTANCE.deviceSecurityController;
        RootDetectionController.listener = new DeviceSecurityRootDetectionListener(controller);
        controller.rootDetection.registerListener(RootDetectionController.listener);

        // The scans start on the SDK's init thread.
        Thread init = new Thread(controller.rootDetection::startQuickRootDetection);
        init.start();
        init.join();
        for (int i = 0; i < 300 && controller.advancedScanTracker.getUndetectedCategories()
                .contains(RootDetectionStatus.Category.LOCAL_SCAN); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(controller.advancedScanTracker.getUndetectedCategories().contains(RootDetectionStatus.Category.LOCAL_SCAN));
        assertTrue(DeviceSecurityCallbacks.instance == null || DeviceSecurityCallbacks.instance.pending.isEmpty());

        new ListenerRegistry().createDispatcher().onPublish(RootDetectionStatus.builder()
                .category(RootDetectionStatus.Category.PROP_SCAN_DETECTION)
                .results(Collections.singletonList("prop"))
                .secure(false).aggregateSecure(false).build());
        shadowOf(Looper.getMainLooper()).idle();
        SdkDeviceSecurityStatus status = (SdkDeviceSecurityStatus) DeviceSecurityCallbacks.instance.pending.peek();
        assertFalse(status.isSafe());
        assertEquals(SdkDeviceSecurityStatus.Severity.HIGH, status.getSeverity());
        // A later change of the result is reported too.
        new ListenerRegistry().createDispatcher().onPublish(RootDetectionStatus.builder()
                .category(RootDetectionStatus.Category.PROP_SCAN_DETECTION)
                .secure(true).aggregateSecure(true).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SdkDeviceSecurityStatus) DeviceSecurityCallbacks.instance.pending.peekLast()).isSafe());

        new DeviceSecurityCallbacks().getInstance().flushPending();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app accepted an unsafe device");
        } catch (RuntimeException refused) {
            assertEquals("onDeviceScanComplete", refused.getStackTrace()[0].getMethodName());
        }
    }
}
