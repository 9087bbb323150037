package com.miterel.biometricselfenrolment.presentation.lorverix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The scan screen asks for the camera; once it is granted the document reader starts with the
 * bundled licence, which its core refuses (no licence ships), so the screen shows the scan failure
 * and its OK closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LorveRixActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void withTheCameraGrantedTheRefusedReaderShowsTheScanFailure() {
        Application app = Start.app();
        LorveRixActivity scan = (LorveRixActivity) Start.follow(app,
                Start.launch(new Intent(app, LorveRixActivity.class), false), false);
        String[] asked = shadowOf(scan).getLastRequestedPermission().requestedPermissions;
        scan.onRequestPermissionsResult(3000, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        Start.follow(app, scan, false);

        String failed = app.getString(R.string.failed_to_scan_passport);
        assertNotNull("the scan failure is shown", find(Start.root(scan), failed));
        Start.find(Start.root(scan), "OK").performClick();
        assertTrue(scan.isFinishing());
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
