/*
 * Performs the one-time field injection of the Contact Us form activity when its context becomes
 * available. It sets the activity's injected flag before calling the component's injector, so
 * repeated callbacks do nothing. The cast requires the activity to be a ContactUsFormActivity.
 */
package app.helpsupport;

import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity;

/**
 * Injects the Contact Us form activity once, when its context becomes available.
 */
public final class ContactUsFormInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ContactUsFormBaseActivity activity;

    public ContactUsFormInjectListener(ContactUsFormBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        ContactUsFormBaseActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((ContactUsFormInjector) activity.generatedComponent()).inject((ContactUsFormActivity) activity);
        }
    }
}
