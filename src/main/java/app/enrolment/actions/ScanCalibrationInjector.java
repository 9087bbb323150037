/*
 * Injection entry point that ScanCalibrationInjectListener calls on the generated component for
 * the scan screen.
 */
package app.enrolment.actions;

import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity;

public interface ScanCalibrationInjector {
    void inject(final ScanCalibrationActivity obj);
}
