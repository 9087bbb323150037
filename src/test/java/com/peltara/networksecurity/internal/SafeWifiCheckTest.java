package com.peltara.networksecurity.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.wifi.WifiInfo;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.androidcommons.util.WifiSecurityType;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.commonplatform.Components;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.probing.HttpsProberTest;
import com.peltara.safewifi.SafeWifiComponent;
import com.peltara.safewifi.internal.SafeWifiImpl;
import com.peltara.safewifi.internal.config.ZalraRiaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Safe Wi-Fi's check of the current network: SafeWifi as the SDK's component builds it is started
 * as NetworkSecurityManager starts it once enrolled (with a MiTM config in its store, as its download
 * would leave it), and the probe task's executor, made by its factory as the scheduler makes it,
 * reports the Wi-Fi network's security type: open, then WEP.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SafeWifiCheckTest {

    @Test
    public void anOpenOrWepWifiIsReported() {
        Application app = Start.app();
        ZalraRiaStore.getInstance(app).updateConfig("{\"endpoints\":[]}");
        SafeWifiImpl safeWifi = (SafeWifiImpl) Components.from(SafeWifiComponent.class).safeWifi();
        safeWifi.start();
        assertTrue(safeWifi.started);
        NetworkSecurityStatusChecker checker = (NetworkSecurityStatusChecker)
                new NetworkSecurityStatusChecker.Factory().createTaskExecutor(app);
        ZalraRia config = checker.module.zalraRiaProvider.readZalraRia();

        HttpsProberTest.onWifi(app, WifiInfo.SECURITY_TYPE_OPEN);
        assertEquals(WifiSecurityType.SECURITY_TYPE_OPEN, checker.check(ProbingTrigger.PERIODIC_CHECK, config).getWifiSecurityType());
        HttpsProberTest.onWifi(app, WifiInfo.SECURITY_TYPE_WEP);
        assertEquals(WifiSecurityType.SECURITY_TYPE_WEP, checker.check(ProbingTrigger.PERIODIC_CHECK, config).getWifiSecurityType());
    }
}
