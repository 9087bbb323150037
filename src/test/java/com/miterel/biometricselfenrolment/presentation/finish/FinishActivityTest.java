package com.miterel.biometricselfenrolment.presentation.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.domain.model.VisaType;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.footer.FooterViewModel;
import app.session3.EnrollmentState;

/**
 * Joined to its host (the intent the confirmation builds), with the view model that the service
 * component builds (provider 12) where Hilt would keep it (Hilt finds none by its hidden key: README):
 * Home ends the enrolment session and goes back to the start.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FinishActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void homeEndsTheSessionAndGoesBackToTheStart() {
        Application app = Start.app();
        FinishActivity screen = Start.screen(new Intent(app, FinishActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), FinishActivity.class, FooterViewModel.class, 12);
        EnrollmentState.visaType = new VisaType("Work", "vt-work", false, false, Collections.emptyList(), false, false, 0.0);

        Start.find(Start.root(screen), "Home").performClick();

        assertNull(EnrollmentState.visaType);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
