package com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exceptional face capture's intro (its animation is raw 2131886097) leads to the capture. */
@RunWith(RobolectricTestRunner.class)
public class IntroExceptionalFaceCaptureActivityTest {

    @Test
    public void nextOpensTheExceptionalFaceCapture() {
        IntroExceptionalFaceCaptureActivity intro = (IntroExceptionalFaceCaptureActivity) Start.launch(
                new Intent(RuntimeEnvironment.getApplication(), IntroExceptionalFaceCaptureActivity.class), false);
        intro.getBinding().nextButton.performClick();
        // Not the intro's: CrashHandler's restart at WelcomeActivity, which the SDK's enrolment
        // thread (it stops at a hidden service name, README) may cause at any time.
        Intent next;
        do {
            next = shadowOf(intro).getNextStartedActivity();
        } while (next != null && WelcomeActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("the tap started nothing", next);
        assertEquals(ExceptionalFaceCaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
