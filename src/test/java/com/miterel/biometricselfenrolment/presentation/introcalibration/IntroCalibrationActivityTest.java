package com.miterel.biometricselfenrolment.presentation.introcalibration;

import static org.junit.Assert.assertEquals;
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

/** Joined to its host (the intent the visa-type screen builds when calibration is required): the intro shows, and its button (onBackPressed) leaves it. The job stops there: CalibrationEmailActivity is started only by app.enrolment.actions.ClickDispatcher's intro case, which nothing in the tree constructs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IntroCalibrationActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void itsButtonLeavesTheIntro() {
        Application app = Start.app();
        Activity screen = Start.launch(new Intent(app, IntroCalibrationActivity.class), false);
        Start.find(Start.root(screen), "button").performClick();
        assertTrue(screen.isFinishing());
    }
}
