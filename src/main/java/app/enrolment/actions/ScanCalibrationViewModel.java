/*
 * Holds the EnrollmentRepository that SendCalibrationRequestContinuation reads to submit
 * calibration data.
 */
package app.enrolment.actions;

import repository.EnrollmentRepository;
import app.ui2.BaseViewModel;

public final class ScanCalibrationViewModel extends BaseViewModel {
    public final EnrollmentRepository repository;

    public ScanCalibrationViewModel(final EnrollmentRepository repository) {
        this.repository = repository;
    }
}
