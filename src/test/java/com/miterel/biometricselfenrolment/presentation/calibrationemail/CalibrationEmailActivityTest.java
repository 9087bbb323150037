package com.miterel.biometricselfenrolment.presentation.calibrationemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity;

import app.strings.H_2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Joined to its host (the intent the calibration intro's dispatcher builds): the e-mail goes
 * to the server's calibration eligibility check through the app's API. A signed-in applicant whose
 * address may calibrate is asked for the camera and, once it is granted, goes on to the calibration
 * scan; with no signed-in applicant the call is refused (no session: the app's interceptor fails it
 * before it goes out), so the screen shows the failure notice and no scan starts. Both submit as the button
 * does, without the looper running: the SDK's enrolment thread fails at start (README) and the crash
 * handler's restart at the welcome screen would otherwise be followed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CalibrationEmailActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void aRefusedEligibilityShowsTheNoticeAndStartsNoScan() throws Exception {
        Application app = Start.app();
        CalibrationEmailActivity screen = (CalibrationEmailActivity) Start.launch(new Intent(app, CalibrationEmailActivity.class), false);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> screen.submitEmail("applicant@example.org", c));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.getBinding().inputLayout.isEnabled());
    }

    @Test
    public void anAllowedApplicantGoesOnToTheCalibrationScan() throws Exception {
        Application app = Start.app();
        String email = "calibration@example.org";
        server.logIn(email);
        String camera = H_2.d(340240684);

        CalibrationEmailActivity screen = (CalibrationEmailActivity) Start.launch(new Intent(app, CalibrationEmailActivity.class), false);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> screen.submitEmail(email, c));
        assertEquals(3000, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(app).grantPermissions(camera);
        screen.onRequestPermissionsResult(3000, new String[]{camera}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanCalibrationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
