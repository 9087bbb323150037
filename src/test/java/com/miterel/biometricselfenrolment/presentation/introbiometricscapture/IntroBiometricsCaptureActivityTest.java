package com.miterel.biometricselfenrolment.presentation.introbiometricscapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Joined to its host (the intent the face capture builds): Next opens the ten-finger capture (ActionClickListener#6). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IntroBiometricsCaptureActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void nextOpensTheFingerprintCapture() {
        Application app = Start.app();
        Activity screen = Start.launch(new Intent(app, IntroBiometricsCaptureActivity.class), false);
        Start.find(Start.root(screen), "nextButton").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FingerPrintCaptureActivity.class.getName(), next.getComponent().getClassName());
    }
}
