/*
 * Contract through which the generated component injects a PendingEnrollmentsInquiryActivity.
 */
package app.symelia;

import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity;

public interface PendingEnrollmentsInquiryInjector {

    void injectActivity(PendingEnrollmentsInquiryActivity activity);
}
