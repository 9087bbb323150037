package com.miterel.biometricselfenrolment.presentation.scancalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Joined to its host (the intent the scan result collector builds): Continue leaves the calibration for the home screen, clearing the task. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CalibrationSuccessActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void continueGoesHomeInANewTask() {
        Application app = Start.app();
        Activity screen = Start.launch(new Intent(app, CalibrationSuccessActivity.class), false);
        Start.find(Start.root(screen), "button").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }
}
