/*
 * View model for the fingerprint medical report screen. It holds the enrollment repository, a
 * label set from NativeCore.d, and a status that starts as ContactUsState.Empty.
 */
package app.medicalreport;

import app.session3.EnrollmentState;

import app.strings.NativeCore;

import app.ui2.BaseViewModel;

import app.state.ContactUsState;

public final class FingerprintReportState extends BaseViewModel {
    public ContactUsState status = ContactUsState.Empty;
    public final EnrollmentState repository;
    public String label = NativeCore.d(312229264);

    public FingerprintReportState(EnrollmentState repository) {
        this.repository = repository;
    }
}
