package app.enrolment.actions;

import app.async.Repository;
import app.ui2.BaseViewModel;

/**
 * Holds the repository that SendCalibrationRequestContinuation uses to send calibration data.
 */
public final class ScanCalibrationViewModel extends BaseViewModel {
    public final Repository repository;

    public ScanCalibrationViewModel(final Repository repository) {
        this.repository = repository;
    }
}
