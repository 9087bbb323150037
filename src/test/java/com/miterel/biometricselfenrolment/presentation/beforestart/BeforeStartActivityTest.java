package com.miterel.biometricselfenrolment.presentation.beforestart;

import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BeforeStartActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** Confirming the notice leads to the terms and privacy screen. */
    @Test
    public void continueLeadsToTerms() {
        assertTrue(Start.fromStart("Start", "Continue") instanceof com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity);
    }
}
