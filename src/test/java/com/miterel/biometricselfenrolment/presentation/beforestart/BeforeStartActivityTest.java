package com.miterel.biometricselfenrolment.presentation.beforestart;

import static org.junit.Assert.assertTrue;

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
public class BeforeStartActivityTest {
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

    /** J09: confirming the notice leads to the terms and privacy screen. */
    @Test
    public void continueLeadsToTerms() {
        assertTrue(Start.fromStart("Start", "Continue") instanceof com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity);
    }
}
