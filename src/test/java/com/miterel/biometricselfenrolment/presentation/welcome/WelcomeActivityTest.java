package com.miterel.biometricselfenrolment.presentation.welcome;

import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WelcomeActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** Start on the welcome screen leads to the before-you-start notice. */
    @Test
    public void startLeadsToBeforeStart() {
        assertTrue(Start.fromStart("Start") instanceof com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity);
    }
}
