package com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture;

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

/** Joined to its host (the intent the fingerprint medical report builds): Continue starts the hand capture for its result. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IntroExceptionalHandCaptureActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void continueStartsTheHandCaptureForItsResult() {
        Application app = Start.app();
        Activity screen = Start.launch(new Intent(app, IntroExceptionalHandCaptureActivity.class), false);
        Start.find(Start.root(screen), "nbContinue").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ExceptionalHandCaptureActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(400, next.requestCode);
    }
}
