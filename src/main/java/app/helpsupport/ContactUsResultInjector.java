/*
 * Interface the activity component is cast to in order to inject the result activity.
 */
package app.helpsupport;

import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity;

public interface ContactUsResultInjector {
    void inject(ContactUsResultActivity contactUsResultActivity);
}
