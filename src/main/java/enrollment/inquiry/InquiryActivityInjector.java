/*
 * Member-injection entry point for EnrollmentInquiryActivity; InquiryActivityListener casts the
 * generated component to it.
 */
package enrollment.inquiry;

import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity;

public interface InquiryActivityInjector {
    void inject(EnrollmentInquiryActivity enrollmentInquiryActivity);
}
