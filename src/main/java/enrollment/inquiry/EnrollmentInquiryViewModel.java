package enrollment.inquiry;

import app.strings.NativeCore;
import app.ui2.BaseViewModel;
import data.AppComponent;

public final class EnrollmentInquiryViewModel extends BaseViewModel {
    public final AppComponent repository;
    public String identityNumber;
    public String identityType;

    public EnrollmentInquiryViewModel(AppComponent appComponent) {
        this.repository = appComponent;
        // Both identity fields start as the same NativeCore.d string until reassigned.
        this.identityType = this.identityNumber = NativeCore.d(1741129083);
    }
}
