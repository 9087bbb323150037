/*
 * Interface the activity component is cast to in order to inject the form activity.
 */
package app.helpsupport;

import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity;

public interface ContactUsFormInjector {
    void inject(ContactUsFormActivity activity);
}
