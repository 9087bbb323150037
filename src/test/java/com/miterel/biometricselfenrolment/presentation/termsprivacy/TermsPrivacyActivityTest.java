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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.enrolment.EnrolmentServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TermsPrivacyActivityTest {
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

    /** J10: Agree is enabled by ticking a box and then opens the e-mail login. */
    @Test
    public void tickAndAgreeLeadsToEmail() {
        Activity terms = Start.fromStart("Start", "Continue");
        assertFalse(terms.findViewById(R.id.btnAgree).isEnabled());
        terms.findViewById(R.id.ckboxTandC).performClick();
        assertTrue(terms.findViewById(R.id.btnAgree).isEnabled());
        Start.find(Start.root(terms), "Agree").performClick();
        Intent next = shadowOf(terms.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(terms).getNextStartedActivity();
        assertEquals(EmailInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
