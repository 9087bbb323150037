/*
 * Injection entry point that SuccessInjectListener calls on the generated component for
 * CalibrationSuccessActivity.
 */
package app.enrolment.actions;

import com.miterel.biometricselfenrolment.presentation.scancalibration.CalibrationSuccessActivity;

public interface CalibrationSuccessInjector {
    void inject(CalibrationSuccessActivity target);
}
