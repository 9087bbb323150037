/*
 * View model for the face medical report screen. It holds the enrollment repository, a label set
 * from NativeCore.d, and a status that starts as ContactUsState.Empty.
 */
package app.medicalreport;

import app.session3.EnrollmentState;

import app.strings.NativeCore;

import app.ui2.BaseViewModel;

import app.state.ContactUsState;

public final class FaceReportState extends BaseViewModel {
    public final EnrollmentState repository;
    public String label = NativeCore.d(2093381318);
    public ContactUsState status = ContactUsState.Empty;

    public FaceReportState(EnrollmentState repository) {
        this.repository = repository;
    }
}
