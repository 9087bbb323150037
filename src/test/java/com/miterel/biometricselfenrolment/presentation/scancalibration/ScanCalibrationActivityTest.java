package com.miterel.biometricselfenrolment.presentation.scancalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Joined to its host (the intent the calibration email screen builds): the scanner licence is checked first; with none stored (its server refuses) the licence screen is opened and no calibration view is made. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanCalibrationActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void withNoLicenceTheLicenceScreenComesFirst() {
        Application app = Start.app();
        ScanCalibrationActivity screen = (ScanCalibrationActivity) Start.launch(new Intent(app, ScanCalibrationActivity.class), false);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CalibrationLicenseActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(47, next.requestCode);
        assertNull(screen.getCalibrationView());
    }
}
