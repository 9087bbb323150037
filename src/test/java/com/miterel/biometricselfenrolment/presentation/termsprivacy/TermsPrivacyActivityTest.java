package com.miterel.biometricselfenrolment.presentation.termsprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TermsPrivacyActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** Agree is enabled once both documents are ticked, not the terms alone, and then opens the e-mail login. */
    @Test
    public void tickAndAgreeLeadsToEmail() {
        Activity terms = Start.fromStart("Start", "Continue");
        assertFalse(terms.findViewById(R.id.btnAgree).isEnabled());
        terms.findViewById(R.id.ckboxTandC).performClick();
        assertFalse(terms.findViewById(R.id.btnAgree).isEnabled());
        terms.findViewById(R.id.ckboxPrivacyPolicy).performClick();
        assertTrue(terms.findViewById(R.id.btnAgree).isEnabled());
        Start.find(Start.root(terms), "Agree").performClick();
        Intent next = shadowOf(terms.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(terms).getNextStartedActivity();
        assertEquals(EmailInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
