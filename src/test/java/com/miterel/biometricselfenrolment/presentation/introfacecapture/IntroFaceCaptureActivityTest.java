package com.miterel.biometricselfenrolment.presentation.introfacecapture;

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

/** Joined to its host (the intent the passport screens build): the intro shows its animation and its button leaves it; nothing in the tree starts FaceCaptureActivity from here. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IntroFaceCaptureActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void itsButtonLeavesTheIntro() {
        Application app = Start.app();
        Activity screen = Start.launch(new Intent(app, IntroFaceCaptureActivity.class), false);
        Start.find(Start.root(screen), "button").performClick();
        assertTrue(screen.isFinishing());
    }
}
