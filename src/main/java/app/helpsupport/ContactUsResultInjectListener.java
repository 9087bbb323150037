/*
 * Performs the one-time field injection of the Contact Us result activity when its context becomes
 * available. It sets the activity's injected flag before calling the component's injector, so
 * repeated callbacks do nothing. The cast requires the activity to be a ContactUsResultActivity.
 */
package app.helpsupport;

import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity;

/**
 * Injects the Contact Us result activity once, when its context becomes available.
 */
public final class ContactUsResultInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ContactUsResultBaseActivity activity;

    public ContactUsResultInjectListener(ContactUsResultBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        ContactUsResultBaseActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((ContactUsResultInjector) activity.generatedComponent()).inject((ContactUsResultActivity) activity);
        }
    }
}
