/*
 * Context-available listener that runs dependency injection for the inquiry activity through its
 * generated component.
 */
package app.symelia;

import androidx.activity.ComponentActivity;

import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity;


public final class PendingEnrollmentsInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final PendingEnrollmentsInquiryBaseActivity activity;

    public PendingEnrollmentsInjector(PendingEnrollmentsInquiryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        PendingEnrollmentsInquiryBaseActivity baseActivity = activity;
        // The injected flag stops a second injection if the context becomes available again.
        if (baseActivity.injected) return;
        baseActivity.injected = true;
        ((PendingEnrollmentsInquiryInjector) baseActivity.generatedComponent()).injectActivity((PendingEnrollmentsInquiryActivity) baseActivity);
    }
}
