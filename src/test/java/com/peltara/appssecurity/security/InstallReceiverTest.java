package com.peltara.appssecurity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.peltara.androidcommons.util.ComponentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * J55: the package-added broadcast is resolved, as Android does, to the declared install receiver
 * (once the SDK enables it), which hands the package to the install scan service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReceiverTest {

    @Test
    public void addedPackageGoesToTheScanService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(Intent.ACTION_PACKAGE_ADDED, started.getAction());
        assertEquals("com.example.scanme", started.getData().getSchemeSpecificPart());
    }
}
