package app.symelia;

import androidx.activity.ComponentActivity;

import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity;

import contextaware.ContextAvailableListener;

/**
 * Runs the inquiry activity's injection when its context first becomes available.
 */
public final class PendingEnrollmentsInjector implements ContextAvailableListener {
    public final PendingEnrollmentsInquiryBaseActivity activity;

    public PendingEnrollmentsInjector(PendingEnrollmentsInquiryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity context) {
        PendingEnrollmentsInquiryBaseActivity baseActivity = activity;
        // The flag makes injection happen once, even if the listener fires again for the same
        // activity.
        if (baseActivity.injected) return;
        baseActivity.injected = true;
        ((PendingEnrollmentsInquiryInjector) baseActivity.getComponent()).injectActivity((PendingEnrollmentsInquiryActivity) baseActivity);
    }
}
