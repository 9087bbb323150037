package com.peltara.sdkappsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.deviceconfig.model.PolicyDeviceConfig;
import com.peltara.sdkappsecurity.internal.AppSecurityStarter;
import com.peltara.sdkappsecurity.internal.AppThreatTranslator;
import com.peltara.sdknetworksecurity.SdkNetworkSecurity;
import com.peltara.sdknetworksecurity.internal.NetworkSecurityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

/**
 * The app's start initializes app and network security, so their entry points run; a scan and
 * a probe then wait for the device's enrolment with the vendor's cloud, which is not reached here.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SdkAppSecurityTest {

    @Test
    public void entryPointsRunFromTheStart() {
        Start.app();
        assertTrue(AppSecurityStarter.INSTANCE.initialized);
        assertTrue(NetworkSecurityManager.INSTANCE.initialized);

        SdkAppSecurity.executeAppScan();
        SdkNetworkSecurity.executeNetworkProbe();
        assertFalse(AppSecurityStarter.INSTANCE.started);
        assertFalse(NetworkSecurityManager.INSTANCE.started);
    }

    @Test
    public void aVirusIsReportedWithHighSeverityOutsideEnterpriseMode() {
        Start.app();
        assertEquals(SdkAppSecurityStatus.Severity.HIGH, new AppThreatTranslator(new PolicyDeviceConfig())
                .getSeverityForClassifications(Collections.singletonList(SdkAppSecurityStatus.Classification.VIRUS)));
    }
}
