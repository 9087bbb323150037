/*
 * Holds the repository plus the identity number and type that InquirePreviousEnrollmentLambda
 * reads to build its request; both strings start as the same NativeCore value.
 */
package enrollment.inquiry;

import app.strings.NativeCore;
import app.ui2.BaseViewModel;
import repository.EnrollmentRepository;

public final class EnrollmentInquiryViewModel extends BaseViewModel {
    public final EnrollmentRepository repository;
    public String identityNumber;
    public String identityType;

    public EnrollmentInquiryViewModel(EnrollmentRepository appComponent) {
        this.repository = appComponent;
        this.identityType = this.identityNumber = NativeCore.d(1741129083);
    }
}
