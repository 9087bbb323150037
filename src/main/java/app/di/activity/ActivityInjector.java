/*
 * Contract for injecting an IntroBiometricsCaptureActivity, called once per instance by
 * InjectableActivity.
 */
package app.di.activity;

import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity;

public interface ActivityInjector {

    void injectActivity(IntroBiometricsCaptureActivity activity);
}
