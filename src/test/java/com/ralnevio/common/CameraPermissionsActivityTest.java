package com.ralnevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.strings.StringTable;

/**
 * The scan's first step: the reader's permission screen asks for the camera when the phone has one,
 * and hands the caller's extras on to the capture screen it names, marked when the camera was
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPermissionsActivityTest {

    @Test
    public void asksForTheCameraAndForwardsTheExtrasMarkedWhenRefused() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(StringTable.get(37186), true);
        Intent launch = new Intent(app, CameraPermissionsActivity.class)
                .putExtra(StringTable.get(37185), Activity.class)
                .putExtra("scenario", "Mrz");

        CameraPermissionsActivity activity = Robolectric.buildActivity(CameraPermissionsActivity.class, launch).create().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1100, request.requestCode);
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(1100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Mrz", next.getStringExtra("scenario"));
        assertFalse(next.getBooleanExtra(StringTable.get(37192), true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWhenLaunchedWithoutExtrasOnAPhoneWithNoCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(StringTable.get(37186), false);
        shadowOf(app.getPackageManager()).setSystemFeature(StringTable.get(37187), false);

        CameraPermissionsActivity activity = Robolectric.buildActivity(CameraPermissionsActivity.class,
                new Intent(app, CameraPermissionsActivity.class)).create().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
