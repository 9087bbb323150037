package com.miterel.biometricselfenrolment.presentation.helpandsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joined to its host: SubmitTicketCoroutine opens this screen once the ticket is sent. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsResultActivityTest {

    @Test
    public void doneGoesHome() {
        Application app = Start.app();
        Activity result = Start.follow(app, Start.launch(new Intent(app, ContactUsResultActivity.class), false), false);
        result.findViewById(R.id.button).performClick();
        assertTrue(result.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) next = shadowOf(result).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
