/*
 * Context-available callback registered by BaseInquiryActivity's constructor. It injects the
 * activity once, by checking and then setting the injected flag before casting
 * generatedComponent() to InquiryActivityInjector.
 */
package enrollment.inquiry;

import androidx.activity.ComponentActivity;
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity;

public final class InquiryActivityListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseInquiryActivity activity;

    public InquiryActivityListener(BaseInquiryActivity baseInquiryActivity) {
        this.activity = baseInquiryActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        BaseInquiryActivity baseInquiryActivity = this.activity;
        if (baseInquiryActivity.injected) {
            return;
        }
        // Set before injecting so a repeated callback returns early; the cast that follows
        // requires the activity to be an EnrollmentInquiryActivity.
        baseInquiryActivity.injected = true;
        ((InquiryActivityInjector) baseInquiryActivity.generatedComponent()).inject((EnrollmentInquiryActivity) baseInquiryActivity);
    }
}
