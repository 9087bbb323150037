package com.peltara.appssecurity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.androidcommons.util.ComponentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * The package-added broadcast is resolved, as Android does, to the declared install receiver
 * (once the SDK enables it), which hands the package to the install scan service; the service scans
 * it on its worker thread. The scan stops at the security policy, of which there is none: no
 * asset ships and nothing downloads one (README), so no APK is parsed and no assessment is made.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InstallReceiverTest {

    @Test(timeout = 60000)
    public void addedPackageIsScannedUpToThePolicy() throws Exception {
        Application app = Start.app();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.scanme";
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.scanme"));
        assertTrue(app.getPackageManager().queryBroadcastReceivers(added, 0).isEmpty());
        // As AppSecurityStarter.startInstallReceivers does when background activity is allowed.
        new ComponentUtils(app).setEnableComponent(InstallReceiver.class, true);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance())
                .onReceive(app, added);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InstallReceiverService.class.getName(), started.getComponent().getClassName());
        InstallReceiverService service = Robolectric.buildService(InstallReceiverService.class, started)
                .create().startCommand(0, 1).get();
        // The worker thread stops the service once the scan has run; an ignored start times out.
        while (!shadowOf(service).isStoppedBySelf()) {
            Thread.sleep(20);
        }
    }
}
