package com.miterel.biometricselfenrolment.presentation.introbiometricscapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.enrolment.EnrolmentServer;

/** J30, joined to its host (the intent the face capture builds): Next opens the ten-finger capture (ActionClickListener#6). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IntroBiometricsCaptureActivityTest {
    private EnrolmentServer server;

    @Before
    public void setUp() throws Exception {
        server = new EnrolmentServer(EnrolmentServer.defaultConfig()).start(0);
        System.setProperty("enrolment.base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nextOpensTheFingerprintCapture() {
        Application app = Start.app();
        Activity screen = Start.launch(new Intent(app, IntroBiometricsCaptureActivity.class), false);
        Start.find(Start.root(screen), "nextButton").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FingerPrintCaptureActivity.class.getName(), next.getComponent().getClassName());
    }
}
