package com.miterel.biometricselfenrolment.presentation.welcome;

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
public class WelcomeActivityTest {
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

    /** J08: Start on the welcome screen leads to the before-you-start notice. */
    @Test
    public void startLeadsToBeforeStart() {
        assertTrue(Start.fromStart("Start") instanceof com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity);
    }
}
