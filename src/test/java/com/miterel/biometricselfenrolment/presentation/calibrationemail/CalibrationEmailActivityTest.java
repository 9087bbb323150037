package com.miterel.biometricselfenrolment.presentation.calibrationemail;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * J15, joined to its host (the intent the calibration intro's dispatcher builds): the e-mail goes
 * to the server's calibration eligibility check; with no signed-in applicant the server refuses,
 * so the screen shows the failure notice and no scan starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CalibrationEmailActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void aRefusedEligibilityShowsTheNoticeAndStartsNoScan() {
        Application app = Start.app();
        CalibrationEmailActivity screen = (CalibrationEmailActivity) Start.launch(new Intent(app, CalibrationEmailActivity.class), false);
        screen.getBinding().inputLayout.getEditText().setText("applicant@example.org");
        screen.getBinding().actionButton.performClick();
        Activity after = Start.follow(app, screen, false);
        assertSame(screen, after);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
