package com.miterel.biometricselfenrolment;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Surefire's listener: installs Start.catchProcessEnd in every test JVM before any test runs. */
public class ProcessEndListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Start.catchProcessEnd();
    }
}
